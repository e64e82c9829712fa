// Stand-in for the game-services player: the local player that the stand-in sign-in creates.
package com.google.android.gms.games;

public class Player {
	private final String name;

	public Player(String name) {
		this.name = name;
	}

	/** The player's name. */
	public String getDisplayName() {
		return name;
	}
}
