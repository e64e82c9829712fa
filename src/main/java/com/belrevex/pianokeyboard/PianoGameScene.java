/*
 * Runs one play session of a falling-note piano game: the constructor loads the chosen song and
 * base note speed, update dispatches on the shared static state (0 play, 1 pause menu and
 * countdown, 2 result), and paint draws the keyboard, overlays and notes every frame. In play,
 * touches on ten white and seven black key regions are matched against the x lane of the three
 * notes held in a NoteDrop. A press on the lowest on-screen note in its lane is scored by
 * handleNoteHit; a press on an empty lane counts as a miss and plays that key's sample for the
 * current octave. The song plays only while hits keep coming: a hit starts playback, and a second
 * without one pauses it again. Six octave stages, with one flag true at a time, pick which samples
 * play; applySongScript moves built-in songs between stages on touch release, and handleTouch
 * animates a scroller until the matching keyboard image shows.
 */
package com.belrevex.pianokeyboard;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;

import com.game.framework.Game;
import com.game.framework.Graphics;
import com.game.framework.Input.TouchEvent;
import com.game.framework.Music;
import com.game.framework.Image;
import com.game.framework.Screen;
import com.game.framework.impl.GameSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One instance per song attempt; the restart button replaces it with a new instance.
 */
public class PianoGameScene extends Screen {

	/**
	 * Seconds each record-icon frame stays before handleTouch swaps to the other frame; it is
	 * public static, so a change affects every scene.
	 */
	public static float blinkPeriod = 0.45f;

	/**
	 * Top-left corner of the single overlay shared by all black keys; each black-key press moves
	 * it to that key, and paint draws lilShadow or lilShadowHit there.
	 */
	int tileX = 53, tileY = 132;

	/**
	 * Seconds gathered toward the next blink step; handleTouch subtracts blinkPeriod in a loop, so
	 * after each frame it is back at or below one period.
	 */
	float blinkTimer = 0;

	/**
	 * The Game passed to the constructor, held under two casts; the casts throw ClassCastException
	 * unless the object is both an AndroidBandGame and an Activity.
	 */
	AndroidBandGame gameView;
	Activity activity;
	Resources resources;

	/**
	 * Set when a black key is pressed with no note in its lane; any touch-up clears it.
	 */
	boolean flashTile;

	/**
	 * Set when a black key is pressed while a note sits in its lane; paint draws it after the
	 * flash image, so it shows on top.
	 */
	boolean holdTile;

	/**
	 * holdLane0 to holdLane9 mark white lanes 0 (leftmost) to 9 pressed while a note was in the
	 * lane, even when handleNoteHit then judged the press a miss; every touch-up clears them all.
	 */
	boolean holdLane0;

	boolean holdLane1;

	boolean holdLane2;

	boolean holdLane3;

	boolean holdLane4;

	boolean holdLane5;

	boolean holdLane6;

	boolean holdLane7;

	boolean holdLane8;

	boolean holdLane9;

	/**
	 * flashLane0 to flashLane9 mark a white key pressed with no note in its lane; paint draws that
	 * lane's plain shade image, and touch-up clears them.
	 */
	boolean flashLane0;

	boolean flashLane1;

	boolean flashLane2;

	boolean flashLane3;

	boolean flashLane4;

	boolean flashLane5;

	boolean flashLane6;

	boolean flashLane7;

	boolean flashLane8;

	boolean flashLane9;

	/**
	 * When set, handleTouch runs the scroller right to offset 0 and only then switches to stage A
	 * with the c1Piano background.
	 */
	private boolean slideToStageA;

	/**
	 * When set, handleTouch runs the scroller left to offset -800 and only then switches to stage
	 * D with the c4Piano background.
	 */
	private boolean slideToStageD;

	/**
	 * Hits judged perfect (hitsLeft, note above y 250) and good (hitsRight); the win screen lists
	 * both, and hitsLeft of 40 or more sets the second achievement flag in updateHud.
	 */
	int hitsLeft, hitsRight;

	/**
	 * True between two taps on the record button; it keeps the icon blinking, and the exit,
	 * restart and result paths stop recording and clear it.
	 */
	boolean recording;

	/**
	 * Seconds since the countdown began, derived from introStartNanos; drawIntro picks the light
	 * from it, and 3 or more ends the countdown.
	 */
	float introElapsed;

	/**
	 * Octave stages from lowest to highest; setStageA to setStageF each leave one flag true, and
	 * that flag picks the sample octave, the navigator marker and the slide target. Play starts in
	 * stage D.
	 */
	boolean stageA, stageB, stageC, stageD, stageE, stageF;

	/**
	 * Points for the current song, 2 per hit; it is static, so the constructor and the restart
	 * path reset it.
	 */
	public static int score;

	/**
	 * Scene phase read by update and paint: 0 play, 1 pause menu or countdown, 2 result. It is
	 * static, so every new scene sets it back to 0.
	 */
	public static int state;

	/**
	 * The two record-icon frames; blinkIndex selects which one blinkFrame holds.
	 */
	ArrayList<Image> blinkFrames = new ArrayList<Image>(2);

	/**
	 * nanoTime when the countdown started, or 0 while no countdown is being timed.
	 */
	long introStartNanos;

	/**
	 * nanoTime when the current one-second playback window started; 0 means not started, and each
	 * hit writes 0 so the window restarts on the next frame.
	 */
	long hitStartNanos;

	/**
	 * Seconds into the current playback window; reaching 1 pauses the song.
	 */
	float hitElapsed;

	/**
	 * x at which paint draws the scroller during a slide, kept between -800 and 0. It moves 900 px
	 * per second through int truncation, so at 60 fps it steps 15 px and a full slide takes about
	 * 54 frames.
	 */
	private int slideOffset;

	/**
	 * True while handleTouch animates toward the stage flag that applySongScript picked; keys
	 * ignore touches and notes are hidden until the slide arrives.
	 */
	private boolean slidingToStage;

	/**
	 * When either is set, updateSlide runs the scroller right or left and then steps one stage
	 * down or up.
	 */
	private boolean slidingLeft, slidingRight;

	/**
	 * Image drawn for the record icon while recording; it starts on the first frame.
	 */
	private Image blinkFrame = Sprites.recAnimOne;

	/**
	 * False while the pause panel waits for a choice, true while the 3-second countdown runs;
	 * static, so a new scene resets it.
	 */
	public static boolean introShown;

	/**
	 * Index into blinkFrames, alternating between 0 and 1.
	 */
	int blinkIndex = 0;

	/**
	 * -1 before any press, 0 miss, 1 hit at y >= 250, 2 hit above 250. It picks the effect image
	 * drawn in paint.
	 */
	public static int hitResult;

	/**
	 * Left x of the judgement image; handleNoteHit sets it to 520 and handleTouch drifts it each
	 * play frame.
	 */
	public static int effectX;

	/**
	 * The three falling notes first, second and third, plus a progress counter; every lane test
	 * compares a note's x with a fixed lane x and its y with the 0..479 window.
	 */
	NoteDrop tracks;

	/**
	 * Keyboard image for the shown octave, one of c1Piano to c6Piano; it is compared by reference
	 * to tell which stage is on screen, which decides the direction of every slide.
	 */
	private Image currentBackground;

	/**
	 * Recomputed every play frame from the playback position: true once the position reaches a
	 * positive duration.
	 */
	public static boolean gameWon;

	/**
	 * True while this scene is up; both exits to the title set it false before loading the title.
	 */
	public static boolean inMenu;

	/**
	 * Guards addCompletedSong so one scene counts a won song only once.
	 */
	boolean restarted;

	/**
	 * Set by the pause button; the exit paths call onGameExit only when it is set, so a lifecycle
	 * pause alone does not report an exit.
	 */
	boolean songStarted;

	/**
	 * Static player for the current song; each constructor replaces it and dispose releases it.
	 */
	public static Music music;

	/**
	 * High score for this song read at construction; updateHud saves whenever score passes it.
	 */
	int savedScore;

	/**
	 * score as text, rebuilt every play frame for paint.
	 */
	String scoreText;

	long frameStartNanos;

	public PianoGameScene(Game game) {
		// The static fields are reset here as well, because they belong to the class and a restart
		// builds a new scene while the old values are still there.
		super(game);
		gameView = (AndroidBandGame) game;
		activity = (Activity) game;
		resources = activity.getResources();
		inMenu = true;
		slideOffset = 0;
		state = 0;
		hitResult = -1;
		hitsLeft = 0;
		hitsRight = 0;
		effectX = 0;
		introStartNanos = 0;
		introElapsed = 0;
		hitStartNanos = 0;
		hitElapsed = 0;
		slidingLeft = false;
		slidingRight = false;
		gameWon = false;
		restarted = false;
		// Frame 0 and frame 1 of the blinking record icon, in that order.
		blinkFrames.add(Sprites.recAnimOne);
		blinkFrames.add(Sprites.recAnimTwo);
		introShown = false;
		stageA = false;
		stageB = false;
		stageC = false;
		// Play begins in stage D, matching the c4Piano background set below.
		stageD = true;
		stageE = false;
		stageF = false;
		slidingToStage = false;
		songStarted = false;

		// Picks the MIDI asset and base note speed for the built-in track whose name equals
		// songName; the first match among tracks[0] to tracks[14] wins.
		if (GameSettings.builtInSong) {
			if (GameSettings.songName.equals(MHeroTracksActivity.tracks[0])) {
				music = game.getAudio().newMusic("twinkle.mid");
				// seekTo then pause: playback starts 2000 ms in and stays paused until the first
				// hit calls play.
				music.seekTo(2000);
				music.pause();
				// DEFAULT_SPEED is a static field of Note, so the value stays until the next scene
				// sets it.
				Note.DEFAULT_SPEED = 100f;
			} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[1])) {
				music = game.getAudio().newMusic("Jingle Bells-James Pierpont.mid");
				Note.DEFAULT_SPEED = 120f;
			} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[2])) {
				music = game.getAudio().newMusic(
						"We Wish You a Merry Christmas.mid");
				music.seekTo(1000);
				music.pause();
				Note.DEFAULT_SPEED = 100f;
			} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[3])) {
				music = game.getAudio().newMusic("Happy Birthday.mid");
				music.seekTo(1000);
				music.pause();
				Note.DEFAULT_SPEED = 95f;
			} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[4])) {
				music = game.getAudio().newMusic("Amazing Grace.mid");
				music.seekTo(2000);
				music.pause();
				Note.DEFAULT_SPEED = 75f;
			} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[5])) {
				music = game.getAudio().newMusic(
						"A Long Time Ago-Irish Folk Song.mid");
				Note.DEFAULT_SPEED = 130f;
			} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[6])) {
				music = game.getAudio().newMusic("Anonym_Greensleeves.mid");
				Note.DEFAULT_SPEED = 110f;
				music.seekTo(2000);
				music.pause();
			} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[7])) {
				music = game.getAudio().newMusic("Apologize-One public, Timbaland.mid");
				Note.DEFAULT_SPEED = 120f;
			} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[8])) {
				music = game.getAudio().newMusic("Canon in D-Johann Pachelbel.mid");
				Note.DEFAULT_SPEED = 100f;
				// This track starts 25000 ms in, further than any other.
				music.seekTo(25000);
				music.pause();
			} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[9])) {
				music = game.getAudio().newMusic("Silent Night.mid");
				Note.DEFAULT_SPEED = 87f;
			} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[10])) {
				music = game.getAudio().newMusic("Auld Lang Syne.mid");
				Note.DEFAULT_SPEED = 88f;
				music.seekTo(2000);
				music.pause();
			} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[11])) {
				music = game.getAudio().newMusic("Beethoven_Fur_Elise.mid");
				Note.DEFAULT_SPEED = 183f;
			} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[12])) {
				music = game.getAudio().newMusic("Bridal Chorus-Wagner.mid");
				Note.DEFAULT_SPEED = 95f;
			} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[13])) {
				music = game.getAudio().newMusic("Red River Valley.mid");
				Note.DEFAULT_SPEED = 110f;
				music.seekTo(2000);
				music.pause();
			} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[14])) {
				music = game.getAudio().newMusic("again.mid");
				Note.DEFAULT_SPEED = 120f;
				music.seekTo(6000);
				music.pause();
			}
		} else if (!GameSettings.songFilePath.equals("")) {
			music = game.getAudio().newMusicFromFile(GameSettings.songFilePath);
			// Speed scales with the file's tempo: a tempo of 596 gives 200 and 298 gives 100.
			Note.DEFAULT_SPEED = (gameView.getSongTempo() / 596F) * 200F;
		}
		// This runs for every song, so one of the branches above must have set music.
		music.setVolume(1F);
		// Fresh notes for this attempt; their lane x values must match the lane x values tested in
		// handleTouch.
		tracks = new NoteDrop();
		currentBackground = Sprites.c4Piano;
		frameStartNanos = 0;
		score = 0;
		scoreText = "0";
		// Read once; updateHud compares the running score with this value.
		savedScore = gameView.getHighScore(GameSettings.songName);
	}

	/**
	 * Runs one play frame: applies every queued touch, then drifts the effect, moves the notes,
	 * checks for the end, animates any slide, enforces the one-second playback window and steps
	 * the record blink. update calls it only in state 0.
	 */
	private void handleTouch(float deltaTime) {
		List<TouchEvent> events = game.getInput().getTouchEvents();
		int len = events.size();
		TouchEvent event = null;
		for (int i = 0; i < len; i++) {
			try {
				event = events.get(i);
			} catch (Exception exc) {
			}

			// Record toggle: the first tap starts recording and the next stops it. The blinking icon
			// in paint follows this flag.
			if (event.type == 0 && event.x >= 607 && event.x <= 600 + 66
					&& event.y >= 126 && event.y <= 185) {
				if (!recording) {
					gameView.startRecording();
					recording = true;
				} else {
					gameView.stopRecording(true);
					recording = false;
				}
			}
			// Pause button: pauses the song, sets state 1 so the next update runs updateIntro, and
			// pushes scores through updateHud.
			if (event.type == 0 && event.x >= 728 && event.x <= (728 + 72)
					&& event.y >= 120 && event.y <= 185) {
				music.pause();
				state = 1;
				songStarted = true;
				updateHud();
			}
			// Keys ignore touches while a stage slide runs, since notes are hidden then.
			if (!slidingToStage) {
				// white keys: a hit when a note is in the lane, otherwise the key's sound
				if (event.type == 0
						&& ((event.x >= 0 && event.x <= 47 && event.y >= 190 && event.y <= 480) || (event.x >= 0
								&& event.x <= 80 && event.y >= 330 && event.y <= 480))) {
					// A note is in the lane when its x equals the lane's fixed x, -4 here, and its
					// y is within 0..479; a note above the screen or past its bottom cannot be
					// hit.
					if ((tracks.first.x == -4 && tracks.first.y >= 0 && tracks.first.y < 480)
							|| (tracks.second.x == -4 && tracks.second.y >= 0 && tracks.second.y < 480)
							|| (tracks.third.x == -4 && tracks.third.y >= 0 && tracks.third.y < 480)) {
						handleNoteHit(-4);
						// Set even when handleNoteHit judged the press a miss because another note
						// was lower.
						holdLane0 = true;
					} else {
						// A press on an empty lane counts like a miss: progress goes up and
						// hitResult becomes 0. effectX is not reset, so the miss image shows only
						// while an earlier effect is still drifting.
						tracks.progress++;
						hitResult = 0;
						// With no note in the lane, the key plays its own sample. Stages A to F
						// play octaves 1 to 6, and lanes 7 to 9 the octave above. For example,
						// lane 2 in stage D plays e4, and lane 9 in stage F plays e7.
						if (stageA) {
							Sprites.c1.play(1.0f);
						} else if (stageB) {
							Sprites.c2.play(1.0f);
						} else if (stageC) {
							Sprites.c3.play(1.0f);
						} else if (stageD) {
							Sprites.c4.play(1.0f);
						} else if (stageE) {
							Sprites.c5.play(1.0f);
						} else if (stageF) {
							Sprites.c6.play(1.0f);
						}
						flashLane0 = true;
					}
				}
				// Lane 1 follows the same pattern with notes at x 83.
				if (event.type == 0
						&& ((event.x >= 101 && event.x <= 101 + 40
								&& event.y >= 190 && event.y <= 480) || (event.x >= 83
								&& event.x <= 159 && event.y >= 330 && event.y <= 480))) {
					if ((tracks.first.x == 83 && tracks.first.y >= 0 && tracks.first.y < 480)
							|| (tracks.second.x == 83 && tracks.second.y >= 0 && tracks.second.y < 480)
							|| (tracks.third.x == 83 && tracks.third.y >= 0 && tracks.third.y < 480)) {
						handleNoteHit(83);
						holdLane1 = true;
					} else {
						tracks.progress++;
						hitResult = 0;
						if (stageA) {
							Sprites.d1.play(1.0f);
						} else if (stageB) {
							Sprites.d2.play(1.0f);
						} else if (stageC) {
							Sprites.d3.play(1.0f);
						} else if (stageD) {
							Sprites.d4.play(1.0f);
						} else if (stageE) {
							Sprites.d5.play(1.0f);
						} else if (stageF) {
							Sprites.d6.play(1.0f);
						}
						flashLane1 = true;
					}
				}
				// Lanes 2 to 9 repeat the pattern with note x 168, 230, 318, 407, 493, 552, 641
				// and 727.
				if (event.type == 0
						&& ((event.x >= 194 && event.x <= 194 + 44
								&& event.y >= 230 && event.y <= 480) || (event.x >= 161
								&& event.x <= 238 && event.y >= 330 && event.y <= 480))) {
					if ((tracks.first.x == 168 && tracks.first.y >= 0 && tracks.first.y < 480)
							|| (tracks.second.x == 168 && tracks.second.y >= 0 && tracks.second.y < 480)
							|| (tracks.third.x == 168 && tracks.third.y >= 0 && tracks.third.y < 480)) {
						handleNoteHit(168);
						holdLane2 = true;
					} else {
						tracks.progress++;
						hitResult = 0;
						if (stageA) {
							Sprites.e1.play(1.0f);
						} else if (stageB) {
							Sprites.e2.play(1.0f);
						} else if (stageC) {
							Sprites.e3.play(1.0f);
						} else if (stageD) {
							Sprites.e4.play(1.0f);
						} else if (stageE) {
							Sprites.e5.play(1.0f);
						} else if (stageF) {
							Sprites.e6.play(1.0f);
						}
						flashLane2 = true;
					}
				}
				if (event.type == 0
						&& ((event.x >= 242 && event.x <= 242 + 42
								&& event.y >= 230 && event.y <= 480) || (event.x >= 242
								&& event.x <= 319 && event.y >= 330 && event.y <= 480))) {
					if ((tracks.first.x == 230 && tracks.first.y >= 0 && tracks.first.y < 480)
							|| (tracks.second.x == 230 && tracks.second.y >= 0 && tracks.second.y < 480)
							|| (tracks.third.x == 230 && tracks.third.y >= 0 && tracks.third.y < 480)) {
						handleNoteHit(230);
						holdLane3 = true;
					} else {
						tracks.progress++;
						hitResult = 0;
						if (stageA) {
							Sprites.f1.play(1.0f);
						} else if (stageB) {
							Sprites.f2.play(1.0f);
						} else if (stageC) {
							Sprites.f3.play(1.0f);
						} else if (stageD) {
							Sprites.f4.play(1.0f);
						} else if (stageE) {
							Sprites.f5.play(1.0f);
						} else if (stageF) {
							Sprites.f6.play(1.0f);
						}
						flashLane3 = true;
					}
				}
				if (event.type == 0
						&& ((event.x >= 338 && event.x <= 338 + 37
								&& event.y >= 230 && event.y <= 480) || (event.x >= 332
								&& event.x <= 400 && event.y >= 330 && event.y <= 480))) {
					// 232 + 86 is lane 4's note x, 318.
					if ((tracks.first.x == 232 + 86
							&& tracks.first.y >= 0 && tracks.first.y < 480)
							|| (tracks.second.x == 232 + 86 && tracks.second.y >= 0 && tracks.second.y < 480)
							|| (tracks.third.x == 232 + 86 && tracks.third.y >= 0 && tracks.third.y < 480)) {
						handleNoteHit(232 + 86);
						holdLane4 = true;
					} else {
						tracks.progress++;
						hitResult = 0;
						if (stageA) {
							Sprites.g1.play(1.0f);
						} else if (stageB) {
							Sprites.g2.play(1.0f);
						} else if (stageC) {
							Sprites.g3.play(1.0f);
						} else if (stageD) {
							Sprites.g4.play(1.0f);
						} else if (stageE) {
							Sprites.g5.play(1.0f);
						} else if (stageF) {
							Sprites.g6.play(1.0f);
						}
						flashLane4 = true;
					}
				}
				if (event.type == 0
						&& ((event.x >= 429 && event.x <= 429 + 36
								&& event.y >= 230 && event.y <= 480) || (event.x >= 401
								&& event.x <= 479 && event.y >= 330 && event.y <= 480))) {
					// 320 + 87 is lane 5's note x, 407.
					if ((tracks.first.x == 320 + 87
							&& tracks.first.y >= 0 && tracks.first.y < 480)
							|| (tracks.second.x == 320 + 87 && tracks.second.y >= 0 && tracks.second.y < 480)
							|| (tracks.third.x == 320 + 87 && tracks.third.y >= 0 && tracks.third.y < 480)) {
						handleNoteHit(320 + 87);
						holdLane5 = true;
					} else {
						tracks.progress++;
						hitResult = 0;
						if (stageA) {
							Sprites.a1.play(1.0f);
						} else if (stageB) {
							Sprites.a2.play(1.0f);
						} else if (stageC) {
							Sprites.a3.play(1.0f);
						} else if (stageD) {
							Sprites.a4.play(1.0f);
						} else if (stageE) {
							Sprites.a5.play(1.0f);
						} else if (stageF) {
							Sprites.a6.play(1.0f);
						}
						flashLane5 = true;
					}
				}
				if (event.type == 0
						&& ((event.x >= 518 && event.x <= 559 && event.y >= 230 && event.y <= 480) || (event.x >= 481
								&& event.x <= 559 && event.y >= 330 && event.y <= 480))) {
					// 486 + 7 is lane 6's note x, 493.
					if ((tracks.first.x == 486 + 7
							&& tracks.first.y >= 0 && tracks.first.y < 480)
							|| (tracks.second.x == 486 + 7 && tracks.second.y >= 0 && tracks.second.y < 480)
							|| (tracks.third.x == 486 + 7 && tracks.third.y >= 0 && tracks.third.y < 480)) {
						handleNoteHit(486 + 7);
						holdLane6 = true;
					} else {
						tracks.progress++;
						hitResult = 0;
						if (stageA) {
							Sprites.b1.play(1.0f);
						} else if (stageB) {
							Sprites.b2.play(1.0f);
						} else if (stageC) {
							Sprites.b3.play(1.0f);
						} else if (stageD) {
							Sprites.b4.play(1.0f);
						} else if (stageE) {
							Sprites.b5.play(1.0f);
						} else if (stageF) {
							Sprites.b6.play(1.0f);
						}
						flashLane6 = true;
					}
				}
				// Lanes 7 to 9 play the octave above the stage, so in stage F they reach c7, d7
				// and e7.
				if (event.type == 0
						&& ((event.x >= 562 && event.x <= 610 && event.y >= 230 && event.y <= 480) || (event.x >= 562
								&& event.x <= 640 && event.y >= 330 && event.y <= 480))) {
					if ((tracks.first.x == 552
							&& tracks.first.y >= 0 && tracks.first.y < 480)
							|| (tracks.second.x == 552 && tracks.second.y >= 0 && tracks.second.y < 480)
							|| (tracks.third.x == 552 && tracks.third.y >= 0 && tracks.third.y < 480)) {
						handleNoteHit(552);
						holdLane7 = true;
					} else {
						tracks.progress++;
						hitResult = 0;
						if (stageA) {
							Sprites.c2.play(1.0f);
						} else if (stageB) {
							Sprites.c3.play(1.0f);
						} else if (stageC) {
							Sprites.c4.play(1.0f);
						} else if (stageD) {
							Sprites.c5.play(1.0f);
						} else if (stageE) {
							Sprites.c6.play(1.0f);
						} else if (stageF) {
							Sprites.c7.play(1.0f);
						}
						flashLane7 = true;
					}
				}
				if (event.type == 0
						&& ((event.x >= 661 && event.x <= 700 && event.y >= 190 && event.y <= 480) || (event.x >= 643
								&& event.x <= 720 && event.y >= 330 && event.y <= 480))) {
					if ((tracks.first.x == 641
							&& tracks.first.y >= 0 && tracks.first.y < 480)
							|| (tracks.second.x == 641 && tracks.second.y >= 0 && tracks.second.y < 480)
							|| (tracks.third.x == 641 && tracks.third.y >= 0 && tracks.third.y < 480)) {
						handleNoteHit(641);
						holdLane8 = true;
					} else {
						tracks.progress++;
						hitResult = 0;
						if (stageA) {
							Sprites.d2.play(1.0f);
						} else if (stageB) {
							Sprites.d3.play(1.0f);
						} else if (stageC) {
							Sprites.d4.play(1.0f);
						} else if (stageD) {
							Sprites.d5.play(1.0f);
						} else if (stageE) {
							Sprites.d6.play(1.0f);
						} else if (stageF) {
							Sprites.d7.play(1.0f);
						}
						flashLane8 = true;
					}
				}
				if (event.type == 0
						&& ((event.x >= 752 && event.x <= 800 && event.y >= 190 && event.y <= 480) || (event.x >= 720
								&& event.x <= 800 && event.y >= 330 && event.y <= 480))) {
					// 752 - 25 is lane 9's note x, 727.
					if ((tracks.first.x == (752 - 25)
							&& tracks.first.y >= 0 && tracks.first.y < 480)
							|| (tracks.second.x == (752 - 25) && tracks.second.y >= 0 && tracks.second.y < 480)
							|| (tracks.third.x == (752 - 25) && tracks.third.y >= 0 && tracks.third.y < 480)) {
						handleNoteHit(752 - 25);
						holdLane9 = true;
					} else {
						tracks.progress++;
						hitResult = 0;
						if (stageA) {
							Sprites.e2.play(1.0f);
						} else if (stageB) {
							Sprites.e3.play(1.0f);
						} else if (stageC) {
							Sprites.e4.play(1.0f);
						} else if (stageD) {
							Sprites.e5.play(1.0f);
						} else if (stageE) {
							Sprites.e6.play(1.0f);
						} else if (stageF) {
							Sprites.e7.play(1.0f);
						}
						flashLane9 = true;
					}
				}
				// black keys
				if (event.type == 0 && event.x >= 53
						&& event.x <= 100 && event.y >= 196 && event.y <= 325) {
					// Each black key has one rectangle ending at y 325, and its notes sit at x 38,
					// 129, 272, 363, 453, 597 or 689; paint draws notes at these x values as the
					// small disc.
					if ((tracks.first.x == 38 && tracks.first.y >= 0 && tracks.first.y < 480)
							|| (tracks.second.x == 38 && tracks.second.y >= 0 && tracks.second.y < 480)
							|| (tracks.third.x == 38 && tracks.third.y >= 0 && tracks.third.y < 480)) {
						handleNoteHit(38);
						holdTile = true;
					} else {
						tracks.progress++;
						hitResult = 0;
						if (stageA) {
							Sprites.c1m.play(1.0f);
						} else if (stageB) {
							Sprites.c2m.play(1.0f);
						} else if (stageC) {
							Sprites.c3m.play(1.0f);
						} else if (stageD) {
							Sprites.c4m.play(1.0f);
						} else if (stageE) {
							Sprites.c5m.play(1.0f);
						} else if (stageF) {
							Sprites.c6m.play(1.0f);
						}
						flashTile = true;
					}
					// Black keys share one overlay image. Its position is moved to the pressed key
					// so paint draws the flash or hold over that key.
					tileX = 53;
					tileY = 132;
				}
				if (event.type == 0 && event.x >= 146
						&& event.x <= 192 && event.y >= 196 && event.y <= 325) {
					if ((tracks.first.x == 129 && tracks.first.y >= 0 && tracks.first.y < 480)
							|| (tracks.second.x == 129 && tracks.second.y >= 0 && tracks.second.y < 480)
							|| (tracks.third.x == 129 && tracks.third.y >= 0 && tracks.third.y < 480)) {
						handleNoteHit(129);
						holdTile = true;
					} else {
						tracks.progress++;
						hitResult = 0;
						if (stageA) {
							Sprites.d1m.play(1.0f);
						} else if (stageB) {
							Sprites.d2m.play(1.0f);
						} else if (stageC) {
							Sprites.d3m.play(1.0f);
						} else if (stageD) {
							Sprites.d4m.play(1.0f);
						} else if (stageE) {
							Sprites.d5m.play(1.0f);
						} else if (stageF) {
							Sprites.d6m.play(1.0f);
						}
						flashTile = true;
					}
					tileX = 146;
					tileY = 132;
				}
				if (event.type == 0 && event.x >= 289
						&& event.x <= 336 && event.y >= 236 && event.y <= 325) {
					if ((tracks.first.x == 272 && tracks.first.y >= 0 && tracks.first.y < 480)
							|| (tracks.second.x == 272 && tracks.second.y >= 0 && tracks.second.y < 480)
							|| (tracks.third.x == 272 && tracks.third.y >= 0 && tracks.third.y < 480)) {
						handleNoteHit(272);
						holdTile = true;
					} else {
						tracks.progress++;
						hitResult = 0;
						if (stageA) {
							Sprites.f1m.play(1.0f);
						} else if (stageB) {
							Sprites.f2m.play(1.0f);
						} else if (stageC) {
							Sprites.f3m.play(1.0f);
						} else if (stageD) {
							Sprites.f4m.play(1.0f);
						} else if (stageE) {
							Sprites.f5m.play(1.0f);
						} else if (stageF) {
							Sprites.f6m.play(1.0f);
						}
						flashTile = true;
					}
					tileX = 289;
					tileY = 132;
				}
				if (event.type == 0 && event.x >= 378
						&& event.x <= 427 && event.y >= 236 && event.y <= 325) {
					if ((tracks.first.x == 363 && tracks.first.y >= 0 && tracks.first.y < 480)
							|| (tracks.second.x == 363 && tracks.second.y >= 0 && tracks.second.y < 480)
							|| (tracks.third.x == 363 && tracks.third.y >= 0 && tracks.third.y < 480)) {
						handleNoteHit(363);
						holdTile = true;
					} else {
						tracks.progress++;
						hitResult = 0;
						if (stageA) {
							Sprites.g1m.play(1.0f);
						} else if (stageB) {
							Sprites.g2m.play(1.0f);
						} else if (stageC) {
							Sprites.g3m.play(1.0f);
						} else if (stageD) {
							Sprites.g4m.play(1.0f);
						} else if (stageE) {
							Sprites.g5m.play(1.0f);
						} else if (stageF) {
							Sprites.g6m.play(1.0f);
						}
						flashTile = true;
					}
					tileX = 378;
					tileY = 132;
				}
				if (event.type == 0 && event.x >= 469
						&& event.x <= 469 + 48 && event.y >= 236
						&& event.y <= 325) {
					if ((tracks.first.x == 453 && tracks.first.y >= 0 && tracks.first.y < 480)
							|| (tracks.second.x == 453 && tracks.second.y >= 0 && tracks.second.y < 480)
							|| (tracks.third.x == 453 && tracks.third.y >= 0 && tracks.third.y < 480)) {
						handleNoteHit(453);
						holdTile = true;
					} else {
						tracks.progress++;
						hitResult = 0;
						if (stageA) {
							Sprites.a1m.play(1.0f);
						} else if (stageB) {
							Sprites.a2m.play(1.0f);
						} else if (stageC) {
							Sprites.a3m.play(1.0f);
						} else if (stageD) {
							Sprites.a4m.play(1.0f);
						} else if (stageE) {
							Sprites.a5m.play(1.0f);
						} else if (stageF) {
							Sprites.a6m.play(1.0f);
						}
						flashTile = true;
					}
					tileX = 469;
					tileY = 132;
				}
				// This key's area is written as offsets: x 612..660 by y 196..325.
				if (event.type == 0 && event.x >= 612
						&& event.x <= 612 + 48 && event.y >= 196
						&& event.y <= 196 + 129) {
					if ((tracks.first.x == 597 && tracks.first.y >= 0 && tracks.first.y < 480)
							|| (tracks.second.x == 597 && tracks.second.y >= 0 && tracks.second.y < 480)
							|| (tracks.third.x == 597 && tracks.third.y >= 0 && tracks.third.y < 480)) {
						handleNoteHit(597);
						holdTile = true;
					} else {
						tracks.progress++;
						hitResult = 0;
						if (stageA) {
							Sprites.c2m.play(1.0f);
						} else if (stageB) {
							Sprites.c3m.play(1.0f);
						} else if (stageC) {
							Sprites.c4m.play(1.0f);
						} else if (stageD) {
							Sprites.c5m.play(1.0f);
						} else if (stageE) {
							Sprites.c6m.play(1.0f);
						} else if (stageF) {
							Sprites.c6m.play(1.0f);
						}
						flashTile = true;
					}
					tileX = 612;
					tileY = 132;
				}
				if (event.type == 0 && event.x >= 707
						&& event.x <= 751 && event.y >= 196 && event.y <= 325) {
					if ((tracks.first.x == 689 && tracks.first.y >= 0 && tracks.first.y < 480)
							|| (tracks.second.x == 689 && tracks.second.y >= 0 && tracks.second.y < 480)
							|| (tracks.third.x == 689 && tracks.third.y >= 0 && tracks.third.y < 480)) {
						handleNoteHit(689);
						holdTile = true;
					} else {
						tracks.progress++;
						hitResult = 0;
						if (stageA) {
							Sprites.d2m.play(1.0f);
						} else if (stageB) {
							Sprites.d3m.play(1.0f);
						} else if (stageC) {
							Sprites.d4m.play(1.0f);
						} else if (stageD) {
							Sprites.d5m.play(1.0f);
						} else if (stageE) {
							Sprites.d6m.play(1.0f);
						} else if (stageF) {
							Sprites.d7m.play(1.0f);
						}
						flashTile = true;
					}
					tileX = 707;
					tileY = 132;
				}
			}
			// Touch-up clears every flash and hold overlay at once, whatever finger lifted, then
			// runs the song script; so a built-in song changes stage only on a release.
			if (event.type == 1) {
				flashTile = false;
				flashLane0 = false;
				flashLane1 = false;
				flashLane2 = false;
				flashLane3 = false;
				flashLane4 = false;
				flashLane5 = false;
				flashLane6 = false;
				flashLane7 = false;
				flashLane8 = false;
				flashLane9 = false;
				holdLane0 = false;
				holdLane1 = false;
				holdLane2 = false;
				holdLane3 = false;
				holdLane4 = false;
				holdLane5 = false;
				holdLane6 = false;
				holdLane7 = false;
				holdLane8 = false;
				holdLane9 = false;
				holdTile = false;
				applySongScript();
			}
		}

		// After a hit sets effectX to 520, it drifts right at 140 px/s until it passes 900. It is
		// then parked at 510, which lies outside paint's 520..900 draw window and hides the
		// effect. The int truncation means 60 fps adds 2 px per frame rather than 2.33.
		if (effectX > 510 && effectX < 750 + 150)
			effectX += 140 * deltaTime;
		else
			effectX = 510;

		// Notes move after touches are judged, so each touch is judged against the positions from
		// the previous frame.
		tracks.update(deltaTime);

		// When the note track reports done (lost), or the song has played to its end (won), the
		// scene moves to the result screen (state 2) and playback stops.
		gameWon = music.getDuration() > 0 && music.getCurrentPosition() >= music.getDuration();
		if (tracks.isDone() || gameWon) {
			// From the next frame, update hands control to goToMenu; stop runs only if the song is
			// still playing.
			state = 2;
			if (music.isPlaying()) {
				music.stop();
			}
		}

		// Rebuilt every frame so paint shows the score including this frame's hits.
		scoreText = "" + score;

		// Stage slide picked by applySongScript: the scroller runs left toward -800 when the
		// target octave is above the shown one and right toward 0 when it is below. On arrival the
		// target background shows, the slide ends and the notes restart with first at y -150 and
		// the other two at 481, below the 0..479 window.
		if (slidingToStage) {
			if (stageA) {
				// Stage A is the lowest, so it only slides right.
				if (slideOffset < 0)
					slideOffset += 900 * deltaTime;
				else {
					slideOffset = 0;
					currentBackground = Sprites.c1Piano;
					slidingToStage = false;
					tracks.first.y = -150;
					tracks.second.y = 481;
					tracks.third.y = 481;
				}
			} else if (stageB) {
				// When c2Piano already shows, the scroller still runs to -800 before the slide
				// ends.
				if (currentBackground == Sprites.c2Piano) {
					if (slideOffset > -800)
						slideOffset -= 900 * deltaTime;
					else {
						slideOffset = -800;
						currentBackground = Sprites.c2Piano;
						slidingToStage = false;
						tracks.first.y = -150;
						tracks.second.y = 481;
						tracks.third.y = 481;
					}
				} else if (currentBackground == Sprites.c3Piano
						|| currentBackground == Sprites.c4Piano
						|| currentBackground == Sprites.c5Piano
						|| currentBackground == Sprites.c6Piano) {
					if (slideOffset < 0)
						slideOffset += 900 * deltaTime;
					else {
						slideOffset = 0;
						currentBackground = Sprites.c2Piano;
						slidingToStage = false;
						tracks.first.y = -150;
						tracks.second.y = 481;
						tracks.third.y = 481;
					}
				}
			} else if (stageC) {
				if (currentBackground == Sprites.c1Piano || currentBackground == Sprites.c2Piano) {
					if (slideOffset > -800)
						slideOffset -= 900 * deltaTime;
					else {
						slideOffset = -800;
						currentBackground = Sprites.c3Piano;
						slidingToStage = false;
						tracks.first.y = -150;
						tracks.second.y = 481;
						tracks.third.y = 481;
					}
				} else if (currentBackground == Sprites.c4Piano
						|| currentBackground == Sprites.c5Piano
						|| currentBackground == Sprites.c6Piano) {
					if (slideOffset < 0)
						slideOffset += 900 * deltaTime;
					else {
						slideOffset = 0;
						currentBackground = Sprites.c3Piano;
						slidingToStage = false;
						tracks.first.y = -150;
						tracks.second.y = 481;
						tracks.third.y = 481;
					}
				}
			} else if (stageD) {
				if (currentBackground == Sprites.c1Piano || currentBackground == Sprites.c2Piano
						|| currentBackground == Sprites.c3Piano) {
					if (slideOffset > -800)
						slideOffset -= 900 * deltaTime;
					else {
						slideOffset = -800;
						currentBackground = Sprites.c4Piano;
						slidingToStage = false;
						tracks.first.y = -150;
						tracks.second.y = 481;
						tracks.third.y = 481;
					}
				} else if (currentBackground == Sprites.c5Piano
						|| currentBackground == Sprites.c6Piano) {
					if (slideOffset < 0)
						slideOffset += 900 * deltaTime;
					else {
						slideOffset = 0;
						currentBackground = Sprites.c4Piano;
						slidingToStage = false;
						tracks.first.y = -150;
						tracks.second.y = 481;
						tracks.third.y = 481;
					}
				}
			} else if (stageE) {
				if (currentBackground == Sprites.c1Piano || currentBackground == Sprites.c2Piano
						|| currentBackground == Sprites.c3Piano
						|| currentBackground == Sprites.c4Piano) {
					if (slideOffset > -800)
						slideOffset -= 900 * deltaTime;
					else {
						slideOffset = -800;
						currentBackground = Sprites.c5Piano;
						slidingToStage = false;
						tracks.first.y = -150;
						tracks.second.y = 481;
						tracks.third.y = 481;
					}
				} else if (currentBackground == Sprites.c6Piano) {
					if (slideOffset < 0)
						slideOffset += 900 * deltaTime;
					else {
						slideOffset = 0;
						currentBackground = Sprites.c5Piano;
						slidingToStage = false;
						tracks.first.y = -150;
						tracks.second.y = 481;
						tracks.third.y = 481;
					}
				}
			} else if (stageF) {
				// Stage F is the highest, so it only slides left.
				if (slideOffset > -800)
					slideOffset -= 900 * deltaTime;
				else {
					slideOffset = -800;
					currentBackground = Sprites.c6Piano;
					slidingToStage = false;
					tracks.first.y = -150;
					tracks.second.y = 481;
					tracks.third.y = 481;
				}
			}
		}
		// One-octave steps run after the scripted slide; each branch only acts when its flag is
		// set.
		updateSlide(deltaTime);
		// Direct slides to stage A or D set the stage flag only on arrival, so samples keep the
		// old octave until then.
		if (slideToStageA) {
			if (slideOffset < 0) {
				slideOffset += 900 * deltaTime;
			} else {
				slideOffset = 0;
				slideToStageA = false;
				currentBackground = Sprites.c1Piano;
				setStageA();
			}
		} else if (slideToStageD) {
			if (slideOffset > -800) {
				slideOffset -= 900 * deltaTime;
			} else {
				slideOffset = -800;
				slideToStageD = false;
				currentBackground = Sprites.c4Piano;
				setStageD();
			}
		}

		// pause the song again when no note was hit for a second
		try {
			if (music.isPlaying()) {
				// Example: a hit at time t writes 0 here, the next frame stores the current time,
				// and if no further hit comes within one second the song pauses until the next hit
				// calls play.
				if (hitStartNanos == 0) {
					hitStartNanos = System.nanoTime();
				}

				hitElapsed = (System.nanoTime() - hitStartNanos) / 1000000000.0f;
				if (hitElapsed >= 1) {
					hitStartNanos = 0;
					hitElapsed = 0.0f;
					music.pause();
				}
			}
		} catch (Exception exc) {
			// Any failure in this check pauses the song, and a failure to pause is ignored.
			try {
				music.pause();
			} catch (Exception exc2) {
			}
		}

		// The loop runs once per full period, so a long frame toggles more than once: deltaTime
		// 1.0 gives two toggles (1.0, 0.55, 0.10) and lands back on the same image. While not
		// recording the timer still drains but the image stays.
		blinkTimer += deltaTime;
		while (blinkTimer > blinkPeriod) {
			blinkTimer -= blinkPeriod;

			if (recording) {

				blinkIndex++;
				blinkIndex %= 2;
				blinkFrame = blinkFrames.get(blinkIndex);

			}

		}
	}

	/**
	 * State 1 logic. While introShown is false it reads the pause panel's three buttons; once
	 * resume is tapped it times a 3-second countdown and returns to state 0, with the song still
	 * paused until the next hit.
	 */
	private void updateIntro() {
		if (!introShown) {
			List<TouchEvent> events = game.getInput().getTouchEvents();
			int len = events.size();
			for (int i = 0; i < len; i++)
				try {
					TouchEvent event = events.get(i);
					// Resume button, x 208..339 by y 251..395; it only starts the countdown.
					if (event.type == 0 && event.x >= 208
							&& event.x <= 339 && event.y >= 251
							&& event.y <= 395) {
						introShown = true;
					}
					// Exit to title: reports onGameExit only if the pause button was used, stops
					// any recording and loads the title.
					if (event.type == 0 && event.x >= 339
							&& event.x <= 339 + 120 && event.y >= 251
							&& event.y <= 251 + 144) {
						if (songStarted) {
							gameView.onGameExit();
						}

						if (recording) {
							gameView.stopRecording(true);
							recording = false;
						}

						inMenu = false;
						AssetLoader.loadTitle(game);
					}
					// Restart: stops the song, builds a fresh scene and sets it as the screen;
					// score and state are cleared again after the swap.
					if (event.type == 0 && event.x >= 459
							&& event.x <= 459 + 124 && event.y >= 251
							&& event.y <= 251 + 144) {
						if (songStarted) {
							gameView.onGameExit();
						}
						music.stop();
						if (recording) {
							gameView.stopRecording(true);
							recording = false;
						}
						game.setScreen(new PianoGameScene(game));
						score = 0;
						state = 0;
					}
				} catch (Exception exc) {
				}
		} else if (introShown) {
			// The first frame after resume stores the start time; elapsed is measured from it on
			// each later frame.
			if (introStartNanos == 0) {
				introStartNanos = System.nanoTime();
			}

			introElapsed = (System.nanoTime() - introStartNanos) / 1000000000.0f;
			// At 3 s the timer resets and play resumes; introShown goes false so the next pause
			// shows the panel again.
			if (introElapsed >= 3) {
				introStartNanos = 0;
				introElapsed = 0.0f;
				introShown = false;
				state = 0;
			}
		}
	}

	/**
	 * Moves one octave per run when slidingRight or slidingLeft is set: right runs the scroller to
	 * 0 and steps background and stage one lower, left runs it to -800 and steps one higher.
	 * Example: sliding right from c4Piano ends on c3Piano in stage C. A right slide at c1Piano or
	 * a left slide at c6Piano ends with no stage change.
	 */
	private void updateSlide(float deltaTime) {

		if (slidingRight) {
			if (slideOffset < 0)
				slideOffset += 900 * deltaTime;
			else {
				slideOffset = 0;
				slidingRight = false;
				if (currentBackground == Sprites.c2Piano) {
					currentBackground = Sprites.c1Piano;
					setStageA();
				} else if (currentBackground == Sprites.c3Piano) {
					currentBackground = Sprites.c2Piano;
					setStageB();
				} else if (currentBackground == Sprites.c4Piano) {
					currentBackground = Sprites.c3Piano;
					setStageC();
				} else if (currentBackground == Sprites.c5Piano) {
					currentBackground = Sprites.c4Piano;
					setStageD();
				} else if (currentBackground == Sprites.c6Piano) {
					currentBackground = Sprites.c5Piano;
					setStageE();
				}
			}
		} else if (slidingLeft) {
			if (slideOffset > -800)
				slideOffset -= 900 * deltaTime;
			else {
				slideOffset = -800;
				slidingLeft = false;
				if (currentBackground == Sprites.c5Piano) {
					currentBackground = Sprites.c6Piano;
					setStageF();
				} else if (currentBackground == Sprites.c4Piano) {
					currentBackground = Sprites.c5Piano;
					setStageE();
				} else if (currentBackground == Sprites.c3Piano) {
					currentBackground = Sprites.c4Piano;
					setStageD();
				} else if (currentBackground == Sprites.c2Piano) {
					currentBackground = Sprites.c3Piano;
					setStageC();
				} else if (currentBackground == Sprites.c1Piano) {
					currentBackground = Sprites.c2Piano;
					setStageB();
				}
			}
		}
	}

	/**
	 * Pauses only if playing; any exception from the player is ignored.
	 */
	private void pauseMusic() {
		try {
			if (music.isPlaying()) {
				music.pause();
			}
		} catch (Exception exc) {
		}
	}

	/**
	 * Scores a press on the lane whose notes sit at x == laneX. Of the three notes, first, second
	 * and third are tried in that order. Only the first one found in that lane inside the 0..479
	 * window is judged.
	 */
	private void handleNoteHit(float laneX) {
		if (tracks.first.x == laneX && tracks.first.y >= 0
				&& tracks.first.y < 480) {
			// The press is a miss when another note is lower on screen (larger y, still under
			// 480), so notes must be taken bottom first. Example: first at y 300 in the pressed
			// lane and second at y 400 elsewhere gives a miss; with second at y 200 the press
			// scores.
			if ((tracks.first.y < tracks.second.y && tracks.second.y < 480)
					|| (tracks.first.y < tracks.third.y && tracks.third.y < 480)) {
				tracks.progress++;
				hitResult = 0;
			} else {
				// A hit starts the song when it is paused; this method is the only place in this
				// class that calls play.
				try {
					if (!music.isPlaying()) {
						music.play();
					}
				} catch (Exception exc) {
				}
				// The hit is split at y 250. Above it counts in hitsLeft with hitResult 2, drawn
				// as perfect. From 250 down it counts in hitsRight with hitResult 1, drawn as
				// good.
				if (tracks.first.y < 250) {
					hitsLeft++;
					hitResult = 2;
				} else {
					hitsRight++;
					hitResult = 1;
				}
				// effectX 520 starts the judgement image's drift in handleTouch.
				effectX = 520;
				score += 2;
				// progress drops by one per hit but not below 0, while misses and empty-lane
				// presses raise it.
				if (tracks.progress > 0)
					tracks.progress--;
				// Restarts the one-second playback window.
				hitStartNanos = 0;
				// The hit note goes back above the screen before respawn: from y 300 it moves to
				// -160, from y 120 to -80.
				if (tracks.first.y >= 205)
					tracks.first.y = -160;
				else
					tracks.first.y = -80;
				tracks.first.respawn(tracks.first);
			}
		} else if (tracks.second.x == laneX && tracks.second.y >= 0
				&& tracks.second.y < 480) {
			if ((tracks.second.y < tracks.first.y && tracks.first.y < 480)
					|| (tracks.second.y < tracks.third.y && tracks.third.y < 480)) {
				tracks.progress++;
				hitResult = 0;
			} else {
				try {
					if (!music.isPlaying()) {
						music.play();
					}
				} catch (Exception exc) {
				}
				if (tracks.second.y < 250) {
					hitsLeft++;
					hitResult = 2;
				} else {
					hitsRight++;
					hitResult = 1;
				}
				effectX = 520;
				score += 2;
				if (tracks.progress > 0)
					tracks.progress--;
				hitStartNanos = 0;
				if (tracks.second.y >= 205)
					tracks.second.y = -160;
				else
					tracks.second.y = -80;
				tracks.second.respawn(tracks.second);
			}
		} else if (tracks.third.x == laneX && tracks.third.y >= 0
				&& tracks.third.y < 480) {
			if ((tracks.third.y < tracks.first.y && tracks.first.y < 480)
					|| (tracks.third.y < tracks.second.y && tracks.second.y < 480)) {
				tracks.progress++;
				hitResult = 0;
			} else {
				try {
					if (!music.isPlaying()) {
						music.play();
					}
				} catch (Exception exc) {
				}
				if (tracks.third.y < 250) {
					hitsLeft++;
					hitResult = 2;
				} else {
					hitsRight++;
					hitResult = 1;
				}
				effectX = 520;
				score += 2;
				if (tracks.progress > 0)
					tracks.progress--;
				hitStartNanos = 0;
				if (tracks.third.y >= 205)
					tracks.third.y = -160;
				else
					tracks.third.y = -80;
				tracks.third.respawn(tracks.third);
			}
		}
	}

	/**
	 * State 2 logic: the first touch inside x 220..570 by y 147..347 on the result panel leaves to
	 * the title. Recording is stopped on every call, so it ends on the first result frame.
	 */
	private void goToMenu() {
		List<TouchEvent> events = game.getInput().getTouchEvents();
		int len = events.size();
		for (int i = 0; i < len; i++)
			try {
				TouchEvent event = events.get(i);
				if (event.type == 0 && event.x >= 220
						&& event.x <= 570
						&& event.y >= 147
						&& event.y <= 347) {
					gameView.onGameExit();
					inMenu = false;
					AssetLoader.loadTitle(game);
					// Only the first matching touch acts.
					break;
				}
			} catch (Exception exc) {
			}
		if (recording) {
			gameView.stopRecording(true);
			recording = false;
		}

	}

	/**
	 * Pushes progress to the host: saves score as the song's high score when it beats the value
	 * read at construction, counts a won song once per scene, and passes five achievement flags.
	 * Called from the pause button and from pause().
	 */
	private void updateHud() {

		if (score > savedScore) {
			gameView.saveHighScore(GameSettings.songName, score);
		}
		if (gameWon && !restarted) {
			gameView.addCompletedSong();
			restarted = true;
		}
		// The flags are, in order: true, at least 40 perfect hits, at least 10 completed songs, at
		// least 13, and exactly 15.
		gameView.unlockAchievements(true, hitsLeft >= 40, gameView.getCompletedSongs() >= 10,
				gameView.getCompletedSongs() >= 13, gameView.getCompletedSongs() == 15);
	}

	/**
	 * Draws the pause panel with its title, or during the countdown a red, yellow then green
	 * light, one per second: at 1.5 s yellow is drawn. At 3 s or later nothing is drawn.
	 */
	private void drawIntro() {
		Graphics g = game.getGraphics();
		if (!introShown) {
			g.drawImage(Sprites.paused, 205.0F, 147.0F);
			g.drawRect(213, 156, 377, 70, Color.parseColor("#162836"));
			g.drawString(GameSettings.pauseTitle, 305, 200, 50f, Color.WHITE);
		} else if (introShown) {
			if (introElapsed < 1)
				g.drawImage(Sprites.trafficRed, 327.0F, 130.0F);
			else if (introElapsed < 2)
				g.drawImage(Sprites.trafficYellow, 327.0F, 130.0F);
			else if (introElapsed < 3)
				g.drawImage(Sprites.trafficGreen, 327.0F, 130.0F);
		}
	}

	/**
	 * Reuses the pause panel; a win lists both hit counts, a loss shows the lose title and
	 * message.
	 */
	private void drawResult() {
		Graphics g = game.getGraphics();
		g.drawImage(Sprites.paused, 205.0F, 147.0F);
		g.drawRect(213, 156, 377, 70, Color.parseColor("#162836"));
		if (gameWon) {
			g.drawString(GameSettings.winTitle, 273, 200, 50f, Color.WHITE);
			g.drawString(GameSettings.hitsLeftLabel + ":     " + hitsLeft, 270, 300, 45f,
					Color.WHITE);
			g.drawString(GameSettings.hitsRightLabel + ":     " + hitsRight, 270, 380, 45f, Color.WHITE);
		} else {
			g.drawString(GameSettings.loseTitle, 280, 200, 50f, Color.WHITE);
			g.drawString(GameSettings.loseMessage, 260, 300, 35f, Color.WHITE);
		}
	}

	/**
	 * setStageA to setStageF each set one flag and clear the other five, leaving one stage active.
	 */
	private void setStageA() {
		stageA = true;
		stageB = false;
		stageC = false;
		stageD = false;
		stageE = false;
		stageF = false;
	}

	private void setStageB() {
		stageA = false;
		stageB = true;
		stageC = false;
		stageD = false;
		stageE = false;
		stageF = false;
	}

	private void setStageC() {
		stageA = false;
		stageB = false;
		stageC = true;
		stageD = false;
		stageE = false;
		stageF = false;
	}

	private void setStageD() {
		stageA = false;
		stageB = false;
		stageC = false;
		stageD = true;
		stageE = false;
		stageF = false;
	}

	private void setStageE() {
		stageA = false;
		stageB = false;
		stageC = false;
		stageD = false;
		stageE = true;
		stageF = false;
	}

	private void setStageF() {
		stageA = false;
		stageB = false;
		stageC = false;
		stageD = false;
		stageE = false;
		stageF = true;
	}

	/**
	 * Called on every touch-up. For built-in songs it reads the playback position in ms and may
	 * pick a stage, change note speeds or skip ahead with seekTo. Picking a stage that differs
	 * from the background sets slidingToStage and puts slideOffset where the scroller starts: 0
	 * when the target is above the shown octave, -800 when below. Any exception is ignored.
	 */
	private void applySongScript() {
		try {
			if (GameSettings.builtInSong)
			{
				if (GameSettings.songName.equals(MHeroTracksActivity.tracks[0]))
				{
					// Track 0: stage E before 22000 ms, stage D from 22000 on.
					if (music.getCurrentPosition() < 22000)
					{
						setStageE();
						if (currentBackground != Sprites.c5Piano)
						{
							slidingToStage = true;
							if (currentBackground == Sprites.c1Piano
									|| currentBackground == Sprites.c2Piano
									|| currentBackground == Sprites.c3Piano
									|| currentBackground == Sprites.c4Piano)
							{
								// From c1 to c4 this leaves slideOffset at 0.
								if (slideOffset != 0)
									slideOffset = 0;
								else if (currentBackground == Sprites.c6Piano)
									if (slideOffset != -800)
										slideOffset = -800;
							}
						}
					} else if (music.getCurrentPosition() >= 22000)
					{
						setStageD();
						if (currentBackground != Sprites.c4Piano)
						{
							slidingToStage = true;
							if (currentBackground == Sprites.c1Piano
									|| currentBackground == Sprites.c2Piano
									|| currentBackground == Sprites.c3Piano)
							{
								slideOffset = 0;
							} else if (currentBackground == Sprites.c5Piano
									|| currentBackground == Sprites.c6Piano) {
								slideOffset = -800;
							}
						}
					}
				} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[1])) // jingle bells
				{

					// Ranges use strict bounds, so at exactly 18000, 39000 or 59000 ms no branch
					// runs and the stage stays. Example: 25000 ms picks stage D.
					if (music.getCurrentPosition() < 18000)
					{
						setStageE();
						if (currentBackground != Sprites.c5Piano)
						{
							slidingToStage = true;
							if (currentBackground == Sprites.c1Piano
									|| currentBackground == Sprites.c2Piano
									|| currentBackground == Sprites.c3Piano
									|| currentBackground == Sprites.c4Piano)
							{
								slideOffset = 0;
							} else if (currentBackground == Sprites.c6Piano) {
								slideOffset = -800;
							}
						}
					} else if (music.getCurrentPosition() > 18000 && music.getCurrentPosition() < 39000)
					{
						setStageD();
						if (currentBackground != Sprites.c4Piano)
						{
							slidingToStage = true;
							if (currentBackground == Sprites.c1Piano
									|| currentBackground == Sprites.c2Piano
									|| currentBackground == Sprites.c3Piano)
							{
								slideOffset = 0;
							} else if (currentBackground == Sprites.c5Piano
									|| currentBackground == Sprites.c6Piano) {

								slideOffset = -800;
							}
						}
					} else if (music.getCurrentPosition() > 39000 && music.getCurrentPosition() < 59000) {
						setStageE();
						if (currentBackground != Sprites.c5Piano)
						{
							slidingToStage = true;
							if (currentBackground == Sprites.c1Piano
									|| currentBackground == Sprites.c2Piano
									|| currentBackground == Sprites.c3Piano
									|| currentBackground == Sprites.c4Piano)
							{
								slideOffset = 0;
							} else if (currentBackground == Sprites.c6Piano) {
								slideOffset = -800;
							}
						}
					} else if (music.getCurrentPosition() > 59000)
					{
						setStageD();
						if (currentBackground != Sprites.c4Piano)
						{
							slidingToStage = true;
							if (currentBackground == Sprites.c1Piano
									|| currentBackground == Sprites.c2Piano
									|| currentBackground == Sprites.c3Piano)
							{
								slideOffset = 0;
							} else if (currentBackground == Sprites.c5Piano
									|| currentBackground == Sprites.c6Piano) {

								slideOffset = -800;
							}
						}
					}

				} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[2])) // merry christmas
				{
					// Track 2 sets per-note speeds by time, 60, 100, 200 and then 40, and also
					// moves to stage E between 46000 and 53000 ms; before 15000 ms the speeds are
					// left as they are.
					if (music.getCurrentPosition() > 15000 && music.getCurrentPosition() < 30000)
					{
						tracks.first.speedA = 60;
						tracks.second.speedB = 60;
						tracks.third.speedC = 60;
					} else if (music.getCurrentPosition() > 30000 && music.getCurrentPosition() < 46000)
					{
						tracks.first.speedA = 100;
						tracks.second.speedB = 100;
						tracks.third.speedC = 100;
					} else if (music.getCurrentPosition() > 46000 && music.getCurrentPosition() < 53000)
					{
						tracks.first.speedA = 200;
						tracks.second.speedB = 200;
						tracks.third.speedC = 200;
						setStageE();
						if (currentBackground != Sprites.c5Piano)
						{
							slidingToStage = true;
							if (currentBackground == Sprites.c1Piano
									|| currentBackground == Sprites.c2Piano
									|| currentBackground == Sprites.c3Piano
									|| currentBackground == Sprites.c4Piano)
							{
								slideOffset = 0;
							} else if (currentBackground == Sprites.c6Piano) {
								slideOffset = -800;
							}
						}
					} else if (music.getCurrentPosition() > 53000)
					{
						tracks.first.speedA = 40;
						tracks.second.speedB = 40;
						tracks.third.speedC = 40;
					}
				} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[3])) {

				} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[4])) {
					// A position between 16000 and 19000 ms jumps to 20000.
					if (music.getCurrentPosition() >= 16000 && music.getCurrentPosition() <= 19000)
					{
						music.seekTo(20000);
					}
				} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[5])) {
					// Skips the span 40000..60000 ms by jumping to 62000, and holds the song in
					// stage C throughout.
					if ((music.getCurrentPosition() >= 40000 && music.getCurrentPosition() <= 60000)) {
						music.seekTo(62000);
					}

					setStageC();
					if (currentBackground != Sprites.c3Piano)
					{
						slidingToStage = true;
						if (currentBackground == Sprites.c1Piano
								|| currentBackground == Sprites.c2Piano)
						{
							slideOffset = 0;
						} else if (currentBackground == Sprites.c4Piano
								|| currentBackground == Sprites.c5Piano
								|| currentBackground == Sprites.c6Piano) {
							slideOffset = -800;
						}
					}

				} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[6])) {

				} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[7])) {
					// Track 7 is held in stage E.
					setStageE();
					if (currentBackground != Sprites.c5Piano)
					{
						slidingToStage = true;
						if (currentBackground == Sprites.c1Piano
								|| currentBackground == Sprites.c2Piano
								|| currentBackground == Sprites.c3Piano
								|| currentBackground == Sprites.c4Piano)
						{
							if (slideOffset != 0)
								slideOffset = 0;
							else if (currentBackground == Sprites.c6Piano)
								if (slideOffset != -800)
									slideOffset = -800;
						}
					}
				} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[8])) {
					// Speeds are 160 from 66000 to 212000 ms and 360 after; 212000 itself matches
					// the first range.
					if (music.getCurrentPosition() >= 66000 && music.getCurrentPosition() <= 212000)
					{
						tracks.first.speedA = 160;
						tracks.second.speedB = 160;
						tracks.third.speedC = 160;
					} else if (music.getCurrentPosition() >= 212000)
					{
						tracks.first.speedA = 360;
						tracks.second.speedB = 360;
						tracks.third.speedC = 360;
					}

				} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[9])) {
					// A position between 40000 and 42000 ms jumps to 43000.
					if (music.getCurrentPosition() >= 40000 && music.getCurrentPosition() <= 42000) {
						music.seekTo(43000);
					}
				} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[10])) {
					// Track 10 is held in stage E.
					setStageE();
					if (currentBackground != Sprites.c5Piano)
					{
						slidingToStage = true;
						if (currentBackground == Sprites.c1Piano
								|| currentBackground == Sprites.c2Piano
								|| currentBackground == Sprites.c3Piano
								|| currentBackground == Sprites.c4Piano)
						{
							if (slideOffset != 0)
								slideOffset = 0;
							else if (currentBackground == Sprites.c6Piano)
								if (slideOffset != -800)
									slideOffset = -800;
						}
					}

				} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[11])) {
					// Track 11 moves between stages: C for 44000..74000 and 108000..132000, D for
					// 75000..108000 and from 142000, E for 132000..142000. Boundaries 108000 and
					// 132000 fall in this first test, which wins, and positions between 74000 and
					// 75000 change nothing.
					if (music.getCurrentPosition() >= 44000 && music.getCurrentPosition() <= 74000
							|| music.getCurrentPosition() >= 108000 && music.getCurrentPosition() <= 132000)
					{
						setStageC();
						if (currentBackground != Sprites.c3Piano)
						{
							slidingToStage = true;
							if (currentBackground == Sprites.c1Piano
									|| currentBackground == Sprites.c2Piano)
							{
								slideOffset = 0;
							} else if (currentBackground == Sprites.c4Piano
									|| currentBackground == Sprites.c5Piano
									|| currentBackground == Sprites.c6Piano) {
								slideOffset = -800;
							}
						}

					} else if (music.getCurrentPosition() >= 75000 && music.getCurrentPosition() <= 108000
							|| music.getCurrentPosition() >= 142000) {
						setStageD();
						if (currentBackground != Sprites.c4Piano)
						{
							slidingToStage = true;
							if (currentBackground == Sprites.c1Piano
									|| currentBackground == Sprites.c2Piano
									|| currentBackground == Sprites.c3Piano)
							{
								slideOffset = 0;
							} else if (currentBackground == Sprites.c5Piano
									|| currentBackground == Sprites.c6Piano) {
								slideOffset = -800;
							}
						}

					} else if (music.getCurrentPosition() >= 132000 && music.getCurrentPosition() <= 142000) {
						setStageE();
						if (currentBackground != Sprites.c5Piano)
						{
							slidingToStage = true;
							if (currentBackground == Sprites.c1Piano
									|| currentBackground == Sprites.c2Piano
									|| currentBackground == Sprites.c3Piano
									|| currentBackground == Sprites.c4Piano)
							{
								if (slideOffset != 0)
									slideOffset = 0;
								else if (currentBackground == Sprites.c6Piano)
									if (slideOffset != -800)
										slideOffset = -800;
							}
						}

					}

				} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[12])) {
					// Track 12 is held in stage C.
					setStageC();
					if (currentBackground != Sprites.c3Piano)
					{
						slidingToStage = true;
						if (currentBackground == Sprites.c1Piano
								|| currentBackground == Sprites.c2Piano)
						{
							slideOffset = 0;
						} else if (currentBackground == Sprites.c4Piano
								|| currentBackground == Sprites.c5Piano
								|| currentBackground == Sprites.c6Piano) {
							slideOffset = -800;
						}
					}
				} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[13])) {
					// A position between 162000 and 163000 ms jumps to 164000, and the song is
					// held in stage E.
					if (music.getCurrentPosition() >= 162000 && music.getCurrentPosition() <= 163000) {
						music.seekTo(164000);
					}
					setStageE();
					if (currentBackground != Sprites.c5Piano)
					{
						slidingToStage = true;
						if (currentBackground == Sprites.c1Piano
								|| currentBackground == Sprites.c2Piano
								|| currentBackground == Sprites.c3Piano
								|| currentBackground == Sprites.c4Piano)
						{

							if (slideOffset != 0)
								slideOffset = 0;
							else if (currentBackground == Sprites.c6Piano)
								if (slideOffset != -800)
									slideOffset = -800;
						}
					}

				} else if (GameSettings.songName.equals(MHeroTracksActivity.tracks[14])) {

				}
			} else
			{
				if (!GameSettings.songFilePath.equals(""))
				{
					// get random number
					Random rand = new Random();
					int n = rand.nextInt(4);
					switch (n) {
					default:
						break;
					}

				}
			}
		} catch (Exception exc) {
		}
	}

	/**
	 * Host lifecycle pause: moves play into the pause menu while a result screen stays in state 2,
	 * pauses the song and pushes scores.
	 */
	@Override
	public void pause() {
		if (state == 0) {
			state = 1;
		}
		pauseMusic();
		updateHud();
	}

	/**
	 * Dispatches one frame on state. Entering play closes the loading dialog if it is still
	 * showing.
	 */
	@Override
	public void update(float deltaTime) {
		switch (state) {
		case 0:
			if(AssetLoader.progressDialog!=null && AssetLoader.progressDialog.isShowing())
				AssetLoader.progressDialog.cancel();
			handleTouch(deltaTime);
			break;
		case 1:
			updateIntro();
			break;
		case 2:
			goToMenu();
			break;
		default:
			break;
		}
	}

	/**
	 * Draws every frame in a fixed order so later layers cover earlier ones: panel and keyboard,
	 * buttons and score, the slide scroller, key overlays, the octave marker, the judgement image,
	 * the three notes and then the pause or result overlay.
	 */
	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawImage(Sprites.pianoTopPanel, 0.0F, 0.0F);
		g.drawImage(currentBackground, 0.0F, 190.0F);
		g.drawImage(Sprites.pause, 736.0F, 121.0F);

		if (recording) {
			g.drawImage(blinkFrame, 607.0F, 124.0F);
		} else {
			g.drawImage(Sprites.rec, 607.0F, 124.0F);
		}

		g.drawString(GameSettings.scoreLabel + " " + scoreText, 0, 172, 32f, Color.WHITE);

		// song progress bar
		g.drawRect(0, 180, (int) (((float) music.getCurrentPosition() / music.getDuration()) * 800.0F), 8, Color.parseColor("#70e2fe"));

		// The scroller covers the keyboard while any kind of slide runs.
		if ((slidingToStage || slidingLeft || slidingRight || slideToStageA || slideToStageD)) {
			g.drawImage(Sprites.pianoScroller, slideOffset, 190.0F);
		}
		if (flashTile) {
			g.drawImage(Sprites.lilShadow, tileX, tileY);
		}
		if (flashLane0) {
			g.drawImage(Sprites.cSha, 0.0F, 130.0F);
		}
		if (flashLane1) {
			g.drawImage(Sprites.dSha, 81.0F, 130.0F);
		}
		if (flashLane2) {
			g.drawImage(Sprites.eSha, 161.0F, 130.0F);
		}
		if (flashLane3) {
			g.drawImage(Sprites.fSha, 242.0F, 130.0F);
		}
		if (flashLane4) {
			g.drawImage(Sprites.gSha, 320.0F, 130.0F);
		}
		if (flashLane5) {
			g.drawImage(Sprites.aSha, 401.0F, 130.0F);
		}
		if (flashLane6) {
			g.drawImage(Sprites.bSha, 481.0F, 130.0F);
		}
		if (flashLane7) {
			g.drawImage(Sprites.c5Sha, 562.0F, 130.0F);
		}
		if (flashLane8) {
			g.drawImage(Sprites.d5Sha, 640.0F, 130.0F);
		}
		if (flashLane9) {
			g.drawImage(Sprites.e5Sha, 720.0F, 130.0F);
		}

		// Hold images are drawn after flash images, so a hold shows on top.
		if (holdTile) {
			g.drawImage(Sprites.lilShadowHit, tileX, tileY);
		}
		if (holdLane0) {
			g.drawImage(Sprites.cShaHit, 0.0F, 130.0F);
		}
		if (holdLane1) {
			g.drawImage(Sprites.dShaHit, 81.0F, 130.0F);
		}
		if (holdLane2) {
			g.drawImage(Sprites.eShaHit, 161.0F, 130.0F);
		}
		if (holdLane3) {
			g.drawImage(Sprites.fShaHit, 242.0F, 130.0F);
		}
		if (holdLane4) {
			g.drawImage(Sprites.gShaHit, 320.0F, 130.0F);
		}
		if (holdLane5) {
			g.drawImage(Sprites.aShaHit, 401.0F, 130.0F);
		}
		if (holdLane6) {
			g.drawImage(Sprites.bShaHit, 481.0F, 130.0F);
		}
		if (holdLane7) {
			g.drawImage(Sprites.c5ShaHit, 562.0F, 130.0F);
		}
		if (holdLane8) {
			g.drawImage(Sprites.d5ShaHit, 640.0F, 130.0F);
		}
		if (holdLane9) {
			g.drawImage(Sprites.e5ShaHit, 720.0F, 130.0F);
		}
		g.drawImage(Sprites.pianoNavigator, 193.0F, 188.0F);
		// Navigator marker x per stage: 283, 307, 342, 388, 434 and 475.
		if (stageA) {
			g.drawImage(Sprites.currentPiano, 283.0F, 190.0F);
		} else if (stageB) {
			g.drawImage(Sprites.currentPiano, 307.0F, 190.0F);
		} else if (stageC) {
			g.drawImage(Sprites.currentPiano, 342.0F, 190.0F);
		} else if (stageD) {
			g.drawImage(Sprites.currentPiano, 388.0F, 190.0F);
		} else if (stageE) {
			g.drawImage(Sprites.currentPiano, 434.0F, 190.0F);
		} else if (stageF) {
			g.drawImage(Sprites.currentPiano, 475.0F, 190.0F);
		}
		// Hidden on the result screen; outside 520..900 nothing is drawn, which is how parking
		// effectX at 510 hides it.
		if (effectX >= 520 && effectX <= 750 + 150 && state != 2) {
			if (hitResult == 0) {
				g.drawImage(Sprites.missSprite, effectX, 100.0F);
			} else if (hitResult == 1) {
				g.drawImage(Sprites.good, effectX, 100.0F);
			} else if (hitResult == 2) {
				g.drawImage(Sprites.perfect, effectX, 100.0F);
			}
		}
		// Notes are hidden during a scripted slide and on the result screen. A note at a black-key
		// x is drawn as the small disc shifted 11 px right, any other as the full disc.
		if (state != 2 && !slidingToStage) {
			if (tracks.first.x == 38 || tracks.first.x == 129
					|| tracks.first.x == 272 || tracks.first.x == 363
					|| tracks.first.x == 453 || tracks.first.x == 597
					|| tracks.first.x == 689)
				g.drawImage(Sprites.lilDisc, tracks.first.x + 11.0F, tracks.first.y);
			else
				g.drawImage(Sprites.disc, tracks.first.x, tracks.first.y);

			if (tracks.second.x == 38 || tracks.second.x == 129
					|| tracks.second.x == 272 || tracks.second.x == 363
					|| tracks.second.x == 453 || tracks.second.x == 597
					|| tracks.second.x == 689)
				g.drawImage(Sprites.lilDisc, tracks.second.x + 11.0F, tracks.second.y);
			else
				g.drawImage(Sprites.disc, tracks.second.x, tracks.second.y);

			if (tracks.third.x == 38 || tracks.third.x == 129
					|| tracks.third.x == 272 || tracks.third.x == 363
					|| tracks.third.x == 453 || tracks.third.x == 597
					|| tracks.third.x == 689)
				g.drawImage(Sprites.lilDisc, tracks.third.x + 11.0F, tracks.third.y);
			else
				g.drawImage(Sprites.disc, tracks.third.x, tracks.third.y);

		}
		// State overlays go last so they cover the keyboard and notes.
		switch (state) {
		case 0:

			break;
		case 1:
			drawIntro();
			break;
		case 2:
			drawResult();
			break;
		default:
			break;
		}
	}

	@Override
	public void dispose() {
		// Each scene opens its own song, so it is released with the scene.
		try {
			music.release();
		} catch (Exception exc) {
		}
	}

	/**
	 * Nothing to restore: after pause() the pause menu stays up until the player taps resume.
	 */
	@Override
	public void resume() {

	}

}
