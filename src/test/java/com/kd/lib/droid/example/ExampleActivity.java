/*
 * Builds a one-button screen in code. It reports itself as a page on each resume and reports a
 * press of its button as an event. As it is destroyed, it hands its views to MemoryUtil to
 * release.
 */
package com.kd.lib.droid.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kd.lib.droid.AppTracker;
import com.kd.lib.droid.tool.MemoryUtil;
import com.kd.lib.droid.track.TrackablePage;

/** A screen that reports its page view and its button presses. */
public class ExampleActivity extends Activity implements TrackablePage {

	/**
	 * Package-visible so that ExampleRun can click it.
	 */
	Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		TextView text = new TextView(this);
		text.setText("Hello");
		button = new Button(this);
		button.setText("Press");
		button.setOnClickListener(v -> AppTracker.sendButtonPress("press", 1));
		layout.addView(text);
		layout.addView(button);
		setContentView(layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sent on every resume, so returning to this screen sends the page view again.
		AppTracker.sendPageView(this);
	}

	@Override
	protected void onDestroy() {
		// The release runs before the Activity's own teardown in super.onDestroy.
		MemoryUtil.onActivityDestroy(this);
		super.onDestroy();
	}

	@Override
	public String getScreenName() {
		return "Example";
	}

	@Override
	public String getPath() {
		return "/example";
	}
}
