/*
 * A loaded sample that plays once at the volume it is given.
 */
package com.game.framework;

public interface Sound {

	public void play(float volume);
}
