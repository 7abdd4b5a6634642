/*
 * Holds the SDK's auth configuration in a singleton preference store: the enable flag, the per-app
 * enable list, force-refresh settings, time deviation, grace delta, whitelisted apps and three
 * kinds of failure reason. The enable flag, app list, force-refresh values and time deviation are
 * also copied into user data on the first account of type "com.ixtatix.authenticate". Their
 * getters query that account first and fall back to the local store, and their setters write
 * locally, create the account when none exists, then write its user data. The remaining values
 * live only in the local store, and every account path needs SdkManager's context.
 */
package com.ixtatix.sdk.deviceplatform.network.preferences;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.preferences.BasePreference;
import com.ixtatix.sdk.deviceplatform.common.base.preferences.DevicePreference;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.network.auth.AuthConstants;
import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Auth settings are kept in two places: the local preference store and the user data of the first
 * account of type "com.ixtatix.authenticate". Reads prefer the account value and fall back to the
 * local store. Writes update the local store first, then the account.
 */
public class AuthConfigPreference extends BasePreference {
    /**
     * Local key for the enable flag; the account copy is stored under "key_is_auth_enabled"
     * instead.
     */
    private static final String KEY_AUTH_ENABLED = "key_auth_enabled";
    private static final String KEY_AUTH_FAIL_REASON = "key_auth_fail_reason";
    /**
     * Holds the whitelisted-apps set used by getWhitelistedApps and setWhitelistedApps, which is
     * never mirrored to the account.
     */
    private static final String KEY_EXEMPT_APIS = "key_exempt_apis";
    private static final String KEY_GRACE_TIME_DELTA = "key_grace_time_delta";
    private static final String KEY_PRE_AUTH_FAIL_REASON = "key_pre_auth_fail_reason";
    private static final String KEY_REFRESH_FAIL_REASON = "key_refresh_fail_reason";
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static AuthConfigPreference ourInstance = null;
    /**
     * Used under the same name in both stores: locally as a string set, on the account as the
     * set's toString() text or "invalid".
     */
    private static final String KEY_AUTH_ENABLED_APPS = "key_auth_enabled_apps";
    private static final String KEY_FORCE_REFRESH_TIME = "key_force_refresh_time";
    /**
     * Local key only; the account copy of the time deviation is stored under "key_delta_time".
     */
    private static final String KEY_TIME_DELTA = "key_time_delta";
    private static final String KEY_FORCE_REFRESH_DISABLED = "key_force_refresh_disabled";

    // Checks whether a Set.toString() value ("[a, b]") holds packageName as a whole entry
    private static boolean containsApp(String enabled_apps, String packageName) {
        // Strings shorter than two characters cannot hold the brackets; without this guard, an
        // empty string would make substring(1, -1) throw.
        if (enabled_apps.length() < 2) {
            return false;
        }
        // Drops the first and last characters, splits on commas and trims each entry. For "[com.a,
        // com.b]" and "com.b", the entries are "com.a" and " com.b", so the second matches after
        // trimming, while "com.ab" would match neither.
        for (String app : enabled_apps.substring(1, enabled_apps.length() - 1).split(",")) {
            if (app.trim().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    // Parses a Set.toString() value ("[a, b]") back into the stored set of enabled apps
    private void checkAndSetInSharedApps(String enabled_apps) {
        if (!TextUtils.isEmpty(enabled_apps)) {
            // Values of three characters or fewer, such as "[]", leave the local set unchanged.
            if (enabled_apps.length() > 3) {
                String[] split = enabled_apps.substring(1, enabled_apps.length() - 1).split(",");
                if (split.length > 0) {
                    Set<String> exemptApis = new HashSet<>();
                    for (String de : split) {
                        exemptApis.add(de.trim());
                    }

                    // Replaces the whole local set with the parsed entries rather than merging
                    // them into it.
                    setStringSet(KEY_AUTH_ENABLED_APPS, exemptApis);
                }
            }
        }
    }

    /**
     * Adds the account only while the local enable flag is true, so the setters' order matters:
     * setAuthEnabled(true) stores the flag first and creates the account, while
     * setAuthEnabled(false) with no account creates none. Exceptions are passed to
     * AuthUtil.processException, and the caller then re-queries and finds no account.
     */
    private void createEmptyAccount(AccountManager accountManager) {
        try {
            if (getBoolean(KEY_AUTH_ENABLED, false)) {
                // addAccountExplicitly returns true only when it created an account, so the
                // analytics event with the boot time is sent once per new account.
                if (accountManager.addAccountExplicitly(new Account("Ola", "com.ixtatix.authenticate"), "", null)) {
                    HashMap<String, String> eventHashMap = new HashMap<>();
                    eventHashMap.put("BOOT-TIME", (String.valueOf(DevicePreference.getInstance().getBootTime())));
                    AnalyticsFacade.getInstance().sendEvent("NEW-ACCOUNT-ACP", eventHashMap);
                }
            }
        } catch (Exception e) {
            AuthUtil.processException(e);
        }
    }


    /**
     * Both checks run under the same class lock, so only one instance is ever built and every call
     * synchronizes.
     */
    public static AuthConfigPreference getInstance() {
        synchronized (AuthConfigPreference.class) {
            if (ourInstance == null) {
                synchronized (AuthConfigPreference.class) {
                    if (ourInstance == null) {
                        ourInstance = new AuthConfigPreference();
                    }
                }
            }
            return ourInstance;
        }
    }

    /**
     * The account value wins when it is present and non-empty. An empty value, no account or a
     * parse failure, for example "abc" raising NumberFormatException, is swallowed silently and
     * falls back to the local value, defaulting to AuthUtil.getForceRefreshTimeThreshold().
     */
    public long getForceRefreshDelta() {
        try {
            AccountManager accountManager = AccountManager.get(SdkManager.getInstance().getContext());
            Account[] accountsByType = accountManager.getAccountsByType("com.ixtatix.authenticate");
            if (accountsByType.length > 0) {
                if (!TextUtils.isEmpty(accountManager.getUserData(accountsByType[0], KEY_FORCE_REFRESH_TIME))) {
                    long timeDel = Long.parseLong(accountManager.getUserData(accountsByType[0], KEY_FORCE_REFRESH_TIME));
                    Logger.e("AUTH getForceRefreshDelta Apps *** " + timeDel);
                    return timeDel;
                }
            }
        } catch (Exception e) {
        }
        // Logs the local value, then reads it again to return it.
        Logger.e("AUTH getForceRefreshDelta Apps *** " + getLong(KEY_FORCE_REFRESH_TIME, AuthUtil.getForceRefreshTimeThreshold()));
        return getLong(KEY_FORCE_REFRESH_TIME, AuthUtil.getForceRefreshTimeThreshold());
    }

    /**
     * Same account-first lookup as getForceRefreshDelta, but skipped when there is no context; the
     * local fallback defaults to AuthConstants.DEFAULT_FORCE_ENABLE_THRESHOLD.
     */
    public long getTimeDeviation() {
        try {
            if (SdkManager.getInstance().getContext() != null) {
                AccountManager accountManager = AccountManager.get(SdkManager.getInstance().getContext());
                Account[] accountsByType = accountManager.getAccountsByType("com.ixtatix.authenticate");
                if (accountsByType.length > 0) {
                    if (!TextUtils.isEmpty(accountManager.getUserData(accountsByType[0], "key_delta_time"))) {
                        long timeDelta = Long.parseLong(accountManager.getUserData(accountsByType[0], "key_delta_time"));
                        Logger.e("AUTH getTimeDeviation Apps *** " + timeDelta);
                        return timeDelta;
                    }
                }
            }
        } catch (Exception e) {
        }
        Logger.e("AUTH getTimeDeviation Apps *** " + getLong(KEY_TIME_DELTA, AuthConstants.DEFAULT_FORCE_ENABLE_THRESHOLD));
        return getLong(KEY_TIME_DELTA, AuthConstants.DEFAULT_FORCE_ENABLE_THRESHOLD);
    }

    /**
     * Only the text "true" in any letter case counts as enabled; any other non-empty value, such
     * as "yes", gives false.
     */
    public boolean isAuthEnabled() {
        try {
            if (SdkManager.getInstance().getContext() != null) {
                AccountManager accountManager = AccountManager.get(SdkManager.getInstance().getContext());
                Account[] accountsByType = accountManager.getAccountsByType("com.ixtatix.authenticate");
                if (accountsByType.length > 0) {
                    if (!TextUtils.isEmpty(accountManager.getUserData(accountsByType[0], "key_is_auth_enabled"))) {
                        boolean isAuthEnabled = "true".equalsIgnoreCase(accountManager.getUserData(accountsByType[0], "key_is_auth_enabled"));
                        // Copies the account's answer into the local flag, so the local fallback
                        // and createEmptyAccount follow the account after each successful read.
                        setBoolean(KEY_AUTH_ENABLED, isAuthEnabled);
                        return isAuthEnabled;
                    }
                }
            }

        } catch (Exception e) {
            AuthUtil.processException(e);
        }
        // Reached when there is no context, no account, an empty account value or an exception.
        return getBoolean(KEY_AUTH_ENABLED, false);
    }

    /**
     * This is a whole-entry test on the stored string, or on the local set, against this package
     * name. It returns false when there is no context or on any exception. Auth must
     * also be enabled overall.
     */
    public boolean isAuthEnabledForCurrentApp() {
        try {
            if (SdkManager.getInstance().getContext() != null) {
                AccountManager accountManager = AccountManager.get(SdkManager.getInstance().getContext());
                Account[] accountsByType = accountManager.getAccountsByType("com.ixtatix.authenticate");
                String packageName = SdkManager.getInstance().getContext().getPackageName();
                if (accountsByType.length > 0) {
                    if (!TextUtils.isEmpty(accountManager.getUserData(accountsByType[0], KEY_AUTH_ENABLED_APPS))) {
                        String enabled_apps = accountManager.getUserData(accountsByType[0], KEY_AUTH_ENABLED_APPS);
                        // Overwrites the local set with the account list before the check, keeping
                        // the local fallback in step with the account.
                        checkAndSetInSharedApps(enabled_apps);
                        // When the account holds a non-empty list, the result is decided here and
                        // the local set is not consulted. isAuthEnabled queries the account again
                        // for the overall flag.
                        return isAuthEnabled() && (!TextUtils.isEmpty(enabled_apps) && containsApp(enabled_apps, packageName));
                    }
                }
                // The logged check is a substring test on the set's text, whereas the returned
                // result uses exact Set.contains.
                Logger.e("AUTH enabled Apps *** " + getStringSet(KEY_AUTH_ENABLED_APPS) + "  " + getStringSet(KEY_AUTH_ENABLED_APPS).toString().contains(packageName));
                // Reached when there is no account or the account's list is empty, so the exact
                // package name must be in the local set.
                return isAuthEnabled() && getStringSet(KEY_AUTH_ENABLED_APPS).contains(packageName);
            }
        } catch (Exception e) {
            AuthUtil.processException(e);
        }
        return false;
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case. Unlike isAuthEnabled,
     * the account value is not copied back into the local store.
     */
    public boolean isForceRefreshDisabled() {
        try {
            AccountManager accountManager = AccountManager.get(SdkManager.getInstance().getContext());
            Account[] accountsByType = accountManager.getAccountsByType("com.ixtatix.authenticate");
            if (accountsByType.length > 0) {
                if (!TextUtils.isEmpty(accountManager.getUserData(accountsByType[0], KEY_FORCE_REFRESH_DISABLED))) {
                    boolean isFR = Boolean.parseBoolean(accountManager.getUserData(accountsByType[0], KEY_FORCE_REFRESH_DISABLED));
                    Logger.e("AUTH ForceRefresh  disabled  *** " + isFR);
                    return isFR;
                }
            }
        } catch (Exception ignore) {
        }
        Logger.e("AUTH ForceRefresh disabled *** " + getBoolean(KEY_FORCE_REFRESH_DISABLED, false));
        return getBoolean(KEY_FORCE_REFRESH_DISABLED, false);
    }

    public void setAuthEnabled(boolean isEnabled) {
        // Must precede createEmptyAccount, which reads this flag to decide whether to add the
        // account.
        setBoolean(KEY_AUTH_ENABLED, isEnabled);
        try {
            if (SdkManager.getInstance().getContext() != null) {
                AccountManager accountManager = AccountManager.get(SdkManager.getInstance().getContext());
                Account[] accounts = accountManager.getAccountsByType("com.ixtatix.authenticate");
                if (accounts.length == 0) {
                    createEmptyAccount(accountManager);
                    // Queried again because the account may have just been added.
                    accounts = accountManager.getAccountsByType("com.ixtatix.authenticate");
                }
                // When no account could be created, only the local store was updated.
                if (accounts.length > 0)
                    accountManager.setUserData(accounts[0], "key_is_auth_enabled", String.valueOf(isEnabled));
            }
        } catch (Exception e) {
            AuthUtil.processException(e);
        }
    }

    /**
     * The local set is stored exactly as passed. For the account, a null or empty set becomes the
     * non-empty text "invalid", so isAuthEnabledForCurrentApp takes the account path rather than
     * the local set.
     */
    public void setAuthEnabledApps(Set<String> enabled_apps) {
        setStringSet(KEY_AUTH_ENABLED_APPS, enabled_apps);
        try {
            if (SdkManager.getInstance().getContext() != null) {
                AccountManager accountManager = AccountManager.get(SdkManager.getInstance().getContext());
                Account[] accounts = accountManager.getAccountsByType("com.ixtatix.authenticate");
                if (accounts.length == 0) {
                    createEmptyAccount(accountManager);
                    accounts = accountManager.getAccountsByType("com.ixtatix.authenticate");
                }
                if (accounts.length > 0)
                    accountManager.setUserData(accounts[0], KEY_AUTH_ENABLED_APPS, (enabled_apps != null && enabled_apps.size() > 0) ? enabled_apps.toString() : "invalid");
            }
        } catch (Exception e) {
            AuthUtil.processException(e);
        }
    }

    public void setForceRefreshDelta(long forceRefreshTime) {
        // Here the context check sits outside the try, but the write order is the same as in the
        // other setters.
        setLong(KEY_FORCE_REFRESH_TIME, forceRefreshTime);
        if (SdkManager.getInstance().getContext() != null) {
            try {
                AccountManager accountManager = AccountManager.get(SdkManager.getInstance().getContext());
                Account[] accounts = accountManager.getAccountsByType("com.ixtatix.authenticate");
                if (accounts.length == 0) {
                    createEmptyAccount(accountManager);
                    accounts = accountManager.getAccountsByType("com.ixtatix.authenticate");
                }
                if (accounts.length > 0)
                    accountManager.setUserData(accounts[0], KEY_FORCE_REFRESH_TIME, String.valueOf(forceRefreshTime));
            } catch (Exception e) {
                AuthUtil.processException(e);
            }
        }
    }

    public void setForceRefreshDisabled(boolean disabled) {
        // Written locally first so isForceRefreshDisabled still has a fallback if the account
        // write fails.
        setBoolean(KEY_FORCE_REFRESH_DISABLED, disabled);

        try {
            if (SdkManager.getInstance().getContext() != null) {
                AccountManager accountManager = AccountManager.get(SdkManager.getInstance().getContext());
                Account[] accounts = accountManager.getAccountsByType("com.ixtatix.authenticate");
                if (accounts.length == 0) {
                    createEmptyAccount(accountManager);
                    accounts = accountManager.getAccountsByType("com.ixtatix.authenticate");
                }
                if (accounts.length > 0)
                    accountManager.setUserData(accounts[0], KEY_FORCE_REFRESH_DISABLED, String.valueOf(disabled));
            }
        } catch (Exception e) {
            AuthUtil.processException(e);
        }
    }

    public void setTimeDeviation(long delta) {
        setLong(KEY_TIME_DELTA, delta);

        try {
            if (SdkManager.getInstance().getContext() != null) {
                AccountManager accountManager = AccountManager.get(SdkManager.getInstance().getContext());
                Account[] accounts = accountManager.getAccountsByType("com.ixtatix.authenticate");
                if (accounts.length == 0) {
                    createEmptyAccount(accountManager);
                    accounts = accountManager.getAccountsByType("com.ixtatix.authenticate");
                }
                if (accounts.length > 0)
                    accountManager.setUserData(accounts[0], "key_delta_time", String.valueOf(delta));
            }
        } catch (Exception e) {
            AuthUtil.processException(e);
        }
    }

    /**
     * Binds this store to the "network_config_preference" file through BasePreference; other code
     * reaches the shared instance through getInstance.
     */
    protected AuthConfigPreference() {
        super("network_config_preference");
    }

    public void clearAuthFailReason() {
        // Clears the reason by storing null through setString.
        setAuthFailReason(null);
    }

    public void clearPreAuthFailReason() {
        setPreAuthFailReason(null);
    }

    public void clearRefreshFailReason() {
        setRefreshFailReason(null);
    }

    public String getAuthFailReason() {
        return getString(KEY_AUTH_FAIL_REASON);
    }

    /**
     * Read only from the local store, defaulting to AuthConstants.GRACE_TIME_THRESHOLD when no
     * value was set.
     */
    public long getGraceDelta() {
        return getLong(KEY_GRACE_TIME_DELTA, AuthConstants.GRACE_TIME_THRESHOLD);
    }

    public String getPreAuthFailReason() {
        return getString(KEY_PRE_AUTH_FAIL_REASON);
    }

    public String getRefreshFailReason() {
        return getString(KEY_REFRESH_FAIL_REASON);
    }

    public Set<String> getWhitelistedApps() {
        return getStringSet(KEY_EXEMPT_APIS);
    }

    public void setAuthFailReason(String reason) {
        setString(KEY_AUTH_FAIL_REASON, reason);
    }

    public void setGraceTimeDelta(long delta) {
        setLong(KEY_GRACE_TIME_DELTA, delta);
    }

    public void setPreAuthFailReason(String reason) {
        setString(KEY_PRE_AUTH_FAIL_REASON, reason);
    }

    public void setRefreshFailReason(String reason) {
        setString(KEY_REFRESH_FAIL_REASON, reason);
    }

    public void setWhitelistedApps(Set<String> whitelistedApps) {
        setStringSet(KEY_EXEMPT_APIS, whitelistedApps);
    }

    /**
     * Reason codes for setAuthFailReason; each value equals its constant name, so the same text,
     * such as "NO_ACCOUNT", appears in all three reason interfaces.
     */
    public interface AuthFailReason {
        String CONFIG_INITIATED = "CONFIG_INITIATED";
        String NO_ACCOUNT = "NO_ACCOUNT";
        String PREAUTH_INITIATED = "PREAUTH_INITIATED";
        String SERVER_ERROR = "SERVER_ERROR";
    }

    /**
     * Reason codes for setPreAuthFailReason, kept apart from the other fail reasons under their
     * own key.
     */
    public interface PreAuthFailReason {
        String ACCOUNT_INVALIDATED = "ACCOUNT_INVALIDATED";
        String ACCOUNT_REMOVED = "ACCOUNT_REMOVED";
        String AUTH_FAILED = "AUTH_FAILED";
        String CONFIG_INITIATED = "CONFIG_INITIATED";
        String HTTP_FORBIDDEN = "HTTP_FORBIDDEN";
        String NO_ACCOUNT = "NO_ACCOUNT";
        String REFRESH_FAILED = "REFRESH_FAILED";
        String SERVER_ERROR = "SERVER_ERROR";
        String SMS_TIME_OUT = "SMS_TIME_OUT";
    }

    /**
     * Reason codes for setRefreshFailReason, stored under KEY_REFRESH_FAIL_REASON and cleared by
     * clearRefreshFailReason.
     */
    public interface RefreshFailReason {
        String CONFIG_INITIATED = "CONFIG_INITIATED";
        String FORCE_REFRESH = "FORCE_REFRESH";
        String FR_SERVER_ERROR = "FR_SERVER_ERROR";
        String NO_ACCOUNT = "NO_ACCOUNT";
        String SERVER_ERROR = "SERVER_ERROR";
        String TOKEN_EXPIRED = "TOKEN_EXPIRED";
    }
}
