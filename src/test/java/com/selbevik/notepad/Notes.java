/*
 * A JUnit rule plus helpers for the tests. before moves an existing /sdcard/app/note aside, or
 * finds the topmost folder it must create, then makes an empty directory; after deletes what it
 * made and renames the kept folder back. The static helpers read and write notes, and drive menus,
 * dialogs, results and clicks through Robolectric's shadows.
 */
package com.selbevik.notepad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Gives each test an empty /sdcard/app/note, puts back what was there before, and works the
 * app's screens as a user would.
 */
public class Notes extends ExternalResource {
	static final File DIR = new File("/sdcard/app/note");
	final File saved = new File("/sdcard/app/note.kept-by-tests");
	File made;

	@Override
	protected void before() {
		if (DIR.exists()) {
			DIR.renameTo(saved);
		} else {
			// Walks up to the highest missing folder. With /sdcard present and /sdcard/app absent,
			// made ends as /sdcard/app, so after removes that too.
			for (made = DIR; !made.getParentFile().exists(); made = made.getParentFile())
				;
		}
		DIR.mkdirs();
	}

	@Override
	protected void after() {
		// made stays null when the directory already existed, so only the test directory is
		// removed before the kept one returns.
		delete(made != null ? made : DIR);
		saved.renameTo(DIR);
	}

	static void delete(File file) {
		// listFiles gives null for a plain file or a missing path, so such a file is deleted
		// directly.
		File[] files = file.listFiles();
		if (files != null)
			for (File child : files)
				delete(child);
		file.delete();
	}

	static void write(String name, String text) throws IOException {
		Files.writeString(new File(DIR, name).toPath(), text);
	}

	static String read(String name) throws IOException {
		return Files.readString(new File(DIR, name).toPath());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks an item of the activity's options menu. */
	static void menu(Activity activity, int itemId) {
		shadowOf(activity).getOptionsMenu().performIdentifierAction(itemId, 0);
	}

	/** Long-presses a row of the note list and picks an item of its context menu. */
	static void longPress(Activity list, int row, int item) {
		ListView rows = list.findViewById(R.id.list);
		// Creates the row views, which getChildAt needs before the list is laid out.
		shadowOf(rows).populateItems();
		rows.getChildAt(row).performLongClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
	}

	/** Answers the open dialog with one of its buttons. */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs the work the click posted to the main looper, such as a toast or a restart.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Hands the result of the screen that the activity asked for back to it. */
	static void handBack(Activity from, Activity asked) {
		// Takes the request off the shadow's queue; asked must already have set its result.
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		shadowOf(from).receiveResult(intent, shadowOf(asked).getResultCode(), shadowOf(asked).getResultIntent());
	}

	/** Clicks the view that shows the given string, as its layout's onClick names. */
	static void click(Activity activity, int stringId) {
		find(activity.getWindow().getDecorView(), activity.getString(stringId)).performClick();
	}

	static View find(View view, String text) {
		// The search is depth-first in child order. The first view whose text matches wins, and
		// null means none matched.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
