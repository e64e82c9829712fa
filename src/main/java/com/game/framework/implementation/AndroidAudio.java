/*
 * Loads the game's audio. Samples come from the assets into one shared SoundPool and are wrapped
 * as AndroidSound. Songs come from the assets or from device files, each into its own SoundPlayer.
 * Every loader closes its descriptor or stream once the player or pool has it, and turns an
 * IOException into a RuntimeException that names the file.
 */
package com.game.framework.implementation;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.belrevex.pianokeyboard.SoundPlayer;
import com.game.framework.Audio;
import com.game.framework.Music;
import com.game.framework.Sound;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Samples play through a SoundPool, songs through a SoundPlayer each.
 */
public class AndroidAudio implements Audio {
	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		// The hardware volume keys then change the music stream, which is also the stream the pool
		// plays on.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		// At most 20 samples sound at once, all on the music stream.
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public Music newMusic(String fileName) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
			SoundPlayer music = new SoundPlayer(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(),
					assetDescriptor.getLength());
			assetDescriptor.close();
			return music;
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + fileName + "'");
		}
	}

	@Override
	public Music newMusicFromFile(String path) {
		try {
			FileInputStream in = new FileInputStream(path);
			// Offset 0 and the channel's size give the player the whole file.
			SoundPlayer music = new SoundPlayer(in.getFD(), 0, in.getChannel().size());
			in.close();
			return music;
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + path + "'");
		}
	}

	@Override
	public Sound createSound(String fileName) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
			// The id returned here is what AndroidSound passes to play; the load priority is 0.
			int soundId = soundPool.load(assetDescriptor, 0);
			assetDescriptor.close();
			return new AndroidSound(soundPool, soundId);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'");
		}
	}
}
