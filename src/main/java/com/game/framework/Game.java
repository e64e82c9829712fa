package com.game.framework;

/**
 * The game: its graphics, audio and input, and the screen it shows.
 */
public interface Game {

	public Audio getAudio();

	public Input getInput();

	public Graphics getGraphics();

	public void setScreen(Screen screen);

	public Screen getCurrentScreen();

	public Screen getInitScreen();
}
