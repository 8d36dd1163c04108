// Stand-in for Play services' analytics, which can't be had here: only what AppTracker calls.
// Each build() gives the hit's type ("t") and the values given.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	static class HitBuilder {
		final Map<String, String> hit = new HashMap<>();

		HitBuilder(String type) {
			// Keys go in bare, as in t. Play services' builders store them with a leading
			// ampersand, as in &t.
			hit.put("t", type);
		}

		public Map<String, String> build() {
			return new HashMap<>(hit);
		}
	}

	public static class EventBuilder extends HitBuilder {
		public EventBuilder(String category, String action) {
			super("event");
			hit.put("ec", category);
			hit.put("ea", action);
		}

		public EventBuilder setLabel(String label) {
			hit.put("el", label);
			return this;
		}

		public EventBuilder setValue(long value) {
			hit.put("ev", Long.toString(value));
			return this;
		}
	}

	public static class AppViewBuilder extends HitBuilder {
		public AppViewBuilder() {
			super("screenview");
		}
	}

	public static class SocialBuilder extends HitBuilder {
		public SocialBuilder() {
			super("social");
		}

		public SocialBuilder setNetwork(String network) {
			hit.put("sn", network);
			return this;
		}

		public SocialBuilder setAction(String action) {
			hit.put("sa", action);
			return this;
		}

		public SocialBuilder setTarget(String target) {
			hit.put("st", target);
			return this;
		}
	}
}
