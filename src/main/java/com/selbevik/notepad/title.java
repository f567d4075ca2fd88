/*
 * Asks the user for a note name, prefilled from the FILENAME extra, and returns it to the caller
 * as NEW_FILENAME with CMD_NEW_FILENAME and RESULT_OK. Empty input falls back to the NewTitleText
 * string. The name is made unique against the files in /sdcard/app/note, and the folder is created
 * if it is missing.
 */
package com.selbevik.notepad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.io.File;

@SuppressLint("SdCardPath")
public class title extends Activity {
	 EditText fileNameText = null;
	    Intent getIntent = null;
	    /**
	     * Static, so the last name received is shared by every instance.
	     */
	    static String fileName = null;
        String dosyaadi;
	    public void onClickOK(View view) {
	        String cmdString = "CMD_NEW_FILENAME";
	        Intent backFileNameIntent = new Intent();
	        backFileNameIntent.putExtra("CMD", cmdString);
	        dosyaadi = fileNameText.getText().toString();
	        
	        if (dosyaadi.equals(""))
	        {
	        	dosyaadi = getString(R.string.NewTitleText);       	
	        }
	        
	      // Append a " (n)" counter while the name clashes with an existing note
	      String dosyaaditemiz = dosyaadi;
	      int b = 1;
	      // A clash resets d to 0, so after d++ another pass runs with the new name; only a pass
	      // with no clash lets d reach 2. E.g. with "Ideas" and "Ideas (2)" on disk and "Ideas"
	      // typed: pass one gives b=2 and "Ideas (2)", pass two gives b=3 and "Ideas (3)", and
	      // pass three finds no clash.
	      for (int d = 0; d < 2 ;d++)

	      { 
	    	  File hardCodeDir = new File("/sdcard/app/note");
	          if (!hardCodeDir.exists()){
	              hardCodeDir.mkdirs();
	          }
	           String noteList[] = hardCodeDir.list();
	          
	       // A folder that cannot be listed has no names to clash with.
	       for (int a = 0; noteList != null && a < noteList.length;a++){
	    	   
	    	   // Names in a folder are unique, so b rises at most once per pass.
	    	   if (noteList[a].equals(dosyaadi))
	    	   {
	    		  
	    		   b++;
	    		   d = 0;
	    	   }


	       }
	      
	       if (b != 1)
	       {
	    
	    	   // The counter is always appended to the typed name, not to the last candidate, so
	    	   // suffixes never stack.
	    	   dosyaadi = dosyaaditemiz + " (" + Integer.toString(b) + ")";
	       
	       }
	      }
	      
	      	       
	        backFileNameIntent.putExtra("NEW_FILENAME", dosyaadi);
	          
	        // The caller reads CMD and NEW_FILENAME only when the result is RESULT_OK.
	        setResult(Activity.RESULT_OK, backFileNameIntent);              
	        finish();
	    }

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.title);

	        getIntent = this.getIntent();
	        fileName = getIntent.getStringExtra("FILENAME");

	        fileNameText = (EditText)findViewById(R.id.titleEdit);
	        if (null != fileName) {
	            fileNameText.setText(fileName);
	        }
	    }
}
