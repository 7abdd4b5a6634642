package com.lorvinor.sharedriver.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.util.CommonUtility;

import com.ixtatix.sdk.deviceplatform.common.base.utils.CommonUtils;
import com.lorvinor.sharedriver.SDApplication;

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
}
