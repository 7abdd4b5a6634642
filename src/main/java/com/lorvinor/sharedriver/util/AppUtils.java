package com.lorvinor.sharedriver.util;

import android.content.Context;
import android.util.TypedValue;

import app.util.CommonUtility;

import com.ixtatix.sdk.deviceplatform.common.base.utils.CommonUtils;
import com.lorvinor.sharedriver.SDApplication;

/**
 * Small device helpers of the share-driver app.
 */
public class AppUtils {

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
}
