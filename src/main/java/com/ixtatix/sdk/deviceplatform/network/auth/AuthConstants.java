/*
 * Shared constants for the authentication layer: a gateway base URL, a delimiter and a log tag,
 * retry intervals and time thresholds, and three sets of integer codes for account events, network
 * events and failure kinds. Every duration is built through TimeUnit and stored in milliseconds,
 * so it can be compared with millisecond timestamps without further conversion.
 */
package com.ixtatix.sdk.deviceplatform.network.auth;

import java.util.concurrent.TimeUnit;

public class AuthConstants {

    public static final String BASE_URL = "http://auth-gateway.example/";

    public static final String DELIMITER = " ";

    public static final String AUTH_TAG = "auth_int_call";
    public static final long FORCE_REFRESH = 0L;

    /**
     * All durations below are milliseconds: 39 seconds becomes 39000, and each 2-minute value
     * becomes 120000.
     */
    public static final long INITIAL_RETRY_INTERVAL =
        TimeUnit.SECONDS.toMillis(39L);
    public static final long REFRESH_RETRY_THRESHOLD =
        TimeUnit.MINUTES.toMillis(2L);
    public static final long REFRESH_EXPONENTIAL_THRESHOLD =
        TimeUnit.MINUTES.toMillis(2L);
    public static final long REFRESH_FIXED_RETRY_INTERVAL =
        TimeUnit.SECONDS.toMillis(30L);

    public static final long AUTH_EXPONENTIAL_THRESHOLD =
        TimeUnit.MINUTES.toMillis(2L);
    public static final long AUTH_RETRY_THRESHOLD =
        TimeUnit.MINUTES.toMillis(2L);
    public static final long AUTH_FIXED_RETRY_INTERVAL =
        TimeUnit.SECONDS.toMillis(30L);

    /**
     * Pre-auth uses longer values than refresh and auth: a 6-minute threshold (360000 ms) and a
     * fixed 2-minute interval (120000 ms), instead of 120000 and 30000.
     */
    public static final long PRE_AUTH_EXPONENTIAL_THRESHOLD =
        TimeUnit.MINUTES.toMillis(2L);
    public static final long PRE_AUTH_RETRY_THRESHOLD =
        TimeUnit.MINUTES.toMillis(6L);
    public static final long PRE_AUTH_FIXED_RETRY_INTERVAL =
        TimeUnit.MINUTES.toMillis(2L);

    public static final long SMS_RETRY_INTERVAL =
        TimeUnit.MINUTES.toMillis(6L);
    public static final long SMS_THRESHOLD =
        TimeUnit.MINUTES.toMillis(6L);

    /**
     * FORCE_TIME_THRESHOLD is 7200000 ms (2 hours) and GRACE_TIME_THRESHOLD is 300000 ms.
     */
    public static final long FORCE_TIME_THRESHOLD =
        TimeUnit.HOURS.toMillis(2L);
    public static final long GRACE_TIME_THRESHOLD =
        TimeUnit.MINUTES.toMillis(5L);

    public static final long MIN_FORCE_ENABLE_THRESHOLD = TimeUnit.MINUTES.toMillis(1L);
    public static final long DEFAULT_FORCE_ENABLE_THRESHOLD = TimeUnit.MINUTES.toMillis(10L);

    /**
     * Lower bounds differ by environment: 180000 ms for stage and 1800000 ms for production.
     */
    public static final long MIN_FORCE_TIME_THRESHOLD_STAGE = TimeUnit.MINUTES.toMillis(3L);
    public static final long MIN_FORCE_TIME_THRESHOLD_PROD = TimeUnit.MINUTES.toMillis(30L);
    /**
     * Zero minutes, so this minimum is 0 ms.
     */
    public static final long MIN_UNAUTHENTICATED_THRESHOLD = TimeUnit.MINUTES.toMillis(0L);

    /**
     * Account event codes run from 0 to 20 without gaps, and 0 is reserved as INVALID.
     */
    public interface OlaAccountEvent {
        int INVALID = 0;
        int PRE_AUTH_INITIATED = 1;
        int PRE_AUTH_TOKEN_RECEIVED = 2;
        int PRE_AUTH_COMPLETED = 3;
        int PRE_AUTH_FAILED = 4;
        int PRE_AUTH_OTP_TIMED_OUT = 5;
        int AUTH_INITIATED = 6;
        int AUTH_FAILED = 7;
        int AUTH_SUCCESS = 8;

        int REAUTH_INITIATED = 9;
        int REFRESH_FAILED = 10;
        int REFRESH_SUCCESS = 11;
        int CHALLENGE_RECEIVED = 12;
        int CHALLENGE_FAILED = 13;
        int CHALLENGE_SUCCESS = 14;

        int ACCOUNT_REMOVED = 15;
        int ACCOUNT_INVALIDATED = 16;
        int AUTH_TOKEN_EXPIRED = 17;

        int FORCE_REFRESH_INITIATED = 18;
        int FORCE_REFRESH_FAILED = 19;
        int FORCE_REFRESH_SUCCESS = 20;
    }

    /**
     * Network event codes start at 1 and share numbers with the account event codes, so an int
     * alone does not tell which set it belongs to.
     */
    public interface NetworkEvent {
        int HTTP_PRE_AUTH_FAILED = 1;
        int HTTP_PRE_AUTH_SUCCESS = 2;
        int HTTP_AUTH_FAILED = 3;
        int HTTP_AUTH_SUCCESS = 4;
        int HTTP_AUTH_TOKEN_EXPIRED = 5;
        int HTTP_FORBIDDEN = 6;
        int HTTP_AUTH_REFRESHING_SUCCESS = 7;
        int HTTP_AUTH_REFRESHING_FAILED = 8;
        int HTTP_FORCE_AUTH_REFRESHING_SUCCESS = 9;
        int HTTP_FORCE_AUTH_REFRESHING_FAILED = 10;
        int HTTP_LOGOUT = 11;
    }

    /**
     * NO_ACTION is -1, outside the 0 and 1 used by the two failure kinds.
     */
    public interface NetworkFailedCode {
        int RECOVERABLE = 0;
        int UNRECOVERABLE = 1;
        int NO_ACTION = -1;
    }
}
