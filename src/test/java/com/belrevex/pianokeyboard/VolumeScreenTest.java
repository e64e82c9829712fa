/*
 * Drags the volume screen's slider and checks that its position sets the speed the game's notes
 * fall at. The file result uses request code 2, the audio browser's, which leads straight to the
 * volume screen.
 */
package com.belrevex.pianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class VolumeScreenTest extends GamePlay {
	@Test
	public void sliderStoresSpeedThatPlayUses() throws Exception {
		start();
		tap(300, 200);
		File song = File.createTempFile("song", ".mp3");
		Files.write(song.toPath(), new byte[4096]);
		shadowOf(game).callOnActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("filePath", song.getPath()));
		touch(MotionEvent.ACTION_DOWN, 250, 280);
		touch(MotionEvent.ACTION_MOVE, 350, 280);
		touch(MotionEvent.ACTION_MOVE, 447, 280);
		touch(MotionEvent.ACTION_UP, 447, 280);
		// The slider stores the x where the drag ended.
		assertEquals(447, game.getVolume(), 0);
		tap(400, 390);
		// Left at 447, the slider is expected to give a default note speed of 150, which the first
		// note takes.
		assertEquals(150, Note.DEFAULT_SPEED, 0.01);
		assertEquals(150, scene().tracks.first.speedA, 0.01);
	}
}
