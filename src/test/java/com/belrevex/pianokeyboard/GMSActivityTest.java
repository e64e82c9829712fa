/*
 * Robolectric test of GMSActivity. It shows the best stored score and swaps the sign-in and
 * sign-out bars as the player signs in and out. On sign-in it unlocks the achievements whose
 * stored flag is "true" and submits the stored scores to the leaderboards. On the back button or
 * the back key it starts the game activity and finishes.
 */
package com.belrevex.pianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GMSActivityTest {
	/**
	 * The next started activity must be AndroidBandGame, and this activity must be finishing.
	 */
	static void assertStartsGameAndFinishes(GMSActivity activity) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AndroidBandGame.class.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showsBestScoreSignsInSubmittingProgressSignsOutAndGoesBack() {
		// Stored before the activity is built, so its first layout already sees these values.
		EncryptedPreferences prefs = new EncryptedPreferences(RuntimeEnvironment.getApplication(), "besiPreferences", "YOUR_PREFERENCES_KEY", true);
		prefs.put("Happy Birthday", "950");
		prefs.put("Silent Night", "250");
		prefs.put("prefCorrectHits", "77");
		prefs.put("survivor", "true");
		prefs.put("isKing", "true");
		prefs.put("fastfingers", "false");
		GMSActivity activity = Robolectric.buildActivity(GMSActivity.class).setup().get();
		View signIn = activity.findViewById(R.id.sign_in_bar), signOut = activity.findViewById(R.id.sign_out_bar);
		// 950 is the greater of the two stored song scores.
		assertEquals("950", ((TextView) activity.findViewById(R.id.highScore)).getText().toString());
		assertEquals(View.VISIBLE, signIn.getVisibility());
		assertEquals(View.GONE, signOut.getVisibility());

		activity.findViewById(R.id.sign_in_button).performClick();
		assertEquals(View.GONE, signIn.getVisibility());
		assertEquals(View.VISIBLE, signOut.getVisibility());
		Games.Client client = activity.getApiClient();
		Set<String> unlocked = client.getUnlockedAchievements();
		// Only flags stored as "true" are unlocked, which here means survivor and isKing;
		// fastfingers stays locked.
		assertEquals(Set.of(activity.getString(R.string.achievement_survivor), activity.getString(R.string.achievement_king)), unlocked);
		Map<String, Long> scores = client.getBestScores();
		// The overall board gets the best song score, and each song's board gets that song's own
		// score.
		assertEquals(950L, (long) scores.get(activity.getString(R.string.leaderboard_highscore)));
		assertEquals(950L, (long) scores.get(activity.getString(R.string.leaderboard_birthday)));
		assertEquals(250L, (long) scores.get(activity.getString(R.string.leaderboard_silent_night)));
		// A song with nothing stored is submitted as 0, the store's default.
		assertEquals(0L, (long) scores.get(activity.getString(R.string.leaderboard_twinkle)));
		// The correct-hits count goes to its own board exactly as stored.
		assertEquals(77L, (long) scores.get(activity.getString(R.string.leaderboard_correct_hits)));

		activity.findViewById(R.id.sign_out_button).performClick();
		assertFalse(activity.isSignedIn());
		assertEquals(View.VISIBLE, signIn.getVisibility());
		assertEquals(View.GONE, signOut.getVisibility());

		activity.findViewById(R.id.back).performClick();
		assertStartsGameAndFinishes(activity);
		// The first activity has finished, so a new one is built to check the hardware back key as
		// well.
		activity = Robolectric.buildActivity(GMSActivity.class).setup().get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertStartsGameAndFinishes(activity);
	}
}
