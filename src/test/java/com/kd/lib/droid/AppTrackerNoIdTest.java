/*
 * Checks that with an application whose tracking id is null, every AppTracker call sends no hit,
 * including a null page and a raw send.
 */
package com.kd.lib.droid;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** Runs in a JVM of its own (surefire's reuseForks=false), so AppTracker starts with this app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTrackerNoIdTest.NoIdApp.class)
public class AppTrackerNoIdTest {

	public static class NoIdApp extends AbstractApp {
		@Override
		public String getTrackingId() {
			return null;
		}
	}

	@Test
	public void sendsNothingWithoutTrackingId() {
		AppTracker.startSession();
		AppTracker.sendPageView(null);
		AppTracker.sendPageView("/cart", "Cart");
		AppTracker.sendButtonPress("ok", 3);
		AppTracker.sendSocialInteractions("net", "like", "post");
		AppTracker.send(Collections.singletonMap("t", "timing"));
		AppTracker.finishSession();
		// The log is read through AppTrackerTest.hits, so any hit that was sent would show up here
		// as a line.
		assertEquals(List.of(), AppTrackerTest.hits());
	}
}
