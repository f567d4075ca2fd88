/*
 * Robolectric tests of both home-screen widgets. The shadow widget manager places one, which runs
 * its onUpdate; a tap opens its editor, saving updates the shown text, and cancel goes to the home
 * screen. The field ids are the editors' text fields.
 */
package com.selbevik.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	/** Places the widget, taps it and saves a new text, then taps it again and cancels an edit. */
	static void showSaveAndCancel(Class<? extends AppWidgetProvider> provider, int layout, int tap, int text, int field)
			throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric hands an explicit broadcast to every receiver whose filter takes its action;
		// a phone gives it to the named provider alone, so the other provider is taken off.
		for (ShadowApplication.Wrapper receiver : new ArrayList<>(shadowOf(app).getRegisteredReceivers()))
			if (receiver.broadcastReceiver instanceof AppWidgetProvider && receiver.broadcastReceiver.getClass() != provider)
				app.unregisterReceiver(receiver.broadcastReceiver);
		ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
		// createWidget runs the provider's onUpdate, and getViewFor gives the views that onUpdate
		// set.
		View widget = home.getViewFor(home.createWidget(provider, layout));
		// Robolectric starts each test with empty preferences, so the widget shows its fallback.
		assertEquals(" - ", ((TextView) widget.findViewById(text)).getText().toString());

		widget.findViewById(tap).performClick();
		// The tap fired the widget's PendingIntent, so the editor is the application's next
		// started activity.
		Activity edit = StartApp.start(shadowOf(app).getNextStartedActivity());
		assertEquals(" - ", ((EditText) edit.findViewById(field)).getText().toString());
		((EditText) edit.findViewById(field)).setText("buy milk");
		Notes.click(edit, R.string.layKaydet);
		// Runs posted main-looper work, so the widget shows the saved text before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("buy milk", ((TextView) widget.findViewById(text)).getText().toString());

		widget.findViewById(tap).performClick();
		edit = StartApp.start(shadowOf(app).getNextStartedActivity());
		// The editor starts from the stored text.
		assertEquals("buy milk", ((EditText) edit.findViewById(field)).getText().toString());
		((EditText) edit.findViewById(field)).setText("not kept");
		Notes.click(edit, R.string.layIptal);
		// Cancel ends at the home screen rather than at the list.
		assertTrue(shadowOf(edit).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void smallWidgetShowsAndSavesItsText() throws Exception {
		showSaveAndCancel(Widget.class, R.layout.widgett, R.id.deneme, R.id.sucune, R.id.feriha);
	}

	@Test
	public void largeWidgetShowsAndSavesItsText() throws Exception {
		showSaveAndCancel(WidgetLarge.class, R.layout.widgetlarge, R.id.deneme11, R.id.sucune11, R.id.feriha1);
	}
}
