/*
 * Plays one SoundPool sample once, at equal volume on both channels.
 */
package com.game.framework.implementation;

import android.media.SoundPool;

import com.game.framework.Sound;

public class AndroidSound implements Sound {
	SoundPool soundPool;
	int soundId;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	@Override
	public void play(float volume) {
		// Priority 0, loop 0 to play once, and rate 1 for normal speed.
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
