/*
 * Hands a file to the platform media scanner and works out a MIME type from a file name's
 * extension. scanFile builds a connection client that keeps its own MediaScannerConnection in a
 * field. connect() leads to onMediaScannerConnected, which requests the scan, and onScanCompleted
 * then disconnects.
 */
package com.kd.lib.droid.tool;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.kd.lib.droid.AbstractApp;

import java.io.File;
import java.util.Locale;

public final class MediaUtil {

	public static final void scanFile(final File file) {
		scanFile(file, getMimeTypeFromFilename(file));
	}

	public static final void scanFile(final File file, final String mimeType) {
		new MediaScannerConnection.MediaScannerConnectionClient() {
			final MediaScannerConnection connection = new MediaScannerConnection(AbstractApp.getContext(), this);

			@Override
			public void onScanCompleted(String path, Uri uri) {
				connection.disconnect();
			}

			@Override
			public void onMediaScannerConnected() {
				connection.scanFile(file.getAbsolutePath(), mimeType);
			}

		}.connection.connect();
	}

	public static final String getMimeTypeFromFilename(final String filename) {
		// Looks up everything after the last dot, lower-cased with Locale.US. If the name has no
		// dot, lastIndexOf gives -1, so the whole name is used: "README" looks up "readme".
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				filename.substring(filename.lastIndexOf('.') + 1, filename.length()).toLowerCase(Locale.US));
	}

	public static final String getMimeTypeFromFilename(final File file) {
		return getMimeTypeFromFilename(file.getName());
	}
}
