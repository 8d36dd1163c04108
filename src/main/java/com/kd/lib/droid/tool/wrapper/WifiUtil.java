/*
 * Static facade over the platform WifiManager: each instance method fetches the manager through
 * get() and forwards its arguments and result unchanged, while the two signal-level helpers call
 * WifiManager's static methods directly. The manager is cached only weakly, so callers share one
 * instance while it stays reachable and get a fresh lookup after it is collected. Nothing here
 * adds checks, so permissions, API levels and failure values are those of the underlying calls.
 */
package com.kd.lib.droid.tool.wrapper;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.MulticastLock;
import android.net.wifi.WifiManager.WifiLock;
import android.os.Build.VERSION_CODES;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.List;

/**
 * {@link WifiManager}
 */
public final class WifiUtil extends AbstractWrapper {
    /**
     * Weakly held so this cache never keeps the manager alive; it is null until the first get()
     * call and may later hold a cleared referent.
     */
    private static WeakReference<WifiManager> ref;

    /**
     * Looks the service up through the inherited getSystemService on the first call or after the
     * referent was collected, replacing the reference each time. The local variable holds a strong
     * reference, so the returned manager cannot be cleared between caching and returning.
     */
    public static WifiManager get() {
        if (ref == null) {
            WifiManager manager = ((WifiManager) getSystemService(Context.WIFI_SERVICE));
            ref = new WeakReference<>(manager);
            return manager;
        } else {
            // Read once into a local, because a second ref.get() could return null if collection
            // happened in between.
            WifiManager manager = ref.get();
            if (manager != null) {
                return manager;
            } else {
                manager = ((WifiManager) getSystemService(Context.WIFI_SERVICE));
                ref = new WeakReference<>(manager);
                return manager;
            }
        }
    }

    public static List<WifiConfiguration> getConfiguredNetworks() {
        return get().getConfiguredNetworks();
    }

    public static boolean disconnect() {
        return get().disconnect();
    }

    /**
     * TargetApi only silences lint, so callers must ensure the device runs KitKat or later before
     * calling.
     */
    @TargetApi(VERSION_CODES.KITKAT)
    public static void setTdlsEnabled(InetAddress remoteIPAddress, boolean enable) {
        get().setTdlsEnabled(remoteIPAddress, enable);
    }

    public static boolean saveConfiguration() {
        return get().saveConfiguration();
    }

    public static int updateNetwork(WifiConfiguration config) {
        return get().updateNetwork(config);
    }

    public static WifiLock createWifiLock(String tag) {
        return get().createWifiLock(tag);
    }

    public static boolean pingSupplicant() {
        return get().pingSupplicant();
    }

    public static boolean disableNetwork(int netId) {
        return get().disableNetwork(netId);
    }

    /**
     * Static on WifiManager, so no service lookup is needed.
     */
    public static int compareSignalLevel(int rssiA, int rssiB) {
        return WifiManager.compareSignalLevel(rssiA, rssiB);
    }

    public static boolean startScan() {
        return get().startScan();
    }

    public static boolean setWifiEnabled(boolean enabled) {
        return get().setWifiEnabled(enabled);
    }

    @TargetApi(VERSION_CODES.KITKAT)
    public static void setTdlsEnabledWithMacAddress(String remoteMacAddress, boolean enable) {
        get().setTdlsEnabledWithMacAddress(remoteMacAddress, enable);
    }

    public static int addNetwork(WifiConfiguration config) {
        return get().addNetwork(config);
    }

    public static MulticastLock createMulticastLock(String tag) {
        return get().createMulticastLock(tag);
    }

    public static int getWifiState() {
        return get().getWifiState();
    }

    public static boolean reconnect() {
        return get().reconnect();
    }

    public static List<ScanResult> getScanResults() {
        return get().getScanResults();
    }

    /**
     * Callers must ensure Jelly Bean MR2 or later.
     */
    @TargetApi(VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean isScanAlwaysAvailable() {
        return get().isScanAlwaysAvailable();
    }

    public static boolean reassociate() {
        return get().reassociate();
    }

    public static boolean isWifiEnabled() {
        return get().isWifiEnabled();
    }

    public static WifiInfo getConnectionInfo() {
        return get().getConnectionInfo();
    }

    public static boolean removeNetwork(int netId) {
        return get().removeNetwork(netId);
    }

    public static boolean enableNetwork(int netId, boolean disableOthers) {
        return get().enableNetwork(netId, disableOthers);
    }

    public static int calculateSignalLevel(int rssi, int numLevels) {
        return WifiManager.calculateSignalLevel(rssi, numLevels);
    }

    public static WifiLock createWifiLock(int lockType, String tag) {
        return get().createWifiLock(lockType, tag);
    }

    public static DhcpInfo getDhcpInfo() {
        return get().getDhcpInfo();
    }
}
