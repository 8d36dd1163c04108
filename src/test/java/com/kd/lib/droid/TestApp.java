/*
 * Supplies the tracking id that every hit carries as tid.
 */
package com.kd.lib.droid;

/**
 * The app under test; robolectric.properties names it, so Robolectric creates it as the application.
 */
public class TestApp extends AbstractApp {
	@Override
	public String getTrackingId() {
		return "UA-TEST-1";
	}
}
