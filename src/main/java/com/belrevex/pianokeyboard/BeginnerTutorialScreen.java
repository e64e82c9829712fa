/*
 * Gives the tutorial the page images of three lessons, with the row picked by the saved level.
 */
package com.belrevex.pianokeyboard;

import com.game.framework.Game;
import com.game.framework.Image;

/**
 * The lessons of levels 1 to 3.
 */
public class BeginnerTutorialScreen extends TutorialScreen {
	public BeginnerTutorialScreen(Game component) {
		super(component);

		Image[][] lessons = new Image[][] {
				// 1: the book, fingers and their numbers
				{ Sprites.toc, Sprites.book1, Sprites.book2, Sprites.book3, Sprites.book4, Sprites.book5,
						Sprites.book6, Sprites.fingersNumber, Sprites.oneToFive, Sprites.twoThreePointer },
				// 2: the keys and hand positions
				{ Sprites.lowHighSounds, Sprites.oneHand, Sprites.oneHandInverted, Sprites.twoHands,
						Sprites.threeHands, Sprites.rightHandCPosition, Sprites.leftHandCPosition,
						Sprites.rightLeftHandPosition },
				// 3: notes
				{ Sprites.cdefg, Sprites.nameNoteOne, Sprites.nameNoteTwo, Sprites.nameNoteThree,
						Sprites.aboutQuarterNote, Sprites.aboutHalfNote, Sprites.aboutWholeNote } };
		// Level 1 picks row 0 and level 3 picks row 2; any level outside 1 to 3 indexes outside
		// the array and the constructor throws.
		pages = lessons[game.getLevel() - 1];
	}
}
