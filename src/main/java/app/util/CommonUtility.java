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
     * The device id the app keeps ("imei" in the app's preferences: the server's unique id, stored
     * by GetUniqueIdResponseHandler where the OS gives none), else the phone's own id; null when
     * neither is there (no READ_PHONE_STATE, or Android 10 and above, where apps may no longer read it).
     */
    @SuppressWarnings("deprecation")
    public static String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        String kept = context.getSharedPreferences("olaSharedPreference", 0).getString("imei", null);
        if (!TextUtils.isEmpty(kept)) {
            return kept;
        }
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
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

    /** True when Google Maps or Waze is installed and enabled. */
    public static boolean isNavigationAppsAvailable(Context context) {
        return isPackageEnabled("com.google.android.apps.maps", context) || isPackageEnabled("com.waze", context);
    }

    /** The installed app's label, or "" when the package is absent. */
    public static String getAppLabel(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Label of the driver's default navigation app. */
    public static String getNavigationProvider() {
        return getAppLabel(com.lorvinor.oladriver.OlaApplication.getAppContext(),
                app.preferences.AppPreferences.getInstance().getDefaultNavigationApp());
    }

    /** True on the in-car kiosk tablets that the home launcher runs on. */
    public static boolean isSupportedDevice() {
        return kiosk.KioskController.isSupportedDevice();
    }

    /** The tablet (home launcher) flow runs on supported kiosk devices. */
    public static boolean isTabletFlowEnabled() {
        return isSupportedDevice();
    }

    /** The new home screen, switched on by the A/B config. */
    public static boolean isAdvancedFeatureEnabled() {
        return app.preferences.AppPreferences.getInstance().isNewUiHomeScreen();
    }

    /** This app's version code. */
    public static int getAppVersionCode() {
        Context context = com.lorvinor.oladriver.OlaApplication.getAppContext();
        return getAppVersionCodeFor(context.getPackageName(), context);
    }

    /** True in the states of an active booking, the ones that open a booking, billing or rating screen. */
    public static boolean isReasonCodeCancellable(int driverState) {
        return isAnyOf(driverState, 2, 3, 4, 5, 6, 7, 8, 55, 105);
    }

    /** True unless the driver is logged out (0, 100, 110) or idle on duty (1). */
    public static boolean isNotIdleOrOffline() {
        return !isAnyOf(app.config2.DriverStateMachine.getInstance().getCurrentState(), 0, 1, 100, 110);
    }

    // ==================== Self-check helpers ====================

    /**
     * Names of the installed apps found by the last hasMockLocationApps call, comma separated;
     * empty when none were found.
     */
    public static String mockLocationApps = "";

    public static boolean isIntentResolvable(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isAutoTimeEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    public static boolean isAutoTimeZoneEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1;
    }

    /**
     * True when another installed app asks for the mock-location permission; their package names
     * are kept in mockLocationApps.
     */
    public static boolean hasMockLocationApps(Context context) {
        StringBuilder found = new StringBuilder();
        PackageManager packageManager = context.getPackageManager();
        for (PackageInfo info : packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            if (info.requestedPermissions == null || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            for (String permission : info.requestedPermissions) {
                if ("android.permission.ACCESS_MOCK_LOCATION".equals(permission)) {
                    if (found.length() > 0) {
                        found.append(',');
                    }
                    found.append(info.packageName);
                    break;
                }
            }
        }
        mockLocationApps = found.toString();
        return found.length() > 0;
    }

    /** True while the device's location setting is on. */
    public static boolean isLocationTrackingEnabled() {
        Context context = com.lorvinor.oladriver.OlaApplication.getBaseAppContext();
        android.location.LocationManager manager =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }

    /** Adds the start time and the milliseconds since it to the attributes. */
    public static void putElapsedTimes(long startTime, Map<String, String> attributes) {
        attributes.put("start_time", String.valueOf(startTime));
        attributes.put("elapsed_time", String.valueOf(System.currentTimeMillis() - startTime));
    }

    /** The name of the mobile network operator, or "" when there is none. */
    public static String getNetworkOperatorName2(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = telephonyManager == null ? null : telephonyManager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** Colours the window's status bar with the given colour resource. */
    public static void setStatusBarColor(Activity activity, android.view.Window window, int colorRes) {
        if (activity == null || window == null) {
            return;
        }
        window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(activity, colorRes));
    }

    /**
     * The driver's status for the bar colours: 2 while a diagnostic signal is stalled, 1 off duty,
     * 0 otherwise (on duty or going home).
     */
    public static int getDriverStatusCode(boolean stalled) {
        if (stalled) {
            return 2;
        }
        if ("off_duty".equalsIgnoreCase(app.preferences.AppPreferences.getInstance().getCurrentDutyMode())) {
            return 1;
        }
        return 0;
    }

    /**
     * The page where a driver who lost the phone number asks for a change, from the stored
     * country info entry of the given code; null when none is stored.
     */
    public static String getPhoneNumberChangeUrl(String dialingCode) {
        com.lorvinor.oladriver.communication.response.CountryInfoResponse info =
                app.preferences.AppPreferences.getInstance().getCountryInfo();
        if (info == null || info.getCountryInfo() == null || dialingCode == null) {
            return null;
        }
        for (com.lorvinor.oladriver.communication.response.CountryInfoResponse.CountryInfo country : info.getCountryInfo()) {
            if (dialingCode.equalsIgnoreCase(country.getCountryCode())) {
                return country.getPhoneNumberChangeUrl();
            }
        }
        return null;
    }

    /** Logs the driver state and FCM token presence when partner onboarding opens. */
    public static void logPartnerOnboardingDebug() {
        Logger2.logDebug("PartnerOnboarding", "state: " + app.config2.DriverStateMachine.getInstance().getCurrentState()
                + ", fcm token: " + !TextUtils.isEmpty(app.preferences.AppPreferences.getInstance().getFcmId()));
    }

    /** Sends the delivery ack of a push or SMS message (request 57). */
    public static void sendMessageReceivedAck(com.lorvinor.oladriver.communication.request.MsgRcvdAckRequest request) {
        new app.network2.VolleyCommunicationService(new app.network3.VolleyRequest.Builder()
                .setRequestModel(request).setResponseModel(new ui.BaseResponse()).build());
    }

    /** Sends the delivery ack, with its validation status, of a booking or soft-lock push (request 89). */
    public static void sendMessageReceivedAckV2(com.lorvinor.oladriver.communication.request.MsgRcvdAckRequest_V2 request) {
        new app.network2.VolleyCommunicationService(new app.network3.VolleyRequest.Builder()
                .setRequestModel(request).setResponseModel(new ui.BaseResponse()).build());
    }

    /** Sends the validation ack of a booking update push (request 83). */
    public static void sendUpdateAck(com.lorvinor.oladriver.communication.request.UpdateAckRequest request) {
        new app.network2.VolleyCommunicationService(new app.network3.VolleyRequest.Builder()
                .setRequestModel(request).setResponseModel(new ui.BaseResponse()).build());
    }

    /** Queues the "delivered" feedback of an inbox push; the sync manager sends it (request 63). */
    public static void sendInboxGcmAck(String requestId) {
        analytics3.OfflineDataSyncManager.getInstance()
                .addGcmAck(new com.lorvinor.oladriver.communication.request.InboxGcmAckModels(requestId));
    }

    /** True when an SMS body is one of the service's own '#'-separated messages, a kind the push parser knows. */
    public static boolean isSpecialSourceTag(String payload) {
        return !isBlankOrNullString(payload) && new app.broadcast.MessageParser(payload).isKnownKind();
    }

    /** Records a cancel push ("customer" or "driver") that failed validation, with the reason. */
    public static void logCancelValidationFail(String canceller, String reason, String bookingId) {
        Map<String, String> params = new java.util.HashMap<>();
        params.put("canceller", canceller);
        params.put("reason", reason);
        params.put("booking_id", bookingId);
        params.put("state", String.valueOf(app.config2.DriverStateMachine.getInstance().getCurrentState()));
        analytics3.InstrumentationManager.getInstance().sendEvent(1, "CancelValidationFail", params);
    }

    /** White, for text on the dark tooltip bubble. */
    public static int getWhiteColor(Context context) {
        return androidx.core.content.ContextCompat.getColor(context, com.lorvinor.oladriver.R.color.white);
    }

    /** The tooltip bubble's background colour. */
    public static int getTooltipBackgroundColor(Context context) {
        return androidx.core.content.ContextCompat.getColor(context, com.lorvinor.oladriver.R.color.tooltip_background);
    }

    /** True while the driver has a logged-in session. */
    public static boolean hasActiveSession() {
        return com.lorvinor.oladriver.OlaApplication.isSessionActive();
    }

    /** The language the driver chose, used for the texts of permission prompts and alerts. */
    public static String getMapPreference() {
        return app.preferences.AppPreferences.getInstance().getLanguageChoice();
    }

    /** True while the device has a connected network; its callers treat false as offline. */
    public static boolean isDevelopmentBuild(Context context) {
        return isNetworkAvailable(context);
    }

    /** The looping alert tone played while a broadcast booking is offered. */
    public static int getPulseRawResId() {
        return com.lorvinor.oladriver.R.raw.sherlock;
    }

    /**
     * Lets the screen show over the lock screen and wake the display, as the booking screens do,
     * so that an offer reaching the home screen is seen on a locked phone.
     */
    public static void applyWindowFlags(Activity activity) {
        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /** The volume booking alert tones play at, on MediaTone's percent scale: full. */
    public static float getDefaultSearchRadius() {
        return 100f;
    }

    /** A driver state code, the first part of a "driver-car-cxc" state entry, is a number. */
    public static boolean isKnownCategoryCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        try {
            Integer.parseInt(code.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Sets the system screen brightness (0 to 255); needs the write-settings permission. */
    public static void setScreenBrightness(int brightness) {
        Context context = com.lorvinor.oladriver.OlaApplication.getAppContext();
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (SecurityException e) {
            Logger2.logInfo(TAG, "cannot set brightness: " + e.getMessage());
        }
    }

    /** The system screen brightness (0 to 255), or -1 when it cannot be read. */
    public static int getScreenBrightness() {
        Context context = com.lorvinor.oladriver.OlaApplication.getAppContext();
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return -1;
        }
    }

    /** A request can go out only with a network connection and a session. */
    public static boolean canSendRequest(Context context) {
        return context != null && isNetworkAvailable(context) && hasActiveSession();
    }

    /** Records the driver's answer to a booking dialog. */
    public static void logBookingDialogueShort(String dialog, String action) {
        Map<String, String> attributes = new java.util.HashMap<>();
        attributes.put("action", String.valueOf(action));
        analytics3.InstrumentationManager.getInstance().sendEvent(1, dialog, attributes);
    }

    /** Records the driver's answer to a booking dialog, with the booking it was about. */
    public static void logBookingDialogueInfo(String dialog, String action,
                                              com.lorvinor.oladriver.communication.response.BookingDetailResponse booking) {
        Map<String, String> attributes = new java.util.HashMap<>();
        attributes.put("action", String.valueOf(action));
        attributes.put("booking_id", booking == null ? "NA" : String.valueOf(booking.getBookingId()));
        analytics3.InstrumentationManager.getInstance().sendEvent(1, dialog, attributes);
    }

    /** Records a booking notification event. */
    public static void logBookingNotification(String event, String details, String source) {
        Map<String, String> attributes = new java.util.HashMap<>();
        attributes.put("event", String.valueOf(event));
        attributes.put("details", String.valueOf(details));
        attributes.put("source", String.valueOf(source));
        analytics3.InstrumentationManager.getInstance().sendEvent(1, "booking_notification", attributes);
    }

    /** Records what happened to an in-trip booking offer; values are extra detail fields. */
    public static void logIntripBookingStatus(String source,
                                              com.lorvinor.oladriver.communication.response.BookingDetailResponse booking,
                                              String status, String reason, String... values) {
        Map<String, String> attributes = new java.util.HashMap<>();
        attributes.put("source", String.valueOf(source));
        attributes.put("booking_id", booking == null ? "NA" : String.valueOf(booking.getBookingId()));
        attributes.put("status", String.valueOf(status));
        attributes.put("reason", String.valueOf(reason));
        if (values != null) {
            attributes.put("values", TextUtils.join(",", values));
        }
        analytics3.InstrumentationManager.getInstance().sendEvent(1, "intrip_booking", attributes);
    }

    /** Records a booking offer dropped by validation. */
    public static void logBookingValidationFail(String source, String reason,
                                                com.lorvinor.oladriver.communication.response.BookingDetailResponse booking,
                                                String allotmentType) {
        Map<String, String> attributes = new java.util.HashMap<>();
        attributes.put("source", String.valueOf(source));
        attributes.put("reason", String.valueOf(reason));
        attributes.put("booking_id", booking == null ? "NA" : String.valueOf(booking.getBookingId()));
        attributes.put("allotment_type", String.valueOf(allotmentType));
        analytics3.InstrumentationManager.getInstance().sendEvent(1, "booking_validation_fail", attributes);
    }

    /** Records how a broadcast booking left the driver's list and how long the driver took. */
    public static void logBookingOverview(String type, int timeTakenToAccept,
                                          com.lorvinor.oladriver.communication.response.BookingDetailResponse booking) {
        Map<String, String> attributes = new java.util.HashMap<>();
        attributes.put("type", String.valueOf(type));
        attributes.put("time_taken", String.valueOf(timeTakenToAccept));
        attributes.put("booking_id", booking == null ? "NA" : String.valueOf(booking.getBookingId()));
        analytics3.InstrumentationManager.getInstance().sendEvent(1, "booking_overview", attributes);
    }

    /** Records a booking screen reached with no stored booking. */
    public static void logBookingDetailNull() {
        logBookingNotification("booking_detail", "null", "driver_app");
    }

    /** Records a booking detail response that carried no booking. */
    public static void logBookingDetailNoData() {
        logBookingNotification("booking_detail", "no data", "driver_app");
    }

    /** Records a trip step reached with no stored booking. */
    public static void onBookingDetailMissing() {
        logBookingNotification("booking_detail", "missing at trip start", "driver_app");
    }

    /** Unit label shown after distances. */
    public static String getKmUnitLabel() {
        return "km";
    }

    /** Label of the apps screen layout: 1 grid, 2 list. */
    public static String getViewTypeLabel(int viewType) {
        switch (viewType) {
            case 1:
                return "grid";
            case 2:
                return "list";
            default:
                return String.valueOf(viewType);
        }
    }

    /** Sends an app rating event: the action taken and the driver's feedback, if any. */
    public static void logAppRatingEvent(String action, String feedback) {
        java.util.HashMap<String, String> attributes = new java.util.HashMap<>();
        attributes.put("action", action);
        attributes.put("feedback", feedback);
        analytics3.InstrumentationManager.getInstance().sendEvent(1, "AppRating", attributes);
    }

    /** Drops emoji and other characters outside the basic multilingual plane from typed text. */
    public static final android.text.InputFilter unsupportedCharFilter = new android.text.InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest,
                                   int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            boolean dropped = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                    dropped = true;
                } else {
                    kept.append(c);
                }
            }
            return dropped ? kept.toString() : null;
        }
    };

    /** Shows the soft keyboard when hidden, hides it when shown. */
    public static void toggleKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /** The duty switch position of a duty mode: off duty 0, on duty 1, go home 2, else -1. */
    public static int getStateCodeForStatus(String dutyStatus) {
        if ("off_duty".equalsIgnoreCase(dutyStatus)) {
            return 0;
        } else if ("on_duty".equalsIgnoreCase(dutyStatus)) {
            return 1;
        } else if ("go_home".equalsIgnoreCase(dutyStatus)) {
            return 2;
        }
        return -1;
    }

    /** Debug builds show the feeds whatever the stored flag says. */
    public static boolean isFeedsForceEnabled() {
        return app.config.AppFlags.DEBUG;
    }

    /** The "key:value" pairs of the map for the listed keys only, in list order, comma separated. */
    public static String formatKeyValuePairs(Map<String, String> values, java.util.List<String> keys) {
        if (values == null || keys == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            if (!values.containsKey(key)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(key).append(":").append(values.get(key));
        }
        return builder.toString();
    }

    /** True when bills of finished trips are still waiting in the local database to be sent. */
    public static boolean isVersionAboveMinimum(Context context) {
        java.util.List<String> pending = app.database.DriverDatabaseHelper.getInstance(context).getUpdateBillingBookingIds();
        return pending != null && !pending.isEmpty();
    }

    /** Unmutes the music stream, which the app's tones play on, when the driver has muted it. */
    public static void unmuteAudioIfEnabled() {
        android.media.AudioManager audioManager = (android.media.AudioManager)
                com.lorvinor.oladriver.OlaApplication.getBaseAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.isStreamMute(android.media.AudioManager.STREAM_MUSIC)) {
            audioManager.adjustStreamVolume(android.media.AudioManager.STREAM_MUSIC,
                    android.media.AudioManager.ADJUST_UNMUTE, 0);
        }
    }

    /** A broadcast ("bc") booking of the kpauto service. */
    public static boolean isBcKpautoBooking(com.lorvinor.oladriver.communication.response.BookingDetailResponse booking) {
        return booking != null && "kpauto".equals(booking.getServiceType()) && "bc".equals(booking.getAllotmentType());
    }

    /** A broadcast ("bc") booking of the p2p service. */
    public static boolean isBcP2pBooking(com.lorvinor.oladriver.communication.response.BookingDetailResponse booking) {
        return booking != null && "p2p".equals(booking.getServiceType()) && "bc".equals(booking.getAllotmentType());
    }

    /** Records a step of a soft-allocated booking: its status, where it came from and the off-duty flag. */
    public static void logSoftAllocationOverview(Context context, String status, String source, String offDutyFlag) {
        Map<String, String> attributes = new java.util.HashMap<>();
        attributes.put("status", String.valueOf(status));
        attributes.put("source", String.valueOf(source));
        attributes.put("off_duty", String.valueOf(offDutyFlag));
        attributes.put("state", String.valueOf(app.config2.DriverStateMachine.getInstance().getCurrentState()));
        analytics3.InstrumentationManager.getInstance().sendEvent(1, "soft_allocation_overview", attributes);
    }

    /** True when value equals one of the options; a null value matches nothing. */
    public static boolean isAnyOf(String value, String... options) {
        if (value == null || options == null) {
            return false;
        }
        for (String option : options) {
            if (value.equals(option)) {
                return true;
            }
        }
        return false;
    }

    /** Loads the image at the address into the view. */
    public static void loadImage(String url, android.widget.ImageView view) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        app.image.ImageLoader2.getInstance().displayImage(url, view, null);
    }

    /** The named part of a location ("locality", "sub_locality", "landmark", "address", "address3", "display_address"), or "" when absent. */
    public static String getLocationField(String field,
                                          com.lorvinor.oladriver.communication.response.OlaLocation location) {
        if (location == null || field == null) {
            return "";
        }
        String value;
        switch (field.replace("_", "").toLowerCase(java.util.Locale.ROOT)) {
            case "locality":
                value = location.getLocality();
                break;
            case "sublocality":
                value = location.getSubLocality();
                break;
            case "landmark":
                value = location.getLandmark();
                break;
            case "address":
                value = location.getAddress();
                break;
            case "address3":
                value = location.getAddress3();
                break;
            case "displayaddress":
                value = location.getDisplayAddress();
                break;
            default:
                value = null;
                break;
        }
        return value == null ? "" : value;
    }

    // ==================== REST pipeline helpers (core-rest) ====================

    /**
     * True while an offline-billing-info request (api 28) is out. OfflineBillInfoHandler clears it
     * when the answer arrives, whatever it says, so only one such request runs at a time.
     */
    public static boolean offlineBillingSent = false;

    /**
     * Asks for the offline billing data (tolls, tags, rate cards, zones, ...) whose hashes differ
     * from the stored ones. A null hash (right after login) asks for all of it. Nothing is sent
     * while an earlier request is out or when no hash changed.
     */
    public static void sendOfflineBillingInfo(com.lorvinor.oladriver.communication.request.ApiHash hash) {
        if (offlineBillingSent) {
            return;
        }
        com.lorvinor.oladriver.communication.request.OfflineBillInfoRequest request =
                com.lorvinor.oladriver.communication.request.ApiHash.getOfflineBillingReqParam(hash,
                        new com.lorvinor.oladriver.communication.request.OfflineBillInfoRequest(
                                com.lorvinor.oladriver.OlaApplication.getBaseAppContext()));
        if (request == null) {
            return;
        }
        offlineBillingSent = true;
        new app.network2.VolleyCommunicationService(new app.network3.VolleyRequest.Builder()
                .setRequestModel(request)
                .setResponseModel(new com.lorvinor.oladriver.communication.response.OfflineBillInfoResponse())
                .build());
    }

    /**
     * True when the server's stored driver state (the config's dbStatus) is a logged-out state
     * (100 or 110), so the app must log out too. A "force_logout" duty status is the other logout
     * signal and is reported as such, so it does not count here.
     */
    public static boolean isServerLogout(int dbStatus, String dutyStatus) {
        return isAnyOf(dbStatus, 100, 110) && !"force_logout".equalsIgnoreCase(dutyStatus);
    }

    /** Reports a failed or unusable api answer as an "ApiFailure" event. */
    public static void logApiFailure(int httpCode, boolean retried, int apiId, String message) {
        Map<String, String> attributes = new java.util.HashMap<>();
        attributes.put("http_code", String.valueOf(httpCode));
        attributes.put("retried", String.valueOf(retried));
        attributes.put("api_code", String.valueOf(apiId));
        attributes.put("message", String.valueOf(message));
        attributes.put("state", String.valueOf(app.config2.DriverStateMachine.getInstance().getCurrentState()));
        analytics3.InstrumentationManager.getInstance().sendEvent(1, "ApiFailure", attributes);
    }

    /** The device's Android id, or null when it cannot be read. */
    public static String getAndroidId() {
        Context context = com.lorvinor.oladriver.OlaApplication.getBaseAppContext();
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Volley reads a body without a charset as ISO-8859-1; this turns such a string back into the
     * UTF-8 text the server sent (e.g. a currency symbol). Null for null input.
     */
    public static String reencodeUtf8(String value) {
        if (value == null) {
            return null;
        }
        return new String(value.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1),
                java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * The fare after the booking's demand factor: multiplied by the factor's value when one above
     * zero is given, else unchanged.
     */
    public static double applyDemandFactor(double fare,
                                           com.lorvinor.oladriver.communication.response.PricingInfo pricingInfo,
                                           com.lorvinor.oladriver.communication.response.CompleteBookingResponse_v4 response,
                                           com.lorvinor.oladriver.communication.response.CityConfig cityConfig) {
        if (pricingInfo == null || pricingInfo.demand_factor == null || pricingInfo.demand_factor.value <= 0) {
            return fare;
        }
        return fare * pricingInfo.demand_factor.value;
    }

    /**
     * The night surcharge of the current booking for the parts its pricing lists: "A" base fare,
     * "B" distance fare, "C" trip time fare, "D" wait fare; each adds (multiplier - 1) times its
     * amount. Zero without listed parts or with a multiplier of 1 or less.
     */
    public static double calculateNightCharges(double baseFare, double distanceFare, double durationFare,
                                               double waitFare) {
        com.lorvinor.oladriver.communication.response.BookingDetailResponse details =
                app.preferences.BookingPreferences.getInstance().getBookingDetails();
        if (details == null || details.getPricingInfo() == null) {
            return 0;
        }
        float multiplier = details.getPricingInfo().getNightChargesMultiplier();
        ArrayList<String> components = details.getPricingInfo().getNightChargeComponents();
        if (components == null || multiplier <= 1) {
            return 0;
        }
        double charge = 0;
        for (String component : components) {
            if ("A".equals(component)) {
                charge += baseFare * (multiplier - 1);
            } else if ("B".equals(component)) {
                charge += distanceFare * (multiplier - 1);
            } else if ("C".equals(component)) {
                charge += durationFare * (multiplier - 1);
            } else if ("D".equals(component)) {
                charge += waitFare * (multiplier - 1);
            }
        }
        return charge;
    }

    /**
     * Fetches the awareness audio again after its URL changed: the earlier download is cancelled,
     * the old file removed and the stored URL queued into the same file.
     */
    public static void ensureAwarenessAudio(StoragePaths storagePaths, DownloadManagerWrapper manager, Context context) {
        app.preferences.AppPreferences prefs = app.preferences.AppPreferences.getInstance();
        manager.cancelDownload(prefs.getPrimeAwarenessEnq());
        String fileName = storagePaths.getPrimeAwarenessAudioFile();
        if (fileName == null) {
            return;
        }
        storagePaths.deleteFile(fileName);
        prefs.setPrimeAwarenessEnq(manager.enqueueDownload(prefs.getPrimeAwarenessUrl(), fileName));
    }

    /** The app-diagnostics feature flag, set from the A/B config (AppPreferences.isAppDiagnosticEnabled). */
    public static boolean isFeatureFlagEnabled() {
        return app.preferences.AppPreferences.getInstance().isAppDiagnosticEnabled();
    }

    /** True while the device has no network, when the app works in its offline (SMS) fallback. */
    public static boolean isFallbackMode(Context context) {
        return !isNetworkAvailable(context);
    }

    /** Records an app update: the old and new version codes, the app and where it was seen. */
    public static void logAppVersionUpdated(int oldVersionCode, int newVersionCode, String appName, String source) {
        Map<String, String> attributes = new java.util.HashMap<>();
        attributes.put("old_version", String.valueOf(oldVersionCode));
        attributes.put("new_version", String.valueOf(newVersionCode));
        attributes.put("app", String.valueOf(appName));
        attributes.put("source", String.valueOf(source));
        analytics3.InstrumentationManager.getInstance().sendEvent(1, "AppVersionUpdated", attributes);
    }

    /** A p2p booking offered to one driver ("uc") with the "ar" sub-allotment. */
    public static boolean isP2pUcArBooking(com.lorvinor.oladriver.communication.response.BookingDetailResponse booking) {
        return booking != null && "p2p".equals(booking.getServiceType()) && "uc".equals(booking.getAllotmentType())
                && "ar".equals(booking.getSubAllotmentType());
    }

    /** A kpauto booking offered to one driver ("uc"). */
    public static boolean isUcKpautoBooking(com.lorvinor.oladriver.communication.response.BookingDetailResponse booking) {
        return booking != null && "kpauto".equals(booking.getServiceType()) && "uc".equals(booking.getAllotmentType());
    }

    /**
     * Returns the OTP with its check digit appended: the Luhn (mod 10) digit of the OTP's digits.
     * Non-digit characters are skipped when the digit is computed.
     */
    public static String appendChecksum(String otp, Context context) {
        int sum = 0;
        boolean doubleIt = true;
        for (int i = otp.length() - 1; i >= 0; i--) {
            char c = otp.charAt(i);
            if (c < '0' || c > '9') {
                continue;
            }
            int digit = c - '0';
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return otp + ((10 - sum % 10) % 10);
    }

    /** Asks the system to end the background processes of the other installed apps, to save battery. */
    public static void killBackgroundApps(Context context) {
        android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return;
        }
        for (android.content.pm.ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if (!info.packageName.equals(context.getPackageName())) {
                activityManager.killBackgroundProcesses(info.packageName);
            }
        }
    }

    /** How far a fare multiplier is from 1, in whole percent: 1.5 gives "50%", 0.8 gives "20%". */
    public static String toPercentDelta(float multiplier) {
        return Math.round(Math.abs(multiplier - 1f) * 100) + "%";
    }

    /** Whether the app may receive activity-recognition updates; before Android 10 no runtime grant is needed. */
    public static boolean hasActivityRecognitionPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        Context context = com.lorvinor.oladriver.OlaApplication.getBaseAppContext();
        return context != null && context.checkSelfPermission(android.Manifest.permission.ACTIVITY_RECOGNITION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The rate card's differential pricing bands in the billing form, or null when the card has none. */
    public static com.lorvinor.oladriver.communication.response.DifferentialPriceInfo convertDifferentialPriceInfo(
            com.lorvinor.oladriver.communication.response.PricingDifferentialPriceInfo pricingInfo) {
        if (pricingInfo == null || pricingInfo.getThresholdInfo() == null) {
            return null;
        }
        ArrayList<com.lorvinor.oladriver.communication.response.DifferentialPriceInfo.ThresholdInfo> bands = new ArrayList<>();
        for (com.lorvinor.oladriver.communication.response.PricingDifferentialPriceInfo.ThresholdInfo source : pricingInfo.getThresholdInfo()) {
            com.lorvinor.oladriver.communication.response.DifferentialPriceInfo.ThresholdInfo band =
                    new com.lorvinor.oladriver.communication.response.DifferentialPriceInfo.ThresholdInfo();
            band.setId(source.getId());
            band.setThresholdRate(source.getThresholdRate());
            band.setThresholdValue(source.getThresholdValue());
            bands.add(band);
        }
        com.lorvinor.oladriver.communication.response.DifferentialPriceInfo info =
                new com.lorvinor.oladriver.communication.response.DifferentialPriceInfo();
        info.setThresholdInfo(bands);
        return info;
    }

    /** A fare rounded to the nearest whole currency unit, halves up: 237.5 gives 238. */
    public static double roundOffFare(double fare) {
        return roundDouble(0, fare);
    }

    /** The label of a music control action: 41 play, 42 pause, 43 next, 44 previous; any other id as its number. */
    public static String getMusicActionLabel(int action) {
        switch (action) {
            case 41:
                return "play";
            case 42:
                return "pause";
            case 43:
                return "next";
            case 44:
                return "previous";
            default:
                return String.valueOf(action);
        }
    }

    /** Shows the navigation app chooser; the picked app's package name goes to the listener. */
    public static void showNavigationAppChooser(app.callback2.NavigationListener listener,
                                                androidx.fragment.app.FragmentManager fragmentManager,
                                                com.lorvinor.oladriver.fragments.NavigationAppChooserFragment.BookingSource source) {
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        com.lorvinor.oladriver.fragments.NavigationAppChooserFragment.newInstance(listener, source)
                .show(fragmentManager, com.lorvinor.oladriver.fragments.NavigationAppChooserFragment.TAG);
    }

    /**
     * Once the driver is logged in the device id the requests carry is kept: where none is stored
     * yet, the device's id is stored now.
     */
    public static void ensureSecureDeviceKey(Context context) {
        app.preferences.AppPreferences preferences = app.preferences.AppPreferences.getInstance();
        if (android.text.TextUtils.isEmpty(preferences.getImei())) {
            String deviceId = getDeviceId(context);
            if (deviceId != null) {
                preferences.setImei(deviceId);
            }
        }
    }

    /** A completed booking's billing is still stored, waiting to be sent. */
    public static boolean hasPendingBilling(Context context) {
        return !app.database.DriverDatabaseHelper.getInstance(context).getUpdateBillingRequests().isEmpty();
    }

    /**
     * Ray casting: counts the polygon edges a ray from the point eastwards crosses; an odd count
     * means the point lies inside. Fewer than three points make no polygon.
     */
    public static boolean isPointInPolygon(com.google.android.m4b.maps.model.LatLng point,
                                           java.util.List<com.google.android.m4b.maps.model.LatLng> polygon) {
        if (point == null || polygon == null || polygon.size() < 3) {
            return false;
        }
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            com.google.android.m4b.maps.model.LatLng a = polygon.get(i);
            com.google.android.m4b.maps.model.LatLng b = polygon.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** Ids of the tolls whose geofence index was hit; null without tolls or hits. */
    public static ArrayList<Integer> getHitTollIds(ArrayList<com.lorvinor.oladriver.communication.response.CityToll> tolls,
                                                   java.util.HashMap<String, ArrayList<com.lorvinor.oladriver.billing.HitPoint>> hits) {
        if (tolls == null || hits == null) {
            return null;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        for (com.lorvinor.oladriver.communication.response.CityToll toll : tolls) {
            if (toll.getIndex() != null && hits.containsKey(toll.getIndex())) {
                ids.add(toll.getId());
            }
        }
        return ids;
    }

    /** Ids of the priority tags whose geofence index was hit; null without tags or hits. */
    public static ArrayList<String> getHitTagIds(ArrayList<com.lorvinor.oladriver.communication.response.CityTag> tags,
                                                 java.util.HashMap<String, ArrayList<com.lorvinor.oladriver.billing.HitPoint>> hits) {
        if (tags == null || hits == null) {
            return null;
        }
        ArrayList<String> ids = new ArrayList<>();
        for (com.lorvinor.oladriver.communication.response.CityTag tag : tags) {
            if (tag.getIndex() != null && hits.containsKey(tag.getIndex())) {
                ids.add(tag.getId());
            }
        }
        return ids;
    }

    /** The straight-line distance from the driver's last location to the given one, in km. */
    public static String getDistanceToLocationString(android.location.Location location, Activity activity) {
        com.lorvinor.oladriver.communication.response.OlaLocation current = app.location3.DistanceCalculator.getLastOlaLocation(activity);
        if (location == null || current == null) {
            return "";
        }
        double km = distanceBetweenCoordinates(current.getLatitude(), current.getLongitude(),
                location.getLatitude(), location.getLongitude());
        return String.format(java.util.Locale.US, "%.1f km", km);
    }

    /**
     * Clears the receive time of a pending offer (the in-trip offer dialogs clear the same value
     * when they are handled), once another booking screen has taken over.
     */
    public static void clearPendingTimestamp() {
        app.preferences.BookingPreferences.getInstance().setDeviceBookingReceivedTime(0L);
    }

    /** Asks for activity recognition, as the permission chains ask for their other permissions. */
    public static void requestActivityRecognitionPermission(permission.PermissionListener listener) {
        permission.PermissionManager.getInstance().request(com.lorvinor.oladriver.OlaApplication.getBaseAppContext(),
                new com.lorvinor.permission.PermissionRequest(android.Manifest.permission.ACTIVITY_RECOGNITION, listener, true),
                getMapPreference());
    }

    /** The booking's city config: its pricing info's own, else the stored one with the same id. */
    public static com.lorvinor.oladriver.communication.response.CityConfig getBookingCityConfig() {
        com.lorvinor.oladriver.communication.response.BookingDetailResponse details =
                app.preferences.BookingPreferences.getInstance().getBookingDetails();
        if (details == null || details.getPricingInfo() == null) {
            return null;
        }
        com.lorvinor.oladriver.communication.response.PricingInfo pricingInfo = details.getPricingInfo();
        if (pricingInfo.getCityConfig() != null) {
            return pricingInfo.getCityConfig();
        }
        int configId = pricingInfo.getCityConfigId();
        ArrayList<com.lorvinor.oladriver.communication.response.CityConfig> configList =
                app.preferences.BillingPreferences.getInstance().getCityConfigs();
        if (configId > 0 && configList != null) {
            for (com.lorvinor.oladriver.communication.response.CityConfig config : configList) {
                if (config != null && config.getId() == configId) {
                    return config;
                }
            }
        }
        return null;
    }

    /** A short toast of a string resource, in the app's language. */
    public static void showCustomToast(int resId, android.app.Activity activity) {
        android.widget.Toast.makeText(activity, com.lorvinor.oladriver.OlaApplication.getLocalizedResources().getString(resId),
                android.widget.Toast.LENGTH_SHORT).show();
    }

    /** Logs an event of the in-app camera: what happened, its detail and the screen it happened on. */
    public static void logCameraEvent(String event, String detail, String screen) {
        Logger2.logInfo("Camera-SDK", event + " : " + detail + " on " + screen);
    }

    /** Logs a step of a payment checkout (invoked, success, failure). */
    public static void logPaymentEvent(String event) {
        Logger2.logInfo("Payment", event);
    }

    /** With automatic time zone off, bookings are refused, so the driver is told on the screen. */
    public static void checkDeviceSettings(android.app.Activity activity) {
        if (!isAutoTimeZoneEnabled(activity)) {
            showCustomToast(com.lorvinor.oladriver.R.string.auto_time_zone_disabled_booking, activity);
        }
    }

    /** The booking tone's stream (STREAM_MUSIC) level as a percent of its maximum; 0 without one. */
    public static int getVolumePercent() {
        android.media.AudioManager audioManager = (android.media.AudioManager) com.lorvinor.oladriver.OlaApplication
                .getBaseAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 0;
        }
        int maxVolume = audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
        if (maxVolume <= 0) {
            return 0;
        }
        return (audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) * 100) / maxVolume;
    }

    /** The introduction of the new home screen, shown once per install. */
    public static void showRedesignIntroDialog(android.app.Activity activity) {
        app.preferences.AppPreferences preferences = app.preferences.AppPreferences.getInstance();
        if (!preferences.isRedesignIntroShown() && !activity.isFinishing()) {
            new android.app.AlertDialog.Builder(activity)
                    .setTitle(com.lorvinor.oladriver.R.string.redesign_intro_title)
                    .setMessage(com.lorvinor.oladriver.R.string.redesign_intro_body)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            preferences.setRedesignIntroShown(true);
        }
    }

    /**
     * The overspeed alert texts in the given language: "title", and "message" unless titleOnly.
     */
    public static java.util.HashMap<String, String> getLocaleMessages(boolean titleOnly, String language) {
        Context context = com.lorvinor.oladriver.OlaApplication.getBaseAppContext();
        if (!TextUtils.isEmpty(language)) {
            android.content.res.Configuration configuration = new android.content.res.Configuration(context.getResources().getConfiguration());
            configuration.setLocale(java.util.Locale.forLanguageTag(language));
            context = context.createConfigurationContext(configuration);
        }
        java.util.HashMap<String, String> messages = new java.util.HashMap<>();
        messages.put("title", context.getString(com.lorvinor.oladriver.R.string.overspeed_blocker_title));
        if (!titleOnly) {
            messages.put("message", context.getString(com.lorvinor.oladriver.R.string.overspeed_blocker_body));
        }
        return messages;
    }

    /** In development builds, logs the trip's stored toll GPS trail with the reason it ended. */
    public static void showDebugTollGpsTrail(Context context, String reason) {
        if (context != null && isDevelopmentBuild(context)) {
            Logger2.logInfo("TollGpsTrail", reason + " : " + app.preferences.BookingPreferences.getInstance().getGeoPointTrail());
        }
    }

    /** The first stored city toll whose geofence index was hit; null without tolls or hits. */
    public static com.lorvinor.oladriver.communication.response.CityToll findMatchingCityToll(
            java.util.HashMap<String, ArrayList<com.lorvinor.oladriver.billing.HitPoint>> hits) {
        ArrayList<com.lorvinor.oladriver.communication.response.CityToll> tolls = app.preferences.BillingPreferences.getInstance().getCityTolls();
        if (tolls == null || hits == null) {
            return null;
        }
        for (com.lorvinor.oladriver.communication.response.CityToll toll : tolls) {
            if (toll != null && toll.getIndex() != null && hits.containsKey(toll.getIndex())) {
                return toll;
            }
        }
        return null;
    }

    /** A comma-separated list of driver states holds the current state, e.g. "4,5" during state 5. */
    public static boolean isCityInList(String states) {
        if (TextUtils.isEmpty(states)) {
            return false;
        }
        String current = String.valueOf(app.config2.DriverStateMachine.getInstance().getCurrentState());
        for (String state : states.split(",")) {
            if (current.equals(state.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the drop-based offer as applied, with the zone's id, when the drop lies inside one of
     * the stored city zones named in zoneIds.
     */
    public static boolean applyOfferZoneIfDropInside(java.util.List<Integer> zoneIds,
                                                     com.lorvinor.oladriver.communication.response.CompleteBookingResponse_v4 response) {
        ArrayList<com.lorvinor.oladriver.communication.request.CityZone> zones = app.preferences.BillingPreferences.getInstance().getCityZones();
        if (zoneIds == null || response == null || zones == null) {
            return false;
        }
        com.google.android.m4b.maps.model.LatLng drop = new com.google.android.m4b.maps.model.LatLng(response.getDropLocLat(), response.getDropLocLong());
        for (com.lorvinor.oladriver.communication.request.CityZone zone : zones) {
            if (zone != null && zoneIds.contains(zone.id)
                    && isPointInPolygon(drop, com.lorvinor.oladriver.communication.request.CityZone.getLatLngs(zone.boundary))) {
                response.setDropBasedOfferApplied(true);
                response.setOfferZoneApplied(zone.id);
                return true;
            }
        }
        return false;
    }

    /** An address for display: trimmed, with runs of spaces and empty comma parts removed. */
    public static String formatAddress(Context context, String address) {
        if (address == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (String part : address.trim().split(",")) {
            String text = part.trim().replaceAll("\\s+", " ");
            if (!text.isEmpty()) {
                if (out.length() > 0) {
                    out.append(", ");
                }
                out.append(text);
            }
        }
        return out.toString();
    }

    /** The drawable named "<category>_<theme>", else "<category>", lower case; 0 when neither exists. */
    public static int getCategoryDrawableRes(String category, String theme) {
        Context context = com.lorvinor.oladriver.OlaApplication.getBaseAppContext();
        String name = category.toLowerCase(java.util.Locale.ENGLISH);
        int resId = context.getResources().getIdentifier(name + "_" + theme, "drawable", context.getPackageName());
        if (resId == 0) {
            resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return resId;
    }

    /** Hours as shown to the driver, e.g. 2.5 gives "2.5 hr". */
    public static String formatDuration(Context context, double hours) {
        return new java.text.DecimalFormat("0.##").format(hours) + " " + context.getString(com.lorvinor.oladriver.R.string.hr_lowercase);
    }

    /** A part of a day shown in hours, e.g. 0.5 gives "12 hr". */
    public static String formatHours(Context context, float days) {
        return formatDuration(context, days * 24.0);
    }

    /** The query parameters of a URL, decoded; a later value of the same name wins. */
    public static Map<String, String> getQueryParams(String url) throws java.io.UnsupportedEncodingException {
        Map<String, String> params = new java.util.HashMap<>();
        int start = url == null ? -1 : url.indexOf('?');
        if (start < 0) {
            return params;
        }
        String query = url.substring(start + 1);
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(name, value);
        }
        return params;
    }

    /** The map as a URL-encoded form body: name=value pairs joined by "&". */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                try {
                    query.append(java.net.URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(java.net.URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return query.toString();
    }

    /** The driver id the web pages last told the app. */
    public static String getDriverId(Context context) {
        return app.preferences.AppPreferences.getInstance().getDriverId();
    }

    /**
     * The entry and exit hits of one toll as one list in time order, or null when there are none.
     */
    public static ArrayList<com.lorvinor.oladriver.billing.HitPoint> getValidTollHitPoints(
            ArrayList<com.lorvinor.oladriver.billing.HitPoint> entryInfo,
            ArrayList<com.lorvinor.oladriver.billing.HitPoint> exitInfo, String tollIndex,
            ArrayList<com.lorvinor.oladriver.communication.response.CityToll> cityTollList) {
        ArrayList<com.lorvinor.oladriver.billing.HitPoint> hits = new ArrayList<>();
        if (entryInfo != null) {
            hits.addAll(entryInfo);
        }
        if (exitInfo != null) {
            hits.addAll(exitInfo);
        }
        if (hits.isEmpty()) {
            return null;
        }
        java.util.Collections.sort(hits, new com.lorvinor.oladriver.billing.HitPoint.HitPointComparator());
        return hits;
    }

    /**
     * Writes the toll hits, one line per hit (source, toll index, direction, time, distance), to
     * the toll hit log in the app's files; a fresh log when startNew is set, else appended.
     */
    public static void saveTollHitLog(java.util.HashMap<String, ArrayList<com.lorvinor.oladriver.billing.HitPoint>> hits,
                                      Context context, String source, boolean startNew) {
        if (context == null) {
            return;
        }
        StringBuilder log = new StringBuilder();
        if (hits != null) {
            for (Map.Entry<String, ArrayList<com.lorvinor.oladriver.billing.HitPoint>> entry : hits.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                for (com.lorvinor.oladriver.billing.HitPoint hit : entry.getValue()) {
                    if (hit != null) {
                        log.append(source).append(',').append(entry.getKey()).append(',').append(hit.getDirection())
                                .append(',').append(hit.getTime()).append(',').append(hit.getDistance()).append('\n');
                    }
                }
            }
        }
        try (java.io.FileWriter writer = new java.io.FileWriter(new File(context.getFilesDir(), "toll_hit_log.txt"), !startNew)) {
            writer.write(log.toString());
        } catch (java.io.IOException e) {
            app.util.Logger2.logDebug("CommonUtility", "toll hit log not written: " + e.getMessage());
        }
    }
    /**
     * Closes the booking's overview instrumentation when the booking ends by a cancellation:
     * marks it cancelled, saves and sends it.
     */
    public static void endBookingInstrumentation(Context context, String source, String key) {
        com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation instrumentation =
                com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation.createInstance();
        if (instrumentation == null) {
            return;
        }
        app.util.Logger2.logInfo("BookingInstrumentation", "booking ended, source " + source + ", key " + key);
        instrumentation.setStatus("cancelled");
        instrumentation.setBookingInstrumentData();
        instrumentation.logEvent();
    }

    /** A distance in kilometres as shown to the driver, in the unit of {@link #getKmUnitLabel()}. */
    public static float applyDisplayScale(float km) {
        return km;
    }

    /** Asks the server for the details of the stored booking (else the stored booking id). */
    public static void requestBookingDetails() {
        com.lorvinor.oladriver.communication.request.BookingDetailRequest request =
                new com.lorvinor.oladriver.communication.request.BookingDetailRequest(com.lorvinor.oladriver.OlaApplication.getBaseAppContext());
        com.lorvinor.oladriver.communication.response.BookingDetailResponse stored =
                app.preferences.BookingPreferences.getInstance().getBookingDetails();
        request.bookingId = stored != null ? stored.getBookingId() : app.preferences.BookingPreferences.getInstance().getBookingId();
        if (!TextUtils.isEmpty(request.bookingId)) {
            new app.network2.VolleyCommunicationService(new app.network3.VolleyRequest.Builder()
                    .setRequestModel(request)
                    .setResponseModel(new com.lorvinor.oladriver.communication.response.BookingDetailResponse())
                    .build());
        }
    }

    /** Whether a state update's new and previous states match. */
    public static boolean isStateMatching(int newState, int prevState) {
        return newState == prevState;
    }

    public static void logStateTransitionDebug(int newState, int prevState, boolean matched) {
        app.util.Logger2.logDebug("StateTransition", "new state " + newState + ", previous state " + prevState + ", matched " + matched);
    }

    /** Marks the booking's overview instrumentation as navigated with Google navigation up to the pickup. */
    public static void notifyPickupToNavigation() {
        markGoogleNavigationUsed();
    }

    /** Marks the booking's overview instrumentation as navigated with Google navigation up to the drop. */
    public static void notifyDropoffToNavigation() {
        markGoogleNavigationUsed();
    }

    private static void markGoogleNavigationUsed() {
        com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation instrumentation =
                com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation.createInstance();
        if (instrumentation != null) {
            instrumentation.setGoogleNavigation(true);
        }
    }

    /** Sends the "GoogleNavigationOverview" event at trip start (true) or trip stop (false). */
    public static void logGoogleNavigationOverview(boolean isTripStart) {
        Map<String, String> attributes = new java.util.HashMap<>();
        com.lorvinor.oladriver.communication.response.BookingDetailResponse booking =
                app.preferences.BookingPreferences.getInstance().getBookingDetails();
        attributes.put("booking_id", booking == null ? "NA" : String.valueOf(booking.getBookingId()));
        attributes.put("stage", isTripStart ? "start_trip" : "stop_trip");
        analytics3.InstrumentationManager.getInstance().sendEvent(1, "GoogleNavigationOverview", attributes);
    }

    /** Reports, with the bill, whether the map and in-app navigation were on for the trip. */
    public static void logNavigationMapData() {
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        map.put("is_map_enabled", String.valueOf(app.preferences.MapsPrefs.INSTANCE.isMapEnabled()));
        map.put("is_navigation_enabled", String.valueOf(app.preferences.MapsPrefs.INSTANCE.isNavigationEnabled()));
        map.put("is_navigation_supported", String.valueOf(app.preferences.MapsPrefs.INSTANCE.isSupported()));
        analytics3.InstrumentationManager.getInstance().sendEvent(2, "NavigationMapData", map);
    }

    /**
     * Draws attention to a changed view: its background fades from the highlight colour to the
     * given colour resource over one second.
     */
    public static void animateBackgroundColor(View view, int colorResId) {
        if (view == null) {
            return;
        }
        int highlight = androidx.core.content.ContextCompat.getColor(view.getContext(), com.lorvinor.oladriver.R.color.screens_highlight);
        int target = androidx.core.content.ContextCompat.getColor(view.getContext(), colorResId);
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofArgb(highlight, target);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> view.setBackgroundColor((int) animation.getAnimatedValue()));
        animator.start();
    }
    /**
     * The driver's vehicle icon for a business category (the bike kinds have their own, any other
     * category the car's), drawn to a bitmap for the home map's location marker.
     */
    public static android.graphics.Bitmap loadAppIconBitmap(String category) {
        int icon = "bike".equalsIgnoreCase(category) ? com.lorvinor.oladriver.R.drawable.ic_bike
                : "bike_package".equalsIgnoreCase(category) ? com.lorvinor.oladriver.R.drawable.ic_bike_package
                : "bike_mp".equalsIgnoreCase(category) ? com.lorvinor.oladriver.R.drawable.ic_bike_mp
                : com.lorvinor.oladriver.R.drawable.prime;
        android.graphics.drawable.Drawable drawable = androidx.core.content.ContextCompat.getDrawable(
                com.lorvinor.oladriver.OlaApplication.getAppContext(), icon);
        if (drawable == null) {
            return null;
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
