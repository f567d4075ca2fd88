/*
 * Shows the splash layout. After 550 ms on a background thread, it starts the activity registered
 * for the MAINLIST action and closes itself.
 */
package com.selbevik.notepad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Splashscreen extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
	 
		Thread splash = new Thread() {
			@Override
			public void run() {
				try {
					sleep(550);
					Intent intent = new Intent("android.intent.action.MAINLIST");
					startActivity(intent);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// Runs in finally, so the splash closes even if the sleep is interrupted and
					// the list is never started.
					finish();
				}
			}
		};
		splash.start();
	}

	// geri tuşunu kapatıyor
	public void onBackPressed() {

	}
}
