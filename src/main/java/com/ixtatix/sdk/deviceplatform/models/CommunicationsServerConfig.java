/*
 * Turns a feature's string map into millisecond timing thresholds and comma-separated allow-lists.
 * Each delta is parsed as seconds and converted to milliseconds. A missing or unparseable delta
 * falls back to an AuthConstants default before any clamping. The getters re-apply the clamps and
 * split the list strings on every call, so callers get a new collection each time.
 */
package com.ixtatix.sdk.deviceplatform.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ixtatix.sdk.deviceplatform.network.auth.AuthConstants;
import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class CommunicationsServerConfig {

    @SerializedName("applications")
    private
    String applications;
    @SerializedName("timeDeviation")
    private
    long timeDeviation;
    @SerializedName("forceRefreshDelta")
    private
    long forceRefreshDelta;
    @SerializedName("graceTimeDelta")
    private
    long graceTimeDelta;
    @SerializedName("whitelistedApis")
    private
    String whitelistedApis;

    /**
     * With a null map every field stays 0 or null. The getters then give 0 for timeDeviation and
     * GRACE_TIME_THRESHOLD for graceTimeDelta, and forceRefreshDelta is no lower than the refresh
     * threshold.
     */
    public CommunicationsServerConfig(Map<String, String> config) {
        if (config == null) {
            return;
        }
        applications = config.get("applications");
        whitelistedApis = config.get("whitelistedApis");

        // Example: "45" becomes 45000 ms, and "abc" throws NumberFormatException and falls back to
        // the default. Zero is exempt from the minimum check, so "0" stays 0, while a positive
        // value under MIN_FORCE_ENABLE_THRESHOLD is replaced by the default.
        try {
            timeDeviation = TextUtils.isEmpty(config.get("timeDeviation"))
                    ? AuthConstants.DEFAULT_FORCE_ENABLE_THRESHOLD : TimeUnit.SECONDS.toMillis(Long.parseLong(config.get("timeDeviation")));
        } catch (Exception e) {
            timeDeviation = AuthConstants.DEFAULT_FORCE_ENABLE_THRESHOLD;
        }
        if (timeDeviation < AuthConstants.MIN_FORCE_ENABLE_THRESHOLD && 0 != timeDeviation) {
            timeDeviation = AuthConstants.DEFAULT_FORCE_ENABLE_THRESHOLD;
        }

        try {
            forceRefreshDelta = TextUtils.isEmpty(config.get("forceRefreshDelta"))
                    ? AuthConstants.FORCE_TIME_THRESHOLD : TimeUnit.SECONDS.toMillis(Long.parseLong(config.get("forceRefreshDelta")));
        } catch (Exception e) {
            forceRefreshDelta = AuthConstants.FORCE_TIME_THRESHOLD;
        }
        //Raise the value sent from server to the minimum if it is less than that.
        if (forceRefreshDelta < AuthUtil.getForceRefreshTimeThreshold()) {
            forceRefreshDelta = AuthUtil.getForceRefreshTimeThreshold();
        }

        // No floor is applied here. A stored 0 is swapped for GRACE_TIME_THRESHOLD only when read
        // through getGraceTimeDelta().
        try {
            graceTimeDelta = TextUtils.isEmpty(config.get("graceTimeDelta"))
                    ? AuthConstants.GRACE_TIME_THRESHOLD : TimeUnit.SECONDS.toMillis(Long.parseLong(config.get("graceTimeDelta")));
        } catch (Exception e) {
            graceTimeDelta = AuthConstants.GRACE_TIME_THRESHOLD;
        }
    }

    /**
     * Splits on commas without trimming, so "a, b" yields "a" and " b". split drops trailing empty
     * pieces, and a null or empty string gives an empty list.
     */
    public ArrayList<String> getApplications() {
        ArrayList<String> applicationsList = new ArrayList<>();
        if (!TextUtils.isEmpty(applications)) {
            String[] apps = applications.split(",");
            if (apps.length > 0) {
                applicationsList.addAll(Arrays.asList(apps));
            }
        }
        return applicationsList;
    }

    public void setApplications(String applications) {
        this.applications = applications;
    }

    /**
     * Re-applies the floor against the value AuthUtil returns at call time and stores the raised
     * value, so a higher current threshold wins over the parsed one.
     */
    public long getForceRefreshDelta() {
        if (forceRefreshDelta < AuthUtil.getForceRefreshTimeThreshold()) {
            forceRefreshDelta = AuthUtil.getForceRefreshTimeThreshold();
        }
        return forceRefreshDelta;
    }

    public long getTimeDeviation() {
        if (timeDeviation < AuthConstants.MIN_FORCE_ENABLE_THRESHOLD && 0 != timeDeviation) {
            timeDeviation = AuthConstants.DEFAULT_FORCE_ENABLE_THRESHOLD;
        }
        return timeDeviation;
    }

    /**
     * Splits the same way as getApplications(), but the set collapses duplicates: "x,x,y" gives
     * {x, y}.
     */
    public Set<String> getWhitelistedApis() {
        Set<String> whitelistedApiSet = new HashSet<>();
        if (!TextUtils.isEmpty(whitelistedApis)) {
            String[] apis = whitelistedApis.split(",");
            if (apis.length > 0) {
                whitelistedApiSet.addAll(Arrays.asList(apis));
            }
        }
        return whitelistedApiSet;
    }

    public long getGraceTimeDelta() {
        return graceTimeDelta == 0 ? AuthConstants.GRACE_TIME_THRESHOLD : graceTimeDelta;
    }
}
