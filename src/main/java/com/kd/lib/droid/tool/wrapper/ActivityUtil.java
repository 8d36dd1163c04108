/*
 * Static facade over ActivityManager. Each method fetches the manager through get() and forwards
 * to it with the same arguments. get() caches the service in a WeakReference and queries the
 * context again whenever the reference is unset or has been cleared. Methods marked with TargetApi
 * call APIs that exist only from that level, so callers must check the device version first.
 */
package com.kd.lib.droid.tool.wrapper;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Debug;

import java.io.FileDescriptor;
import java.lang.ref.WeakReference;
import java.util.List;

public final class ActivityUtil extends AbstractWrapper {

    /**
     * Held weakly, so the cache never keeps the manager alive. It stays null until the first
     * get().
     */
    private static WeakReference<ActivityManager> ref = null;

    public static ActivityManager get() {
        ActivityManager manager;
        if (ref == null) {
            // The strong local keeps the freshly fetched manager from being collected before it is
            // returned.
            ref = new WeakReference<ActivityManager>(manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
            return manager;
        }
        // The referent may be collected at any time. A null here means it was cleared, and the
        // service is fetched again.
        manager = ref.get();
        if (manager != null) {
            return manager;
        }
        ref = new WeakReference<ActivityManager>(manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        return manager;
    }

    /**
     * Declares SecurityException so callers see that the platform may refuse this query.
     */
    public static List<ActivityManager.RunningTaskInfo> getRunningTasks(
            int maxNum)
            throws SecurityException {
        return get().getRunningTasks(maxNum);
    }

    public static int getMemoryClass() {
        return get().getMemoryClass();
    }

    public static boolean isUserAMonkey() {
        // Static platform call that needs no manager instance.
        return ActivityManager.isUserAMonkey();
    }

    public static ConfigurationInfo getDeviceConfigurationInfo() {
        return get().getDeviceConfigurationInfo();
    }

    @TargetApi(VERSION_CODES.HONEYCOMB)
    public static int getLauncherLargeIconSize() {
        return get().getLauncherLargeIconSize();
    }

    public static void killBackgroundProcesses(String packageName) {
        get().killBackgroundProcesses(packageName);
    }

    /**
     * This overload needs HONEYCOMB. The one that takes a Bundle of options needs JELLY_BEAN.
     */
    @TargetApi(VERSION_CODES.HONEYCOMB)
    public static void moveTaskToFront(int taskId, int flags) {
        get().moveTaskToFront(taskId, flags);
    }

    @TargetApi(VERSION_CODES.HONEYCOMB)
    public static boolean isRunningInTestHarness() {
        return ActivityManager.isRunningInTestHarness();
    }

    public static Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        return get().getProcessMemoryInfo(pids);
    }

    public static List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() {
        return get().getProcessesInErrorState();
    }

    @TargetApi(VERSION_CODES.HONEYCOMB)
    public static int getLauncherLargeIconDensity() {
        return get().getLauncherLargeIconDensity();
    }

    public static List<ActivityManager.RecentTaskInfo> getRecentTasks(
            int maxNum, int flags)
            throws SecurityException {
        return get().getRecentTasks(maxNum, flags);
    }

    @TargetApi(VERSION_CODES.KITKAT)
    public static boolean clearApplicationUserData() {
        return get().clearApplicationUserData();
    }

    public static PendingIntent getRunningServiceControlPanel(
            ComponentName service)
            throws SecurityException {
        return get().getRunningServiceControlPanel(service);
    }

    @TargetApi(VERSION_CODES.JELLY_BEAN)
    public static void getMyMemoryState(ActivityManager.RunningAppProcessInfo outState) {
        ActivityManager.getMyMemoryState(outState);
    }

    @TargetApi(VERSION_CODES.HONEYCOMB)
    public static int getLargeMemoryClass() {
        return get().getLargeMemoryClass();
    }

    @TargetApi(VERSION_CODES.KITKAT)
    public static void dumpPackageState(FileDescriptor fd, String packageName) {
        get().dumpPackageState(fd, packageName);
    }

    public static List<ActivityManager.RunningServiceInfo> getRunningServices(
            int maxNum)
            throws SecurityException {
        return get().getRunningServices(maxNum);
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
        return get().getRunningAppProcesses();
    }

    @TargetApi(VERSION_CODES.KITKAT)
    public static boolean isLowRamDevice() {
        return get().isLowRamDevice();
    }

    @TargetApi(VERSION_CODES.JELLY_BEAN)
    public static void moveTaskToFront(int taskId, int flags, Bundle options) {
        get().moveTaskToFront(taskId, flags, options);
    }

    /**
     * Fills outInfo in place. The caller must supply a non-null object.
     */
    public static void getMemoryInfo(ActivityManager.MemoryInfo outInfo) {
        get().getMemoryInfo(outInfo);
    }
}
