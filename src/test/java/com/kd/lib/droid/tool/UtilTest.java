/*
 * Checks Util's main-thread helpers, its toasts, its hashing and its logging. Work queued on the
 * main looper runs only when the test idles that looper, which is how the tests tell immediate
 * work from queued work.
 */
package com.kd.lib.droid.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	/**
	 * Runs the action on a new thread and waits for it to finish, so anything it queued is in
	 * place before the next line.
	 */
	private static void onOtherThread(Runnable action) throws InterruptedException {
		Thread thread = new Thread(action);
		thread.start();
		thread.join();
	}

	/**
	 * Runs everything queued on the main looper.
	 */
	private static void idleUiThread() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void runsOnUiThreadOrQueues() throws Exception {
		List<String> ran = new ArrayList<>();
		// Under Robolectric, the test's own thread is the UI thread.
		assertTrue(Util.isUiThread());
		// On the UI thread, runOnUiThread runs at once, while post queues even from the UI thread.
		Util.runOnUiThread(() -> ran.add("now"));
		Util.post(() -> ran.add("posted"));
		onOtherThread(() -> {
			assertFalse(Util.isUiThread());
			Util.runOnUiThread(() -> ran.add("queued"));
		});
		// Only the direct run has happened so far. The posted work and the other thread's work
		// wait on the looper and run in the order they were queued.
		assertEquals(List.of("now"), ran);
		idleUiThread();
		assertEquals(List.of("now", "posted", "queued"), ran);
		assertEquals(Looper.getMainLooper(), Util.getHandler().getLooper());
	}

	@Test
	public void toastsFromEitherThread() throws Exception {
		Util.toast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		// From another thread the toast is queued, so the latest text stays hello until the looper
		// idles. A null message shows as {NULL}.
		onOtherThread(() -> Util.toast(null));
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		idleUiThread();
		assertEquals("{NULL}", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hashesAsLowercaseHex() {
		// The well-known digests of abc, written as lower-case hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Util.md5("abc"));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Util.sha1("abc"));
	}

	@Test
	public void logsUnderTag() {
		Util.log("one");
		Util.log("t", "w", "o");
		Util.log(new StringBuilder("three"));
		// Each argument list is joined with no separator, so 4 and ! give 4!. log writes at INFO
		// and debug at DEBUG, both under the tag KdLog.
		Util.log(4, "!");
		Util.debug("five");
		List<String> logged = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KdLog"))
			logged.add(item.type + " " + item.msg);
		assertEquals(List.of(Log.INFO + " one", Log.INFO + " two", Log.INFO + " three", Log.INFO + " 4!",
				Log.DEBUG + " five"), logged);
	}
}
