/*
 * Robolectric tests of a note's life. The list's New item opens the edit screen, and Save asks the
 * naming screen for a name through startActivityForResult. The name handed back makes the edit
 * screen write the file to the note directory, record the save date and time, and switch to
 * showing the note. Tapping a row opens a note for viewing, where edit, cancel, save and rename
 * act on its file.
 */
package com.selbevik.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NoteTest {
	@Rule
	public Notes notes = new Notes();

	/**
	 * Starts, through the manifest, the activity that from last asked to start, and consumes that
	 * request.
	 */
	static Activity next(Activity from) throws Exception {
		return StartApp.start(shadowOf(from).getNextStartedActivity());
	}

	/** Opens the list's first note on the view screen. */
	static Activity open() throws Exception {
		Activity list = ListTest.list();
		shadowOf((android.widget.ListView) list.findViewById(R.id.list)).performItemClick(0);
		return next(list);
	}

	/** Types a name on the naming screen and presses OK. */
	static Activity typeName(Intent intent, String typed) throws Exception {
		Activity title = StartApp.start(intent);
		((EditText) title.findViewById(R.id.titleEdit)).setText(typed);
		title.findViewById(R.id.buttonOk).performClick();
		return title;
	}

	/** Answers the naming screen that the edit screen opened, and hands its result back. */
	static void name(Activity edit, String typed) throws Exception {
		// peek leaves the request in place, so handBack can still take it.
		Activity title = typeName(shadowOf(edit).peekNextStartedActivityForResult().intent, typed);
		assertTrue(title.isFinishing());
		Notes.handBack(edit, title);
	}

	static String chosenName(String typed) throws Exception {
		// Starts the naming screen on its own and reads the name it returns in NEW_FILENAME.
		Activity title = typeName(new Intent(RuntimeEnvironment.getApplication(), title.class), typed);
		return shadowOf(title).getResultIntent().getStringExtra("NEW_FILENAME");
	}

	@Test
	public void newNoteIsNamedSavedAndShown() throws Exception {
		Activity list = ListTest.list();
		Notes.menu(list, NotDefteriActivity.MENU_ITEM_NEW);
		Activity edit = next(list);
		((EditText) edit.findViewById(R.id.textView2)).setText("milk\neggs");
		Notes.click(edit, R.string.layKaydet);
		name(edit, "Shopping");

		assertEquals("milk\neggs", Notes.read("Shopping"));
		// The save date and time go to the "info" preferences under the name plus tarih and saat.
		assertNotNull(edit.getSharedPreferences("info", 0).getString("Shoppingtarih", null));
		assertNotNull(edit.getSharedPreferences("info", 0).getString("Shoppingsaat", null));
		assertEquals("Shopping", Notes.text(edit, R.id.textView1));
		// The view shows each line followed by a newline, hence the extra one.
		assertEquals("milk\neggs\n", Notes.text(edit, R.id.textView2));
	}

	@Test
	public void unusableStorageKeepsTheScreensUpAndSaysANoteIsNotSaved() throws Exception {
		// A plain file in the directory's place makes the list find no notes and makes every write
		// fail.
		Notes.DIR.delete();
		Notes.DIR.createNewFile();
		Activity list = ListTest.list();
		assertEquals(list.getString(R.string.FirstToastText), Notes.text(list, R.id.emptytext));
		Notes.menu(list, NotDefteriActivity.MENU_ITEM_NEW);
		Activity edit = next(list);
		((EditText) edit.findViewById(R.id.textView2)).setText("milk");
		Notes.click(edit, R.string.layKaydet);
		name(edit, "Shopping");

		// The failed save is reported by a toast, and the edit screen keeps the typed text in its
		// editor.
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertEquals("milk", Notes.text(edit, R.id.textView2));
		assertTrue(edit.findViewById(R.id.textView2) instanceof EditText);
	}

	@Test
	public void namingRules() throws Exception {
		// An empty name falls back to the default title.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.NewTitleText), chosenName(""));
		Notes.write("Note", "");
		// A taken name gets the lowest free suffix: Note exists, so the result is (2); with Note
		// (2) taken too, it is (3).
		assertEquals("Note (2)", chosenName("Note"));
		Notes.write("Note (2)", "");
		assertEquals("Note (3)", chosenName("Note"));
		assertEquals("Other", chosenName("Other"));
	}

	@Test
	public void tapOnARowShowsTheNote() throws Exception {
		Notes.write("a", "one\ntwo");
		Activity view = open();
		assertEquals("a", Notes.text(view, R.id.textView1));
		assertEquals("one\ntwo\n", Notes.text(view, R.id.textView2));
	}

	@Test
	public void editSavesTheFirst10000CharactersAndCancelKeepsTheFile() throws Exception {
		Notes.write("a", "old");
		Activity view = open();
		Notes.click(view, R.string.layDuzenle);
		EditText editor = view.findViewById(R.id.textView2);
		// The editor starts from the shown text, trailing newline included.
		assertEquals("old\n", editor.getText().toString());
		editor.setText("changed");
		// Cancel drops the changes: both the file and the view keep old.
		Notes.click(view, R.string.layIptal);
		assertEquals("old", Notes.read("a"));
		assertEquals("old\n", Notes.text(view, R.id.textView2));

		Notes.click(view, R.string.layDuzenle);
		((EditText) view.findViewById(R.id.textView2)).setText("x".repeat(12000));
		Notes.click(view, R.string.layKaydet);
		// 12000 typed characters are cut to the first 10000 before writing.
		assertEquals("x".repeat(10000), Notes.read("a"));
		assertEquals("x".repeat(10000) + "\n", Notes.text(view, R.id.textView2));
	}

	@Test
	public void renameMovesTheFile() throws Exception {
		Notes.write("a", "text");
		Activity view = open();
		Notes.menu(view, edit.MENU_ITEM_FILENAME);
		// The rename request carries the current name in FILENAME.
		assertEquals("a", shadowOf(view).peekNextStartedActivityForResult().intent.getStringExtra("FILENAME"));
		name(view, "b");
		assertFalse(new File(Notes.DIR, "a").exists());
		assertEquals("text", Notes.read("b"));
		assertEquals("b", Notes.text(view, R.id.textView1));
	}

	@Test
	public void cancelAndBackReturnToTheList() throws Exception {
		Notes.write("a", "text");
		Activity view = open();
		Notes.click(view, R.string.layIptal);
		assertTrue(view.isFinishing());
		assertEquals(NotDefteriActivity.class.getName(),
				shadowOf(view).getNextStartedActivity().getComponent().getClassName());

		view = open();
		view.onBackPressed();
		assertEquals(NotDefteriActivity.class.getName(),
				shadowOf(view).getNextStartedActivity().getComponent().getClassName());
	}
}
