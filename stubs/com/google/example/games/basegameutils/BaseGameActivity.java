// Stand-in for the game-services sign-in helper's base Activity: signs in locally at once, with
// a local player and no account or network. The signed-in client lasts for the process.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

public abstract class BaseGameActivity extends Activity {
	/** The signed-in client, or null when signed out. */
	private static Games.Client client;

	/** Called when the user is signed out. */
	public abstract void onSignInFailed();

	/** Called when the user has signed in. */
	public abstract void onSignInSucceeded();

	/** The games client, or null when signed out. */
	public Games.Client getApiClient() {
		return client;
	}

	/** Whether the user is signed in. */
	public boolean isSignedIn() {
		return client != null;
	}

	/** Begins sign-in: signs in a local player at once and calls onSignInSucceeded(). */
	public void beginUserInitiatedSignIn() {
		if (client == null) {
			client = new Games.Client(new Player("Local player"));
		}
		onSignInSucceeded();
	}

	/** Signs out. It does not call onSignInFailed(). */
	public void signOut() {
		client = null;
	}

	/** Shows the message in a plain dialog with an OK button. */
	public void showAlert(String message) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
