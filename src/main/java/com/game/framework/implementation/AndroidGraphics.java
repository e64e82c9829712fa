/*
 * Draws into the frame buffer through one Canvas and one shared anti-aliased Paint. Each draw
 * method sets the paint's style and colour itself, because the paint keeps whatever the previous
 * call left. Images are decoded from the assets into AndroidImage, which is the only Image type
 * that drawImage can cast.
 */
package com.game.framework.implementation;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.game.framework.Graphics;
import com.game.framework.Image;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws into the frame buffer.
 */
public class AndroidGraphics implements Graphics {
	AssetManager assets;
	Canvas canvas;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Reused by fillRoundRect, so no rectangle is allocated on each frame.
	 */
	RectF rect = new RectF();

	public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
		this.assets = assets;
		this.canvas = new Canvas(frameBuffer);
	}

	@Override
	public Image newImage(String fileName, Format format) {
		// Stays null when opening fails or the stream holds no decodable image, and both cases end
		// in the RuntimeException below.
		Bitmap bitmap = null;
		try {
			InputStream in = assets.open(fileName);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
		}
		if (bitmap == null)
			throw new RuntimeException("Couldn't load image '" + fileName + "'");
		return new AndroidImage(bitmap);
	}

	@Override
	public void drawImage(Image image, float x, float y) {
		// A null paint draws the bitmap unscaled, with its top-left corner at (x, y).
		canvas.drawBitmap(((AndroidImage) image).bitmap, x, y, null);
	}

	@Override
	public void drawString(String text, float x, float y, float size, int color) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		paint.setTextSize(size);
		// y is the text's baseline, not its top.
		canvas.drawText(text, x, y, paint);
	}

	@Override
	public void drawRotatedString(String text, float degrees, float x, float y, float size, int color) {
		// save and restore keep the rotation about (x, y) from turning any later draw.
		canvas.save();
		canvas.rotate(degrees, x, y);
		drawString(text, x, y, size, color);
		canvas.restore();
	}

	@Override
	public void drawRect(int x, int y, int width, int height, int color) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		// width and height become the right and bottom edges: x 10 with width 5 fills from 10 up
		// to 15.
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	@Override
	public void fillRoundRect(int x, int y, int width, int height, int color) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		rect.set(x, y, x + width, y + height);
		// The corners have a 12-pixel radius on both axes.
		canvas.drawRoundRect(rect, 12, 12, paint);
	}
}
