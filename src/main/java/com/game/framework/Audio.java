package com.game.framework;

public interface Audio {

	/** A song from the assets. */
	public Music newMusic(String fileName);

	/** A song from a file on the device. */
	public Music newMusicFromFile(String path);

	/** A short sample from the assets. */
	public Sound createSound(String fileName);
}
