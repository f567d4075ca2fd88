/*
 * Fills a home-screen widget from one stored text. onUpdate reads the text from private
 * preferences, falling back to " - ", writes it into the layout's text view and makes the tap view
 * start the editor activity. The public constructor fixes the small widget's file, key, layout,
 * views and editor, and the package constructor lets WidgetLarge run the same code with its own.
 */
package com.selbevik.notepad;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/** The small home-screen widget: shows the text that WidgetEdit stores, and a tap opens WidgetEdit. */
public class Widget extends AppWidgetProvider {

	final String prefsName, textKey;
	final int layout, tapView, textView;
	final Class<?> editor;

	/**
	 * The system creates the provider through this no-argument constructor.
	 */
	public Widget() {
		this("koydum", "showedtext", R.layout.widgett, R.id.deneme, R.id.sucune, WidgetEdit.class);
	}

	Widget(String prefsName, String textKey, int layout, int tapView, int textView, Class<?> editor) {
		this.prefsName = prefsName;
		this.textKey = textKey;
		this.layout = layout;
		this.tapView = tapView;
		this.textView = textView;
		this.editor = editor;
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		String text = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
				.getString(textKey, " - ");
		RemoteViews views = new RemoteViews(context.getPackageName(), layout);
		views.setTextViewText(textView, text);
		// FLAG_IMMUTABLE is required when targeting Android 12 or later. Request code 0 with an
		// equal intent gives every placed copy the same PendingIntent.
		views.setOnClickPendingIntent(tapView, PendingIntent.getActivity(context, 0,
				new Intent(context, editor), PendingIntent.FLAG_IMMUTABLE));
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}
}
