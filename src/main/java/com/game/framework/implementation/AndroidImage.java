/*
 * Wraps a decoded bitmap so that AndroidGraphics can draw it.
 */
package com.game.framework.implementation;

import android.graphics.Bitmap;

import com.game.framework.Image;

public class AndroidImage implements Image {
	Bitmap bitmap;

	public AndroidImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
