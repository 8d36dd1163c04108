/*
 * Static facade over TelephonyManager for SIM, network, cell and call state. get() caches the
 * manager weakly and fetches it again from the context when the reference is unset or cleared.
 * Every other method forwards one call to it with its arguments unchanged.
 */
package com.kd.lib.droid.tool.wrapper;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;
import java.util.List;

public final class TelephonyUtil extends AbstractWrapper {

    private static WeakReference<TelephonyManager> ref = null;

    public static TelephonyManager get() {
        TelephonyManager manager;
        if (ref == null) {
            // The strong local keeps the new manager reachable until it is returned, even if the
            // weak referent is collected right away.
            ref = new WeakReference<TelephonyManager>(manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            return manager;
        }
        manager = ref.get();
        if (manager != null) {
            return manager;
        }
        ref = new WeakReference<TelephonyManager>(manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        return manager;
    }

    public static String getNetworkOperatorName() {
        return get().getNetworkOperatorName();
    }

    /**
     * Returns one of the TelephonyManager SIM_STATE_ constants.
     */
    public static int getSimState() {
        return get().getSimState();
    }

    public static String getSimOperator() {
        return get().getSimOperator();
    }

    /**
     * Returns one of the TelephonyManager NETWORK_TYPE_ constants.
     */
    public static int getNetworkType() {
        return get().getNetworkType();
    }

    public static CellLocation getCellLocation() {
        return get().getCellLocation();
    }

    public static int getDataActivity() {
        return get().getDataActivity();
    }

    public static int getDataState() {
        return get().getDataState();
    }

    public static boolean hasIccCard() {
        return get().hasIccCard();
    }

    public static String getNetworkOperator() {
        return get().getNetworkOperator();
    }

    public static boolean isNetworkRoaming() {
        return get().isNetworkRoaming();
    }

    /**
     * events is a bit mask of PhoneStateListener LISTEN_ constants. Passing LISTEN_NONE stops
     * updates to that listener.
     */
    public static void listen(PhoneStateListener listener, int events) {
        get().listen(listener, events);
    }

    /**
     * Identifier reads such as this one need phone-state permission, and the platform throws
     * SecurityException without it.
     */
    public static String getSimSerialNumber() {
        return get().getSimSerialNumber();
    }

    public static String getDeviceSoftwareVersion() {
        return get().getDeviceSoftwareVersion();
    }

    public static String getVoiceMailAlphaTag() {
        return get().getVoiceMailAlphaTag();
    }

    /**
     * Returns one of the TelephonyManager CALL_STATE_ constants.
     */
    public static int getCallState() {
        return get().getCallState();
    }

    public static String getLine1Number() {
        return get().getLine1Number();
    }

    public static String getVoiceMailNumber() {
        return get().getVoiceMailNumber();
    }

    /**
     * Returns one of the TelephonyManager PHONE_TYPE_ constants.
     */
    public static int getPhoneType() {
        return get().getPhoneType();
    }

    public static String getNetworkCountryIso() {
        return get().getNetworkCountryIso();
    }

    /**
     * Needs JELLY_BEAN_MR1. The platform may return null when no cell information is available.
     */
    @TargetApi(VERSION_CODES.JELLY_BEAN_MR1)
    public static List<CellInfo> getAllCellInfo() {
        return get().getAllCellInfo();
    }

    public static String getSubscriberId() {
        return get().getSubscriberId();
    }

    public static List<NeighboringCellInfo> getNeighboringCellInfo() {
        return get().getNeighboringCellInfo();
    }

    /**
     * Subject to the same phone-state permission as the other identifier reads.
     */
    public static String getDeviceId() {
        return get().getDeviceId();
    }

    @TargetApi(VERSION_CODES.KITKAT)
    public static String getMmsUserAgent() {
        return get().getMmsUserAgent();
    }

    public static String getSimCountryIso() {
        return get().getSimCountryIso();
    }

    @TargetApi(VERSION_CODES.KITKAT)
    public static String getMmsUAProfUrl() {
        return get().getMmsUAProfUrl();
    }

    @TargetApi(VERSION_CODES.JELLY_BEAN_MR2)
    public static String getGroupIdLevel1() {
        return get().getGroupIdLevel1();
    }

    public static String getSimOperatorName() {
        return get().getSimOperatorName();
    }
}
