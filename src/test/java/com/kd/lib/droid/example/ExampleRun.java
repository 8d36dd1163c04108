/*
 * Drives the example from start to finish. It prints the lines already logged under the library's
 * tag, then streams all later log output while an ExampleActivity is set up, clicked and torn
 * down. Finally it prints an ErrorHandler trace taken on a worker thread, an md5 and a dp
 * conversion.
 */
package com.kd.lib.droid.example;

import com.kd.lib.droid.AbstractApp;
import com.kd.lib.droid.ErrorHandler;
import com.kd.lib.droid.tool.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

/**
 * Runs the example app in the Robolectric host (see README): its analytics hits and a few of the
 * library's answers go to standard output.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleRun {

	@Test
	public void run() throws InterruptedException {
		// The appstart hit went out as ExampleApp started; the rest of the log follows as it comes.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Util.TAG))
			System.out.println(item.tag + ": " + item.msg);
		// From here on, every log line goes straight to standard output instead of only being kept
		// for getLogsForTag.
		ShadowLog.stream = System.out;
		// setup runs create, start and resume, so the page view hit goes out here.
		ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
		controller.get().button.performClick();
		// destroy reaches onDestroy, which releases the activity's views through MemoryUtil.
		controller.pause().stop().destroy();

		// On a thread of its own the trace is short: only the example's frames are left.
		Thread thread = new Thread(() -> {
			try {
				throw new IllegalStateException("outer", new IOException("inner"));
			} catch (IllegalStateException e) {
				System.out.println(ErrorHandler.handle(e));
			}
		});
		thread.start();
		// join waits for the worker, so its trace prints before the lines that follow.
		thread.join();
		System.out.println("md5(hello) = " + Util.md5("hello"));
		System.out.println("dp2Pixel(10) = " + AbstractApp.dp2Pixel(10));
	}
}
