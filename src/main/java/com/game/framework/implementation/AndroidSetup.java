package com.game.framework.implementation;

/**
 * Setup that a part of the game needs before its assets load.
 */
public class AndroidSetup {
	/** The page of the lesson that the tutorial shows. */
	public static int tutorialPage;

	/**
	 * The tutorial opens on the first page of its lesson.
	 */
	public static void prepareTutorial() {
		tutorialPage = 0;
	}
}
