/*
 * Robolectric test of the audio browser. It lists the audio files in the chosen recordings folder
 * and in the public music folder. A long press opens MiniDialog on one entry: its second item
 * shares the file through a chooser, and its first item deletes it. A plain tap returns the picked
 * path as the activity's result.
 */
package com.belrevex.pianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioBrowserTest {
	/**
	 * Creates the folder and an empty file in it, so only the file's name and extension matter.
	 */
	static File file(File dir, String name) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		f.createNewFile();
		return f;
	}

	/**
	 * Reads each adapter item as a Song and keeps its title, in list order.
	 */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			titles.add(((Song) list.getAdapter().getItem(i)).getTitle());
		return titles;
	}

	/**
	 * Builds MiniDialog fully set up with the given intent, as the browser would start it.
	 */
	static MiniDialog mini(Intent intent) {
		return Robolectric.buildActivity(MiniDialog.class, intent).setup().get();
	}

	@Test
	public void listsAudioFilesPicksAndDeletesOrSharesThroughMiniDialog() throws Exception {
		File recs = new File(Environment.getExternalStorageDirectory(), "recs");
		File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
		File rec = file(recs, "take.3gp");
		file(recs, "notes.txt");
		File song = file(music, "song.MP3");
		// Points the browser at recs before it is built, so that folder is the one listed.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefChosenDir", recs.getPath()).commit();
		AudioBrowser browser = Robolectric.buildActivity(AudioBrowser.class).setup().get();
		ListView list = browser.getListView();
		// notes.txt is left out, while the upper-case MP3 extension still counts as audio; here
		// the recording comes before the song.
		assertEquals(List.of("take.3gp", "song.MP3"), titles(list));

		// Position 1 is song.MP3, so the browser must start MiniDialog for a result, with the
		// file's path and name as extras.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		Intent open = shadowOf(browser).getNextStartedActivityForResult().intent;
		assertEquals(MiniDialog.class.getName(), open.getComponent().getClassName());
		assertEquals(song.getAbsolutePath(), open.getStringExtra("filePath"));
		assertEquals("song.MP3", open.getStringExtra("file"));
		MiniDialog share = mini(open);
		// Sharing leaves the file in place and wraps a send intent that carries the file's URI
		// inside a chooser.
		share.getListView().performItemClick(null, 1, 1);
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(song), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(song.exists());

		MiniDialog delete = mini(open);
		// Item 0 deletes the file, finishes with RESULT_OK and marks the result with deletedRec.
		delete.getListView().performItemClick(null, 0, 0);
		assertFalse(song.exists());
		assertTrue(delete.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
		assertTrue(shadowOf(delete).getResultIntent().hasExtra("deletedRec"));
		// Passing that result back to the browser removes the deleted entry from its list.
		shadowOf(browser).receiveResult(open, Activity.RESULT_OK, shadowOf(delete).getResultIntent());
		assertEquals(List.of("take.3gp"), titles(list));

		// A plain tap on the remaining recording finishes the browser with that file's absolute
		// path.
		list.performItemClick(null, 0, 0);
		assertTrue(browser.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
		assertEquals(rec.getAbsolutePath(), shadowOf(browser).getResultIntent().getStringExtra("filePath"));
	}
}
