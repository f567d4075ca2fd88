/*
 * Lets the user edit the text shown by the large home-screen widget. onCreate loads the saved text
 * into the field, and notukaydet writes the field back to the same preference key. It then sends
 * an update broadcast to every placed WidgetLarge and leaves the screen. vazgec leaves without
 * saving.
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

public class WidgetEditLarge extends Activity {

	EditText feriha ;
	String adini ;
	AppWidgetManager awm;
	int mAppWidgetId ;
	Context c ;
	 
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
      setContentView(R.layout.widgeteditlarge);
      
      // notukaydet writes this same file and key; " - " is shown until something has been saved.
      SharedPreferences fatma1 = getSharedPreferences("koydum1", Context.MODE_PRIVATE);
      String fatmagul = fatma1.getString("showedtext1", " - ");
     EditText e = (EditText) findViewById(R.id.feriha1);
      e.setText(fatmagul);
    
    }
    
    public void notukaydet(View view){
    	
    	feriha = (EditText)findViewById(R.id.feriha1);
		adini = feriha.getText().toString();
		
		SharedPreferences fatma = getSharedPreferences("koydum1", Context.MODE_PRIVATE);
		SharedPreferences.Editor ver = fatma.edit();	
		ver.putString("showedtext1", adini);
		
		// commit writes synchronously, so the new text is stored before the update broadcast below
		// is sent.
		ver.commit();
    try {
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(getApplicationContext());
       ComponentName componentName = new ComponentName(getApplicationContext(),
                 WidgetLarge.class);
        // These are the ids of every placed WidgetLarge; sending them with ACTION_APPWIDGET_UPDATE
        // to that class asks each instance to refresh, not just one.
        int[] ids = appWidgetManager.getAppWidgetIds(componentName);
        Intent update_widget = new Intent(this,
                 WidgetLarge.class);
       
        update_widget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        update_widget.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        getApplicationContext().sendBroadcast(update_widget);
    } catch (Exception e) {
        e.printStackTrace();
    }  
    onBackPressed();

    	
    }
    /**
     * Opens the home screen as a new task and then ends the app's process, so any text typed here
     * is dropped.
     */
    public void vazgec(View view){
		Intent anaekran = new Intent(Intent.ACTION_MAIN);
    	anaekran.addCategory(Intent.CATEGORY_HOME);
    	anaekran.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	startActivity(anaekran);
    	android.os.Process.killProcess(android.os.Process.myPid());
       onBackPressed();
    }
    



}
