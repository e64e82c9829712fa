/*
 * Drives the app under Robolectric as a scripted phone. run makes every declared service, opens
 * the launcher activity, then passes each input line to command and lets the main looper catch up
 * with settle after each one. The stack list stands for the task's back stack, and its last Entry
 * is the front activity that front, dialog and root aim input at. follow handles what the app
 * asked for: it starts or destroys services and pushes or pops activities. settle repeats it until
 * a pass finds nothing left to do.
 */
package com.belrevex.pianokeyboard.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevex.pianokeyboard.AndroidBandGame;
import com.belrevex.pianokeyboard.PhoneCallReceiver;
import com.game.framework.implementation.AndroidGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device: runs the launcher activity, the game loop, every activity the game starts and every
 * result it returns, and takes one command a line:
 * tap X Y | drag X1 Y1 X2 Y2 | back | click ID-or-text | long-click ID-or-text | long-item N |
 * type ID TEXT | item N | menu ID | allow | call | notifications | wait MS | shot FILE.png | where |
 * start | quit. A showing dialog that the front activity opened is in front of it for every command.
 * Coordinates are the game's 800 x 480 frame on the game activity, window pixels elsewhere.
 * When the app has closed, the device waits for start, which opens it again with what it stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = DeviceSession.Recorder.class)
public class DeviceSession {
	/**
	 * Length of one frame in milliseconds, used both to advance the looper clock and to sleep in
	 * real time; wait 100 runs 100 / 16 = 6 frames, which is 96 ms.
	 */
	static final long FRAME = 16;
	/**
	 * Duration reported for every media source, so each song lasts one minute on the device.
	 */
	static final int SONG_MILLIS = 60000;

	/**
	 * One activity on the back stack, with the request code its result goes back under; -1, used
	 * for the launcher activity, means no onActivityResult is delivered when it finishes.
	 */
	class Entry {
		ActivityController<? extends Activity> controller;
		int requestCode;

		Activity activity() {
			return controller.get();
		}
	}

	/** Robolectric's recorder, writing what it heard to its file: 4 KB of silence a second. */
	@Implements(MediaRecorder.class)
	public static class Recorder extends ShadowMediaRecorder {
		/**
		 * Uptime when recording started, read back by stop to size the file.
		 */
		long startMillis;

		@Implementation
		protected void start() {
			super.start();
			// Taken after super.start, so the reading marks the actual start.
			startMillis = SystemClock.uptimeMillis();
		}

		@Implementation
		protected void stop() {
			super.stop();
			try {
				FileOutputStream out = new FileOutputStream(getOutputPath());
				// The cast applies to the elapsed time before the multiply: a 2500 ms recording
				// writes 2500 * 4 + 4096 = 14096 zero bytes.
				out.write(new byte[(int) (SystemClock.uptimeMillis() - startMillis) * 4 + 4096]);
				out.close();
			} catch (Exception e) {
				// A failed write is only printed; the recorder has still stopped.
				System.out.println("recorder failed: " + e);
			}
		}
	}

	/**
	 * Activities from bottom to front; empty means the app is closed, which run and follow check
	 * before front is touched.
	 */
	List<Entry> stack = new ArrayList<Entry>();
	/**
	 * Created service controllers keyed by class name, looked up by follow when the app starts or
	 * stops one.
	 */
	Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
	Context context;

	@Test
	public void run() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// The device's player knows every song as SONG_MILLIS long; background work runs at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MILLIS, 0));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Every manifest service is made and its binder registered before the launch, so a
		// bindService from the first activity already resolves.
		for (ServiceInfo service : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services)
			makeService(service.name);
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		// Reading ends at end of input or at quit; either way the test returns and Device exits
		// with its result.
		while ((line = in.readLine()) != null) {
			line = line.trim();
			// Blank lines and lines starting with # are skipped without an echo.
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			// Each command is echoed before its output, so a transcript reads in order.
			System.out.println("> " + line);
			if (line.equals("quit"))
				break;
			// A RuntimeException, such as a missing view, a bad number or a missing argument, is
			// printed and the session goes on; a checked exception ends the run.
			try {
				if (line.equals("start"))
					start();
				else if (stack.isEmpty())
					System.out.println("the app is closed");
				else
					command(line.split("\\s+", 2), line.split("\\s+"));
			} catch (RuntimeException e) {
				System.out.println("failed: " + e);
			}
			// Ten frames, 160 ms, after every command, plus any activity and service changes the
			// command caused.
			settle(10);
		}
	}

	/** The launcher icon: opens the game unless it is open. */
	void start() throws Exception {
		if (!stack.isEmpty()) {
			System.out.println("the app is open");
			return;
		}
		// Request code -1: no result is ever delivered for the launcher activity.
		launch(new Intent(context, AndroidBandGame.class), -1);
		// Whatever the first screen starts is followed before where reports what shows.
		settle(10);
		where();
	}

	/**
	 * two holds the command word and the rest of the line, so click and type can take text with
	 * spaces; words splits at every space for the numeric arguments.
	 */
	void command(String[] two, String[] words) throws Exception {
		switch (words[0]) {
		case "tap":
			// Down and up come one frame apart at the same point.
			touch(MotionEvent.ACTION_DOWN, num(words[1]), num(words[2]));
			frames(1);
			touch(MotionEvent.ACTION_UP, num(words[1]), num(words[2]));
			break;
		case "drag":
			float x1 = num(words[1]), y1 = num(words[2]), x2 = num(words[3]), y2 = num(words[4]);
			touch(MotionEvent.ACTION_DOWN, x1, y1);
			// Five moves in equal fifths, one frame apart: a drag from x 100 to 200 passes 120,
			// 140, 160, 180 and 200 before the up.
			for (int i = 1; i <= 5; i++) {
				frames(1);
				touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
			}
			touch(MotionEvent.ACTION_UP, x2, y2);
			break;
		case "back":
			KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
			// A dialog in front of the front activity takes the key instead of the activity.
			Dialog dialog = dialog();
			if (dialog != null) {
				dialog.dispatchKeyEvent(down);
				dialog.dispatchKeyEvent(up);
			} else {
				front().dispatchKeyEvent(down);
				front().dispatchKeyEvent(up);
			}
			break;
		case "click":
			find(two[1]).performClick();
			break;
		case "long-click":
			find(two[1]).performLongClick();
			break;
		case "type":
			// The first word names the view and the rest is the text, empty when none is given.
			String[] idText = two[1].split("\\s+", 2);
			((TextView) find(idText[0])).setText(idText.length > 1 ? idText[1] : "");
			break;
		case "menu":
			// The options menu is built fresh each time through the activity's own create and
			// prepare callbacks, so it matches the current state.
			Menu menu = new RoboMenu(front());
			front().onCreateOptionsMenu(menu);
			front().onPrepareOptionsMenu(menu);
			// An all-digit argument is taken as a raw item id, anything else as an id name.
			MenuItem menuItem = menu.findItem(words[1].matches("\\d+") ? Integer.parseInt(words[1]) : id(words[1]));
			if (menuItem == null)
				throw new IllegalArgumentException("no menu item " + words[1]);
			System.out.println("menu " + menuItem.getTitle());
			// onMenuItemSelected with the options panel feature is the path a real menu tap takes
			// into onOptionsItemSelected.
			front().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem);
			break;
		case "item":
		case "long-item":
			ListView list = list();
			int position = (int) num(words[1]);
			// getChildAt counts only rows on screen, so the first visible position is subtracted:
			// item 12 with row 10 at the top is child 2.
			View child = list.getChildAt(position - list.getFirstVisiblePosition());
			// item goes through performItemClick like a tap; long-item calls the list's long-click
			// listener directly.
			if (words[0].equals("item"))
				list.performItemClick(child, position, list.getItemIdAtPosition(position));
			else
				list.getOnItemLongClickListener().onItemLongClick(list, child, position, list.getItemIdAtPosition(position));
			break;
		case "allow":
			// Every permission the manifest requests is granted at once.
			for (String permission : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
				shadowOf(front().getApplication()).grantPermissions(permission);
			System.out.println("permissions granted");
			break;
		case "call":
			// The phone rings, is answered and hung up: PHONE_STATE reaches the receiver first.
			new PhoneCallReceiver().onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
			shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
			shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
			break;
		case "notifications":
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Prints each active notification's id, title and text from the standard extras keys.
			for (StatusBarNotification notice : manager.getActiveNotifications())
				System.out.println("notification " + notice.getId() + ": " + notice.getNotification().extras.getCharSequence("android.title") + " / " + notice.getNotification().extras.getCharSequence("android.text"));
			break;
		case "wait":
			// Integer division: wait 50 runs 3 frames (48 ms), and anything under 16 runs none.
			frames((int) (num(words[1]) / FRAME));
			break;
		case "shot":
			shot(words[1]);
			break;
		case "where":
			where();
			break;
		default:
			System.out.println("unknown command");
		}
	}

	float num(String word) {
		return Float.parseFloat(word);
	}

	/**
	 * The last stack entry; callers check first that the stack is not empty.
	 */
	Activity front() {
		return stack.get(stack.size() - 1).activity();
	}

	/** The newest showing dialog whose context is the front activity. */
	Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Newest first, so a dialog opened over another is the one returned.
		for (int i = shown.size() - 1; i >= 0; i--) {
			Context owner = shown.get(i).getContext();
			// A dialog's context may wrap the activity, so wrappers are peeled off until an
			// Activity or a plain context remains, telling apart dialogs of different activities.
			while (!(owner instanceof Activity) && owner instanceof ContextWrapper)
				owner = ((ContextWrapper) owner).getBaseContext();
			// Dialogs still listed but no longer showing are passed over.
			if (shown.get(i).isShowing() && owner == front())
				return shown.get(i);
		}
		return null;
	}

	View root() {
		Dialog dialog = dialog();
		// Input and lookups go to the dialog's window when one is in front, otherwise to the
		// activity's.
		return dialog != null ? dialog.getWindow().getDecorView() : front().getWindow().getDecorView();
	}

	/** A view by its id name (app or android) or by the text it shows. */
	View find(String name) {
		// A name with no id resource gives 0; the id lookup is then skipped and only the text
		// search runs.
		int id = id(name);
		View view = id != 0 ? root().findViewById(id) : null;
		if (view == null)
			view = findText(root(), name);
		if (view == null)
			throw new IllegalArgumentException("no view " + name);
		return view;
	}

	/** An id by its name, the app's or android's; 0 if there is none. */
	int id(String name) {
		// App ids are tried first, so an app id wins over an android id of the same name.
		int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
		return id != 0 ? id : context.getResources().getIdentifier(name, "id", "android");
	}

	View findText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text))
			return view;
		// Rows inside lists and other adapter views are not searched by text; item and long-item
		// reach them.
		if (view instanceof ViewGroup && !(view instanceof AdapterView))
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	ListView list() {
		ListView list = findList(root());
		if (list == null)
			throw new IllegalArgumentException("no list");
		return list;
	}

	ListView findList(View view) {
		// Lists that are not shown are passed over.
		if (view instanceof ListView && view.isShown())
			return (ListView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/** A touch at game coordinates on the game activity, at window pixels elsewhere. */
	void touch(int action, float x, float y) {
		// The target is fixed first; the point is scaled only on the game activity with no dialog
		// in front.
		View target = root();
		if (front() instanceof AndroidGame && dialog() == null) {
			// The game's view is the first child of the content frame; its window position and
			// size map the 800 x 480 frame onto pixels.
			View content = ((ViewGroup) front().findViewById(android.R.id.content)).getChildAt(0);
			int[] at = new int[2];
			content.getLocationInWindow(at);
			// A game view of 1600 x 960 at window position 0, 48 turns game point 400, 240 into
			// 800, 528.
			x = at[0] + x * content.getWidth() / 800f;
			y = at[1] + y * content.getHeight() / 480f;
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		target.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Frames at the device's pace, so that the game's timers on the system clock keep in step. */
	void frames(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			// Each frame advances the looper clock by 16 ms and runs what fell due, then sleeps 16
			// ms of real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
			Thread.sleep(FRAME);
		}
	}

	/** Runs frames and follows the activities until nothing more starts or finishes. */
	void settle(int count) throws Exception {
		frames(count);
		// follow handles one change per call, so frames run between changes until a call finds
		// none.
		while (follow())
			frames(count);
	}

	/** A service made as the system makes it, ready for the app to start and bind. */
	@SuppressWarnings("unchecked")
	void makeService(String name) throws ClassNotFoundException {
		// create runs onCreate now; onStartCommand waits until the app starts the service.
		ServiceController<? extends Service> controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name)).create();
		Intent intent = new Intent().setClassName(context, name);
		// The binder from onBind is registered for the component, so a later bindService receives
		// it as if the system had bound it.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), controller.get().onBind(intent));
		// Replaces any earlier controller under the same name.
		services.put(name, controller);
	}

	boolean follow() throws Exception {
		if (stack.isEmpty())
			return false;
		// Checks run in order: started services, stopped services, activities started from the
		// front, then finishing activities; each pass acts on the first hit and returns true.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (service != null) {
			services.get(service.getComponent().getClassName()).withIntent(service).startCommand(0, 1);
			return true;
		}
		service = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		if (service != null) {
			// A stopped service is destroyed, then a fresh one is made and registered, so the next
			// start or bind meets a new instance.
			services.get(service.getComponent().getClassName()).destroy();
			makeService(service.getComponent().getClassName());
			return true;
		}
		// Only starts made by the front activity are read.
		IntentForResult started = shadowOf(front()).getNextStartedActivityForResult();
		if (started != null) {
			Intent intent = started.intent;
			// Explicit intents for this package are launched onto the stack; any other intent is
			// only printed.
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(context.getPackageName())) {
				launch(intent, started.requestCode);
			} else {
				System.out.println("opened " + intent.getAction() + " " + (intent.getData() != null ? intent.getData() : intent.getExtras()));
			}
			return true;
		}
		// Searched from the front down; only the first finishing entry is handled per pass.
		for (int i = stack.size() - 1; i >= 0; i--) {
			Entry entry = stack.get(i);
			if (entry.activity().isFinishing()) {
				stack.remove(i);
				Activity finished = entry.activity();
				// After the remove, i equals the size only if the entry was the last one, the
				// front.
				boolean wasFront = i == stack.size();
				// The finished activity is taken down before the one below comes back.
				entry.controller.pause().stop().destroy();
				if (wasFront && !stack.isEmpty()) {
					Entry below = stack.get(stack.size() - 1);
					below.controller.restart();
					// A negative request code means the entry was not started for a result.
					if (entry.requestCode >= 0)
						shadowOf(below.activity()).callOnActivityResult(entry.requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
					below.controller.resume().visible();
				}
				if (stack.isEmpty())
					System.out.println("the app has closed");
				where();
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	void launch(Intent intent, int requestCode) {
		try {
			// An unknown class becomes a RuntimeException, which run prints.
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// The old front is paused, the new one built and set up, and only then the old one
			// stopped, the order Android uses when one activity starts over another.
			if (!stack.isEmpty())
				stack.get(stack.size() - 1).controller.pause();
			Entry entry = new Entry();
			// With FLAG_ACTIVITY_FORWARD_RESULT the new entry takes the request code of the
			// activity that started it.
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0)
				requestCode = stack.get(stack.size() - 1).requestCode;
			// setup runs create, start, postCreate, resume and visible.
			entry.controller = Robolectric.buildActivity(type, intent).setup();
			entry.requestCode = requestCode;
			if (!stack.isEmpty())
				stack.get(stack.size() - 1).controller.stop();
			stack.add(entry);
			where();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	void where() {
		if (stack.isEmpty())
			return;
		String text = "showing " + front().getClass().getSimpleName();
		// On the game activity, the current screen's class is added.
		if (front() instanceof AndroidGame)
			text += ", screen " + ((AndroidGame) front()).getCurrentScreen().getClass().getSimpleName();
		Dialog dialog = dialog();
		if (dialog != null) {
			CharSequence name = shadowOf(dialog).getTitle();
			// An untitled AlertDialog is named by its message; other untitled dialogs get no
			// quoted name.
			if ((name == null || name.length() == 0) && dialog instanceof AlertDialog)
				name = shadowOf((AlertDialog) dialog).getMessage();
			text += ", dialog " + dialog.getClass().getSimpleName() + (name != null ? " \"" + name + "\"" : "");
		}
		System.out.println(text);
	}

	void shot(String file) throws Exception {
		// The activity's decor view sets the picture size.
		View decor = front().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		Dialog dialog = dialog();
		if (dialog != null) {
			View top = dialog.getWindow().getDecorView();
			// The dialog is centred over the activity: a 400 x 200 dialog over 800 x 480 is drawn
			// from 200, 140.
			canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved " + file);
	}
}
