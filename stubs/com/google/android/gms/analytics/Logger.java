// Stand-in for Play services' analytics, which can't be had here: only what AppTracker calls.
package com.google.android.gms.analytics;

public interface Logger {
	void error(String msg);

	void error(Exception e);

	int getLogLevel();

	void info(String msg);

	void setLogLevel(int level);

	void verbose(String msg);

	void warn(String msg);
}
