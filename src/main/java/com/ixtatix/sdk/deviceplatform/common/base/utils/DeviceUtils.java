package com.ixtatix.sdk.deviceplatform.common.base.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.preferences.DevicePreference;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceUtils {

    /**
     * @return the device's unique id
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = "unknown";
        try {
            id = Settings.Secure.getString(SdkManager.getInstance().getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Logger.e("Unknown android Id");
        }
        return id;
    }

    /**
     * @return the app's unique uid
     */
    public static String getAppUid() {
        String uid = "unknown";
        try {
            Context context = SdkManager.getInstance().getContext();
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            uid = String.valueOf(applicationInfo.uid);
        } catch (Exception ignored) {

        }
        return uid;
    }

    /**
     * Persists the device's IMEI value in shared preferences.
     */
    public static void setDPSDKDeviceIMEI(String imei) {
        DevicePreference.getInstance().setImei(imei);
    }

    /**
     * @return the device's IMEI value
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceImei() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (TextUtils.isEmpty(DevicePreference.getInstance().getImei())) {
                if (hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager telephonyManager = (TelephonyManager) SdkManager.getInstance().getContext().
                            getSystemService(Context.TELEPHONY_SERVICE);
                    while (telephonyManager.getDeviceId() == null) {
                    }
                    DevicePreference.getInstance().setImei(telephonyManager.getDeviceId());
                }
            }
        }
        return DevicePreference.getInstance().getImei();

    }

    /**
     * @return the Sim Serial Number (SSN)
     */

    @SuppressLint("MissingPermission")
    public static String getSimSerialNumber() {
        try {
            if (hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager telephonyManager = (TelephonyManager) SdkManager.getInstance().getContext().
                        getSystemService(Context.TELEPHONY_SERVICE);
                if (null != telephonyManager) {
                    Logger.e("### Sim sno: " + telephonyManager.getSimSerialNumber());
                    return telephonyManager.getSimSerialNumber();
                }
            }
        } catch (SecurityException se) {
            Logger.e("### Sim sne: " + se);
            return null;
        }
        return null;
    }

    /**
     * @return the device's IMEI_SV value
     */
    @SuppressLint("MissingPermission")
    public static String getImeiSv() {
        String imei_sv = "unknown";
        if (hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) SdkManager.getInstance().getContext().
                    getSystemService(Context.TELEPHONY_SERVICE);
            if (!TextUtils.isEmpty(telephonyManager.getDeviceSoftwareVersion())) {
                imei_sv = telephonyManager.getDeviceSoftwareVersion();
            }
        }
        return imei_sv;
    }

    private static boolean hasPermission(String permission) {
        try {
            return ContextCompat.checkSelfPermission(SdkManager.getInstance().getContext(), permission) ==
                    PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            Logger.e("No permission **** " + permission);
            return false;
        }
    }

    /**
     * @return the device's process id
     */
    public static String getProcessId() {
        String pidStr = "unknown";
        try {
            int pid = android.os.Process.myPid();
            pidStr = String.valueOf(pid);
        } catch (Exception ignored) {

        }
        return pidStr;
    }

    /**
     * @param key the System key property
     * @return the System property value for passed Key
     */

    @SuppressWarnings("TryWithIdenticalCatches")
    public static String getSystemProperty(String key) {

        try {
            @SuppressWarnings("rawtypes")
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            @SuppressWarnings("rawtypes")
            Class[] argClasses = new Class[1];
            argClasses[0] = String.class;
            Method getProp = SystemProperties.getMethod("get", argClasses);
            Object[] argObjects = new Object[1];
            argObjects[0] = key;
            return (String) getProp.invoke(SystemProperties, argObjects);
        } catch (ClassNotFoundException e) {
            Logger.e(e.fillInStackTrace() + "");
        } catch (IllegalAccessException e) {
            Logger.e(e.fillInStackTrace() + "");
        } catch (InvocationTargetException e) {
            Logger.e(e.fillInStackTrace() + "");
        } catch (NoSuchMethodException e) {
            Logger.e(e.fillInStackTrace() + "");
        }
        return "";
    }

    /**
     * @return true if the currently running device is Emulator
     */
    public static boolean isEmulator() {
        String fingerprint = Build.FINGERPRINT;
        if (fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)) {
            return true;
        }

        String qemu = getSystemProperty("ro.kernel.qemu");
        return qemu.length() > 0;

    }

    @SuppressWarnings("deprecation")
    @SuppressLint("DefaultLocale")
    public static boolean isAutoTimeEnabled() {
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            result = android.provider.Settings.Global.getInt(SdkManager.getInstance().getContext().getContentResolver(),
                    android.provider.Settings.Global.AUTO_TIME, 0);
        else
            result = android.provider.Settings.System.getInt(SdkManager.getInstance().getContext().getContentResolver(),
                    android.provider.Settings.System.AUTO_TIME, 0);
        Logger.e(String.format("settings ab time %d", result));
        return result == 1;
    }

}
