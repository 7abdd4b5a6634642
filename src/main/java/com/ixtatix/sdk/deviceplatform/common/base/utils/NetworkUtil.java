package com.ixtatix.sdk.deviceplatform.common.base.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;

/**
 * This class provides network related info.
 */

public class NetworkUtil {

    /**
     * Strings returned by the status methods below. Callers compare them with equals, as
     * getNetworkType does with CONNECTED.
     */
    public static final String NOT_CONNECTED = "NOT_CONNECTED";
    public static final String CONNECTED = "CONNECTED";
    public static final String AIRPLANE_MODE_ON = "AIRPLANE_MODE_ON";
    public static final String AIRPLANE_MODE_OFF = "AIRPLANE_MODE_OFF";
    public static final String UNKNOWN = "UNKNOWN";

    /**
     * This method returns dual SIM serial number.
     * It is possible that both or any of one sim(s) is/are absent.
     * <p>
     *
     * @return String array of dual sim serial numbers (1st being sim 1 & 2nd sim 2).
     * Array elements are "N/A" if API level < 22; a slot without an active subscription is reported as "ABSENT"
     */
    @SuppressLint("MissingPermission")
    public static String[] getDualSimSSN() {
        // Stays {"N/A","N/A"} below API 22, where SubscriptionManager does not exist.
        String[] SIMSN = {"N/A", "N/A"};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // From here on the elements start as null. If from() returns null they stay null
            // rather than becoming "N/A".
            SIMSN = new String[2];
            SubscriptionManager sManager = SubscriptionManager.from(SdkManager.getInstance().getContext());
            if (sManager != null) {
                // Slot indices are 0-based. A slot with no active subscription yields "ABSENT".
                SubscriptionInfo simInfoSlot1 = sManager.getActiveSubscriptionInfoForSimSlotIndex(0);
                SIMSN[0] = simInfoSlot1 != null ? simInfoSlot1.getIccId() : "ABSENT";
                SubscriptionInfo simInfoSlot2 = sManager.getActiveSubscriptionInfoForSimSlotIndex(1);
                SIMSN[1] = simInfoSlot2 != null ? simInfoSlot2.getIccId() : "ABSENT";
            }
        }
        return SIMSN;
    }

    /**
     * @return Human readable mobile network state.
     */
    public static String getMobileState() {
        // Reports a state only when the active network is mobile. If Wi-Fi is active or there is
        // no network, the result is "UNKNOWN". Otherwise it returns the enum name, for example
        // "CONNECTED".
        NetworkInfo networkInfo = getNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            NetworkInfo.State state = networkInfo.getState();
            return state.name();
        }
        return UNKNOWN;
    }

    /**
     * @return the active NetworkInfo, or null if there is none.
     */
    @SuppressLint("MissingPermission")
    private static NetworkInfo getNetworkInfo() {
        // A null result means there is no active default network.
        ConnectivityManager connectivityManager = (ConnectivityManager) SdkManager.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * Lower-cased name of the registered network operator. Returns null, not "UNKNOWN", when the
     * name is empty, so callers must handle null.
     */
    public static String getNetworkOperatorName() {
        TelephonyManager telephonyManager = ((TelephonyManager) SdkManager.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE));
        String networkOperatorName = telephonyManager.getNetworkOperatorName();
        if (!TextUtils.isEmpty(networkOperatorName)) {
            return networkOperatorName.toLowerCase();
        }
        return null;

    }

    /**
     * @return one of the {@link InternalConstants.NetworkType} values.
     */
    public static int getNetworkType() {
        // The order matters. Disconnected is checked first and Wi-Fi second, so the final check
        // only has to classify mobile subtypes.
        if (!isNetworkConnected()) {
            return InternalConstants.NetworkType.NW_DISCONNECTED;
        }
        if (CONNECTED.equals(isConnectedWifi())) {
            return InternalConstants.NetworkType.WIFI;
        }
        // Any connected network that is neither Wi-Fi nor fast mobile is reported as NW_2G. That
        // includes EDGE and any type other than WIFI or MOBILE.
        return isConnectedFast() ? InternalConstants.NetworkType.NW_3G : InternalConstants.NetworkType.NW_2G;
    }

    /**
     * Lower-cased SIM operator name, or null when there is no SIM or the name is empty.
     */
    public static String getSimOperatorName() {
        TelephonyManager telephonyManager = ((TelephonyManager) SdkManager.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE));
        String simOperatorName = telephonyManager.getSimOperatorName();
        if (!TextUtils.isEmpty(simOperatorName)) {
            return simOperatorName.toLowerCase();
        }
        return null;
    }

    /**
     * @return Human readable WIFI network state.
     */
    public static String getWifiState() {
        // Reports a state only when the active network is Wi-Fi. In every other case the result is
        // "UNKNOWN".
        NetworkInfo networkInfo = getNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            NetworkInfo.State state = networkInfo.getState();
            return state.name();
        }
        return UNKNOWN;
    }

    /**
     * This method is to detect whether airplane mode is on or off.
     * It is not associated with SIM/SIM SLOTS, even if no sim present it may be still in on or off mode.
     *
     * @return AIRPLANE_MODE_ON if Airplane mode is on, otherwise AIRPLANE_MODE_OFF.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static String isAirplaneModeOn() {
        Context mContext = SdkManager.getInstance().getContext();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // A default of 0 means a missing setting reads as off.
            return Settings.System.getInt(mContext.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0 ? AIRPLANE_MODE_ON : AIRPLANE_MODE_OFF;
        } else {
            return Settings.Global.getInt(mContext.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0 ? AIRPLANE_MODE_ON : AIRPLANE_MODE_OFF;
        }
    }

    /**
     * @return true if UICC network is 3G or if WIFI connected, else returns false.
     */
    private static boolean isConnectedFast() {
        NetworkInfo networkInfo = getNetworkInfo();
        // Requires the active network to be in the connected state, not merely connecting.
        return (networkInfo != null && networkInfo.isConnected() && isConnectionFast(networkInfo.getType(), networkInfo.getSubtype()));
    }

    /**
     * @return CONNECTED if mobile network is currently connected, else NOT_CONNECTED.
     */
    @Deprecated
    public static String isConnectedMobile() {
        NetworkInfo networkInfo = getNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return CONNECTED;
        }
        return NOT_CONNECTED;
    }

    /**
     * @return CONNECTED if WIFI is currently connected, else NOT_CONNECTED.
     */
    @Deprecated
    public static String isConnectedWifi() {
        NetworkInfo networkInfo = getNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return CONNECTED;
        }
        return NOT_CONNECTED;
    }

    /**
     * Check for internet connection on phone.
     *
     * @return true if the active network is connected.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        // True only when an active network exists and is connected. A connecting network counts as
        // not connected.
        ConnectivityManager cm = (ConnectivityManager) SdkManager.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return ((activeNetwork != null) && activeNetwork.isConnected());
    }

    /**
     * Check if the connection is WIFI or a fast mobile network.
     *
     * @param typeWifi    the network type (WIFI or MOBILE). See ConnectivityManager.TYPE_ constants.
     * @param networkType the network subtype. See TelephonyManager.NETWORK_TYPE_ constants.
     * @return is connected fast network
     */
    private static boolean isConnectionFast(int typeWifi, int networkType) {
        // typeWifi holds a ConnectivityManager type, not a flag. Wi-Fi always counts as fast.
        if (typeWifi == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else if (typeWifi == ConnectivityManager.TYPE_MOBILE) {
            // The listed 3G-and-above subtypes count as fast. Any subtype not listed,
            // NETWORK_TYPE_UNKNOWN included, falls to default and counts as slow.
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return true;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

}
