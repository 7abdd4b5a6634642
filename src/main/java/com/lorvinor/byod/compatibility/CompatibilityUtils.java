/*
 * Static device probes for a compatibility check. They read system settings, build properties and
 * free space on the data partition, run the root detector, and compare its reasons with a
 * server-supplied exemption list cached in CompatibilityPreference. Each probe logs its value
 * through Logger before returning it. The settings probes accept only the Application instance and
 * throw UnsupportedOperationException otherwise. isRooted also sends an analytics event whenever
 * the device is found rooted, so every call on a rooted device produces one. isRootCompatible
 * expects the exemption list to be cached as a JSON string array beforehand.
 */
package com.lorvinor.byod.compatibility;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.lorvinor.byod.compatibility.models.RootDetectorResult;
import com.lorvinor.byod.compatibility.rootdetector.core.RootDetector;
import com.lorvinor.byod.compatibility.util.CompatibilityPreference;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class CompatibilityUtils {

    /**
     * Both divisors are doubles, so dividing a long byte count gives a fractional result instead
     * of truncating.
     */
    private static final double CONSTANT_TO_GB = 1024 * 1024 * 1024;
    private static final double CONSTANT_TO_MB = 1024 * 1024;
    private static final String PREF_IMEI = "imei";

    /**
     * Returns free space on the data partition in megabytes, computed as available blocks times
     * block size divided by 1048576. For example, 262144 blocks of 4096 bytes give 1073741824
     * bytes, which returns 1024.0.
     */
    public static double getAvailableStorage() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getAbsolutePath());
        // The long-returning StatFs getters exist only from API 18 on, so older releases fall back
        // to the int versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return CompatibilityUtils.convertBytesToMB(availableBlocks * blockSize);
        } else {
            int blockSize = stat.getBlockSize();
            int availableBlocks = stat.getAvailableBlocks();
            // Widening to long before multiplying keeps large partitions from overflowing int. For
            // example, 1,000,000 blocks of 4096 bytes is 4,096,000,000, which is past the int
            // maximum.
            return CompatibilityUtils.convertBytesToMB((long) availableBlocks * blockSize);
        }
    }

    /**
     * Joins the entries with commas and no trailing separator, so a, b, c becomes a,b,c. An empty
     * list gives an empty string.
     */
    private static String getListAsString(List<String> addresses) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < addresses.size(); i++) {
            sb.append(addresses.get(i));
            if (i != addresses.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Returns Build.PRODUCT and falls back to unknown only if reading it throws. The result is
     * sent as the model in the config request.
     */
    public static String getModel() {
        String model = "unknown";
        try {
            model = Build.PRODUCT;
        } catch (Exception exc) {

        }
        Logger.e("*** Model : " + model);
        return model;
    }

    /**
     * Reads the ADB setting as an int that defaults to 0, and treats any positive value as
     * enabled.
     */
    public static boolean isAdbEnabled(Context context) {
        if (!(context instanceof Application)) {
            throw new UnsupportedOperationException("context should be instance of App");
        }
        int adbEnabled;
        // From API 17 on, the setting is looked up by its Settings.Global key; before that, by its
        // Settings.Secure key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            adbEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        } else {
            adbEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ADB_ENABLED, 0);
        }
        Logger.e("*** Adb enabled : " + (adbEnabled > 0));
        return (adbEnabled > 0) ? true : false;
    }

    /**
     * Uses the same lookup and rule as isAdbEnabled, applied to the developer options setting. An
     * absent setting reads as 0, which means disabled.
     */
    public static boolean isDeveloperOptionEnabled(Context context) {
        if (!(context instanceof Application)) {
            throw new UnsupportedOperationException("context should be instance of App");
        }
        int developerEnabled;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            developerEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        } else {
            developerEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0);
        }
        Logger.e("*** Developer option enabled : " + (developerEnabled > 0));
        return (developerEnabled > 0) ? true : false;
    }

    /**
     * The mock-location setting is read as a string. Null or "0" means off, and any other value
     * counts as on.
     */
    public static boolean isMockLocationEnabled(Context context) {
        if (!(context instanceof Application)) {
            throw new UnsupportedOperationException("context should be instance of App");
        }
        String mock = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
        Logger.e("*** Mock location : " + (mock != null && !mock.equals("0")));
        return (mock != null && !mock.equals("0")) ? true : false;
    }

    /**
     * Decides whether the device may still pass. An unrooted device always passes; a rooted one
     * passes or fails according to the cached exemption list.
     */
    public static boolean isRootCompatible() {
        String rootCheckExceptions = CompatibilityPreference.getInstance().getRootExceptionList();
        // The cached preference is parsed as a JSON array of check names.
        List<String> exceptions = Arrays.asList(GsonInstrumentation.fromJson(new Gson(), rootCheckExceptions, String[].class));
        Logger.e("*** Root Check exceptions : " + Arrays.toString(exceptions.toArray()));
        RootDetectorResult rootDetectorResult = RootDetector.doRootAnalysis();
        if (!rootDetectorResult.isRooted()) {
            return true;
        }
        boolean isCompatible = true;
        // ROOT_CHECK_ALL is tested before ROOT_CHECK_NONE, so a list that holds both exempts
        // everything.
        if (exceptions.contains(CompatibilityConstants.RootChecks.ROOT_CHECK_ALL)) {
            return true;
        }
        if (exceptions.contains(CompatibilityConstants.RootChecks.ROOT_CHECK_NONE)) {
            return false;
        }
        // Compatible only if every failed root check is exempted
        for (String rootExp : rootDetectorResult.getRootReasons()) {
            // With reasons a, b and exceptions a, reason b is not exempt, so the loop stops there
            // and the result is false. Exceptions a, b would give true.
            if (!exceptions.contains(rootExp)) {
                isCompatible = false;
                break;
            }
        }

        return isCompatible;
    }

    /**
     * Runs the root detector afresh instead of reusing an earlier result, so a check that also
     * calls isRootCompatible analyses the device twice.
     */
    public static boolean isRooted() {
        Map<String, String> metadata = new HashMap<>();
        RootDetectorResult rootDetectorResult = RootDetector.doRootAnalysis();

        if (rootDetectorResult.isRooted()) {
            String rootChecksFailed = Arrays.toString(rootDetectorResult.getRootReasons().toArray());
            metadata.put(CompatibilityConstants.IMEI_KEY, DeviceUtils.getDeviceImei());
            metadata.put(CompatibilityConstants.FAILED_ROOT_CHECKS, rootChecksFailed);
            metadata.put(CompatibilityConstants.TIMESTAMP, Long.toString(System.currentTimeMillis()));
            // The event carries the device IMEI, the failed checks and the current time in
            // milliseconds.
            AnalyticsFacade.getInstance().sendEvent(CompatibilityConstants.LOGGING_EVENT_NAME, metadata);
        }
        // Returns the same detector result whether or not an event was sent.
        return rootDetectorResult.isRooted();
    }

    private static double convertBytesToGB(long bytes) {
        return bytes / CONSTANT_TO_GB;
    }

    /**
     * Returns fractional megabytes; for example, 1572864 bytes gives 1.5.
     */
    private static double convertBytesToMB(long bytes) {
        return bytes / CONSTANT_TO_MB;
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        Logger.e("*** Manufacturer : " + manufacturer);
        return manufacturer;
    }

    /**
     * Returns the API level of the running OS, which the config request sends as the OS version.
     */
    public static int getOSVersion() {
        int osVersion = Build.VERSION.SDK_INT;
        Logger.e("*** Os version : " + osVersion);
        return osVersion;
    }
}
