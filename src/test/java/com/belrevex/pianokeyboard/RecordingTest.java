/*
 * Checks the recording service started by the game scene's record button, and the name it gives
 * the saved file. The service's binder is handed to Robolectric so the scene's bind succeeds. The
 * start Intent the tap sends is then fed to startCommand by hand. Writing 4096 bytes into the
 * service's temp file gives the saved file a known size, and the temp file's removal is checked
 * after saving.
 */
package com.belrevex.pianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.game.framework.impl.GameSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;

public class RecordingTest extends GamePlay {
	@Test
	public void recordButtonRecordsIntoFileNamedForSong() throws Exception {
		startSong("Happy Birthday");
		Application app = game.getApplication();
		ServiceController<PianoRecordingService> controller = Robolectric.buildService(PianoRecordingService.class).create();
		PianoRecordingService service = controller.get();
		// Without this, the scene's bindService would find no service to connect to.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PianoRecordingService.class), service.onBind(null));
		tap(630, 150);
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(PianoRecordingService.class.getName(), intent.getComponent().getClassName());
		// Robolectric records started services without running them, so the command is delivered
		// here.
		controller.withIntent(intent).startCommand(0, 1);
		File temp = service.tempFile;
		Files.write(temp.toPath(), new byte[4096]);
		// The second tap stops recording and saves the temp file's content under saveDir.
		tap(630, 150);
		File saved = new File(service.saveDir, PianoRecordingService.recordingName);
		assertTrue(saved.getName().startsWith("Happy Birthday Game "));
		assertEquals(4096, saved.length());
		assertFalse(temp.exists());
	}

	@Test
	public void recordingNameGivesMinutesAndSeconds() throws Exception {
		GameSettings.songName = "Twinkle";
		Application app = RuntimeEnvironment.getApplication();
		PianoRecordingService service = Robolectric.buildService(PianoRecordingService.class).create().get();
		// Seconds recorded and the duration text expected: 3725 s is 3600 + 120 + 5, giving "1hr,2
		// min 5 secs"; 75 s gives "1 min 15 secs"; under a minute only seconds show.
		String[][] cases = { { "5", "5 sec" }, { "10", "10 sec" }, { "75", "1 min 15 secs" }, { "3725", "1hr,2 min 5 secs" } };
		for (String[] row : cases) {
			service.startRecording(new Date(), app);
			Files.write(service.tempFile.toPath(), new byte[4096]);
			// Advancing the main looper's clock sets the time that passes between start and stop.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(row[0])));
			service.stopRecording(app, true);
			assertTrue(PianoRecordingService.recordingName, PianoRecordingService.recordingName.endsWith(". Duration " + row[1] + ".3gp"));
		}
	}
}
