// Stand-in for the game-services sign-in helper's base Activity: signs in locally at once, with
// a local player and no account or network. The signed-in client lasts for the process.
package com.google.a.a.a;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.b_2;

public abstract class a extends Activity {
	/** The signed-in client, or null when signed out. */
	private static b_2.Client client;

	/** Called when the user is signed out. */
	public abstract void f_();

	/** Called when the user has signed in. */
	public abstract void g_();

	/** The games client, or null when signed out. */
	public b_2.Client g() {
		return client;
	}

	/** Whether the user is signed in. */
	public boolean h() {
		return client != null;
	}

	/** Begins sign-in: signs in a local player at once and calls g_(). */
	public void i() {
		if (client == null) {
			client = new b_2.Client(new Player("Local player"));
		}
		g_();
	}

	/** Signs out. It does not call f_(). */
	public void j() {
		client = null;
	}

	/** Shows the message in a plain dialog with an OK button. */
	public void a(String message) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
