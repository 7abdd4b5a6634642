package com.lorvinor.sharedriver.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.util.CommonUtility;

import com.ixtatix.sdk.deviceplatform.common.base.utils.CommonUtils;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.common.PreferencesManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Small device helpers of the share-driver app.
 */
public class AppUtils {

    private static DisplayMetrics display;

    /** dp to pixels on this context's display. */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** The phone's IMEI, or null when it cannot be read. */
    public static String getImei() {
        return CommonUtility.getDeviceImei(SDApplication.getContext());
    }

    /** The IMEI as the servers key a device: its MD5. */
    public static String transformImei(String imei) {
        return imei == null ? null : CommonUtils.getMd5(imei);
    }

    public static String getDeviceModel() {
        return CommonUtility.getDeviceModelName();
    }

    public static String getAppVersion(Context context) {
        return CommonUtility.getAppVersionName(context);
    }

    /** Reads the display size again (after a rotation, for instance). */
    public static void initDisplay() {
        display = SDApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        if (display == null) {
            initDisplay();
        }
        return display.widthPixels;
    }

    public static int getScreenHeight() {
        if (display == null) {
            initDisplay();
        }
        return display.heightPixels;
    }

    /** The system status bar's height in pixels, 0 when the platform does not say. */
    public static int getStatusBarHeight() {
        Resources resources = SDApplication.getContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Opens the dialer with the number. */
    public static void callNumber(String number, Context context) {
        CommonUtility.callPhoneNumber(number, context, false);
    }

    /** A config value the app keeps in its preferences, or null. */
    public static String getConfigValue(String key) {
        return PreferencesManager.getString(key, null);
    }

    public static boolean isNetworkConnected() {
        return CommonUtility.isNetworkAvailable(SDApplication.getContext());
    }

    /** The map as a form body: key=value pairs, URL-encoded, joined by '&'. */
    public static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        return body.toString();
    }

    /** Metres driven so far (the trip odometer the share distances are taken from). */
    public static float getDistance() {
        return com.lorvinor.sharedriver.location.LocationHelper.getTravelledDistance();
    }
}
