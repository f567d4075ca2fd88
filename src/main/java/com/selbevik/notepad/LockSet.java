/*
 * Lets the user create an unlock pattern with the lock-pattern library as soon as this screen
 * starts. When the library reports success, it writes a true "lockstate" flag to private
 * preferences. NotDefteriActivity reads that same flag at startup to decide whether to ask for the
 * pattern. Whatever the result, this screen then closes itself through back handling.
 */
package com.selbevik.notepad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

public class LockSet extends Activity {
	/** REQUEST CODE: create lock pattern */
	public static final int _ReqCreateLockPattern = 0;

	/** REQUEST CODE: enter lock pattern */
	private static final int _ReqEnterLockPattern = 1;
	SharedPreferences pref;
	boolean lock = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = new Intent(this, LockPatternActivity.class);
		i.putExtra(LockPatternActivity._Mode,
				LockPatternActivity.LPMode.CreatePattern);
		// LPEncrypter is handed over by class, so the library creates it and uses it for the
		// pattern.
		i.putExtra(LockPatternActivity._EncrypterClass, LPEncrypter.class);
		i.putExtra(LockPatternActivity._AutoSave, true);

		// start LockPatternActivity to create a new pattern
		startActivityForResult(i, _ReqCreateLockPattern);
	}

	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		switch (requestCode) {
		case _ReqCreateLockPattern:
			if (resultCode == RESULT_OK) {
				lock = true;
				// The preferences file and the key are both named "lockstate" and must match what
				// NotDefteriActivity reads and clears.
				pref = getSharedPreferences("lockstate", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("lockstate", lock);
				editor.commit();

			} else {/* created-pattern was NOT successfully saved */

				setTitle(null);

			} /* resultCode */

			// Runs on both the success and the failure path, so this screen never stays visible
			// after the pattern screen returns.
			super.onBackPressed();

			break; /* _ReqCreateLockPattern */
		}
	}
}
