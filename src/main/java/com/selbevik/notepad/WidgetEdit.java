/*
 * Edits the text shown by the home-screen Widget. The text is loaded from "showedtext" in the
 * "koydum" preferences into the edit field. Saving writes it back and broadcasts an update to
 * every placed Widget, so each refreshes at once. Cancelling goes to the home screen and ends the
 * process.
 */
package com.selbevik.notepad;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class WidgetEdit extends Activity {
	
	int mAppWidgetId;
	String adini;
	
	EditText feriha;
	Context context;
	AppWidgetManager awm;

	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.widgetedit); 

	// " - " is shown the first time, before any text has been saved.
	String fatmagul = getSharedPreferences("koydum", Context.MODE_PRIVATE)
			.getString("showedtext", " - ");

	EditText e = (EditText) findViewById(R.id.feriha);
	e.setText(fatmagul);

	}
 
     
    // Kaydet Butonunda
    public void notukaydet (View view) {
    	feriha = (EditText)findViewById(R.id.feriha);
		adini = feriha.getText().toString();
		SharedPreferences pref = this.getSharedPreferences("koydum", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("showedtext", adini);
		// commit writes synchronously, so the new text is stored before the update broadcast below
		// is sent.
		editor.commit();
		

        //Fonksiyon widgetın dışardan güncellenmesini sağlar
    	try {
        	AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        	ComponentName componentName = new ComponentName(getApplicationContext(), Widget.class);
        	// Collects the ids of every placed instance of Widget, so one broadcast refreshes them
        	// all.
        	int[] ids = appWidgetManager.getAppWidgetIds(componentName);
        	
        	Intent update_widget = new Intent(this, Widget.class);
        	update_widget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        	update_widget.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        	// The broadcast is sent explicitly to Widget with the standard update action, so its
        	// update handling runs for the listed ids.
        	getApplicationContext().sendBroadcast(update_widget);
        	
        	}catch (Exception e)
        	{ 
        	e.printStackTrace();
        	}
        onBackPressed();
    }
    
    // Vazgeç Butonunda
    public void vazgec (View view){
    
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // The process ends right after the home screen is launched, so nothing from this app stays
        // in memory.
        android.os.Process.killProcess(android.os.Process.myPid());
    	onBackPressed();

    }
 
}
