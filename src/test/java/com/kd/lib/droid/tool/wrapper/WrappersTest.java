/*
 * Checks that the wrapper utilities read from the application's system services. Each test sets a
 * value through a service's Robolectric shadow or its own API, then reads it back through the
 * wrapper. The clipboard wrapper is checked with both a ClipData and plain text.
 */
package com.kd.lib.droid.tool.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.ClipData;
import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WrappersTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void answerFromSystemServices() {
		// The shadow reports 99, so a wrapper that answers 99 must have asked the ActivityManager.
		shadowOf(context.getSystemService(ActivityManager.class)).setMemoryClass(99);
		assertEquals(99, ActivityUtil.getMemoryClass());

		shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Operator");
		assertEquals("Operator", TelephonyUtil.getNetworkOperatorName());

		shadowOf(context.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_CAR);
		assertEquals(Configuration.UI_MODE_TYPE_CAR, UiModeUtil.getCurrentModeType());

		// Turning wifi off through the manager itself must give the disabled state.
		context.getSystemService(WifiManager.class).setWifiEnabled(false);
		assertEquals(WifiManager.WIFI_STATE_DISABLED, WifiUtil.getWifiState());
	}

	@Test
	public void clipboardThroughContentAndTextPaths() {
		// A plain-text clip, read back through getPrimaryClip and through getOld.
		ClipboardUtil.setPrimaryClip(ClipData.newPlainText("label", "clip"));
		assertTrue(ClipboardUtil.hasPrimaryClip());
		assertEquals("clip", ClipboardUtil.getPrimaryClip().getItemAt(0).getText());
		assertEquals("clip", ClipboardUtil.getOld().getText());

		// setText replaces the clip. The new text reads back both through getText and as the first
		// item of the primary clip held by the manager that get returns.
		ClipboardUtil.setText("text");
		assertTrue(ClipboardUtil.hasText());
		assertEquals("text", ClipboardUtil.getText());
		assertEquals("text", ClipboardUtil.get().getPrimaryClip().getItemAt(0).getText());
	}
}
