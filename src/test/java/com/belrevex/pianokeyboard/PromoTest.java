/*
 * Drives the promo screen, reached by tapping (300, 200) on the menu, and fakes the activity
 * results it waits for. A track picked in the track list starts that built-in song. The audio
 * panel first asks for READ_EXTERNAL_STORAGE, then opens the audio browser, and a chosen file goes
 * through the volume screen to a game playing that file. The store icon opens its page with a VIEW
 * Intent.
 */
package com.belrevex.pianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.game.framework.impl.GameSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;

public class PromoTest extends GamePlay {
	@Test
	public void tracksListResultPlaysThatTrack() {
		start();
		tap(300, 200);
		tap(200, 300);
		// The list is started for a result, and that request code is passed back with the pick.
		IntentForResult request = started();
		assertEquals(MHeroTracksActivity.class.getName(), request.intent.getComponent().getClassName());
		shadowOf(game).callOnActivityResult(request.requestCode, Activity.RESULT_OK, new Intent().putExtra("trackName", "Silent Night"));
		assertTrue(screen() instanceof PianoGameScene);
		assertEquals("Silent Night", GameSettings.songName);
		assertTrue(GameSettings.builtInSong);
	}

	@Test
	public void audioPanelAsksAccessThenBrowsesAndPlaysFile() throws Exception {
		start();
		tap(300, 200);
		tap(600, 300);
		// Without the permission, the tap only asks for it, under AUDIO_ACCESS_REQUEST.
		assertEquals(AndroidBandGame.AUDIO_ACCESS_REQUEST, started().requestCode);
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		// With the permission granted, the same tap opens the audio browser with request code 2.
		tap(600, 300);
		IntentForResult request = started();
		assertEquals(AudioBrowser.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(2, request.requestCode);
		File song = File.createTempFile("song", ".mp3");
		Files.write(song.toPath(), new byte[4096]);
		shadowOf(game).callOnActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("filePath", song.getPath()));
		assertTrue(screen() instanceof VolumeScreen);
		// The volume screen's play button starts the game on the chosen file rather than on a
		// built-in song.
		tap(400, 390);
		assertTrue(screen() instanceof PianoGameScene);
		assertFalse(GameSettings.builtInSong);
		assertEquals(song.getPath(), GameSettings.songFilePath);
	}

	@Test
	public void storeIconOpensItsPage() {
		start();
		tap(300, 200);
		tap(120, 140);
		Intent intent = started().intent;
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.bibleoffline", intent.getData().toString());
	}
}
