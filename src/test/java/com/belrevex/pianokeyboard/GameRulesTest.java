/*
 * Plays the piano game scene through the shared GamePlay helpers to pin down its rules. Each key
 * hits notes in its own lane for 2 points. A touch that hits nothing is a miss: it plays the key's
 * sample and adds one to tracks.progress. Only the lowest note on screen can be hit, and hit
 * timing is split at y 250. The six keyboard stages are switched by calling the scene's private
 * setStage methods through reflection, and song scripts are checked by seeking the music and
 * tapping. Each test starts its own song.
 */
package com.belrevex.pianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class GameRulesTest extends GamePlay {
	/** Each key's press point, its notes' lane, and its note and octave above the keyboard's first C. */
	static final int[][] KEYS = { { 40, 400 }, { 120, 400 }, { 200, 400 }, { 280, 400 }, { 366, 400 },
			{ 440, 400 }, { 520, 400 }, { 600, 400 }, { 680, 400 }, { 760, 400 }, { 76, 260 }, { 169, 260 },
			{ 312, 260 }, { 402, 260 }, { 493, 260 }, { 636, 260 }, { 729, 260 } };
	/**
	 * The ten keys pressed at y 400 are the naturals c0 to e1; the seven pressed at y 260 carry
	 * the m suffix, which the stage F comment below ties to C sharp.
	 */
	static final String[] NOTES = { "c0", "d0", "e0", "f0", "g0", "a0", "b0", "c1", "d1", "e1", "c0m", "d0m",
			"f0m", "g0m", "a0m", "c1m", "d1m" };
	/**
	 * Indexed like KEYS and NOTES: key 0, pressed at x 40, has its notes at x -4.
	 */
	static final int[] LANES = { -4, 83, 168, 230, 318, 407, 493, 552, 641, 727, 38, 129, 272, 363, 453, 597, 689 };

	@Test
	public void eachKeyHitsItsLaneAndPlaysItsOwnNoteOnEachKeyboard() throws Exception {
		startSong("Happy Birthday");
		List<String> played = recordSounds();
		for (int key = 0; key < KEYS.length; key++) {
			note(LANES[key], 300);
			touch(MotionEvent.ACTION_DOWN, KEYS[key][0], KEYS[key][1]);
			// Every hit adds 2, so after key k there have been k + 1 hits and a score of 2k + 2;
			// key 16 ends at 34.
			assertEquals(2 * key + 2, PianoGameScene.score);
		}
		// Hits play no sample; only misses do, as the stage loop below records.
		assertTrue(played.isEmpty());
		// As the later assertions require, none of the stage touches hit this note, so each one is
		// a miss that plays its key and adds one to progress.
		note(727, 481);
		for (int stage = 0; stage < 6; stage++) {
			// setStageA to setStageF are private, so they are looked up by name and made
			// accessible; stage index 3 builds "setStageD".
			Method set = PianoGameScene.class.getDeclaredMethod("setStage" + (char) ('A' + stage));
			set.setAccessible(true);
			set.invoke(scene());
			List<String> expected = new ArrayList<String>();
			played.clear();
			// 25 misses would end the game.
			scene().tracks.progress = 0;
			for (int key = 0; key < KEYS.length; key++) {
				// Stage F's upper C# has no sample of its own (c7m) and is left out.
				if (stage == 5 && key == 15)
					continue;
				touch(MotionEvent.ACTION_DOWN, KEYS[key][0], KEYS[key][1]);
				String note = NOTES[key];
				// Raises the note's octave by stage + 1 and keeps any m: in stage C (index 2),
				// "d1m" becomes d + (3 + 1) + m = "d4m"; in stage F, "c1m" would give "c7m", hence
				// the skip above.
				expected.add(note.charAt(0) + "" + (stage + 1 + note.charAt(1) - '0') + note.substring(2));
			}
			assertEquals(expected, played);
			// Every touch in a stage was a miss, so the miss count equals the number of samples
			// played.
			assertEquals(expected.size(), scene().tracks.progress);
		}
	}

	@Test
	public void aNoteFallsAtItsOwnSpeed() {
		startSong("Happy Birthday");
		note(-4, 0);
		frames(60);
		// Starting from y 0, sixty frames are expected to move the note by 0.96 times its speedA,
		// within 3 pixels.
		assertEquals(scene().tracks.first.speedA * 0.96f, scene().tracks.first.y, 3f);
	}

	@Test
	public void onlyTheLowestVisibleNoteIsHitAndEarlyHitsCountLeft() {
		startSong("Happy Birthday");
		NoteDrop tracks = scene().tracks;
		// A note lower down in another lane has to be played first.
		note(-4, 200);
		// The second note sits in key 2's lane (e0, pressed at x 200) at y 250, below the first
		// note at y 200, so tapping key 0 is a miss: the score stays 0 and progress goes to 1.
		tracks.second.x = 168;
		tracks.second.y = 250;
		tap(40, 400);
		assertEquals(0, PianoGameScene.score);
		assertEquals(1, tracks.progress);
		note(-4, 200);
		tracks.second.x = 168;
		tracks.second.y = 250;
		tap(200, 400);
		// A hit takes a miss back; from y 250 down it is late, above it early.
		assertEquals(2, PianoGameScene.score);
		assertEquals(0, tracks.progress);
		assertEquals(1, scene().hitsRight);
		assertEquals(1, PianoGameScene.hitResult);
		// At y 249.9, just above the 250 split, the hit counts as early: it adds to hitsLeft and
		// sets hitResult 2, where y 250 gave hitsRight and hitResult 1.
		note(-4, 249.9f);
		tap(40, 400);
		assertEquals(4, PianoGameScene.score);
		assertEquals(1, scene().hitsLeft);
		assertEquals(2, PianoGameScene.hitResult);
	}

	@Test
	public void songScriptsMoveTheKeyboardAndSkip() {
		startSong("Jingle Bells-James Pierpont");
		// Position in ms and the stage letter expected after seeking there; going back from 20000
		// to 17000 still gives E, so the stage follows the position, not the order of seeks.
		int[][] jingleBells = { { 20000, 'D' }, { 17000, 'E' }, { 38000, 'D' }, { 40000, 'E' }, { 59500, 'D' } };
		for (int[] row : jingleBells) {
			release(row[0]);
			assertEquals((char) row[1], stage());
		}
		startSong("Amazing Grace");
		release(15000);
		assertEquals(15000, PianoGameScene.music.getCurrentPosition());
		release(17000);
		// A release at 17000 moves the song on to 20000, while one at 15000 leaves it where it is.
		assertEquals(20000, PianoGameScene.music.getCurrentPosition());
	}

	/**
	 * Seeks the music, then taps near the top of the screen; the callers expect the scene to apply
	 * the song's script at that position during the tap.
	 */
	void release(int position) {
		PianoGameScene.music.seekTo(position);
		tap(300, 50);
	}

	char stage() {
		PianoGameScene scene = scene();
		// Exactly one stage flag must be set; with only stageD on, the loop builds "D".
		boolean[] stages = { scene.stageA, scene.stageB, scene.stageC, scene.stageD, scene.stageE, scene.stageF };
		String on = "";
		for (int i = 0; i < 6; i++)
			on += stages[i] ? (char) ('A' + i) : "";
		assertEquals(1, on.length());
		return on.charAt(0);
	}
}
