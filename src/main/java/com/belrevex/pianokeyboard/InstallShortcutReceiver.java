/*
 * A broadcast receiver that ignores every broadcast it receives.
 */
package com.belrevex.pianokeyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallShortcutReceiver extends BroadcastReceiver
{
	public void onReceive (final Context context, final Intent intent) {}
}
