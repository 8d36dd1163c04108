/*
 * Static facade over UiModeManager for car mode and night mode. get() caches the manager in a
 * WeakReference and fetches it again when the reference is cleared.
 */
package com.kd.lib.droid.tool.wrapper;

import android.app.UiModeManager;
import android.content.Context;

import java.lang.ref.WeakReference;

public final class UiModeUtil extends AbstractWrapper {

    private static WeakReference<UiModeManager> ref = null;

    public static UiModeManager get() {
        UiModeManager manager;
        if (ref == null) {
            ref = new WeakReference<UiModeManager>(manager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE));
            return manager;
        }
        manager = ref.get();
        if (manager != null) {
            return manager;
        }
        ref = new WeakReference<UiModeManager>(manager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE));
        return manager;
    }

    public static void enableCarMode(int flags) {
        get().enableCarMode(flags);
    }

    /**
     * mode takes the UiModeManager MODE_NIGHT_ constants, which getNightMode also returns.
     */
    public static void setNightMode(int mode) {
        get().setNightMode(mode);
    }

    /**
     * Returns a Configuration UI_MODE_TYPE_ value.
     */
    public static int getCurrentModeType() {
        return get().getCurrentModeType();
    }

    public static int getNightMode() {
        return get().getNightMode();
    }

    public static void disableCarMode(int flags) {
        get().disableCarMode(flags);
    }
}
