package com.game.framework;

/**
 * Draws into the game's 800 x 480 frame. Colours are ARGB ints, text sizes are in frame pixels.
 */
public interface Graphics {
	public static enum Format {
		ARGB4444
	}

	public Image newImage(String fileName, Format format);

	public void drawImage(Image image, float x, float y);

	public void drawString(String text, float x, float y, float size, int color);

	public void drawRotatedString(String text, float degrees, float x, float y, float size, int color);

	public void drawRect(int x, int y, int width, int height, int color);

	public void fillRoundRect(int x, int y, int width, int height, int color);
}
