/*
 * Checks the app's broadcast receivers under Robolectric. PhoneCallReceiver counts finished calls
 * in the default preferences under "prefNotiCounter". On the 33rd call it posts notification 1200
 * and sets the counter to -32. The launcher's install-shortcut broadcast reaches a registered
 * receiver but starts nothing and writes no preferences.
 */
package com.belrevex.pianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
	@Test
	public void the33rdOffHookPostsTheNoticeAndResetsTheCounter() {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// One phone-state broadcast comes first; after it, calls are driven only through the
		// shadow TelephonyManager, so the receiver has to keep listening for call states.
		new PhoneCallReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		for (int call = 1; call <= 33; call++) {
			assertEquals(0, shadowOf(notifications).size());
			telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
			telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
			// Each off-hook then idle adds one, so the counter reads 1 after the first call and 32
			// after the 32nd; the 33rd posts the notice and leaves -32.
			assertEquals(call == 33 ? -32 : call, prefs.getInt("prefNotiCounter", 0));
		}
		assertEquals(1, shadowOf(notifications).size());
		assertNotNull(shadowOf(notifications).getNotification(1200));
	}

	@Test
	public void installShortcutBroadcastIsIgnored() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT").setPackage(app.getPackageName());
		// The receiver must be declared for the action, so an empty result below shows the
		// broadcast was delivered and ignored, not left unheard.
		assertTrue(shadowOf(app).hasReceiverForIntent(intent));
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(shadowOf(app).getNextStartedService());
		// Neither the default preferences nor besiPreferences gain any entry.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getAll().isEmpty());
		assertTrue(app.getSharedPreferences("besiPreferences", Context.MODE_PRIVATE).getAll().isEmpty());
	}
}
