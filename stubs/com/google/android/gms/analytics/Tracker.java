// Stand-in for Play services' analytics, which can't be had here: only what AppTracker calls.
// With no collection server here, a hit is dispatched as one line to the logger's info.
package com.google.android.gms.analytics;

import android.app.Activity;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

	private final GoogleAnalytics analytics;
	/** Fields that go with every later hit. */
	private final Map<String, String> fields = new TreeMap<>();
	private boolean autoActivityTracking;

	Tracker(GoogleAnalytics analytics, String trackingId) {
		this.analytics = analytics;
		fields.put("tid", trackingId);
	}

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void setPage(String page) {
		set("dp", page);
	}

	public void setScreenName(String screenName) {
		set("cd", screenName);
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		set("ate", enabled ? "1" : "0");
	}

	public void enableAutoActivityTracking(boolean enabled) {
		autoActivityTracking = enabled;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> all = new TreeMap<>(fields);
		all.putAll(hit);
		// With no logger set, the hit goes nowhere. Play services' tracker would dispatch it
		// regardless.
		if (analytics.logger != null)
			analytics.logger.info("hit " + all);
	}

	void activityStarted(Activity activity) {
		if (!autoActivityTracking)
			return;
		Map<String, String> hit = new HitBuilders.AppViewBuilder().build();
		hit.put("cd", activity.getClass().getName());
		send(hit);
	}
}
