/*
 * Checks the fields AppTracker puts on each hit, with TestApp's tracking id, by reading the lines
 * the analytics tracker logs for its hits.
 */
package com.kd.lib.droid;

import static org.junit.Assert.assertEquals;

import com.kd.lib.droid.tool.Util;
import com.kd.lib.droid.track.TrackablePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTrackerTest {

	/**
	 * Collects, in order, the message of every log line under Util.TAG, and the tracker logs each
	 * hit as one such line.
	 */
	static List<String> hits() {
		List<String> hits = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Util.TAG))
			hits.add(item.msg);
		return hits;
	}

	@Test
	public void sendsHitsWithTheValuesGiven() {
		// The page is set before startSession, and its cd and dp then ride on every later hit.
		AppTracker.sendPageView(new TrackablePage() {
			@Override
			public String getScreenName() {
				return "Cart";
			}

			@Override
			public String getPath() {
				return "/cart";
			}
		});
		AppTracker.startSession();
		AppTracker.sendButtonPress("ok", 3);
		AppTracker.sendSocialInteractions("net", "like", "post");
		AppTracker.send(Collections.singletonMap("t", "timing"));

		String common = "ate=1, cd=Cart, dp=/cart, ";
		// The tracker's TreeMap sorts the keys, so each line lists its fields alphabetically.
		// sc=start appears only on hits sent after startSession. The appstart hit comes first even
		// though it was sent before the test body ran, so it lacks cd and dp.
		assertEquals(List.of(
				"hit {ate=1, ea=appstart, ec=UX, t=event, tid=UA-TEST-1}",
				"hit {" + common + "t=screenview, tid=UA-TEST-1}",
				"hit {" + common + "ea=button_press, ec=ui_action, el=ok, ev=3, sc=start, t=event, tid=UA-TEST-1}",
				"hit {" + common + "sa=like, sc=start, sn=net, st=post, t=social, tid=UA-TEST-1}",
				"hit {" + common + "sc=start, t=timing, tid=UA-TEST-1}"), hits());
	}
}
