/*
 * Holds, in static fields that the whole game shares, which song to play and the texts the screens
 * draw. Every label is null until loadLabels copies it from the string resources, so a screen that
 * reads a label before that call gets null.
 */
package com.game.framework.impl;

import android.content.res.Resources;

import com.belrevex.pianokeyboard.R;

/**
 * The song the game plays and the texts the screens draw. The texts are filled from the string
 * resources when the game starts.
 */
public class GameSettings {
	/** A built-in track (songName) or an audio file (songFilePath). */
	public static boolean builtInSong = true;
	public static String songName = "";
	public static String songFilePath = "";

	/**
	 * Each label takes the resource string whose id has the same words in snake case, such as
	 * pauseTitle from pause_title.
	 */
	public static String scoreLabel, pauseTitle, winTitle, loseTitle, loseMessage, hitsLeftLabel,
			hitsRightLabel, tutorialLabel, titleLabel, gmsLabel, songsLabel, startLabel, settingsLabel,
			moreAppsLabel, playLabel, tracksDescription, tracksDetail, audioTitle, audioDescription,
			audioDetail, volumeTitle, leftButtonText, middleButtonText, rightButtonText;

	/**
	 * Overwrites every label on each call, so a later call with Resources for another
	 * configuration replaces them all; an id with no string makes getString throw
	 * Resources.NotFoundException.
	 */
	public static void loadLabels(Resources resources) {
		scoreLabel = resources.getString(R.string.score_label);
		pauseTitle = resources.getString(R.string.pause_title);
		winTitle = resources.getString(R.string.win_title);
		loseTitle = resources.getString(R.string.lose_title);
		loseMessage = resources.getString(R.string.lose_message);
		hitsLeftLabel = resources.getString(R.string.hits_left_label);
		hitsRightLabel = resources.getString(R.string.hits_right_label);
		tutorialLabel = resources.getString(R.string.tutorial_label);
		titleLabel = resources.getString(R.string.title_label);
		gmsLabel = resources.getString(R.string.gms_label);
		songsLabel = resources.getString(R.string.songs_label);
		startLabel = resources.getString(R.string.start_label);
		settingsLabel = resources.getString(R.string.settings_label);
		moreAppsLabel = resources.getString(R.string.more_apps_label);
		playLabel = resources.getString(R.string.play_label);
		tracksDescription = resources.getString(R.string.tracks_description);
		tracksDetail = resources.getString(R.string.tracks_detail);
		audioTitle = resources.getString(R.string.audio_title);
		audioDescription = resources.getString(R.string.audio_description);
		audioDetail = resources.getString(R.string.audio_detail);
		volumeTitle = resources.getString(R.string.volume_title);
		leftButtonText = resources.getString(R.string.left_button_text);
		middleButtonText = resources.getString(R.string.middle_button_text);
		rightButtonText = resources.getString(R.string.right_button_text);
	}
}
