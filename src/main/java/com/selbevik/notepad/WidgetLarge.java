/*
 * Runs Widget's code with a second preferences file, key, layout and editor, so the two widgets
 * keep separate texts.
 */
package com.selbevik.notepad;

/** The large home-screen widget: the text that WidgetEditLarge stores; a tap opens WidgetEditLarge. */
public class WidgetLarge extends Widget {

	public WidgetLarge() {
		super("koydum1", "showedtext1", R.layout.widgetlarge, R.id.deneme11, R.id.sucune11,
				WidgetEditLarge.class);
	}
}
