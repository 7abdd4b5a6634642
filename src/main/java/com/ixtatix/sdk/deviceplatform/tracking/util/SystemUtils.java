/*
 * Reads device state from Android system services for the tracking messages. Each static method
 * takes a Context and asks one service or the package manager, and most return a neutral value (a
 * label, false, zeros or null) when the service is missing or the call fails. The methods share no
 * state and can be called in any order. getBatteryInfo can reuse a battery broadcast the caller
 * already holds instead of querying the sticky one.
 */
package com.ixtatix.sdk.deviceplatform.tracking.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

/**
 * Device state read for the location and device-sync messages: network class, GPS, operator
 * codes, screen lock, cell, app version and battery.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /**
     * "WIFI", "2G", "3G", "4G", "5G", "NONE" or "UNKNOWN".
     */
    public static String getNetworkClass(Context context) {
        // Any exception, such as one from a missing network-state permission, yields UNKNOWN
        // instead of propagating.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            // A missing network, or one not yet connected, counts as NONE before the type is
            // checked.
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            // Any transport other than Wi-Fi or mobile, such as Ethernet or Bluetooth, maps to
            // UNKNOWN.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return "UNKNOWN";
            }
            // The mobile subtype is bucketed into a generation. IWLAN is grouped with LTE, and any
            // subtype not listed falls through to UNKNOWN.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                default:
                    return "UNKNOWN";
            }
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Mobile country and network codes from the registered operator; 0 where unknown.
     */
    public static int[] getMCCAndMNC(Context context) {
        int[] codes = new int[2];
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm != null ? tm.getNetworkOperator() : null;
        // The operator string is the MCC followed by the MNC. For example, "310260" gives 310 from
        // the first three digits and 260 from the rest. Strings of three characters or fewer leave
        // both codes at 0.
        if (!TextUtils.isEmpty(operator) && operator.length() > 3) {
            try {
                codes[0] = Integer.parseInt(operator.substring(0, 3));
                codes[1] = Integer.parseInt(operator.substring(3));
            } catch (NumberFormatException e) {
                codes[0] = 0;
                codes[1] = 0;
            }
        }
        return codes;
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    /**
     * Location area code and cell id of the serving GSM cell, or null when unknown or not allowed.
     */
    public static int[] getLocationAreaCodeAndCellTowerId(Context context) {
        // getCellLocation can throw without location permission, and the catch turns that into
        // null as well.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            CellLocation location = tm != null ? tm.getCellLocation() : null;
            // Only GSM cells are read. A CDMA cell or no cell gives null, and LAC or CID can be -1
            // when the cell does not know them.
            if (location instanceof GsmCellLocation) {
                GsmCellLocation gsm = (GsmCellLocation) location;
                return new int[]{gsm.getLac(), gsm.getCid()};
            }
        } catch (Exception e) {
            // no permission or no telephony
        }
        return null;
    }

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Returns 0 when the package lookup fails.
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Battery level in percent and whether it is plugged in (1) or not (0), from a battery
     * broadcast or, for a null intent, the sticky one.
     */
    public static int[] getBatteryInfo(Context context, Intent intent) {
        Intent battery = intent;
        // A supplied intent is used only if it is a battery-changed broadcast. Otherwise,
        // registering a null receiver returns the last sticky battery broadcast without
        // subscribing to updates.
        if (battery == null || !Intent.ACTION_BATTERY_CHANGED.equals(battery.getAction())) {
            battery = context.registerReceiver(null, new android.content.IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        // Null only when no sticky battery broadcast exists; both values are then 0.
        if (battery == null) {
            return new int[]{0, 0};
        }
        // A missing scale defaults to 100, so a bare level is already read as percent.
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // The level is scaled to percent: level 45 with scale 50 gives 45*100/50 = 90. A zero or
        // negative scale returns the raw level, and any non-zero plugged source becomes 1.
        return new int[]{scale > 0 ? level * 100 / scale : level, plugged != 0 ? 1 : 0};
    }
}
