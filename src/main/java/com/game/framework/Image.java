package com.game.framework;

/**
 * An image loaded from the assets.
 */
public interface Image {
}
