/*
 * Gives the tutorial the page images of seven lessons, with the row picked by the saved level and
 * level 4 as the first.
 */
package com.belrevex.pianokeyboard;

import com.game.framework.Game;
import com.game.framework.Image;

/**
 * The lessons of levels 4 to 10.
 */
public class IntermediateTutorialScreen extends TutorialScreen {
	public IntermediateTutorialScreen(Game component) {
		super(component);

		// Each row lists a lesson's pages in the order prev and next step through them.
		Image[][] lessons = new Image[][] {
				// 4: the staff and clefs
				{ Sprites.theGrandStaff, Sprites.grandStaff1, Sprites.grandStaff2, Sprites.trebleClefSign,
						Sprites.theBassClefSign, Sprites.trebleClefOptions, Sprites.bassClefOptions },
				// 5: clef fingering and added notes
				{ Sprites.trebleClefFingering, Sprites.bassClefFingering, Sprites.addOneC, Sprites.addOneG,
						Sprites.addOneF },
				// 6: time signatures
				{ Sprites.timeSignature, Sprites.timeSignature2, Sprites.timeSignature4Beats,
						Sprites.quarterNoteOneBeat, Sprites.twinkleTimeSignature },
				// 7: counts
				{ Sprites.notesCount, Sprites.assigningCounts, Sprites.oneTwoThree },
				// 8: warm-ups
				{ Sprites.rightHandWarmUp, Sprites.rightHandWarmUp2, Sprites.rightHandWarmUp3,
						Sprites.leftHandWarmUp, Sprites.leftHandWarmUp2, Sprites.leftHandWarmUp3,
						Sprites.manyMisses },
				// 9: little songs
				{ Sprites.odeToJoy1, Sprites.odeToJoy2, Sprites.auraLee1, Sprites.auraLee2,
						Sprites.mexicanHatDance1, Sprites.mexicanHatDance2, Sprites.auClaire, Sprites.tisket1,
						Sprites.tisket2 },
				// 10: melodic intervals
				{ Sprites.melodicIntervals, Sprites.melodic1, Sprites.melodic2, Sprites.melodic3,
						Sprites.melodic4, Sprites.melodic5, Sprites.melodic6, Sprites.melodic7 } };
		// Rows are offset by 4: level 4 reads row 0, level 7 row 3 and level 10 row 6. Any level
		// outside 4 to 10 indexes outside the array and the constructor throws an
		// ArrayIndexOutOfBoundsException.
		pages = lessons[game.getLevel() - 4];
	}
}
