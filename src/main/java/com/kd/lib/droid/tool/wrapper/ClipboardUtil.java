/*
 * Clipboard access that chooses between the content ClipboardManager and the older text-only
 * android.text.ClipboardManager. Both come from the same CLIPBOARD_SERVICE and are cached in
 * separate WeakReferences that are refilled when cleared. The text methods branch on
 * KdConstant.HONEYCOMB to pick the type. The clip and listener methods use only the newer manager
 * and therefore need HONEYCOMB.
 */
package com.kd.lib.droid.tool.wrapper;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build.VERSION_CODES;

import com.kd.lib.droid.KdConstant;

import java.lang.ref.WeakReference;

public final class ClipboardUtil extends AbstractWrapper {

    private static WeakReference<ClipboardManager> ref = null;

    /**
     * Fails below HONEYCOMB, where the content ClipboardManager class does not exist.
     */
    public static ClipboardManager get() {
        ClipboardManager manager;
        if (ref == null) {
            ref = new WeakReference<ClipboardManager>(manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
            return manager;
        }
        manager = ref.get();
        if (manager != null) {
            return manager;
        }
        ref = new WeakReference<ClipboardManager>(manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
        return manager;
    }

    /**
     * Separate cache for the legacy type. The cast also works on newer devices, because the
     * content ClipboardManager extends android.text.ClipboardManager.
     */
    private static WeakReference<android.text.ClipboardManager> refForOld = null;

    public static android.text.ClipboardManager getOld() {
        android.text.ClipboardManager manager;
        if (refForOld == null) {
            refForOld = new WeakReference<android.text.ClipboardManager>(manager = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
            return manager;
        }
        manager = refForOld.get();
        if (manager != null) {
            return manager;
        }
        refForOld = new WeakReference<android.text.ClipboardManager>(manager = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
        return manager;
    }

    @Deprecated
    @TargetApi(VERSION_CODES.HONEYCOMB)
    public static boolean hasText() {
        // Below HONEYCOMB only the legacy manager exists, so the text calls go through getOld().
        if (KdConstant.HONEYCOMB) {
            return get().hasText();
        } else {
            return getOld().hasText();
        }
    }

    @Deprecated
    @TargetApi(VERSION_CODES.HONEYCOMB)
    public static CharSequence getText() {
        if (KdConstant.HONEYCOMB) {
            return get().getText();
        } else {
            return getOld().getText();
        }
    }

    @TargetApi(VERSION_CODES.HONEYCOMB)
    public static void setPrimaryClip(ClipData clip) {
        get().setPrimaryClip(clip);
    }

    @TargetApi(VERSION_CODES.HONEYCOMB)
    public static void removePrimaryClipChangedListener(ClipboardManager.OnPrimaryClipChangedListener what) {
        get().removePrimaryClipChangedListener(what);
    }

    @TargetApi(VERSION_CODES.HONEYCOMB)
    public static boolean hasPrimaryClip() {
        return get().hasPrimaryClip();
    }

    @Deprecated
    @TargetApi(VERSION_CODES.HONEYCOMB)
    public static void setText(CharSequence text) {
        if (KdConstant.HONEYCOMB) {
            get().setText(text);
        } else {
            getOld().setText(text);
        }
    }

    @TargetApi(VERSION_CODES.HONEYCOMB)
    public static void addPrimaryClipChangedListener(ClipboardManager.OnPrimaryClipChangedListener what) {
        get().addPrimaryClipChangedListener(what);
    }

    @TargetApi(VERSION_CODES.HONEYCOMB)
    public static ClipDescription getPrimaryClipDescription() {
        return get().getPrimaryClipDescription();
    }

    @TargetApi(VERSION_CODES.HONEYCOMB)
    public static ClipData getPrimaryClip() {
        return get().getPrimaryClip();
    }
}
