/*
 * Walks the level 3 tutorial from the menu: prev and next move AndroidSetup.tutorialPage, and next
 * on the last page plays starSound, raises the level by one and returns to the menu.
 */
package com.belrevex.pianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.framework.implementation.AndroidSetup;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class TutorialTest extends GamePlay {
	@Test
	public void pagesTurnAndLastNextRaisesLevel() throws Exception {
		start();
		game.setLevel(3);
		tap(100, 200);
		assertTrue(screen() instanceof BeginnerTutorialScreen);
		List<String> played = recordSounds();
		// prev, next, next, prev; level 3's lesson has seven pages
		tap(60, 440);
		// Prev on the first page stays at 0.
		assertEquals(0, AndroidSetup.tutorialPage);
		tap(730, 440);
		tap(730, 440);
		tap(60, 440);
		assertEquals(1, AndroidSetup.tutorialPage);
		// Five more nexts take the page from 1 to 6, the last of seven.
		for (int page = 1; page < 6; page++)
			tap(730, 440);
		assertEquals(6, AndroidSetup.tutorialPage);
		assertTrue(played.isEmpty());
		tap(730, 440);
		assertEquals(Arrays.asList("starSound"), played);
		assertEquals(4, game.getLevel());
		assertTrue(screen() instanceof MenuScreen);
		tap(100, 200);
		assertTrue(screen() instanceof IntermediateTutorialScreen);
		// At level 4 the same tile opens the intermediate tutorial, starting again at page 0.
		assertEquals(0, AndroidSetup.tutorialPage);
	}
}
