/*
 * Exercises the game scene's flow through GamePlay: the first hit starts the music, misses play
 * their key and the 25th ends the game, the pause menu's resume, restart and exit buttons work,
 * and a song played to its end is won. PianoGameScene.state reads 0 while playing, 1 while paused
 * or counting down, and 2 once the game is over, with gameWon telling a win from a loss. The best
 * score is saved to the same besiPreferences store the track list reads.
 */
package com.belrevex.pianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

public class PianoGameSceneTest extends GamePlay {
	/** A track without a script, so releases leave the keyboard alone. */
	static final String SONG = "Happy Birthday";
	/**
	 * The pause button is at (760, 150); the dialog's resume, exit and restart buttons share y
	 * 320.
	 */
	static final int MENU_X = 760, MENU_Y = 150, DIALOG_Y = 320, RESUME_X = 270, EXIT_X = 400, RESTART_X = 520;

	@Test
	public void hitOnNoteScoresAndStartsSong() throws Exception {
		startSong(SONG);
		List<String> played = recordSounds();
		// The music stays silent until the first note is hit.
		assertFalse(PianoGameScene.music.isPlaying());
		note(-4, 300);
		tap(40, 400);
		assertEquals(2, PianoGameScene.score);
		assertTrue(PianoGameScene.music.isPlaying());
		assertTrue(played.isEmpty());
	}

	@Test
	public void missesPlayTheKeyAndTwentyFiveLose() throws Exception {
		startSong(SONG);
		List<String> played = recordSounds();
		// Same setup as the stage loop in GameRulesTest: the taps below miss, and "e4" is the name
		// its stage D rule gives key 2 (e0).
		note(727, 481);
		tap(200, 400);
		assertEquals(Arrays.asList("e4"), played);
		// Misses 2 to 24; a progress of 24 still leaves the game running, and the 25th ends it.
		for (int i = 1; i < 24; i++)
			tap(200, 400);
		assertEquals(24, scene().tracks.progress);
		assertEquals(0, PianoGameScene.state);
		tap(200, 400);
		assertEquals(2, PianoGameScene.state);
		assertFalse(PianoGameScene.gameWon);
	}

	@Test
	public void pauseDialogResumesAfterCountdown() {
		startSong(SONG);
		tap(MENU_X, MENU_Y);
		assertEquals(1, PianoGameScene.state);
		tap(RESUME_X, DIALOG_Y);
		// The resume countdown lasts more than 170 frames but no more than 190.
		frames(170);
		assertEquals(1, PianoGameScene.state);
		frames(20);
		assertEquals(0, PianoGameScene.state);
	}

	@Test
	public void restartGivesNewGameAndExitKeepsBestScore() {
		startSong(SONG);
		PianoGameScene first = scene();
		note(-4, 300);
		tap(40, 400);
		tap(MENU_X, MENU_Y);
		tap(RESTART_X, DIALOG_Y);
		// Restart builds a new scene object rather than reusing the old one.
		assertNotSame(first, scene());
		assertEquals(0, PianoGameScene.state);
		tap(MENU_X, MENU_Y);
		tap(EXIT_X, DIALOG_Y);
		assertTrue(screen() instanceof PromoScreen);
		// Exit keeps the 2 points of the single hit as the best score, stored as the string "2".
		assertEquals(2, game.getHighScore(SONG));
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("2", new EncryptedPreferences(context, "besiPreferences", "YOUR_PREFERENCES_KEY", true).getString(SONG));
	}

	@Test
	public void songPlayedToItsEndWinsAndCountsOnce() {
		startSong(SONG);
		note(-4, 300);
		tap(40, 400);
		PianoGameScene.music.seekTo(SONG_MILLIS - 300);
		frames(30);
		assertEquals(2, PianoGameScene.state);
		assertTrue(PianoGameScene.gameWon);
		// Pausing and resuming the activity on the result screen must not count the song a second
		// time.
		controller.pause().resume();
		// a tap on the result
		tap(400, 250);
		assertTrue(screen() instanceof PromoScreen);
		assertEquals(1, game.getCompletedSongs());
	}
}
