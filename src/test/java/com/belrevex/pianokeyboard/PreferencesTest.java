/*
 * Clicks the recording preferences under Robolectric and checks the files on external storage.
 * "prefHideFromPlayers" adds and removes a .nomedia file in the recordings folder.
 * "prefHideFromManagers" moves the recordings to the hidden .rpt folder and points prefChosenDir
 * at it, then moves them back on a second click. The moves run as AsyncTasks, so each test makes
 * them run inline, and click() idles the main looper so their results land before the assertions.
 */
package com.belrevex.pianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	// Where the recording service saves on the test's SDK (KitKat and later).
	static final String RECORDINGS = "/Android/data/com.belrevex.pianokeyboard/PianoRecordings/";

	static void click(Preferences activity, String key) {
		// Clicks by list position, so the preference has to be shown in the list; if no row holds
		// it, nothing is clicked.
		Preference preference = activity.findPreference(key);
		ListView list = activity.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) == preference)
				list.performItemClick(null, i, i);
		// Runs work posted to the main thread, such as a task's result handling, before the caller
		// checks files.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void hidingMakesNomediaAndMovesRecordingsToTheHiddenFolderAndBack() throws Exception {
		// Makes AsyncTask background work run at once on the calling thread, so a click's move is
		// done when click() returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
		File recs = new File(storage + RECORDINGS), hidden = new File(storage + "/.rpt/");
		recs.mkdirs();
		String[] names = {"a.3gp", "b.mp4", "c.amr"};
		for (String name : names)
			new File(recs, name).createNewFile();
		Preferences activity = Robolectric.buildActivity(Preferences.class).setup().get();

		click(activity, "prefHideFromPlayers");
		assertTrue(new File(recs, ".nomedia").exists());
		click(activity, "prefHideFromPlayers");
		assertFalse(new File(recs, ".nomedia").exists());

		click(activity, "prefHideFromManagers");
		String chosen = PreferenceManager.getDefaultSharedPreferences(activity).getString("prefChosenDir", "");
		// The chosen directory, not just the files, follows the move.
		assertTrue(chosen, chosen.contains("/.rpt/"));
		for (String name : names) {
			assertTrue(name, new File(hidden, name).exists());
			assertFalse(name, new File(recs, name).exists());
		}
		click(activity, "prefHideFromManagers");
		for (String name : names) {
			assertFalse(name, new File(hidden, name).exists());
			assertTrue(name, new File(recs, name).exists());
		}
		// Compared through File so that the slash at the end of RECORDINGS does not matter.
		assertEquals(recs.getPath(), new File(PreferenceManager.getDefaultSharedPreferences(activity).getString("prefChosenDir", "")).getPath());
	}

	@Test
	public void aMoveThatFailsKeepsTheRecordingsAndSaysSo() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
		File recs = new File(storage + RECORDINGS);
		recs.mkdirs();
		new File(recs, "a.3gp").createNewFile();
		// A file in the hidden folder's place makes the copy fail.
		new File(storage + "/.rpt").createNewFile();
		Preferences activity = Robolectric.buildActivity(Preferences.class).setup().get();

		click(activity, "prefHideFromManagers");
		assertTrue(new File(recs, "a.3gp").exists());
		// The failure is reported with a toast, and the recording is left where it was.
		assertEquals(activity.getString(R.string.failed_recs_transferred), ShadowToast.getTextOfLatestToast());
	}
}
