/*
 * Checks that EncryptedPreferences keeps keys and values out of plain text in the
 * shared-preferences file. It also checks that values read back across instances with the same
 * password, and that the answer is "0" for a missing key, a wrong password or a removed value.
 */
package com.belrevex.pianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EncryptedPreferencesTest {
	@Test
	public void storesEncryptedReadsBackRemovesAndNeedsThePassword() {
		Context context = RuntimeEnvironment.getApplication();
		EncryptedPreferences prefs = new EncryptedPreferences(context, "besiPreferences", "YOUR_PREFERENCES_KEY", true);
		prefs.put("Silent Night", "250");
		prefs.put("isKing", "true");
		assertEquals("250", prefs.getString("Silent Night"));
		// A fresh instance with the same name and password reads what the first instance wrote.
		assertEquals("true", new EncryptedPreferences(context, "besiPreferences", "YOUR_PREFERENCES_KEY", true).getString("isKing"));
		assertEquals("0", prefs.getString("Happy Birthday"));
		String raw = context.getSharedPreferences("besiPreferences", Context.MODE_PRIVATE).getAll().toString();
		// Neither a key nor a value may appear as plain text in the stored map; the map itself is
		// the failure message.
		assertFalse(raw, raw.contains("Silent") || raw.contains("250") || raw.contains("true"));
		assertEquals("0", new EncryptedPreferences(context, "besiPreferences", "another", true).getString("Silent Night"));

		// Putting null removes that one key and leaves the others.
		prefs.put("Silent Night", null);
		assertEquals("0", prefs.getString("Silent Night"));
		assertEquals("true", prefs.getString("isKing"));
	}
}
