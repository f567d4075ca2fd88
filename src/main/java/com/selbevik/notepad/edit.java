/*
 * Views, creates and edits one note stored as a file under /sdcard/app/note. onCreate reads the
 * CMD extra: CMD_NEW_FILE opens an empty editor with no name, and CMD_OPEN_FILE shows the named
 * file through loadViewLayout. flagEditOrView records the mode (1 editing, 2 viewing), and the
 * options menu offers renaming only while viewing. Saving a note that has no name first opens
 * title for one; onActivityResult then takes that name and either finishes the save or renames the
 * file on disk. After each save the file is read back and shown in view mode.
 */
package com.selbevik.notepad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

@SuppressWarnings("deprecation")
public class edit extends Activity {

    public static final int MENU_ITEM_FILENAME = (Menu.FIRST);
    public static final int MENU_ITEM_EXIT = (Menu.FIRST + 1);

    /**
     * Static, so it is shared by every instance and keeps the last saved text.
     */
    static String noteString = null;
    EditText noteEdit = null;
    TextView noteView = null;
    TextView nameTextView = null;
    String fileName = null;
    /**
     * Starts true and is set true again after each save; clickSave does nothing only while it is
     * false.
     */
    boolean flagModify = true;
    boolean flagFileExist = false;
    /**
     * 0 until a layout is chosen, 1 in the edit layout, 2 in the view layout.
     */
    int flagEditOrView = 0;
    int noteLen = MAX_NOTE_LENGTH;
    static final int MAX_NOTE_LENGTH = 10000;
    Intent getIntent = null;
    
    String tarih = " - " ;
    String saat = " - " ;

    /**
     * Rebuilds the view screen from disk on every call, appending each line plus "\n", so a
     * non-empty file always shows with a trailing newline. If the file cannot be read the view
     * stays empty, but the mode is still set to viewing.
     */
    protected void loadViewLayout()
    {
        setContentView(R.layout.anaekran);
        
        nameTextView = (TextView)findViewById(R.id.textView1);
        nameTextView.setText(fileName);
        noteView = (TextView)findViewById(R.id.textView2);

        try {
            String tempStr;
            BufferedReader noteReadBuf;
            noteReadBuf = new BufferedReader(new FileReader("/sdcard/app/note/" + this.fileName));
            do {
                tempStr = noteReadBuf.readLine();
                if (tempStr == null)
                    break;
                noteView.append(tempStr);
                noteView.append("\n");
            } while(true);
            noteReadBuf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.flagEditOrView = 2;
        this.flagFileExist = true;
        // Makes onCreateOptionsMenu run again so the rename item appears for view mode.
        invalidateOptionsMenu();
    }

    /**
     * The current name, which is null for a new note, prefills the title screen; the reply arrives
     * in onActivityResult under request code MENU_ITEM_FILENAME.
     */
    protected void editFileName() {
        Intent startFileNameIntent = new Intent();
        startFileNameIntent.setClass(this, title.class);
        startFileNameIntent.putExtra("FILENAME", this.fileName);
        startActivityForResult(startFileNameIntent, MENU_ITEM_FILENAME);
    }

    public void clickSave(View view) {
        if (!flagModify)
            return;

        try {
            // Nothing is written yet: once title returns a name, onActivityResult sets fileName
            // and calls clickSave again, because the mode is still 1.
            if (null == fileName){
                editFileName();
            } else {
                String pFileStr = "/sdcard/app/note/" +this.fileName;

                Date date = new Date();
                DateFormat df = DateFormat.getDateInstance();
                String tarih = df.format(date);

                
                Date date1 = new Date();
                DateFormat df1 = DateFormat.getTimeInstance();
                String saat = df1.format(date1);
                
    			SharedPreferences bilgi = getSharedPreferences("info", Context.MODE_PRIVATE);
    			SharedPreferences.Editor ekle = bilgi.edit();	
    			
    			// Keys are built from the note name, e.g. a note "shopping" gets "shoppingsaat"
    			// and "shoppingtarih".
    			ekle.putString(this.fileName + "saat" , saat);
    			ekle.putString(this.fileName + "tarih" , tarih);
    			
    			ekle.commit();
    	                
                // FileWriter replaces any existing file of that name.
                BufferedWriter saveWriteBuf = new BufferedWriter(new FileWriter(pFileStr));
                try {
                    Editable noteEditTable = noteEdit.getText();
                    noteString = noteEditTable.toString();
                    noteLen = noteString.length();
                    // A 12000-character note is cut to its first 10000 characters on disk.
                    if (noteLen > MAX_NOTE_LENGTH)
                        noteLen = MAX_NOTE_LENGTH;
                    saveWriteBuf.write(noteString, 0, noteLen);
                } finally {
                    saveWriteBuf.close();
                }
                this.flagModify = true;
                
                // Switches to view mode by reading back the file just written.
                loadViewLayout();
            }
        } catch (IOException e) {
            // The note stays in the editor, and the user is told it was not saved.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void clickGiveUp(View view) {
        Intent backDirViewIntent = new Intent();
        backDirViewIntent.setClass(this, NotDefteriActivity.class);
        startActivity(backDirViewIntent);
        finish();
    }

    public void forgetit(View view) {
        loadViewLayout();
    }

    /**
     * Copies the shown text from noteView, so it needs loadViewLayout to have run first.
     */
    public void clickEditit(View view) {
        setContentView(R.layout.editekran);
        nameTextView = (TextView)findViewById(R.id.textView1);
        nameTextView.setText(this.fileName);
        noteEdit = (EditText)findViewById(R.id.textView2);
        noteEdit.setText(noteView.getText());
        flagEditOrView = 1;
        invalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntent = this.getIntent();
        String cmdString = getIntent.getStringExtra("CMD"); 
        // Any other CMD value leaves the activity without a layout.
        if (0 == cmdString.compareTo("CMD_NEW_FILE")) {
            setContentView(R.layout.editekran);
            nameTextView = (TextView)findViewById(R.id.textView1);
            nameTextView.setText(R.string.NewTitleText);
            noteEdit = (EditText)findViewById(R.id.textView2);
            fileName = null;
            this.flagEditOrView = 1;
            this.flagFileExist = false;
        } else if (0 == cmdString.compareTo("CMD_OPEN_FILE")) {
            fileName = getIntent.getStringExtra("FILENAME");
            loadViewLayout();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the view layout gets the rename item; in the edit layout the menu is empty.
        if (flagEditOrView == 2) {
            menu.add(0, MENU_ITEM_FILENAME, 0, R.string.EditFileName);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch(item.getItemId()) {
        case MENU_ITEM_FILENAME:
            editFileName();
            break;
        }
        return true;
    }
    
    @Override
    public void onBackPressed() {
    	
    	super.onBackPressed();

    	if (!flagModify){
    		clickGiveUp(null);
        }else{
    	clickGiveUp(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelling keeps the current name and file as they were.
        if (resultCode == Activity.RESULT_CANCELED)
            return;

        String oldFileName = fileName;
        String cmdStr = data.getStringExtra("CMD");
        if (0 == cmdStr.compareTo("CMD_NEW_FILENAME")) {
            String newFileName = data.getStringExtra("NEW_FILENAME");                   
            // A returned name equal to the current one is ignored.
            if ((null == fileName) || (newFileName.compareTo(fileName) != 0)) {
                fileName = newFileName;
                switch (flagEditOrView) {
                // Editing a note that has no name yet: the save that was waiting for a name now
                // runs under the new name.
                case 1:
                    clickSave(null);
                    break;
                case 2:
                    File oldFile = new File("/sdcard/app/note/" + oldFileName);
                    File newFile = new File("/sdcard/app/note/" + newFileName);
                    // A rename that fails keeps the old name, so the note is still shown.
                    if (!oldFile.renameTo(newFile))
                        fileName = oldFileName;
                    loadViewLayout();
                    break;
                }
            }
        }

}
}
