/*
 * Persists counters of authentication-related events through BasePreference under the "ack_events"
 * name, along with the time counting began. Each increment reads the stored value, which defaults
 * to 0, and writes it back plus one. The auth, pre-auth, refresh and SMS increments first call
 * checkAndSetTime, which records the current time on the first such event. The expired, refreshed,
 * challenge and forbidden increments leave that time alone. Callers reach the single instance
 * through getInstance, which creates it on first use.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.util;

import com.ixtatix.sdk.deviceplatform.common.base.preferences.BasePreference;

public final class AckEventPreference extends BasePreference {

    /**
     * Stored as a long, while every other key here holds an int.
     */
    public static final String KEY_FROM_TIME = "key_from_time";
    public static final String KEY_AUTH_COUNT = "key_auth_count";
    /**
     * Separate 4xx, 5xx and 403 buckets for auth failures; the increments never inspect a status
     * code, so the caller chooses the bucket.
     */
    public static final String KEY_AUTH_FAIL_4xx = "KEY_AUTH_FAIL_4xx";
    public static final String KEY_AUTH_FAIL_5xx = "KEY_AUTH_FAIL_5xx";
    public static final String KEY_AUTH_FAIL_403 = "KEY_AUTH_FAIL_403";

    public static final String KEY_REFRESH_COUNT = "key_refresh_count";
    public static final String KEY_REFRESH_FAIL_4xx = "KEY_REFRESH_FAIL_4xx";
    public static final String KEY_REFRESH_FAIL_5xx = "KEY_REFRESH_FAIL_5xx";
    public static final String KEY_REFRESH_FAIL_403 = "KEY_REFRESH_FAIL_403";

    public static final String KEY_PREAUTH_COUNT = "key_preauth_count";
    public static final String KEY_PREAUTH_FAIL_4xx = "KEY_PREAUTH_FAIL_4xx";
    public static final String KEY_PREAUTH_FAIL_5xx = "KEY_PREAUTH_FAIL_5xx";
    public static final String KEY_PREAUTH_FAIL_403 = "KEY_PREAUTH_FAIL_403";
    public static final String KEY_SMS_TIMEOUT = "key_sms_timeout";

    public static final String KEY_FORBIDDEN = "key_forbidden";
    public static final String KEY_AUTH_EXPIRED = "key_auth_expired";
    public static final String KEY_REFRESHED = "key_refreshed";
    public static final String KEY_CHALLENGE_RECEIVED = "key_challenge_received";

    private static AckEventPreference ourInstance;

    public static AckEventPreference getInstance() {
        // Locking on the class ensures only one instance is created even when several threads call
        // this first.
        synchronized (AckEventPreference.class) {
            if (ourInstance == null) {
                ourInstance = new AckEventPreference();
            }
            return ourInstance;
        }
    }

    public void checkAndSetTime() {
        // A stored 0 means unset, so only the first counted event fixes the start; for example,
        // events at times 1000 and 2000 leave 1000 stored.
        if (getFromTime() == 0) {
            setLong(KEY_FROM_TIME, System.currentTimeMillis());
        }
    }

    public void incrementAuth403() {
        checkAndSetTime();
        // The time is set before the counter, so the start time already exists once any of these
        // counters becomes nonzero.
        setInt(KEY_AUTH_FAIL_403, getAuth403() + 1);
    }

    public void incrementAuth4xx() {
        checkAndSetTime();
        setInt(KEY_AUTH_FAIL_4xx, getAuth4xx() + 1);
    }

    public void incrementAuth5xx() {
        checkAndSetTime();
        setInt(KEY_AUTH_FAIL_5xx, getAuth5xx() + 1);
    }

    public void incrementAuthCount() {
        checkAndSetTime();
        setInt(KEY_AUTH_COUNT, getAuthCount() + 1);
    }

    public void incrementPreAuth403() {
        checkAndSetTime();
        setInt(KEY_PREAUTH_FAIL_403, getPreAuth403() + 1);
    }

    public void incrementPreAuth4xx() {
        checkAndSetTime();
        setInt(KEY_PREAUTH_FAIL_4xx, getPreAuth4xx() + 1);
    }

    public void incrementPreAuth5xx() {
        checkAndSetTime();
        setInt(KEY_PREAUTH_FAIL_5xx, getPreAuth5xx() + 1);
    }

    public void incrementPreAuthCount() {
        checkAndSetTime();
        setInt(KEY_PREAUTH_COUNT, getPreAuthCount() + 1);
    }

    public void incrementRefresh403() {
        checkAndSetTime();
        setInt(KEY_REFRESH_FAIL_403, getRefresh403() + 1);
    }

    public void incrementRefresh4xx() {
        checkAndSetTime();
        setInt(KEY_REFRESH_FAIL_4xx, getRefresh4xx() + 1);
    }

    public void incrementRefresh5xx() {
        checkAndSetTime();
        setInt(KEY_REFRESH_FAIL_5xx, getRefresh5xx() + 1);
    }

    public void incrementRefreshCount() {
        checkAndSetTime();
        setInt(KEY_REFRESH_COUNT, getRefreshCount() + 1);
    }

    public void incrementSmsCount() {
        checkAndSetTime();
        // The SMS key counts timeouts, and this increment also starts the time window.
        setInt(KEY_SMS_TIMEOUT, getSMSCount() + 1);
    }

    protected AckEventPreference() {
        // Callers outside this package cannot construct it and must use getInstance.
        super("ack_events");
    }

    public int getAuth403() {
        // Each getter returns 0 for a key that was never written.
        return getInt(KEY_AUTH_FAIL_403, 0);
    }

    public int getAuth4xx() {
        return getInt(KEY_AUTH_FAIL_4xx, 0);
    }

    public int getAuth5xx() {
        return getInt(KEY_AUTH_FAIL_5xx, 0);
    }

    public int getAuthCount() {
        return getInt(KEY_AUTH_COUNT, 0);
    }

    public int getAuthExpiredCount() {
        return getInt(KEY_AUTH_EXPIRED, 0);
    }

    public int getAuthRefreshedCount() {
        return getInt(KEY_REFRESHED, 0);
    }

    public int getChallengeCount() {
        return getInt(KEY_CHALLENGE_RECEIVED, 0);
    }

    public int getForbiddenCount() {
        return getInt(KEY_FORBIDDEN, 0);
    }

    public long getFromTime() {
        // Returns 0 until one of the flow or SMS increments has recorded a start.
        return getLong(KEY_FROM_TIME, 0);
    }

    public int getPreAuth403() {
        return getInt(KEY_PREAUTH_FAIL_403, 0);
    }

    public int getPreAuth4xx() {
        return getInt(KEY_PREAUTH_FAIL_4xx, 0);
    }

    public int getPreAuth5xx() {
        return getInt(KEY_PREAUTH_FAIL_5xx, 0);
    }

    public int getPreAuthCount() {
        return getInt(KEY_PREAUTH_COUNT, 0);
    }

    public int getRefresh403() {
        return getInt(KEY_REFRESH_FAIL_403, 0);
    }

    public int getRefresh4xx() {
        return getInt(KEY_REFRESH_FAIL_4xx, 0);
    }

    public int getRefresh5xx() {
        return getInt(KEY_REFRESH_FAIL_5xx, 0);
    }

    public int getRefreshCount() {
        return getInt(KEY_REFRESH_COUNT, 0);
    }

    public int getSMSCount() {
        return getInt(KEY_SMS_TIMEOUT, 0);
    }

    public void incrementAuthExpiredCount() {
        // Unlike the flow counters above, these four increments leave the start time untouched, so
        // they can be nonzero while getFromTime still returns 0.
        setInt(KEY_AUTH_EXPIRED, getAuthExpiredCount() + 1);
    }

    public void incrementAuthRefreshedCount() {
        setInt(KEY_REFRESHED, getAuthRefreshedCount() + 1);

    }

    public void incrementChallengeCount() {
        setInt(KEY_CHALLENGE_RECEIVED, getChallengeCount() + 1);

    }

    public void incrementForbiddenCount() {
        setInt(KEY_FORBIDDEN, getForbiddenCount() + 1);
    }
}
