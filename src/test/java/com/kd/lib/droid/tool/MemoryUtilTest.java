/*
 * Checks MediaUtil's neighbour MemoryUtil in four ways. Each close overload must call the
 * resource's close or disconnect once and let no failure out. Drawables and animations must be
 * released. releaseView must clear a whole view tree. onActivityDestroy must empty an activity's
 * window.
 */
package com.kd.lib.droid.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MemoryUtilTest {

	/**
	 * The Robolectric application, used as the context for building views.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * A 1×1 bitmap is enough to check whether release recycles it.
	 */
	private static BitmapDrawable bitmapDrawable() {
		return new BitmapDrawable(null, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
	}

	@Test
	public void closeHelpersCloseAndSwallowFailures() throws Exception {
		// One counter per resource kind. Each must end at 1, showing the helper closed each
		// resource exactly once even though every close throws.
		int[] closes = new int[3];
		// A lambda whose close throws a checked IOException, which the helper has to swallow.
		MemoryUtil.close(() -> {
			closes[0]++;
			throw new IOException("closeable");
		});
		// Its close throws an unchecked exception after it has closed, so the helper must catch
		// that kind too.
		MemoryUtil.close(new MatrixCursor(new String[] { "a" }) {
			@Override
			public void close() {
				closes[1]++;
				super.close(); // marks it closed, so its finalizer doesn't close it again
				throw new IllegalStateException("cursor");
			}
		});
		// An HttpURLConnection has no close, so disconnect is the call counted. connect and
		// usingProxy are filled in only because they are abstract.
		MemoryUtil.close(new HttpURLConnection(new URL("http://localhost/")) {
			@Override
			public void disconnect() {
				closes[2]++;
				throw new IllegalStateException("connection");
			}

			@Override
			public boolean usingProxy() {
				return false;
			}

			@Override
			public void connect() {
			}
		});
		// An in-memory database, created from a null path. Its closing is checked through isOpen
		// rather than a counter.
		SQLiteDatabase db = SQLiteDatabase.create(null);
		MemoryUtil.close(db);
		assertEquals("[1, 1, 1]", Arrays.toString(closes));
		assertFalse(db.isOpen());
	}

	@Test
	public void releasesDrawablesAndAnimations() {
		BitmapDrawable drawable = bitmapDrawable();
		// The null entry in the array is skipped, and the bitmap drawable's bitmap ends up
		// recycled.
		MemoryUtil.release(new Drawable[] { null, drawable });
		assertTrue(drawable.getBitmap().isRecycled());

		// Two colour frames of 10 ms each. start sets it running, and release must stop it.
		AnimationDrawable animation = new AnimationDrawable();
		animation.addFrame(new ColorDrawable(1), 10);
		animation.addFrame(new ColorDrawable(2), 10);
		animation.start();
		assertTrue(animation.isRunning());
		MemoryUtil.release(animation);
		assertFalse(animation.isRunning());
	}

	@Test
	public void releaseViewClearsWholeTree() {
		// A tree holding a background, a tag, an image, an adapter, a Releasable view and a
		// WebView, each of which the walk clears in its own way.
		LinearLayout root = new LinearLayout(context);
		root.setBackground(bitmapDrawable());
		root.setTag("root");
		ImageView image = new ImageView(context);
		image.setImageDrawable(bitmapDrawable());
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<>(context, 0, new String[0]));
		boolean[] released = new boolean[1];
		// A local class, so that it can write to the released array. The walk must call its
		// releaseMemory.
		class ReleasableView extends View implements MemoryUtil.Releasable {
			ReleasableView() {
				super(context);
			}

			@Override
			public void releaseMemory() {
				released[0] = true;
			}
		}
		WebView web = new WebView(context);
		root.addView(image);
		root.addView(list);
		root.addView(new ReleasableView());
		root.addView(web);

		// releaseView returns true for a real tree. Afterwards root has no children, so the walk
		// also detaches them.
		assertTrue(MemoryUtil.releaseView(root));
		assertNull(root.getBackground());
		assertNull(root.getTag());
		assertNull(image.getDrawable());
		assertNull(list.getAdapter());
		assertTrue(released[0]);
		// The WebView's destroy must have been called, as seen through its Robolectric shadow.
		assertTrue(shadowOf(web).wasDestroyCalled());
		assertEquals(0, root.getChildCount());
		// A null view gives false. The cast selects the View overload.
		assertFalse(MemoryUtil.releaseView((View) null));
	}

	@Test
	public void onActivityDestroyReleasesDecor() {
		// setup runs the activity from creation to resume, so it has a window with a decor view.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View content = new View(activity);
		content.setTag("content");
		activity.setContentView(content);
		MemoryUtil.onActivityDestroy(activity);
		assertNull(content.getTag());
		// The content view's cleared tag shows it was released. The decor view left with no
		// children shows the content was also detached.
		assertEquals(0, ((ViewGroup) activity.getWindow().getDecorView()).getChildCount());
	}
}
