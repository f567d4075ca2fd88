/*
 * Robolectric tests of the pattern lock. Menu item 3 of the list opens a setting screen, which
 * asks the stub pattern screen for a new pattern; the pattern is stored encrypted, and a flag in
 * "lockstate" marks the app as locked. A list built while locked asks for the pattern, and menu
 * item 4 removes the lock. Results pass back by hand through Notes.handBack.
 */
package com.selbevik.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
	@Rule
	public Notes notes = new Notes();

	/** The pattern screen that the activity asked for. */
	static Activity lockScreen(Activity from) throws Exception {
		return StartApp.start(shadowOf(from).peekNextStartedActivityForResult().intent);
	}

	/** Taps the dots, numbered 0 to 8 row by row, then confirms. */
	static void draw(Activity lock, String pattern) {
		// The content's only child is the stub's column: child 1 is the dot grid and child 2 the
		// button row, whose child 1 is confirm.
		ViewGroup screen = (ViewGroup) ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0);
		for (char dot : pattern.toCharArray())
			((ViewGroup) screen.getChildAt(1)).getChildAt(dot - '0').performClick();
		((ViewGroup) screen.getChildAt(2)).getChildAt(1).performClick();
	}

	static boolean locked(Context context) {
		return context.getSharedPreferences("lockstate", Context.MODE_PRIVATE).getBoolean("lockstate", false);
	}

	static void setPattern(String pattern) throws Exception {
		Activity list = ListTest.list();
		Notes.menu(list, 3);
		Activity lockSet = StartApp.start(shadowOf(list).getNextStartedActivity());
		Activity lock = lockScreen(lockSet);
		draw(lock, pattern);
		// The drawings run as follows. 0246 is kept as the first; 012 differs, so the stub forgets
		// it and stays open; then 0246 drawn twice matches and finishes.
		draw(lock, "012");
		assertFalse(lock.isFinishing());
		draw(lock, pattern);
		draw(lock, pattern);
		assertTrue(lock.isFinishing());
		// Passes the pattern screen's result to the setting screen, which then closes.
		Notes.handBack(lockSet, lock);
		assertTrue(lockSet.isFinishing());
	}

	@Test
	public void setStoresTheConfirmedPatternEncrypted() throws Exception {
		setPattern("0246");
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		assertTrue(locked(app));
		String stored = app.getSharedPreferences("lockpattern", 0).getString(LockPatternActivity._Pattern, "");
		assertNotEquals("0246", stored);
		// The stored value is the LPEncrypter hash, so the app names LPEncrypter as the encrypter.
		assertEquals(new LPEncrypter().encrypt("0246"), stored);
	}

	@Test
	public void lockedStartLetsOnlyTheRightPatternIn() throws Exception {
		setPattern("0246");
		Activity list = ListTest.list();
		Activity lock = lockScreen(list);
		// A wrong pattern leaves the screen open for another try.
		draw(lock, "0245");
		assertFalse(lock.isFinishing());
		draw(lock, "0246");
		Notes.handBack(list, lock);
		assertFalse(list.isFinishing());

		list = ListTest.list();
		lock = lockScreen(list);
		// Backing out of the pattern screen cancels it, and the list then closes itself.
		lock.onBackPressed();
		Notes.handBack(list, lock);
		assertTrue(list.isFinishing());
	}

	@Test
	public void removeUnlocksOnlyWhenLocked() throws Exception {
		setPattern("0246");
		Activity list = ListTest.list();
		Notes.menu(list, 4);
		assertFalse(locked(list));
		assertEquals(list.getString(R.string.sifrekontrolulllll), ShadowToast.getTextOfLatestToast());
		Notes.menu(list, 4);
		assertEquals(list.getString(R.string.sifrekontrolu), ShadowToast.getTextOfLatestToast());
	}
}
