/*
 * Keys and fixed values shared by the account authenticator: the account name and type, token
 * types and their labels, Intent extra names, AccountManager user-data keys for the pre-auth
 * token, OTP, lock and timing values, and the broadcast action for account updates. It also holds
 * the one ServerAuthenticate instance, a DeviceAuthenticator, through which
 * OlaAccountAuthenticator performs refresh and OTP auth.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.internal;

/**
 * Common place for all constants
 * Also creates sServerAuthenticate a static object to ServerAuthenticate,
 * an interface for the authentication implementation
 */
public final class AccountGeneral {

    /**
     * Account name
     */
    public static final String ACCOUNT_NAME = "Ola";

    /**
     * Account type id
     */
    public static final String ACCOUNT_TYPE = "com.ixtatix.authenticate";

    /**
     * Auth token types
     */
    public interface TokenTypes {
        /**
         * getAuthToken accepts only AUTHTOKEN_TYPE_FULL_ACCESS, so this read-only type is used
         * only for its label in getAuthTokenLabel.
         */
        String AUTHTOKEN_TYPE_READ_ONLY = "Read only";
        String AUTHTOKEN_TYPE_READ_ONLY_LABEL = "Read only access to an Acme account";

        String AUTHTOKEN_TYPE_FULL_ACCESS = "Full access";
        String AUTHTOKEN_TYPE_FULL_ACCESS_LABEL = "Full access to an Acme account";
    }

    public static final String KEY_AUTH_ENABLED_APPS = "key_auth_enabled_apps";

    public static final String KEY_IS_AUTH_ENABLED = "key_is_auth_enabled";
    
    public static final String KEY_ERROR_MESSAGE = "ERR_MSG";

    public static final String ARG_ACCOUNT_NAME = "ACCOUNT_NAME";
    public static final String ARG_AUTH_TYPE = "AUTH_TYPE";
    public static final String ARG_ACCOUNT_TYPE = "ACCOUNT_TYPE";
    public static final String ARG_IS_ADDING_NEW_ACCOUNT = "IS_ADDING_ACCOUNT";

    public static final String PARAM_USER_PASS = "USER_PASS";

    /**
     * Created once when the class loads and shared by every caller; being final, it cannot be
     * swapped at runtime.
     */
    public static final ServerAuthenticate sServerAuthenticate = new DeviceAuthenticator();

    public static final String PREAUTH_TOKEN = "pre_auth_token";
    public static final String OTP = "otp";

    public static final String KEY_GRACE_EXPIRY = "key_grace_expiry";
    public static final String KEY_FORCE_REFRESH_DISABLED = "key_force_refresh_disabled";

    public static final String KEY_TIME_DELTA = "key_delta_time";

    public static final String KEY_FORCE_REFRESH_TIME = "key_force_refresh_time";

    public static final String KEY_CRYPT_SALT_1 = "crypt_salt_1";
    public static final String KEY_CRYPT_SALT_2 = "crypt_salt_2";

    /**
     * Same string as PREAUTH_TOKEN, so both constants address one user-data entry.
     */
    public static final String KEY_PREAUTH_TOKEN = "pre_auth_token";

    /**
     * These are lock entries in account user data; after a token is issued,
     * OlaAccountAuthenticator clears the locked-by entry only when it names its own package.
     */
    public static final String KEY_AM_LOCK_EXPIRY = "expire_at";
    public static final String KEY_AM_LOCKED_BY = "locked_by";

    public interface AccountUpdated {
        String ACTION_ACCOUNT_UPDATED = "com.android.intent.action.EVENT_OCCURRED";

        String EVENT_OCCURRED = "event_occurred";
        String FAILURE_TYPE = "failure_type";

        String INITIATING_PACKAGE = "initiating_package";

    }
}
