/*
 * Starts activities from intents as Android would. launch starts the package's launcher activity,
 * waits for it to start another and starts that one; start resolves any intent to its activity
 * class through the package manager and runs it through setup. The run test prints the list's
 * empty text or its note names.
 */
package com.selbevik.notepad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone's launcher does, with Robolectric as the host, and prints what the
 * note list shows. Not part of the test suite: run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** The launcher's activity, then, once its timer has fired, the one its intent resolves to. */
	static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = start(intent);
		// Polls in real time, every 20 ms for up to 5 seconds, for the intent the launcher
		// activity starts.
		long end = System.currentTimeMillis() + 5000;
		while ((intent = shadowOf(splash).getNextStartedActivity()) == null && System.currentTimeMillis() < end)
			Thread.sleep(20);
		return start(intent);
	}

	static Activity start(Intent intent) throws Exception {
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name;
		// setup takes the activity through create, start and resume, and makes it visible.
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	@Test
	public void run() throws Exception {
		Activity list = launch();
		System.out.println(list.getClass().getSimpleName() + " shows:");
		String empty = ((TextView) list.findViewById(R.id.emptytext)).getText().toString();
		// An empty text means notes are listed, so it is not printed.
		if (!empty.isEmpty())
			System.out.println(empty);
		ListAdapter notes = ((ListView) list.findViewById(R.id.list)).getAdapter();
		for (int i = 0; i < notes.getCount(); i++)
			System.out.println(notes.getItem(i));
	}
}
