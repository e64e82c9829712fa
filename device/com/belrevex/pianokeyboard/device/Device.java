package com.belrevex.pianokeyboard.device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the game on a Robolectric device and plays it from the commands typed on standard input.
 * See DeviceSession for the commands.
 */
public class Device {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(DeviceSession.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
