package com.game.framework;

import java.util.List;

public interface Input {

	/**
	 * A touch in frame coordinates (800 x 480).
	 */
	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
		public int x, y;
	}

	/** The touches since the last call. */
	public List<TouchEvent> getTouchEvents();
}
