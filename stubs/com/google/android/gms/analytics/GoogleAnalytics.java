// Stand-in for Play services' analytics, which can't be had here: only what AppTracker calls.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private final List<Tracker> trackers = new ArrayList<>();
	Logger logger;

	private GoogleAnalytics() {
	}

	/** One per process. */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		// The context argument is ignored in this stub, unlike Play services, which builds its one
		// instance from the given context.
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	public Tracker newTracker(String trackingId) {
		Tracker tracker = new Tracker(this, trackingId);
		trackers.add(tracker);
		return tracker;
	}

	/** On each activity start, every tracker with auto activity tracking on sends a screen view. */
	public void enableAutoActivityReports(Application application) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStarted(Activity activity) {
				for (Tracker tracker : trackers)
					tracker.activityStarted(activity);
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}
}
