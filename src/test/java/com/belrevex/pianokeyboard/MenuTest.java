/*
 * Starts the game activity through GamePlay and taps the main menu. Tiles and buttons that open
 * another in-game screen are checked by the current screen's class, and those that start an
 * activity are checked by the started Intent. Each tap begins from a fresh start(), so no screen
 * carries over between rows.
 */
package com.belrevex.pianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class MenuTest extends GamePlay {
	/**
	 * Prefix for Intents that carry data: they are compared as the action, a space, then the data
	 * URI.
	 */
	static final String VIEW = Intent.ACTION_VIEW + " ";

	@Test
	public void launcherLoadsAssetsAndShowsMenu() {
		start();
		assertTrue(screen() instanceof MenuScreen);
		assertNotNull(Sprites.mainMenuBg);
		assertNotNull(Sprites.c4);
	}

	@Test
	public void tilesAndButtonsReachTheirScreens() {
		Object[][] screens = { { 100, 200, BeginnerTutorialScreen.class }, { 300, 200, PromoScreen.class },
				{ 700, 200, SongSelectScreen.class }, { 380, 420, PianoGameScene.class } };
		for (Object[] row : screens) {
			start();
			tap((Integer) row[0], (Integer) row[1]);
			assertEquals(row[2], screen().getClass());
		}
		// The game services and settings replace the menu; the links open over it.
		Object[][] started = { { 500, 200, GMSActivity.class.getName() + " finishing" },
				{ 550, 420, Preferences.class.getName() + " finishing" },
				{ 700, 420, VIEW + "http://play.google.com/store/search?q=pub:ExampleStudio" },
				{ 40, 450, VIEW + "http://www.facebook.com/examplestudio" },
				{ 120, 450, VIEW + "http://twitter.com/examplestudio" } };
		for (Object[] row : started) {
			start();
			tap((Integer) row[0], (Integer) row[1]);
			Intent intent = started().intent;
			// Data-bearing Intents give their action and URI, the rest give their target class,
			// and " finishing" marks the game activity closing behind the started one.
			String target = intent.getData() != null ? intent.getAction() + " " + intent.getData() : intent.getComponent().getClassName();
			assertEquals(row[2], target + (game.isFinishing() ? " finishing" : ""));
		}
	}
}
