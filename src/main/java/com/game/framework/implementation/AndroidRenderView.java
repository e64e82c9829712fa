package com.game.framework.implementation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

/**
 * Runs the game loop on the UI thread: each frame updates and paints the current screen into the
 * frame buffer, which the view then shows scaled to its size.
 */
public class AndroidRenderView extends View implements Runnable {
	static final long FRAME_MILLIS = 16;
	AndroidGame game;
	Bitmap frameBuffer;
	Handler handler = new Handler(Looper.getMainLooper());
	Rect dstRect = new Rect();
	boolean running;
	long startTime;

	public AndroidRenderView(AndroidGame game, Bitmap frameBuffer) {
		super(game);
		this.game = game;
		this.frameBuffer = frameBuffer;
	}

	public void resume() {
		running = true;
		startTime = SystemClock.uptimeMillis();
		handler.postDelayed(this, FRAME_MILLIS);
	}

	public void pause() {
		running = false;
		handler.removeCallbacks(this);
	}

	/**
	 * One frame: the delta time is the time since the last frame, in seconds.
	 */
	@Override
	public void run() {
		if (!running)
			return;
		long now = SystemClock.uptimeMillis();
		float deltaTime = (now - startTime) / 1000.0f;
		startTime = now;
		game.getCurrentScreen().update(deltaTime);
		game.getCurrentScreen().paint(deltaTime);
		invalidate();
		if (running)
			handler.postDelayed(this, FRAME_MILLIS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		dstRect.set(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(frameBuffer, null, dstRect, null);
	}
}
