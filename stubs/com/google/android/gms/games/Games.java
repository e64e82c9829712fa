// Stand-in for the game-services entry points: nothing goes online. The client keeps the
// unlocked achievements and the best submitted leaderboard scores, for tests to read.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
	public static final Players Players = new Players();
	public static final Achievements Achievements = new Achievements();
	public static final Leaderboards Leaderboards = new Leaderboards();

	/** The signed-in games client: its player and what was submitted through it. */
	public static final class Client {
		private final Player player;
		private final Set<String> unlockedAchievements = new HashSet<String>();
		private final Map<String, Long> bestScores = new HashMap<String, Long>();

		public Client(Player player) {
			this.player = player;
		}

		public Set<String> getUnlockedAchievements() {
			return Collections.unmodifiableSet(unlockedAchievements);
		}

		/** Leaderboard id to the highest score submitted to it. */
		public Map<String, Long> getBestScores() {
			return Collections.unmodifiableMap(bestScores);
		}
	}

	public static final class Players {
		/** The signed-in player, or null when signed out (no client). */
		public Player getCurrentPlayer(Client client) {
			return client == null ? null : client.player;
		}
	}

	public static final class Achievements {
		/** Unlocks the achievement. */
		public void unlock(Client client, String id) {
			client.unlockedAchievements.add(id);
		}

		/** An Intent to show the achievements; no activity handles it. */
		public Intent getAchievementsIntent(Client client) {
			return new Intent("com.belrevex.stub.games.SHOW_ACHIEVEMENTS");
		}
	}

	public static final class Leaderboards {
		/** Submits a score; the leaderboard keeps the highest. */
		public void submitScore(Client client, String id, long score) {
			client.bestScores.merge(id, score, Math::max);
		}

		/** An Intent to show the leaderboards; no activity handles it. */
		public Intent getAllLeaderboardsIntent(Client client) {
			return new Intent("com.belrevex.stub.games.SHOW_LEADERBOARDS");
		}
	}
}
