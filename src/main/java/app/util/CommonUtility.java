package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorvinor.volley.OlaVolleyApplication;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Shared helpers of the driver app: number rounding, text checks, device and package facts, keyboard
 * and service helpers. Members that read the app's stored state are added beside these as their
 * callers come into the build.
 */
public final class CommonUtility {

    private static final String TAG = Logger2.buildTag("CommonUtility");

    private CommonUtility() {
    }

    // ==================== Numbers ====================

    /** Rounds half-up to the given number of decimal places. */
    public static double roundDouble(int places, double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /** Rounds half-up to the given number of decimal places. */
    public static float roundFloat(int places, float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Float.toString(value)).setScale(places, RoundingMode.HALF_UP).floatValue();
    }

    /** Rounds to one decimal place (a tenth of a kilometre for distances). */
    public static double roundToNearestTenth(double value) {
        return roundDouble(1, value);
    }

    public static int ceilToInt(double value) {
        return (int) Math.ceil(value);
    }

    /** Parses a decimal text and rounds it to the nearest whole number; blank or bad text gives 0. */
    public static int parseRoundedInt(String value) {
        if (isBlankOrNullString(value)) {
            return 0;
        }
        try {
            return (int) Math.round(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True when the value equals one of the options. */
    public static boolean isAnyOf(int value, Integer... options) {
        if (options == null) {
            return false;
        }
        for (Integer option : options) {
            if (option != null && option == value) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNonZeroCoordinate(double latitude, double longitude) {
        return latitude != 0.0d && longitude != 0.0d;
    }

    /** Great-circle distance in kilometres. */
    public static double distanceBetweenCoordinates(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0d * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static int dpToPixels(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    // ==================== Text ====================

    public static boolean isBlankOrNullString(String value) {
        return value == null || value.trim().isEmpty() || "null".equalsIgnoreCase(value.trim());
    }

    public static String joinWithDotSeparator(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second;
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return first + " \u2022 " + second;
    }

    /** Splits on the separator; null or empty text gives an empty array. */
    public static String[] splitSafely(String value, String separator) {
        if (TextUtils.isEmpty(value)) {
            return new String[0];
        }
        return value.split(separator);
    }

    public static ArrayList<String> toArrayList(String[] values) {
        ArrayList<String> list = new ArrayList<>();
        if (values != null) {
            list.addAll(Arrays.asList(values));
        }
        return list;
    }

    /** Removes HTML tags, then every character outside printable ASCII. */
    public static String stripHtmlAndNonAscii(String value) {
        if (value == null) {
            return null;
        }
        return value.replaceAll("<[^>]*>", "").replaceAll("[^\\x20-\\x7E]", "").trim();
    }

    /** Joins "key:value" pairs with commas. */
    public static String joinMapEntries(Map<String, ?> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(entry.getKey()).append(":").append(entry.getValue());
        }
        return builder.toString();
    }

    public static boolean isValidUri(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    // ==================== Dates ====================

    public static String formatTimestamp(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** ISO 8601 time with the device's offset, e.g. 2024-01-31T18:05:09+0530. */
    public static String formatIsoDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date(millis));
    }

    public static String reformatDate(String date, String fromFormat, String toFormat) {
        try {
            Date parsed = new SimpleDateFormat(fromFormat, Locale.US).parse(date);
            return parsed == null ? date : new SimpleDateFormat(toFormat, Locale.US).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /** Day name (e.g. "Monday") of a date text in the given format; null when it does not parse. */
    public static String getDayOfWeek(String date, String format) {
        try {
            Date parsed = new SimpleDateFormat(format, Locale.US).parse(date);
            return parsed == null ? null : new SimpleDateFormat("EEEE", Locale.US).format(parsed);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isSameDay(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isDifferentDay(long millis) {
        return !isSameDay(millis);
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static String getTimeZoneName() {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    // ==================== Device ====================

    /** True on a large screen (smallest width 600dp or more). */
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getShorterScreenSide() {
        return Math.min(Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels);
    }

    public static String getDeviceModelName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model != null && manufacturer != null && model.toLowerCase(Locale.US).startsWith(manufacturer.toLowerCase(Locale.US))) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /**
     * The phone's device id, or null when it cannot be read (no READ_PHONE_STATE, or Android 10 and
     * above, where apps may no longer read it).
     */
    @SuppressWarnings("deprecation")
    public static String getDeviceId(Context context) {
        if (context == null || context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager == null ? null : telephonyManager.getDeviceId();
        } catch (SecurityException | UnsupportedOperationException e) {
            return null;
        }
    }

    public static String getDeviceImei(Context context) {
        return getDeviceId(context);
    }

    public static long getFreeStorageBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getAvailableBytes();
    }

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isDevelopmentSettingsEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    @SuppressWarnings("deprecation")
    public static boolean isLocationModeHighAccuracy(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF) == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
    }

    @SuppressWarnings("deprecation")
    public static boolean isMobileDataEnabled(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** True when some network is connected. */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** "wifi", "2g", "3g", "4g", "5g", or "none" for the active connection. */
    @SuppressWarnings("deprecation")
    public static String getNetworkGeneration(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "3g";
        }
    }

    /** True while a charger (AC, USB or wireless) is plugged in. */
    public static boolean isDevicePluggedIn(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    /**
     * Battery level in percent and temperature in tenths of a degree Celsius, read from a
     * battery-changed intent (or the last sticky one when the intent is null).
     */
    public static int[] getBatteryLevelAndTemperature(Context context, Intent intent) {
        Intent battery = intent != null ? intent
                : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return new int[]{-1, 0};
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int percent = level >= 0 && scale > 0 ? level * 100 / scale : -1;
        return new int[]{percent, battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)};
    }

    /** True when the "mock location app" developer setting names any app. */
    public static boolean isMockLocationEnabled(Context context) {
        String mockLocation = Settings.Secure.getString(context.getContentResolver(), "mock_location");
        return !TextUtils.isEmpty(mockLocation) && !"0".equals(mockLocation);
    }

    public static boolean isDebuggableApp(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Version name of the given package, null when it is not installed. */
    public static String getVersionNameForPackage(String packageName, Context context) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void showSoftKeyboard(Activity activity) {
        View view = activity == null ? null : activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ==================== Packages ====================

    public static boolean isPackageEnabled(String packageName, Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Version code of the given package, 0 when it is not installed. */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCodeFor(String packageName, Context context) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // ==================== Views and services ====================

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboardForView(activity, view);
    }

    /** Hides the soft keyboard only while some view holds the focus. */
    public static void hideKeyboardIfFocused(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            hideKeyboardForView(activity, activity.getCurrentFocus());
        }
    }

    public static void hideKeyboardForView(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Starts the service, as a foreground service from Android O on. */
    public static void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /** Like startService, but a refusal by the system (app in background) is logged, not thrown. */
    public static void startForegroundServiceSafely(Context context, Intent intent) {
        try {
            startService(context, intent);
        } catch (IllegalStateException | SecurityException e) {
            Logger2.logError(TAG, "service start refused: " + intent, e);
        }
    }

    /** Opens the dialer (or calls directly when asked and allowed) for the number. */
    public static void callPhoneNumber(String number, Context context, boolean direct) {
        if (TextUtils.isEmpty(number) || context == null) {
            return;
        }
        boolean canCall = direct && context.checkCallingOrSelfPermission(android.Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.logError(TAG, "no dialer for " + number, e);
        }
    }

    /** Deletes the folder and everything under it. */
    public static boolean deleteDirectoryRecursively(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * The version code of this app, 0 when the package manager does not know it.
     */
    public static int getAppVersionCode() {
        Context context = OlaVolleyApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
