package com.belrevex.pianokeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.game.framework.Screen;
import com.game.framework.Sound;
import com.game.framework.impl.GameSettings;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the game activity: its frames, taps at frame coordinates and the activities it starts.
 * The game's packages are instrumented so that its System.nanoTime and currentTimeMillis follow
 * Robolectric's clock, as the frames do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", instrumentedPackages = { "com.belrevex.pianokeyboard", "com.game.framework" })
public abstract class GamePlay {
	static final int SONG_MILLIS = 60000;
	ActivityController<AndroidBandGame> controller;
	AndroidBandGame game;

	/** The launcher activity, loaded and on its menu. Statics outlive a test, so the song is reset. */
	void start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MILLIS, 0));
		GameSettings.builtInSong = true;
		GameSettings.songName = GameSettings.songFilePath = "";
		controller = Robolectric.buildActivity(AndroidBandGame.class).setup();
		game = controller.get();
		frames(2);
	}

	/** The game on a built-in track, through the menu's start button. */
	void startSong(String title) {
		start();
		GameSettings.songName = title;
		tap(380, 420);
	}

	void frames(int count) {
		for (int i = 0; i < count; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	void touch(int action, float x, float y) {
		View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 800f, y * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		frames(1);
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	Screen screen() {
		return game.getCurrentScreen();
	}

	PianoGameScene scene() {
		return (PianoGameScene) screen();
	}

	/** One note at (x, y); the other two below the keyboard, where they stay. */
	void note(float x, float y) {
		NoteDrop tracks = scene().tracks;
		tracks.first.x = x;
		tracks.first.y = y;
		tracks.second.y = 481;
		tracks.third.y = 481;
	}

	IntentForResult started() {
		frames(1);
		return shadowOf(game).getNextStartedActivityForResult();
	}

	/** Replaces every loaded sound with one that writes its field name to the list returned. */
	static List<String> recordSounds() throws Exception {
		List<String> played = new ArrayList<String>();
		for (Field field : Sprites.class.getFields()) {
			if (field.getType() == Sound.class && field.get(null) != null) {
				String name = field.getName();
				field.set(null, (Sound) volume -> played.add(name));
			}
		}
		return played;
	}
}
