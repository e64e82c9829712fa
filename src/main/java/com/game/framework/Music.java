package com.game.framework;

/**
 * A song. Positions and durations are in milliseconds.
 */
public interface Music {

	public void play();

	public void pause();

	public void stop();

	public void seekTo(int position);

	public void setVolume(float volume);

	public int getCurrentPosition();

	public int getDuration();

	public boolean isPlaying();

	public void release();
}
