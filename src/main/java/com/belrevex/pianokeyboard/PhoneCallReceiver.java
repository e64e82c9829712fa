/*
 * Nudges the user with a notification after phone calls. Each broadcast registers one static
 * CallStateListener with TelephonyManager; the listener reacts only to call-state changes, and
 * each move into the off-hook state bumps the "prefNotiCounter" preference through
 * countNotification. When a stored count of at least 32 is read, showNotification posts a
 * notification with a random title and text, and postNotification resets the counter to -32.
 * Tapping it opens AndroidBandGame with a "fromNoti" extra.
 */
package com.belrevex.pianokeyboard;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.Random;

public class PhoneCallReceiver extends BroadcastReceiver {

	/**
	 * Created once per process and shared; as an inner-class instance it keeps the receiver that
	 * made it, so countNotification runs on that receiver and uses its context field.
	 */
	static CallStateListener listener = null; 
	int notiCounter = 0;
	Notification noti;
	boolean notificationShown;
	static NotificationManager notificationManager;
	Context context;
	
	

	/**
	 * From a fresh counter of 0, calls 1 to 32 store 1 to 32 and call 33 reads 32 and posts; after
	 * a post stores -32, calls 1 to 64 raise it back to 32 and call 65 posts again.
	 */
	private void countNotification(Context context) {
		notiCounter = PreferenceManager.getDefaultSharedPreferences(context).getInt("prefNotiCounter", 0);
		if (notiCounter>=32) {
			// Time to show a notification popup event
			showNotification(context);
			
		} else {
			notiCounter++;
			PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("prefNotiCounter", notiCounter).commit();
		}
	}
	

	
	private void showNotification(Context context) {
		String notiMsg1="";
		Resources r = context.getResources();
		Random rand = new Random();
		// nextInt(7) yields 0 to 6, so one of the seven cases always runs and the default branch
		// is never reached.
		int rand1 = rand.nextInt(7);
		switch (rand1) {
			default: break;
			case 0: {
				notiMsg1 = r.getString(R.string.feeling_bored);
				break;
			}
			case 1: {
				notiMsg1 = r.getString(R.string.its_me);
				break;
			}
			case 2: {
				notiMsg1 = r.getString(R.string.your_lovely_friend);
				break;
			}
			case 3: {
				notiMsg1 = r.getString(R.string.hi);
				break;
			}
			case 4: {
				notiMsg1 = r.getString(R.string.hello);
				break;
			}
			case 5: {
				notiMsg1 = r.getString(R.string.hey);
				break;
			}
			case 6: {
				notiMsg1 = r.getString(R.string.whats_up);
				break;
			}
		}
	    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    noti = new Notification(R.drawable.ic_launcher, notiMsg1, 
	            System.currentTimeMillis());
	    // notificationShown lives on this receiver instance, so this cancel only follows a post
	    // made by the same instance.
	    if (notificationShown) {
	    	notificationManager.cancel(1200);
	    	notificationShown = false;
	    }
	    postNotification(context, notiMsg1);
	    notificationShown = true;
	    
}

public void postNotification(Context context, String notiMsg1) {

	String notiMsg2="";
	Resources r = context.getResources();
	Random rand = new Random();
	notiMsg2 = r.getString(R.string.i_miss_you);
	// Same 0 to 6 pick as the title, so the i_miss_you text set above is always overwritten by one
	// of the cases.
	int rand1 = rand.nextInt(7);
	switch (rand1) {
		default: break;
		case 0: {
			notiMsg2 = r.getString(R.string.come_tickle_me);
			break;
		}
		case 1: {
			notiMsg2 = r.getString(R.string.i_miss_you);
			break;
		}
		case 2: {
			notiMsg2 = r.getString(R.string.lovely_day);
			break;
		}
		case 3: {
			notiMsg2 = r.getString(R.string.come_play_with_me);
			break;
		}
		case 4: {
			notiMsg2 = r.getString(R.string.im_bored);
			break;
			
			
		}
		case 5: {
			notiMsg2 = r.getString(R.string.im_lonely);
			break;
		}
		case 6: {
			notiMsg2 = r.getString(R.string.theres_no_one);
			break;
		}
	}
	// From Android 8 a notice shows only in a channel.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
				new NotificationChannel("notices", "Notices", NotificationManager.IMPORTANCE_DEFAULT));
	}
	NotificationCompat.Builder not = new NotificationCompat.Builder(context, "notices");
	not.setSmallIcon(R.drawable.ic_launcher);
	not.setAutoCancel(true);
	Intent fromNoti = new Intent(context, AndroidBandGame.class);
	fromNoti.putExtra("fromNoti", "");
	// CLEAR_TOP clears activities above an existing AndroidBandGame in its task so that one comes
	// to the front.
	fromNoti.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	PendingIntent contentIntent = PendingIntent.getActivity(context, 0, fromNoti, 0);
	not.setContentIntent(contentIntent);
	not.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
            R.drawable.ic_launcher));
	not.setContentTitle(notiMsg1);
	not.setContentText(notiMsg2);
	not.setTicker("");
	NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	// Stored here rather than in countNotification, so a post from any caller restarts the count
	// at -32.
	notiCounter = -32;
	SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(context).edit();
	editor.putInt("prefNotiCounter", notiCounter);
	editor.commit();
	// Fixed id 1200, so a new post replaces any earlier one still showing.
	manager.notify(1200, not.build());
}
	
	 @Override
	 public void onReceive(Context context, Intent intent) {
		 if(listener==null) { 
			 listener = new CallStateListener(); 
		 }
		 this.context = context;
		 TelephonyManager telephony = (TelephonyManager) 
				 context.getSystemService(Context.TELEPHONY_SERVICE);
		 telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);

	}
	 
	 /**
	  * lastState starts idle and is updated on every change; repeated reports of the same state
	  * are ignored, and only a change into off-hook counts, which covers both answered incoming
	  * and outgoing calls.
	  */
	 public class CallStateListener extends PhoneStateListener {
		 int lastState = TelephonyManager.CALL_STATE_IDLE;
		 
		 @Override
		 public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
		
			if (lastState==state) {
				
			}
			else {
				switch(state){
			   		case TelephonyManager.CALL_STATE_RINGING: {
			   			break;
			   			}
					case TelephonyManager.CALL_STATE_OFFHOOK: {
						countNotification(context);
			   			break;
					}
					case TelephonyManager.CALL_STATE_IDLE: {
						if (lastState==TelephonyManager.CALL_STATE_RINGING) {
						} 
						break;
					}
				}
								
				lastState = state;
			}
		}
	}
	 


}
