/*
 * Wraps one Google Analytics Tracker that a static initializer builds the first time the class is
 * touched, using the tracking id from the AbstractApp instance, and sends an "appstart" event at
 * once. Each sender returns without doing anything when no id was given and the tracker is null.
 * The narrower helpers funnel into sendEvent with fixed category and action values.
 * AbstractApp.onCreate must have run before first use, because the initializer reads its static
 * instance.
 */
package com.kd.lib.droid;

import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.kd.lib.droid.tool.Util;
import com.kd.lib.droid.track.TrackablePage;

import java.util.Map;

public final class AppTracker
{

	private static Tracker mTracker;

	static
	{
		String id = AbstractApp.getAbstractInstance().getTrackingId();
		if (id != null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(AbstractApp.getContext());
			analytics.enableAutoActivityReports(AbstractApp.getAbstractInstance());
			analytics.setLogger(new CustomLogger());
			mTracker = analytics.newTracker(id);
			mTracker.enableAdvertisingIdCollection(true);
			mTracker.enableAutoActivityTracking(true);
			mTracker.send(new HitBuilders.EventBuilder("UX", "appstart").build());
		}	
		else {
			mTracker = null;
		}
	}

	/**
	 * Routes library log output to Logcat under the tag "UserLog", except info, which goes through
	 * Util.log. getLogLevel always reports 0, and setLogLevel ignores its argument.
	 */
	private static final class CustomLogger implements Logger {
		private static final String TAG = "UserLog";

		@Override
		public void error(String msg) {
			Log.e(TAG, msg);
		}

		@Override
		public void error(Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}

		@Override
		public int getLogLevel() {
			return 0;
		}

		@Override
		public void info(String msg) {
			Util.log(msg);
		}

		@Override
		public void setLogLevel(int level) {
		}

		@Override
		public void verbose(String msg) {
			Log.v(TAG, msg);
		}

		@Override
		public void warn(String msg) {
			Log.w(TAG, msg);
		}
	}

	public static final void sendPageView(String path, String screenName) {
		if (mTracker == null) return;
		mTracker.setPage(path);
		mTracker.setScreenName(screenName);
		mTracker.send(new HitBuilders.AppViewBuilder().build());
	}

	public static final void sendPageView(TrackablePage page) {
		if (mTracker == null) return;
		sendPageView(page.getPath(), page.getScreenName());
	}

	public static final void startSession() {
		if (mTracker == null) return;
        // "sc" is the Measurement Protocol session-control parameter. Tracker.set only attaches it
        // to hits sent afterwards and sends nothing by itself.
        mTracker.set("sc", "start");
	}
	
	public static final void finishSession() {
		if (mTracker == null) return;
        mTracker.set("sc", "end");
	}
	
	public static final void sendEvent(String category, String action, String label, long value) {
		if (mTracker == null) return;
		mTracker.send(new HitBuilders.EventBuilder(category, action)
				.setLabel(label)
				.setValue(value)
				.build());
	}
	
	public static final void sendUiEvent(String action, String label, long value) {
		// Through this chain, sendButtonPress(label, v) ends up as sendEvent("ui_action",
		// "button_press", label, v).
		sendEvent("ui_action", action, label, value);
	}
	
	public static final void sendButtonPress(String label, long value) {
		sendUiEvent("button_press", label, value);
	}
	
	public static final void sendSocialInteractions(String network, String action, String target) {
		if (mTracker == null) return;
		mTracker.send(new HitBuilders.SocialBuilder()
				.setNetwork(network)
				.setAction(action)
				.setTarget(target)
				.build());
	}
	
	public static final void send(Map<String,String> map) {
		if (mTracker == null) return;
		mTracker.send(map);
	}
}
