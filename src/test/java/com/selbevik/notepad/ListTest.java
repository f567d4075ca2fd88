/*
 * Robolectric tests of the note list NotDefteriActivity. Each test writes note files first and
 * then builds the list, which shows the files present when it is built. The tests work the list
 * through its options menu and each row's long-press menu, whose items by index are delete,
 * details, e-mail, SMS and delete all. The Notes rule gives every test an empty note directory.
 */
package com.selbevik.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ListTest {
	@Rule
	public Notes notes = new Notes();

	/**
	 * Builds a fresh list through create, start and resume, so it shows the notes written before
	 * the call.
	 */
	static Activity list() {
		return Robolectric.buildActivity(NotDefteriActivity.class).setup().get();
	}

	@Test
	public void startOpensTheEmptyListWithItsBanner() throws Exception {
		// Goes through the launcher's own start screen, so this also checks that it hands over to
		// the list.
		Activity list = StartApp.launch();
		assertTrue(list instanceof NotDefteriActivity);
		assertEquals(list.getString(R.string.FirstToastText), Notes.text(list, R.id.emptytext));
		// The banner slot's first child is the ad view the list adds; here it is the blank AdView
		// stub.
		assertTrue(((ViewGroup) list.findViewById(R.id.reklam1)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void listShowsTheNotesSorted() throws Exception {
		Notes.write("beta", "");
		Notes.write("Alpha", "");
		Notes.write("alpha", "");
		Activity list = list();
		ListView rows = list.findViewById(R.id.list);
		assertEquals(3, rows.getAdapter().getCount());
		// Alpha and alpha are both kept, and Alpha comes first, so names that differ only in case
		// stay apart.
		assertEquals("Alpha", rows.getAdapter().getItem(0));
		assertEquals("alpha", rows.getAdapter().getItem(1));
		assertEquals("beta", rows.getAdapter().getItem(2));
		assertEquals("", Notes.text(list, R.id.emptytext));
		// Runs pending main-looper work, layout included, so the heights compared next are
		// measured ones.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(rows.getHeight() > list.findViewById(R.id.reklam1).getHeight());
	}

	@Test
	@Config(qualifiers = "w640dp-h1024dp-mdpi")
	public void largeScreenTakesTheHighLayout() {
		TextView empty = list().findViewById(R.id.emptytext);
		// At mdpi density and the default font scale, 26 pixels is the large-screen layout's size
		// for the empty-list text.
		assertEquals(26, empty.getTextSize(), 0.1);
	}

	@Test
	public void deleteAsksThenRemovesTheNoteAndItsDetails() throws Exception {
		Notes.write("a", "x");
		Notes.write("b", "y");
		Activity list = list();
		// A note's details live in the "info" preferences under its name plus a suffix, such as
		// asaat for the note a. Deleting the note must remove them too.
		list.getSharedPreferences("info", Context.MODE_PRIVATE).edit().putString("asaat", "10:00").commit();

		Notes.longPress(list, 0, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("'a' " + list.getString(R.string.UyariSoru), shadowOf(ask).getTitle());
		Notes.answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(new File(Notes.DIR, "a").exists());

		Notes.longPress(list, 0, 0);
		Notes.answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(Notes.DIR, "a").exists());
		assertTrue(new File(Notes.DIR, "b").exists());
		assertFalse(list.getSharedPreferences("info", Context.MODE_PRIVATE).contains("asaat"));
		assertEquals("'a' " + list.getString(R.string.Silindi), ShadowToast.getTextOfLatestToast());
		// After a delete the list finishes and starts itself again, and that restart is how it
		// refreshes.
		assertTrue(list.isFinishing());
		assertEquals(NotDefteriActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void detailsShowNameDateAndTime() throws Exception {
		Notes.write("a", "x");
		Activity list = list();
		list.getSharedPreferences("info", Context.MODE_PRIVATE).edit()
				.putString("atarih", "Dec 15, 2026").putString("asaat", "10:00:00 AM").commit();
		Notes.longPress(list, 0, 1);
		AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.InfoEkran), shadowOf(details).getTitle());
		assertEquals(list.getString(R.string.Notismi) + " a", shadowOf(details).getItems()[0]);
		assertEquals(list.getString(R.string.KayitTarihi) + " Dec 15, 2026", shadowOf(details).getItems()[1]);
		assertEquals(list.getString(R.string.KayitSaati) + " 10:00:00 AM", shadowOf(details).getItems()[2]);
	}

	@Test
	public void emailSendsNameAndText() throws Exception {
		Notes.write("a", "one\ntwo");
		Activity list = list();
		Notes.longPress(list, 0, 2);
		Intent mail = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("a", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Each line of the note comes back followed by a newline, so one\ntwo is sent with a
		// trailing newline.
		assertEquals("one\ntwo\n", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void smsSendsTheText() throws Exception {
		Notes.write("a", "hello");
		Activity list = list();
		Notes.longPress(list, 0, 3);
		Intent sms = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("hello\n", sms.getStringExtra("sms_body"));
	}

	@Test
	public void deleteAllRemovesEveryNote() throws Exception {
		Notes.write("a", "x");
		Notes.write("b", "y");
		Activity list = list();
		// Delete all acts on every note whichever row was pressed; here the row is 1.
		Notes.longPress(list, 1, 4);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.UyariHepsiSilinsinmi), shadowOf(ask).getTitle());
		Notes.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, Notes.DIR.list().length);
		assertEquals(list.getString(R.string.ToastHepsiSilindi), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateUsOpensTheMarket() {
		Activity list = list();
		Notes.menu(list, NotDefteriActivity.MENU_ITEM_RATE);
		Intent rate = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The store link carries the app's package name.
		assertEquals("market://details?id=com.selbevik.notepad", rate.getDataString());
	}
}
