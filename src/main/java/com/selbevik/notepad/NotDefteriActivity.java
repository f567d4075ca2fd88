/*
 * Lists the note files kept in one fixed directory on external storage, sorted by name, and opens
 * the edit activity for a tapped name, closing this screen. The options menu starts a new note,
 * opens the store page, starts LockSet, or clears the lock flag. A long press opens a context menu
 * that deletes one note or all of them, sends a note's text by email or SMS, or shows the save
 * time and date kept in the "info" preferences under the note's name. When the "lockstate" flag is
 * set, onCreate first asks for the pattern, and onActivityResult closes the screen if it is not
 * matched.
 */
package com.selbevik.notepad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

public class NotDefteriActivity extends Activity {

	/**
	 * File names in the same order as the list rows, so a row position indexes this array directly
	 * in the click and context-menu handlers.
	 */
	String[] noteList;
	ListView listem;
	public static final int MENU_ITEM_NEW = Menu.FIRST;
	public static final int MENU_ITEM_RATE = Menu.FIRST + 1;

	// google ads
	private AdView adView;

	/**
	 * Set by onCreateContextMenu and read later by onContextItemSelected to know which row was
	 * long-pressed.
	 */
	AdapterView.AdapterContextMenuInfo info;
	TextView isemptytext;
	/**
	 * Screen size in pixels, used only to choose between the two list layouts.
	 */
	int wid, hei;
	SharedPreferences pref;

	/** REQUEST CODE: create lock pattern */
	public static final int _ReqCreateLockPattern = 0;
	/** REQUEST CODE: enter lock pattern */
	private static final int _ReqEnterLockPattern = 1;

	boolean lock = false;
	/**
	 * Menu.FIRST is 1, so the four option ids are NEW 1, RATE 2, CREATE_PATTERN 3 and
	 * REMOVE_PATTERN 4, all distinct for the switch in onOptionsItemSelected.
	 */
	private static final int MENU_ITEM_CREATE_PATTERN = 3;
	private static final int MENU_ITEM_REMOVE_PATTERN = Menu.FIRST + 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		 pref = getSharedPreferences("lockstate", Context.MODE_PRIVATE);
	        boolean locker = pref.getBoolean("lockstate", false);
	        // The pattern screen is started before the list is built, so the list is still set up
	        // underneath it and stays reachable only if the result is RESULT_OK.
	        if(locker){  
	        	Intent i = new Intent(this, LockPatternActivity.class);
				i.putExtra(LockPatternActivity._Mode,
						LockPatternActivity.LPMode.ComparePattern);
				i.putExtra(LockPatternActivity._EncrypterClass, LPEncrypter.class);
				i.putExtra(LockPatternActivity._AutoSave, true);

				// start LockPatternActivity to compare against the saved pattern
				startActivityForResult(i, _ReqEnterLockPattern);  
	        }
		    setContentView(R.layout.list);

		// bu kısım dosyaları sdkarttan alır

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		wid = dm.widthPixels;
		hei = dm.heightPixels;

		// Only screens at least 640 by 1024 pixels get the listhigh layout; for example, 720x1280
		// picks listhigh, while 480x800 or 600x1024 picks list.
		if (wid >= 640 && hei >= 1024) { // 7 inc
			setContentView(R.layout.listhigh);
		} else {
			setContentView(R.layout.list);
		}

		File hardCodeDir = new File("/sdcard/app/note");
		if (!hardCodeDir.exists()) {
			// The directory is created on first run, so the list call below finds an existing,
			// empty directory.
			hardCodeDir.mkdirs();
		}
		noteList = hardCodeDir.list();
		// Storage that cannot be read shows an empty list.
		if (noteList == null)
			noteList = new String[0];

		isemptytext = (TextView) findViewById(R.id.emptytext);
		// The hint text is cleared when notes exist and otherwise explains how to start, since an
		// empty ListView shows nothing by itself.
		if (noteList.length > 0)
			isemptytext.setText("");
		else
			isemptytext.setText(R.string.FirstToastText);

		// datalar alfabetik sıralama
		if (noteList.length > 1) {
			// Sorting happens before the adapter is built, so the adapter rows and noteList share
			// one alphabetical order.
			Arrays.sort(noteList);
		}

		listem = (ListView) findViewById(R.id.list);
		ArrayAdapter<String> noteAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, noteList);
		listem.setAdapter(noteAdapter);

		// listede tıklanınca
		listem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent startEditViewIntent = new Intent();
				startEditViewIntent.setClass(getApplicationContext(),
						edit.class);

				String cmdString = "CMD_OPEN_FILE";
				// The name is taken from the tapped adapter row and passed as the FILENAME extra
				// with the CMD_OPEN_FILE command.
				String fileName = listem.getAdapter().getItem(position)
						.toString();

				startEditViewIntent.putExtra("CMD", cmdString);
				startEditViewIntent.putExtra("FILENAME", fileName);
				startActivity(startEditViewIntent);
				// Closing here means the list is rebuilt by onCreate from the directory the next
				// time this screen is started.
				finish();
			}
		});

		// Registering the list makes a long press on a row call onCreateContextMenu.
		registerForContextMenu(listem);

		// google reklamı

		adView = new AdView(this, AdSize.BANNER,
				"ca-app-pub-0000000000000000/0000000000");
		// The banner is added into the reklam1 container, which both list layouts must provide.
		LinearLayout layout = (LinearLayout) findViewById(R.id.reklam1);
		layout.addView(adView);
		adView.loadAd(new AdRequest());
	}

	// Menü için
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// All four items go into group 0 with order 0, so they appear in the order they are added.
		menu.add(0, MENU_ITEM_NEW, 0, R.string.CmdNewFile);
		menu.add(0, MENU_ITEM_RATE, 0, R.string.Rateus);
		menu.add(0, MENU_ITEM_CREATE_PATTERN, 0, R.string.Cpattern);
		menu.add(0, MENU_ITEM_REMOVE_PATTERN, 0, R.string.Dpattern);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
		case MENU_ITEM_NEW:
			String cmdString = "CMD_NEW_FILE";
			Intent startEditViewIntent = new Intent();
			startEditViewIntent.setClass(this, edit.class);
			startEditViewIntent.putExtra("CMD", cmdString);
			startActivity(startEditViewIntent);
			finish();
			break;

		case MENU_ITEM_RATE:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.selbevik.notepad"));
			startActivity(intent);
			break;

		case MENU_ITEM_CREATE_PATTERN:
			// LockSet asks for a new pattern and sets the lock flag itself once the pattern is
			// saved.
			Intent lockcreate = new Intent(NotDefteriActivity.this, LockSet.class);   
			startActivity(lockcreate);
			break;
		case MENU_ITEM_REMOVE_PATTERN:
			pref = getSharedPreferences("lockstate", Context.MODE_PRIVATE);
		    boolean lockerr = pref.getBoolean("lockstate", false);
		    
			// When the flag is on, it is written back as false and a toast reports the change.
			// When it is already off, only a different toast is shown.
			if (lockerr) {
				Toast toast1 = Toast.makeText(getBaseContext(),
						R.string.sifrekontrolulllll, Toast.LENGTH_LONG);
			
				toast1.setGravity(Gravity.NO_GRAVITY, 0, 0);
				toast1.show();  
		        lock = false;
		        pref = getSharedPreferences("lockstate", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("lockstate", lock);
				editor.commit();
			} else if (!lockerr) {
				Toast toast1 = Toast.makeText(getBaseContext(),
						R.string.sifrekontrolu, Toast.LENGTH_LONG);
				toast1.setGravity(Gravity.NO_GRAVITY, 0, 0);
				toast1.show();
			}
			break; 

		}

		return true;
	}

	// listede basılı tutunca (uzun basınca) acılır kapanır menu
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		// The header shows the long-pressed note's name, using the position from the menu info.
		menu.setHeaderTitle(noteList[info.position]);

		// getresource
		String[] menuItems = { getString(R.string.Silbunu),
				getString(R.string.Detay), getString(R.string.Email),
				getString(R.string.Sms), getString(R.string.HepsiniSil) };
		// Item ids equal the array index, and onContextItemSelected dispatches on them: 0 deletes,
		// 1 shows details, 2 emails, 3 sends SMS, 4 deletes all.
		for (int i = 0; i < menuItems.length; i++) {
			menu.add(Menu.NONE, i, i, menuItems[i]);
		}
	}

	// seçilen dosyayi silmek icin

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		int menuItemIndex = item.getItemId();

		if (menuItemIndex == 0) {

			// Captured as final because the dialog listener runs later, after this method has
			// returned.
			final String fileName = noteList[info.position];

			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						// The file is deleted together with its two preference entries, which are
						// keyed by the name plus a suffix; for example, note "a.txt" uses the keys
						// "a.txtsaat" and "a.txttarih".
						File file = new File("/sdcard/app/note/" + fileName);
						file.delete();
						pref = getSharedPreferences("info",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						editor.remove(fileName + "saat");
						editor.remove(fileName + "tarih");
						editor.commit();
						// Finishing and restarting with the same intent runs onCreate again, so
						// the list reflects the deleted file.
						finish();
						startActivity(getIntent());
						Toast toast = Toast.makeText(getApplicationContext(),
								"'" + fileName + "' " + getString(R.string.Silindi),
								Toast.LENGTH_SHORT);
						toast.show();
						break;
					}
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setPositiveButton(getString(R.string.UyariSil), dialogClickListener)
					.setNegativeButton(getString(R.string.UyariVazgec), dialogClickListener);
			builder.setTitle("'" + fileName + "' " + getString(R.string.UyariSoru));
			builder.setIcon(R.drawable.copp);
			builder.show();

		}

		// hepsini silme
		if (menuItemIndex == 4) {
			// The whole current list is captured, so every name shown when the dialog opened is
			// deleted, whichever row was pressed.
			final String[] filenames = noteList;
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						int pos = 0;
						// Each iteration deletes one file and commits the removal of its time and
						// date keys before moving on.
						while (pos < filenames.length) {
							File file = new File("/sdcard/app/note/"
									+ filenames[pos]);
							file.delete();
							pref = getSharedPreferences("info",
									Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = pref.edit();
							editor.remove(filenames[pos] + "saat");
							editor.remove(filenames[pos] + "tarih");
							editor.commit();
							pos++;
						}
						finish();
						startActivity(getIntent());
						Toast toast = Toast.makeText(getApplicationContext(),
								getString(R.string.ToastHepsiSilindi),
								Toast.LENGTH_SHORT);
						toast.show();
						break;
					}
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setPositiveButton(getString(R.string.HepsiniSil), dialogClickListener)
					.setNegativeButton(getString(R.string.UyariVazgec), dialogClickListener);
			builder.setIcon(R.drawable.copp);
			builder.setTitle(getString(R.string.UyariHepsiSilinsinmi));
			builder.show();
		}

		// email yollama
		if (menuItemIndex == 2) {
			String fileName = noteList[info.position];
			File file = new File("/sdcard/app/note/" + fileName);
			StringBuilder text = new StringBuilder();

			try {
				// Each line is appended with '\n', so the sent text always ends in a newline; for
				// example, a file holding "a\nb" is sent as "a\nb\n".
				BufferedReader br = new BufferedReader(new FileReader(file));
				String line;
				while ((line = br.readLine()) != null) {
					text.append(line);
					text.append('\n');
				}
				br.close();

			} catch (IOException e) {
				// A note that cannot be read is not sent.
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
				return true;
			}

			final Intent emailIntent = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type limits the chooser to mail apps, and the note name becomes
			// the subject.
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, fileName);
			emailIntent.putExtra(Intent.EXTRA_TEXT, text.toString());
			this.startActivity(emailIntent);

		}
		// mesaj yollama
		if (menuItemIndex == 3) {

			String fileName = noteList[info.position];
			File file = new File("/sdcard/app/note/" + fileName);
			StringBuilder text = new StringBuilder();

			try {
				BufferedReader br = new BufferedReader(new FileReader(file));
				String line;
				while ((line = br.readLine()) != null) {
					text.append(line);
					text.append('\n');
				}
				br.close();

			} catch (IOException e) {
				// A note that cannot be read is not sent.
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
				return true;
			}

			// The sms_body extra with the mms-sms type opens a messaging app with the note's text
			// already filled in.
			final Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.putExtra("sms_body", text.toString());
			sendIntent.setType("vnd.android-dir/mms-sms");
			this.startActivity(sendIntent);
		}

		// Detay ekranı
		if (menuItemIndex == 1) {
			String fileName = noteList[info.position];
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.InfoEkran));
			builder.setIcon(R.drawable.noticon2);

			// burada saat
			pref = getSharedPreferences("info", Context.MODE_PRIVATE);
			// " - " is shown when no time or date was saved for this name.
			final String notsaati = pref.getString(fileName + "saat", " - ");
			final String nottarihi = pref.getString(fileName + "tarih", " - ");
			final CharSequence[] detailLines = {
					getString(R.string.Notismi) + " " + fileName,
					getString(R.string.KayitTarihi) + " " + nottarihi,
					getString(R.string.KayitSaati) + " " + notsaati };
			// No click listener is passed, so the rows are display only.
			builder.setItems(detailLines, null);

			builder.show();
		}

		return true;
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		switch (requestCode) {
		case _ReqCreateLockPattern:
			if (resultCode == RESULT_OK) {
				// recreated-pattern is saved to SharedPreferences

				final String pattern = data
						.getStringExtra(LockPatternActivity._Pattern);
				setTitle(pattern);
			}
			break;
		case _ReqEnterLockPattern:
			// Any result other than RESULT_OK from the pattern check closes the list, so the notes
			// stay hidden without a matching pattern.
			if (resultCode != RESULT_OK) {
				finish();
			}
			break;
		}
	}

	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onDestroy() {
		// adView is null only if onCreate did not reach the banner setup, so the check avoids a
		// crash here.
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}
}
