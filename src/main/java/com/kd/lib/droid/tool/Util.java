/*
 * Provides main-thread scheduling, toasts, tagged logging and hex MD5/SHA-1 digests. A static
 * initializer captures a Handler on the main looper and that looper's thread. It fails class
 * initialization with IllegalStateException if AbstractApp has no context yet, so AbstractApp must
 * be set up before any use of this class. Thread checks compare against the captured thread:
 * runOnUiThread and toast run inline on it and post through the handler from anywhere else.
 */
package com.kd.lib.droid.tool;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.kd.lib.droid.AbstractApp;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Util {

	public static final String TAG = "KdLog";

	private final static Handler mHandler;
	private final static Thread mUiThread;

	static {
		if (AbstractApp.getContext() == null) {
			throw new IllegalStateException("[Error] AbstractApp is not initialized!");
		}
		mHandler = new Handler(Looper.getMainLooper());
		mUiThread = mHandler.getLooper().getThread();
	}

	public final static Handler getHandler() {
		return mHandler;
	}
	
	public final static boolean isUiThread(){
		return Thread.currentThread()==mUiThread;
	}

	/**
	 * On the main thread the action finishes before this returns. From other threads it is only
	 * queued, and this returns at once.
	 */
	public final static void runOnUiThread(Runnable action) {
		if (isUiThread()) {
			action.run();
		} else {
			mHandler.post(action);
		}
	}
	
	public final static void post(Runnable runnable) {
		mHandler.post(runnable);
	}

	private static class ToastRunnable implements Runnable {

		private final String text;

		ToastRunnable(String text) {
			this.text = text;
		}

		@Override
		public void run() {
			Util.toast(text);
		}

	}

	public static void toast(String text) {
		if (Thread.currentThread() == mUiThread) {
			if (text == null) {
				Toast.makeText(AbstractApp.getContext(), "{NULL}", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(AbstractApp.getContext(), text, Toast.LENGTH_SHORT).show();
			}
		} else {
			// ToastRunnable calls toast again once it is on the main thread, where the first
			// branch shows the text.
			mHandler.post(new ToastRunnable(text));
		}
	}

	public static void log(String msg) {
		Log.i(TAG, msg);
	}

	public static void log(String... strs) {
		// The cast routes the call to the Serializable varargs overload instead of back into this
		// one.
		log((Serializable[]) strs);
	}

	public static void log(StringBuilder sb) {
		log(sb.toString());
	}

	public static void log(Serializable... s) {
		StringBuilder sb = new StringBuilder();
		for (Serializable item : s) {
			sb.append(item);
		}
		log(sb);
	}

	public final static void debug(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * 利用java原生的摘要实现MD5摘要
	 */
	public static String md5(String str) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("md5");
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		// getBytes() uses the platform default charset, so non-ASCII input is hashed in that
		// encoding.
		md5.update(str.getBytes());
		return convertToHex(md5.digest());
	}

	private static String convertToHex(byte[] data) {
		StringBuilder buf = new StringBuilder();
		for (byte element : data) {
			// Emits two lowercase hex digits per byte, high nibble first. The do-while body runs
			// twice, for two_halfs 0 and 1. Example: byte 0xA3 gives high nibble 10, written 'a',
			// then low nibble 3, written '3'.
			int halfbyte = (element >>> 4) & 0x0F;
			int two_halfs = 0;
			do {
				buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
				halfbyte = element & 0x0F;
			} while (two_halfs++ < 1);
		}
		return buf.toString();
	}

	public static String sha1(String str) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("SHA-1"); // 创建指定算法的散列函数
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		digest.update(str.getBytes());
		return convertToHex(digest.digest());
	}

}
