/*
 * Checks the text ErrorHandler.handle builds from an exception: which stack frames it leaves out,
 * how it prints each frame's source position, and how it walks a cause chain, including a chain
 * that loops and one that is long.
 */
package com.kd.lib.droid;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ErrorHandlerTest {

	private static Exception withFrames(String message, StackTraceElement... frames) {
		Exception e = new Exception(message);
		e.setStackTrace(frames);
		return e;
	}

	private static StackTraceElement frame(String className, String fileName, int line) {
		return new StackTraceElement(className, "run", fileName, line);
	}

	@Test
	public void leavesOutFrameworkFramesByItsRules() {
		Exception e = withFrames("top",
				frame("java.lang.Thread", "Thread.java", 10),
				frame("dalvik.system.Zygote", "Zygote.java", 10),
				frame("android.os.Handler", "Handler.java", 10),
				frame("com.android.internal.os.Init", "Init.java", 10),
				frame("com.kd.App", "App.java", 42),
				frame("javax.X", "X.java", 7),
				frame("a.B", "B.java", 3),
				frame("com.kd.App", "App.java", 1),
				frame("com.kd.App", "App.java", 0),
				frame("java.lang.Thread", null, 10),
				frame("android.os.Looper", "Looper.java", -1),
				frame("java.lang.Object", "Object.java", -2),
				frame("com.kd.Native", "Native.java", -2));
		// Positions print as StackTraceElement.toString does: no file name gives Unknown Source,
		// -1 gives the file alone, and -2 gives Native Method.
		assertEquals("java.lang.Exception: top\n"
				+ "\tat com.kd.App.run(App.java:42)\n"
				+ "\tat javax.X.run(X.java:7)\n"
				+ "\tat a.B.run(B.java:3)\n"
				+ "\tat java.lang.Thread.run(Unknown Source)\n"
				+ "\tat android.os.Looper.run(Looper.java)\n"
				+ "\tat com.kd.Native.run(Native Method)\n", ErrorHandler.handle(e));
	}

	@Test
	public void printsCauseChainAndMarksCircularCause() {
		Exception top = withFrames("top", frame("com.kd.A", "A.java", 5));
		Exception cause = withFrames("cause", frame("com.kd.B", "B.java", 6));
		// Each exception becomes the other's cause, so the chain loops. The expected text prints
		// each one once, then ends with a marker that names the repeated exception and has no
		// trailing newline.
		top.initCause(cause);
		cause.initCause(top);
		assertEquals("java.lang.Exception: top\n"
				+ "\tat com.kd.A.run(A.java:5)\n"
				+ "Caused By: java.lang.Exception: cause\n"
				+ "\tat com.kd.B.run(B.java:6)\n"
				+ "\t[CIRCULAR REFERENCE:java.lang.Exception: top]", ErrorHandler.handle(top));
	}

	@Test
	public void printsEachOfALongChainOnce() {
		// There are sixty frameless exceptions, each the cause of the one before. The expected
		// text has a Caused By line for all 59 causes, so nothing is cut at this depth.
		Exception e = withFrames("0");
		Exception last = e;
		for (int i = 1; i < 60; i++) {
			Exception next = withFrames(Integer.toString(i));
			last.initCause(next);
			last = next;
		}
		StringBuilder expected = new StringBuilder("java.lang.Exception: 0\n");
		for (int i = 1; i < 60; i++)
			expected.append("Caused By: java.lang.Exception: ").append(i).append('\n');
		assertEquals(expected.toString(), ErrorHandler.handle(e));
	}
}
