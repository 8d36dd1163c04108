/*
 * Checks MediaUtil's MIME lookup by file name. It also checks that scanning a file ends as a call
 * on the media content provider, which is caught by a provider registered under that authority.
 */
package com.kd.lib.droid.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilTest {

	/** The device's media store, which the host gives: it takes the scanner's calls. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Static, and a blocking queue, because the scan's call may arrive later, so the test
		 * waits on it with a timed poll.
		 */
		static final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Records each call as its method and argument joined by a space, which is the exact
			// string the test compares.
			calls.add(method + " " + arg);
			return new Bundle();
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Test
	public void mimeTypeFromFilename() {
		// An upper-case extension, JPG, still maps to image/jpeg.
		assertEquals("image/jpeg", MediaUtil.getMimeTypeFromFilename("photo.JPG"));
		// A name with no dot, png, still maps to image/png.
		assertEquals("image/png", MediaUtil.getMimeTypeFromFilename(new File("png")));
		// An unknown extension gives null, not a default type.
		assertNull(MediaUtil.getMimeTypeFromFilename("notes.nosuchext"));
	}

	@Test
	public void scanFileReachesMediaScanner() throws Exception {
		// Registers the provider under the authority media, so scanner calls meant for the media
		// store land in calls.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		File file = new File("/sdcard/photo.jpg");
		MediaUtil.scanFile(file);
		// The scan names the file by its canonical path. If nothing arrives within ten seconds,
		// poll gives null and the comparison fails.
		assertEquals("scan_file " + file.getCanonicalPath(), MediaStoreProvider.calls.poll(10, TimeUnit.SECONDS));
	}
}
