/*
 * Null-tolerant teardown helpers that close I/O handles and strip drawables, listeners and
 * children from views so their memory can be reclaimed. Each step runs in its own try block that
 * discards any Throwable, so one failing call does not stop the steps after it. releaseView(View)
 * is the hub: it clears the background, touch delegate and tag, then dispatches by type. It
 * recurses through ViewGroup children, hands WebViews to the WebView overload, and otherwise ends
 * at the ImageView, TextView or Releasable handling. onActivityDestroy starts this walk from the
 * window's decor view.
 */
package com.kd.lib.droid.tool;

import android.annotation.TargetApi;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build.VERSION_CODES;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.kd.lib.droid.KdConstant;

import java.io.Closeable;
import java.net.HttpURLConnection;

public final class MemoryUtil {

	private MemoryUtil() {
	}

	public final static void close(Closeable closeable) {
		if (closeable == null)
			return;
		try {
			closeable.close();
		} catch (Throwable e) {
		}
	}

	public final static void close(Cursor cursor) {
		if (cursor == null)
			return;
		try {
			cursor.close();
		} catch (Throwable t) {
		}
	}

	public final static void close(SQLiteDatabase db) {
		if (db == null)
			return;
		try {
			db.close();
		} catch (Throwable t) {
		}
	}

	public final static void close(HttpURLConnection conn) {
		if (conn == null)
			return;
		try {
			conn.disconnect();
		} catch (Throwable e) {
		}
	}

	public final static void release(Drawable drawable) {
		if (drawable == null)
			return;
		// When the ICE_CREAM_SANDWICH flag is false, the drawable's callback is cleared first, so
		// it no longer references its host view.
		if (!KdConstant.ICE_CREAM_SANDWICH) {
			try {
				drawable.setCallback(null);
			} catch (Throwable e) {
			}
		}
		try {
			// Recycling frees the bitmap's pixels. Precondition: nothing else may still draw this
			// bitmap, because a recycled bitmap cannot be drawn.
			if (drawable instanceof BitmapDrawable)
				((BitmapDrawable) drawable).getBitmap().recycle();
		} catch (Throwable t) {
		}
	}
	
	public final static void release( Drawable[] drawables) {
		if (drawables==null)
			return;
		try {
			for ( Drawable drawable : drawables){
				release(drawable);
			}
		} catch (Throwable t) {
		}
	}

	/**
	 * Hook for objects that free their own resources. releaseView(View) calls it for a View that
	 * is not a ViewGroup, ImageView or TextView.
	 */
	public static interface Releasable {
		public void releaseMemory();
	}
	
	public final static void release(Releasable releasable){
		if (releasable==null){
			return;
		}
		try{
			releasable.releaseMemory();
		}catch (Throwable t){
		}
	}

	public final static void release(AnimationDrawable draw){
		if (draw==null) return;
		try {
			draw.stop();
		} catch (Throwable t) {
		}
	}
	
	
	public static final void releaseView( ImageView imageView){
		if (imageView==null) return;
		try {
			// The drawable is released before the view drops it, so a BitmapDrawable's bitmap gets
			// recycled while it can still be reached.
			MemoryUtil.release(imageView.getDrawable());
		} catch (Throwable t) {
		}
		try {
			imageView.setImageDrawable(null);
		} catch (Throwable t) {
		}
	}
	
	public static final void releaseView(TextView textView) {
		if (textView == null)
			return;
		try {
			textView.setCompoundDrawables(null, null, null, null);
		} catch (Throwable t) {
		}
	}
	
	
	@TargetApi(VERSION_CODES.HONEYCOMB)
	public static final boolean releaseView(WebView webView) {
		if (webView == null)
			return false;
		try {
			webView.destroyDrawingCache();
		} catch (Throwable t) {
		}
		try{
			webView.clearCache(false);
		}catch (Throwable t){
		}
		// With the HONEYCOMB flag set, onPause is called directly. Otherwise it is looked up by
		// reflection, and a missing method is swallowed like any other failure.
		if (KdConstant.HONEYCOMB) {
			try {
				webView.onPause();
			} catch (Throwable t) {
			}
		} else {
			try {
				WebView.class.getMethod("onPause", (Class[]) null).invoke(webView, (Object[]) null);
			} catch (Throwable t) {
			}
		}
		
		try {
			webView.setWebChromeClient(null);
		} catch (Throwable t) {
		}
		try {
			webView.setWebViewClient(null);
		} catch (Throwable t) {
		}
		try{
			webView.freeMemory();
		}catch (Throwable t){
		}
		// destroy() comes last, after the clients are cleared and memory is freed, because the
		// WebView must not be used once it is destroyed.
		try {
			webView.destroy();
		} catch (Throwable t) {
		}
		return true;
	}

	public static final boolean releaseView(View view) {
		if (view == null)
			return false;
		Drawable drawable;
		try {
			drawable = view.getBackground();
			MemoryUtil.release(drawable);
			// The background is cleared only when one existed.
			if (drawable != null) {
				view.setBackgroundDrawable(null);
			}
		} catch (Throwable t) {
		}
		try{
			view.setTouchDelegate(null);
		}catch (Throwable t){
			
		}

		try {
			view.setTag(null);
		} catch (Throwable t) {
		}

		if (view instanceof ViewGroup) {
			// An AdapterView's children come from its adapter, so they are detached by dropping
			// the adapter rather than walked. AdapterView also rejects removeAllViews by throwing
			// UnsupportedOperationException.
			if (view instanceof AdapterView) {
				try {
					((AdapterView<?>) view).setAdapter(null);
				} catch (Throwable t) {
				}
			} else {
				// A WebView is a ViewGroup, so it must be caught here, before the generic child
				// walk. Its result is returned directly.
				if ( view instanceof WebView ){
					return releaseView((WebView)view);
				}else{
					ViewGroup viewGroup = (ViewGroup) view;
					// The count is read once before the loop. Releasing a child does not remove it
					// from this parent, so the indices stay valid until removeAllViews.
					final int childCount = viewGroup.getChildCount();
					if (childCount != 0) {
						for (int n = 0; n < childCount; ++n) {
							try {
								MemoryUtil.releaseView(viewGroup.getChildAt(n));
							} catch (Throwable t) {
							}
						}
					}
					try {
						viewGroup.removeAllViews();
					} catch (Throwable t) {
					}
				}
			}
		} else if (view instanceof ImageView) {
			MemoryUtil.releaseView((ImageView) view);
		} else if (view instanceof TextView) {
			MemoryUtil.releaseView((TextView) view);
		}else if ( view instanceof Releasable ){
			((Releasable) view).releaseMemory();
		}
		// Returns true for any non-null view, whether or not a type-specific branch ran.
		return true;
	}

	public static final void onActivityDestroy(Activity activity) {
		if (activity == null) {
			return;
		}
		Window window = activity.getWindow();
		if (window == null)
			return;
		// Views are unusable after this walk, so call it only when the activity is being torn
		// down.
		MemoryUtil.releaseView(window.getDecorView());
	}
}
