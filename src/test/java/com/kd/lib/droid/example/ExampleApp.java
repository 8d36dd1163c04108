/*
 * An example application that starts the tracking session as soon as the base application is
 * created, before any screen exists, and names its own tracking id.
 */
package com.kd.lib.droid.example;

import com.kd.lib.droid.AbstractApp;
import com.kd.lib.droid.AppTracker;

/** An app's Application: it names its tracking id and starts the tracking session at once. */
public class ExampleApp extends AbstractApp {
	@Override
	public void onCreate() {
		super.onCreate();
		AppTracker.startSession();
	}

	@Override
	public String getTrackingId() {
		return "UA-EXAMPLE-1";
	}
}
