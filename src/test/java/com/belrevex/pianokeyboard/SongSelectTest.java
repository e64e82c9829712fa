/*
 * Opens the song list from the menu and taps its rows. Tapping a row previews its song and stops
 * any other preview, and the stop button silences it. Play then starts the game on the last
 * previewed song, even though that preview was stopped.
 */
package com.belrevex.pianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.framework.impl.GameSettings;

import org.junit.Test;

public class SongSelectTest extends GamePlay {
	@Test
	public void rowPreviewsStopStopsAndPlayStartsGame() {
		start();
		tap(700, 200);
		tap(300, 110);
		assertTrue(Sprites.jingleBells.isPlaying());
		tap(300, 450);
		assertFalse(Sprites.jingleBells.isPlaying());
		assertTrue(Sprites.beethovenFurElise.isPlaying());
		tap(690, 190);
		assertFalse(Sprites.beethovenFurElise.isPlaying());
		tap(690, 290);
		assertTrue(screen() instanceof PianoGameScene);
		assertEquals("Beethoven_Fur_Elise", GameSettings.songName);
	}
}
