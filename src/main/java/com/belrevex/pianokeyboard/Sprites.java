/*
 * Holds the game's shared images, music and sounds as static fields, so any screen can reach them
 * through the class without an instance. Each field is null until some code assigns it, and a
 * reassignment is seen by every user at once. Screens read them directly, as the level select
 * screen does with the three button images.
 */
package com.belrevex.pianokeyboard;

import com.game.framework.Image;
import com.game.framework.Music;
import com.game.framework.Sound;

/**
 * Nothing here loads or frees assets; the fields only keep whatever was last assigned to them.
 */
public class Sprites {
	//Shared images, music and sounds.
		public static Image mainMenuBg, bluePanel, blackMenuBg, speedSeeker, perfect, good,
				leftHand1, rightHand1, leftHand2, rightHand2, note, recAnimOne, recAnimTwo,
				rec, pianoTopPanel, pianoScroller;

		//images for the three buttons on the level select screen
		public static Image leftButtonImage, middleButtonImage, rightButtonImage;

		//the play button and the speed panel, loaded with the title screen
		public static Image button, volumePanel;

		/**
		 * Song tracks are kept as Music, while single notes and short effects are kept as Sound.
		 */
		public static Music beethovenFurElise, apologize, greensleeves, canonInD, silentNight, amazingGrace,
				weWishYouAMerryChristmas, jingleBells, happyBirthday, twinkle;

		/**
		 * These images follow the same shared, static, null-until-assigned rule as the first
		 * sixteen.
		 */
		public static Image c1Piano, c2Piano, c3Piano, c4Piano, c5Piano, c6Piano,
				pianoNavigator, currentPiano, cSha, cShaHit, dSha, dShaHit, eSha,
				eShaHit, fSha, fShaHit, gSha, gShaHit, aSha, aShaHit,
				bSha, bShaHit, c5Sha, c5ShaHit, d5Sha, d5ShaHit, e5Sha,
				e5ShaHit, lilShadow, lilShadowHit, songsTitleBg, houseAdsBanner, missSprite, pause,
				paused, trafficRed, trafficYellow, trafficGreen, disc, lilDisc, stopBeat,
				play, beatAnim1, beatAnim2, beatLoader, trackLoader, loadRecs, delete,
				pauseFreestyle, happy, sad, fingersNumber, twoThreePointer, lowHighSounds, oneHand,
				oneHandInverted, twoHands, threeHands, book1, book2, book3, book4,
				book5, book6, lilBook, prev, next, rightHandCPosition, leftHandCPosition,
				trebleClefSign, trebleClefFingering, bassClefFingering, theBassClefSign, rightHandWarmUp, leftHandWarmUp, leftHandWarmUp2,
				leftHandWarmUp3, rightHandWarmUp2, rightHandWarmUp3, odeToJoy1, odeToJoy2, toc, aboutQuarterNote,
				aboutHalfNote, aboutWholeNote, auraLee1, auraLee2, padlock, rightLeftHandPosition,
				theGrandStaff, timeSignature, timeSignature2, timeSignature4Beats, quarterNoteOneBeat, twinkleTimeSignature,
				grandStaff1, grandStaff2, mexicanHatDance1, mexicanHatDance2, notesCount, assigningCounts,
				oneTwoThree, trebleClefOptions, bassClefOptions, addOneG, addOneC, addOneF,
				star, blueGradient, nameNoteOne, nameNoteTwo, cdefg, oneToFive,
				manyMisses, nameNoteThree, melodicIntervals, auClaire, tisket1, tisket2,
				melodic1, melodic2, melodic3, melodic4, melodic5, melodic6,
				melodic7;

		/**
		 * The piano's notes are named by letter and octave, an m marking the sharp.
		 */
		public static Sound applause, c1, d1, e1, f1, g1,
				a1, b1, c2, d2, e2, c1m, d1m,
				f1m, g1m, a1m, c2m, d2m, f2, g2,
				a2, b2, c3, d3, e3, f2m, g2m,
				a2m, c3m, d3m, f3, g3, a3, b3,
				c4, d4, e4, f3m, g3m, a3m, c4m,
				d4m, f4, g4, a4, b4, c5, d5,
				e5, f4m, g4m, a4m, c5m, d5m, f5,
				g5, a5, b5, c6, d6, e6, f5m,
				g5m, a5m, c6m, d6m, f6, g6, a6,
				b6, c7, d7, e7, f6m, g6m, a6m,
				d7m, starSound, oh;
}
