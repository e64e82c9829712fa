/*
 * Main activity of the game: builds the first screen, keeps the player's records and settings, and
 * takes back the results of the track and audio pickers. Scores, completed songs and hit totals
 * are stored as number strings and read back through getStoredNumber, and achievements are stored
 * as "true". Tempo and tutorial level go in the default shared preferences. startRecording both
 * starts and binds PianoRecordingService; stopRecording stops through the binder, then unbinds and
 * stops the service. The song choice passes to the game through GameSettings' static fields, set
 * by startGame and onActivityResult.
 */
package com.belrevex.pianokeyboard;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.game.framework.Screen;
import com.game.framework.impl.GameSettings;
import com.game.framework.implementation.AndroidGame;

import java.io.File;
import java.util.Arrays;

/**
 * The game's main activity. It opens on the AssetLoader, which loads the assets and shows the
 * menu. Scores, completed songs and achievements are kept in the encrypted preferences, keyed as
 * MHeroTracksActivity and GMSActivity read them.
 */
public class AndroidBandGame extends AndroidGame {
	/**
	 * The first two codes come back in onActivityResult from the track and audio pickers; the
	 * third goes with the storage permission request.
	 */
	static final int TRACKS_REQUEST = 1, AUDIO_REQUEST = 2, AUDIO_ACCESS_REQUEST = 3;
	EncryptedPreferences prefs;
	SharedPreferences settings;
	/**
	 * Set when the bind connects and cleared on disconnect or stop; a stop before the connection
	 * only stops the service.
	 */
	PianoRecordingService recordingService;

	ServiceConnection recordingConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder binder) {
			recordingService = ((PianoRecordingService.RecordingBinder) binder).getService();
		}

		public void onServiceDisconnected(ComponentName name) {
			recordingService = null;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		prefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", "YOUR_PREFERENCES_KEY", true);
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		GameSettings.loadLabels(getResources());
		// prefs, settings and the labels are ready before super.onCreate passes control to the
		// framework.
		super.onCreate(savedInstanceState);
	}

	@Override
	public Screen getInitScreen() {
		return new AssetLoader(this);
	}

	/**
	 * Plays a built-in track (the first one when none was chosen), or the chosen audio file.
	 */
	public void startGame(boolean builtIn) {
		GameSettings.builtInSong = builtIn;
		// A null or unknown song name falls back to the first track, including the name of a
		// chosen file when built-in play is asked for.
		if (builtIn && !Arrays.asList(MHeroTracksActivity.tracks).contains(GameSettings.songName))
			GameSettings.songName = MHeroTracksActivity.tracks[0];
		AssetLoader.loadGame(this);
	}

	public void prepareSongs() {
		GameSettings.builtInSong = true;
	}

	/** The speed slider's position, 223 to 596. */
	public float getVolume() {
		// 298 when nothing was saved; tempo and volume read the same stored value.
		return settings.getFloat("prefSongTempo", 298);
	}

	public void setVolume(float volume) {
		// commit writes at once, so a read straight after sees the new value.
		settings.edit().putFloat("prefSongTempo", volume).commit();
	}

	public float getSongTempo() {
		return getVolume();
	}

	/** The score of the last game. */
	public int getScore() {
		// Read from the scene's static field, so it still holds the last game after the scene is
		// gone.
		return PianoGameScene.score;
	}

	public boolean hasAudioAccess() {
		return checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public void requestAudioAccess() {
		requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, AUDIO_ACCESS_REQUEST);
	}

	public void startRecording() {
		Intent intent = new Intent(this, PianoRecordingService.class);
		startService(intent);
		bindService(intent, recordingConnection, Context.BIND_AUTO_CREATE);
	}

	public void stopRecording(boolean fromGame) {
		if (recordingService != null) {
			recordingService.stopRecording(this, fromGame);
			unbindService(recordingConnection);
			recordingService = null;
		}
		// The stop request is sent even when the service was never bound.
		stopService(new Intent(this, PianoRecordingService.class));
	}

	int getStoredNumber(String key) {
		try {
			// A missing key, a non-number or any other failure gives 0.
			return Integer.parseInt(prefs.getString(key));
		} catch (Exception e) {
			return 0;
		}
	}

	public int getHighScore(String song) {
		return getStoredNumber(song);
	}

	public void saveHighScore(String song, int score) {
		prefs.put(song, String.valueOf(score));
	}

	public void addCompletedSong() {
		// Read, add one, write back: a stored "4" becomes "5", and the first completed song writes
		// "1".
		prefs.put("prefCompletedSongs", String.valueOf(getCompletedSongs() + 1));
	}

	public int getCompletedSongs() {
		return getStoredNumber("prefCompletedSongs");
	}

	/**
	 * Stores each achievement earned; one unlocked before stays unlocked.
	 */
	public void unlockAchievements(boolean survivor, boolean fastFingers, boolean hero, boolean veteran, boolean king) {
		// The keys follow the parameter order.
		String[] keys = { "survivor", "fastfingers", "isHero", "isVeteran", "isKing" };
		boolean[] earned = { survivor, fastFingers, hero, veteran, king };
		for (int i = 0; i < keys.length; i++) {
			if (earned[i])
				prefs.put(keys[i], "true");
		}
	}

	/**
	 * Adds the hits of the game being left to the correct hits that GMSActivity submits.
	 */
	public void onGameExit() {
		if (getCurrentScreen() instanceof PianoGameScene) {
			PianoGameScene scene = (PianoGameScene) getCurrentScreen();
			// Stored 120 with 30 left and 12 right hits becomes "162"; leaving any other screen
			// adds nothing.
			prefs.put("prefCorrectHits", String.valueOf(getStoredNumber("prefCorrectHits") + scene.hitsLeft + scene.hitsRight));
		}
	}

	/** The tutorial level, from 1. */
	@Override
	public int getLevel() {
		// Starts at 1 when nothing is saved.
		return settings.getInt("prefLevel", 1);
	}

	public void setLevel(int level) {
		settings.edit().putInt("prefLevel", level).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one without data, changes nothing.
		if (resultCode != RESULT_OK || data == null)
			return;
		if (requestCode == TRACKS_REQUEST) {
			GameSettings.songName = data.getStringExtra("trackName");
			startGame(true);
		} else if (requestCode == AUDIO_REQUEST) {
			GameSettings.builtInSong = false;
			GameSettings.songFilePath = data.getStringExtra("filePath");
			// The song name is the file's last path part, such as "song.mp3" for
			// ".../Music/song.mp3".
			GameSettings.songName = new File(GameSettings.songFilePath).getName();
			// A chosen file goes to VolumeScreen first instead of straight into the game.
			setScreen(new VolumeScreen(this));
		}
	}
}
