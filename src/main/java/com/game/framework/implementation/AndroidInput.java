/*
 * Turns the view's touches into TouchEvents in 800 x 480 frame coordinates. It buffers them under
 * this object's lock until the game loop drains them through getTouchEvents.
 */
package com.game.framework.implementation;

import android.view.MotionEvent;
import android.view.View;

import com.game.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touches, scaled from view to frame coordinates.
 */
public class AndroidInput implements Input, View.OnTouchListener {
	List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();

	public AndroidInput(View view) {
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchEvent touchEvent = new TouchEvent();
		// Pointer up, up, cancel and every other action all count as TOUCH_UP.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			touchEvent.type = TouchEvent.TOUCH_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			touchEvent.type = TouchEvent.TOUCH_DRAGGED;
			break;
		default:
			touchEvent.type = TouchEvent.TOUCH_UP;
			break;
		}
		// Only the pointer that caused the action is recorded; for a move that is index 0.
		int index = event.getActionIndex();
		// Scales by frame size over view size: x 540 on a 1080-wide view gives 540 * 800 / 1080 =
		// 400. Math.max(1, …) avoids a division by zero before layout.
		touchEvent.x = (int) (event.getX(index) * AndroidGame.FRAME_WIDTH / Math.max(1, v.getWidth()));
		touchEvent.y = (int) (event.getY(index) * AndroidGame.FRAME_HEIGHT / Math.max(1, v.getHeight()));
		synchronized (this) {
			touchEventsBuffer.add(touchEvent);
		}
		return true;
	}

	/**
	 * A new list each call, so a screen that sets the next screen keeps its own list.
	 */
	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		List<TouchEvent> touchEvents = new ArrayList<TouchEvent>(touchEventsBuffer);
		// Copying and clearing under the same lock means no touch is returned twice or lost
		// between the two steps.
		touchEventsBuffer.clear();
		return touchEvents;
	}
}
