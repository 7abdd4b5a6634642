package com.lorvinor.sharedriver.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.widget.Toast;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.util.CommonUtility;

import com.ixtatix.sdk.deviceplatform.common.base.utils.CommonUtils;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.common.PreferencesManager;

import com.lorvinor.sharedriver.vos.response.SDBookingData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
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

    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    public static void showToast(String message) {
        Toast.makeText(SDApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int message) {
        showToast(SDApplication.getContext().getString(message));
    }

    public static void hideKeyboard(Activity activity) {
        CommonUtility.hideKeyboard(activity);
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    public static Drawable getAppIcon(String packageName, Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** Names in title case, cut to maxLength characters when maxLength is above 0. */
    public static String formatName(String name, int maxLength) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (String word : name.trim().split("\\s+")) {
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase(Locale.ENGLISH));
        }
        return maxLength > 0 && out.length() > maxLength ? out.substring(0, maxLength) : out.toString();
    }

    public static String formatAddress(SDBookingData.LocationInfo location) {
        return location == null || location.getAddress() == null ? "" : location.getAddress().trim();
    }

    /** The symbol of the device's currency, put before amounts. */
    public static String getCurrencySymbol(SDBookingData booking) {
        try {
            return Currency.getInstance(Locale.getDefault()).getSymbol();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** A server date ("yyyy-MM-dd HH:mm:ss" or epoch ms), or null. */
    public static Date parseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            return new Date(Long.parseLong(date));
        } catch (NumberFormatException notMillis) {
            try {
                return new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH).parse(date);
            } catch (ParseException e) {
                return null;
            }
        }
    }

    /** Whole minutes from now until the date (0 when past or unknown). */
    public static long getTimeUntil(String date) {
        Date when = parseDate(date);
        return when == null ? 0 : Math.max(0L, (when.getTime() - System.currentTimeMillis()) / 60000L);
    }

    /** The y of the centre of the screen's clipped circle (ClippedCircle): the status bar's foot. */
    public static int getCenterOfCircle() {
        return getStatusBarHeight();
    }

    /** Height of the screens' header: the status bar and a 56 dp bar. */
    public static int getHeaderHeight() {
        return getStatusBarHeight() + (int) dpToPx(SDApplication.getContext(), 56);
    }

    /** A value of the apps config the driver app handed over (kept in the preferences). */
    public static String readConfigValue(String key) {
        return getConfigValue(key);
    }

    public static boolean isInternetAvailable() {
        return isNetworkConnected();
    }

    public static String getNetworkMode() {
        return CommonUtility.getNetworkGeneration(SDApplication.getContext());
    }

    public static String getDeviceId() {
        return CommonUtility.getDeviceId(SDApplication.getContext());
    }

    public static boolean isGpsEnabled(Context context) {
        return CommonUtility.isLocationModeHighAccuracy(context);
    }

    /** The network's country code (MCC), or -1 when unknown. */
    public static int getMobileCountryCode(Context context) {
        String operator = networkOperator(context);
        return operator.length() >= 3 ? parseCode(operator.substring(0, 3)) : -1;
    }

    /** The network's code (MNC), or -1 when unknown. */
    public static int getMobileNetworkCode(Context context) {
        String operator = networkOperator(context);
        return operator.length() > 3 ? parseCode(operator.substring(3)) : -1;
    }

    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String networkOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperator();
        return operator == null ? "" : operator;
    }

    @SuppressWarnings("deprecation")
    public static String getIpAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    /** The GSM cell's location area code, or -1 when unknown. */
    public static int getLocationAreaCode(Context context) {
        GsmCellLocation cell = gsmCell(context);
        return cell == null ? -1 : cell.getLac();
    }

    /** The GSM cell's id, or -1 when unknown. */
    public static int getCellTowerId(Context context) {
        GsmCellLocation cell = gsmCell(context);
        return cell == null ? -1 : cell.getCid();
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    private static GsmCellLocation gsmCell(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.getCellLocation() instanceof GsmCellLocation ? (GsmCellLocation) tm.getCellLocation() : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    /** Turns the screen back on when it went off while a booking overlay holds the power lock. */
    public static void handlePowerLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null && !pm.isInteractive()) {
            com.lorvinor.sharedriver.common.SessionManager.getInstance().acquire(context);
        }
    }

    /** The app may draw its booking overlays only with the right to draw over other apps. */
    public static boolean isOverlayPermissionNeeded(Context context) {
        return !Settings.canDrawOverlays(context);
    }

    /** Usage access (which app is in front) is what the app blocker needs; API 21 and later have it. */
    public static boolean isUsageAccessRequired() {
        return true;
    }

    public static boolean isUsageAccessDenied(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return ops == null || ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) != AppOpsManager.MODE_ALLOWED;
    }

    /** With no driver session kept, the driver must log in again. */
    public static boolean isRefreshTokenExpired() {
        return TextUtils.isEmpty(PreferencesManager.getString("session_id", null));
    }

    /** The driver's language for the app's texts. */
    public static void setPreferredLanguage(String language, Context context) {
        PreferencesManager.setString("preferred_language", language);
    }

    /** Settings the self check asks the driver to mend. */
    public static void openAirplaneSettings(Context context) {
        openSettings(context, Settings.ACTION_AIRPLANE_MODE_SETTINGS);
    }

    public static void openDeveloperSettings(Context context) {
        openSettings(context, Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
    }

    public static void openMobileDataSettings(Context context) {
        openSettings(context, Settings.ACTION_DATA_ROAMING_SETTINGS);
    }

    public static void openGpsSettings(Context context) {
        openSettings(context, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    public static void openDateSettings(Context context) {
        openSettings(context, Settings.ACTION_DATE_SETTINGS);
    }

    private static void openSettings(Context context, String action) {
        Intent intent = new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (canResolveIntent(context, intent)) {
            context.startActivity(intent);
        }
    }

    /** Reads again the settings the driver app may have changed: the hotspot flags. */
    public static void refreshSettings(Context context) {
        SDApplication.loadHotspotFlags();
    }
}
