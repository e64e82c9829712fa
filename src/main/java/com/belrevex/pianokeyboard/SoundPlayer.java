/*
 * Adapts an Android MediaPlayer to the game's Music interface, playing a slice of a file
 * descriptor. The prepared flag records whether start can be called straight away. The constructor
 * sets it after a synchronous prepare; stop, release and the completion callback clear it, so play
 * re-prepares first. Reads and writes of the flag synchronize on this object.
 */
package com.belrevex.pianokeyboard;

import android.media.MediaPlayer;

import com.game.framework.Music;

import java.io.FileDescriptor;
import java.io.IOException;

public class SoundPlayer implements Music, MediaPlayer.OnCompletionListener {
MediaPlayer player;
boolean prepared = false;

public SoundPlayer(FileDescriptor descriptor, long offset, long length) {
	player = new MediaPlayer();
	// If setDataSource or prepare throws, the error is swallowed, prepared stays false and no
	// completion listener is set.
	try {
		player.setDataSource(descriptor, offset, length);
		player.prepare();
		prepared = true;
		player.setOnCompletionListener(this);
	} catch (Exception e) {
	}
}

public void play() {
	// Calling play while already playing does nothing, so it never restarts the sound.
	if(player.isPlaying()) 
		return;

	try {
		synchronized (this) {
			// A completed player takes no prepare until it is stopped.
			if (!prepared) {
				player.stop();
				player.prepare();
			}
			player.start();
		}
	} catch (IllegalStateException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
}

public void setLooping(boolean looping) {
	player.setLooping(looping);
}

/**
 * A released MediaPlayer cannot be used again, so nothing else should be called on this object
 * afterwards.
 */
public void release() {
	player.stop();
	player.release();
	synchronized (this) {
		prepared = false;
	}
}

public void pause() {
	player.pause();
}

public boolean isPlaying() {
	return player.isPlaying();
}

public void stop() {
	player.stop();
	synchronized (this) {
		prepared = false;
	}
}

public void seekTo(int position) {
	player.seekTo(position);
}

public void setVolume(float volume) {
	player.setVolume(volume, volume);
}

public int getCurrentPosition() {
	return player.getCurrentPosition();
}

public int getDuration() {
	return player.getDuration();
}

@Override
public void onCompletion(MediaPlayer player) {
	synchronized (this) {
		prepared = false;
	}
}
}
