/*
 * Holds the shared keys, reason strings, root-check names and numeric codes that the compatibility
 * classes use. CompatibilityUtils.isRootCompatible matches the RootChecks names against the cached
 * exemption list. ALL and NONE in that list act as switches rather than as checks.
 * DeviceAnalyzer.refreshConfigCache returns the ApiFailures codes, and 0 there means success.
 */
package com.lorvinor.byod.compatibility;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public interface CompatibilityConstants {

    interface FailureReasons {
        String DEVICE_BLACKLISTED = "DEVICE_BLACKLISTED";
        String INSUFFICIENT_ROM = "STORAGE_NOT_ENOUGH";
        String ROOTED = "ROOTED";
        String OS_NOT_SUPPORTED = "OS_NOT_SUPPORTED";
        String NOT_WHITELISTED = "DEVICE_NOT_WHITELISTED";
    }

    /**
     * These names are compared as exact strings with the exemption list parsed from the server
     * config, so a change here must match the server's spelling.
     */
    interface RootChecks {
        String ROOT_CHECK_INSTALLED_APPS = "INSTALLED_APPS";
        String ROOT_CHECK_BUILD_TAGS = "BUILD_TAGS";
        String ROOT_CHECK_OTA_CERTIFICATES = "OTA_CERTIFICATES";
        String ROOT_CHECK_SU = "SU";
        String ROOT_CHECK_BUSYBOX = "BUSYBOX";
        String ROOT_CHECK_NONE = "NONE";
        String ROOT_CHECK_ALL = "ALL";
        String ROOT_CHECK_SUPER_USER_APK = "SUPER_USER_APK";
    }

    interface AppFlavor {
        int STAGING = 1;
        int PROD = 2;
    }

    /**
     * refreshConfigCache treats 0 as success, so these codes must stay non-zero.
     */
    interface ApiFailures {
        int NO_NETWORK = 2001;
        int TIME_OUT = 2002;
        int SERVER_ERROR = 2003;
    }

    int CONFIG_REFRESH_ALARM_REQUEST_CODE = 100;
    /**
     * 24 hours in milliseconds is 24 × 3,600,000 = 86,400,000. DeviceAnalyzer.startAnalysis
     * compares the time since the last sync against this value.
     */
    long CONFIG_REFRESH_INTERVAL = TimeUnit.HOURS.toMillis(24);
    String ROOT_CONFIG_KEY = "com.ixtatix.dp.sdk.root.config.exemption";
    String IMEI_KEY = "imei";
    String FAILED_ROOT_CHECKS = "failed_root_checks";
    String BLACKLIST_KEY = "com.ixtatix.dp.sdk.root.config.blacklist";
    String OS_KEY = "com.ixtatix.dp.sdk.root.config.OS";
    String TIMESTAMP = "timestamp";
    String MANUFACTURER = "manufacturer";
    String MODEL = "model";
    String LOGGING_EVENT_NAME = "root_detected";

    /**
     * Lists all eight RootChecks names, including the ALL and NONE switches.
     */
    List<String> rootCheckList = Arrays.asList(
            RootChecks.ROOT_CHECK_ALL,
            RootChecks.ROOT_CHECK_BUILD_TAGS,
            RootChecks.ROOT_CHECK_BUSYBOX,
            RootChecks.ROOT_CHECK_INSTALLED_APPS,
            RootChecks.ROOT_CHECK_NONE,
            RootChecks.ROOT_CHECK_OTA_CERTIFICATES,
            RootChecks.ROOT_CHECK_SU,
            RootChecks.ROOT_CHECK_SUPER_USER_APK);
}
