/*
 * Keeps authentication state in one Android AccountManager account of type
 * "com.ixtatix.authenticate" and drives its login and refresh flows. The account holds the cached
 * token under "Full access", the refresh token as its password, and user data for the pre-auth
 * token, OTP, lock owner, lock expiry, grace expiry and crypt salts. Refresh methods claim a lock
 * made of "locked_by" and "expire_at" before fetching a token on a background thread. User login
 * runs doPreAuth, then addNewAccount, then createAccount, then either preAuthUser or doAuth.
 * Results reach callers through AuthenticationFacade network events, listener callbacks and
 * broadcasts to other apps.
 */
package com.ixtatix.sdk.deviceplatform.network.manager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.preferences.DevicePreference;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.network.auth.AuthConstants;
import com.ixtatix.sdk.deviceplatform.network.auth.internal.AccountGeneral;
import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthUtil;
import com.ixtatix.sdk.deviceplatform.network.auth.util.HeaderUtil;
import com.ixtatix.sdk.deviceplatform.network.preferences.AuthConfigPreference;
import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.utils.VolleyUtil;
import com.ixtatix.sdk.deviceplatform.network.rest.init.CommunicationsInitializer;
import com.ixtatix.sdk.deviceplatform.network.rest.listeners.NetworkCallbackListener;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaData;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaHeaders;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRequest;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRetryPolicy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Marks the class for the New Relic agent, which also wraps the AsyncTask started in
 * createAccount.
 */
@Instrumented
final class AuthClient {

    /**
     * getAuthToken and doForcedRefresh reassign this to the manager of the SdkManager context.
     * Their background threads read the field when they run, so they use that reassigned manager.
     */
    AccountManager mAccountManager;

    /**
     * Supplies the package name used as lock owner and the context for broadcasts and activity
     * starts.
     */
    Context mContext;

    /**
     * Both fields are set only when auth is enabled in the communications config or user auth is
     * on. Otherwise they stay null, so the methods that use them need that same condition to hold.
     */
    AuthClient(Context context) {

        if ((CommunicationsInitializer.getInstance().getConfig().isAuthEnabled() || VolleyUtil.isUserAuth())) {
            mContext = context;
            mAccountManager = AccountManager.get(mContext);
        }


    }

    /**
     * Sends the event code together with the package that holds the lock. That is the first
     * account's "locked_by" value, or this app's package when no account exists or no owner is
     * stored. Example: if another package holds the lock, that package goes out as
     * initiating_package even though this app sends the broadcast.
     */
    private void broadcastOtherApps(int eventType) {
        String currentLockApp = null;
        AccountManager accountManager = AccountManager.get(mContext);
        Account[] accountList = accountManager.getAccountsByType("com.ixtatix.authenticate");
        String packageName = "";
        if (accountList.length > 0) {
            packageName = accountManager.getUserData(accountList[0], "locked_by");

        }
        if (TextUtils.isEmpty(packageName)) {
            currentLockApp = mContext.getPackageName();
        } else {
            currentLockApp = packageName;
        }
        Intent intent = new Intent("com.android.intent.action.EVENT_OCCURRED");
        intent.putExtra("event_occurred", eventType);
        intent.putExtra("initiating_package", currentLockApp);
        mContext.sendBroadcast(intent);
    }

    /**
     * Handles the pre-auth result intent. Without a token it reports event (1, 1) and wipes the
     * crypt salts. With a token it stores it, claims the lock for this package and then reports
     * (2, 0).
     */
    final void finishPreAuth(Intent intent) {
        Logger.e("pre Auth result received ***");
        String userName = intent.getStringExtra("authAccount");
        if (TextUtils.isEmpty(userName)) {
            // Falls back to the same name that createEmptyAccount gives its placeholder account.
            userName = "Ola";
        }
        // The Account is built from the intent's name and type, not through getAccount, so the
        // user data below goes to whichever account matches that pair.
        String type = intent.getStringExtra("accountType");
        Account account = new Account(userName, type);
        String preAuthToken = intent.getStringExtra("pre_auth_token");
        Logger.e("Pre-Auth", " ************* token present : " + !TextUtils.isEmpty(preAuthToken));
        if (TextUtils.isEmpty(preAuthToken)) {
            AuthenticationFacade.getInstance(AuthClient.class).onNetworkEvent(1, 1);
            removeCryptKeys();
            Logger.e("preAuth failed Token: " + preAuthToken);
            return;
        }
        // The lock lasts two minutes less seven seconds: 120000 - 7000 = 113000 ms, so expire_at
        // becomes now + 113000.
        mAccountManager.setUserData(account, "expire_at", String.valueOf(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(2L) - TimeUnit.SECONDS.toMillis(7L)));
        mAccountManager.setUserData(account, "locked_by", mContext.getPackageName());
        mAccountManager.setUserData(account, "pre_auth_token", preAuthToken);
        AuthenticationFacade.getInstance(AuthClient.class).onNetworkEvent(2, 0);

    }

    /**
     * Creates the placeholder account when none exists, then returns the first account of the
     * type. It returns null only when that creation failed, because createEmptyAccount catches its
     * own exceptions.
     */
    final Account getAccount() {

        if (!accountExists()) {
            createEmptyAccount();
        }

        if (accountExists()) {
            Account[] accountList = mAccountManager.getAccountsByType("com.ixtatix.authenticate");
            return accountList[0];
        }
        return null;

    }

    /**
     * When a cached token exists, this reports event 7 and broadcasts 11 instead of fetching.
     * Otherwise a new thread asks AccountManager for a token, which calls the authenticator,
     * blocks on the result and stores the result back under "Full access". Errors go to
     * AuthUtil.processException. Without an account nothing happens.
     */
    private void getAuthToken() {
        if (accountExists()) {
            String token = mAccountManager.peekAuthToken(getAccount(), "Full access");
            if (!TextUtils.isEmpty(token)) {
                Logger.e("Have valid auth token ----  aborting");
                AuthenticationFacade.getInstance(AuthClient.class).onNetworkEvent(7, 0);
                broadcastOtherApps(11);
            } else {
                mAccountManager = AccountManager.get(SdkManager.getInstance().getContext());
                Logger.e("fetching Auth token *** " + mContext.getPackageName());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The password holds the refresh token (see getRefreshToken), so
                            // listeners get code 3 only when a refresh token is stored.
                            if (!TextUtils.isEmpty(mAccountManager.getPassword(getAccount()))) {
                                AuthListenerManager.getInstance().informListeners(3);
                            }
                            // No activity or callback is passed, so getResult blocks this thread
                            // until the authenticator answers. If the authenticator needs user
                            // input, the bundle carries an intent instead of "authtoken", and null
                            // is then stored as the token.
                            AccountManagerFuture<Bundle> mAMFuture = mAccountManager.getAuthToken(getAccount(),
                                    "Full access", null, null, null, null);
                            Logger.e("am callback *** " + mContext.getPackageName());
                            Bundle authToken = (Bundle) mAMFuture.getResult();
                            mAccountManager.setAuthToken(getAccount(), "Full access",
                                    authToken.getString("authtoken"));
                        } catch (Exception e) {
                            AuthUtil.processException(e);
                            Logger.e("failed");
                        }
                    }
                }).start();
            }
        }

    }

    /**
     * Proceeds only when an account exists and the lock is this app's or has expired. It then
     * takes the lock for AUTH_RETRY_THRESHOLD minus seven seconds. Without a refresh token it also
     * needs both a pre-auth token and an OTP. When those are missing it returns false, and the
     * lock written above stays in place.
     */
    private boolean refreshInternal() {
        if (!accountExists() || !(isLockedByCurrentApp() || isLockExpired())) {
            return false;
        }
        mAccountManager.setUserData(getAccount(), "locked_by", mContext.getPackageName());
        mAccountManager.setUserData(getAccount(), "expire_at", String.valueOf(System.currentTimeMillis() + AuthConstants.AUTH_RETRY_THRESHOLD - TimeUnit.SECONDS.toMillis(7L)));
        if (TextUtils.isEmpty(getRefreshToken())) {
            if (!hasPreAuthToken() || !hasOtp()) {
                return false;
            }

        }
        Logger.e("checking condition for Auth");
        // True means a fetch was started or a cached token was found, not that a new token has
        // arrived.
        getAuthToken();
        return true;
    }

    @Deprecated
    private void removeCryptKeys() {
        Logger.e("Encryption Key flushed");
        Account account = getAccount();
        if (!accountExists() || account == null) {
            return;
        }
        mAccountManager.setUserData(account, "crypt_salt_1", null);
        mAccountManager.setUserData(account, "crypt_salt_2", null);
    }

    /**
     * Asks AccountManager afresh on each call; nothing is cached.
     */
    boolean accountExists() {
        return mAccountManager.getAccountsByType("com.ixtatix.authenticate").length > 0;
    }

    /**
     * Sets the grace expiry to now. isGraceExpired treats a time equal to now as not expired, so
     * grace reads as expired from the next millisecond. Any exception is ignored.
     */
    void clearGrace() {
        try {
            if (accountExists()) {
                mAccountManager.setUserData(getAccount(), "key_grace_expiry", "" + System.currentTimeMillis());
            }
        } catch (Exception e) {

        }
    }

    /**
     * With user auth, this proceeds to doAuth when an OTP is already stored, else to pre-auth,
     * which sends the OTP. Otherwise it takes the lock for two minutes less seven seconds and
     * clears the auth token.
     */
    void createAccount(final String mAccountName, final String authTokenType,
                       final String accountType, final String phoneNumber,
                       final NetworkCallbackListener listener, final OlaData data, final HashMap<String, String> headers) {

        // The task reads no params, so an empty array is passed to
        // AsyncTaskInstrumentation.execute.
        AsyncTask<String, Void, Void> createAccountTask = new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... params) {

                AccountManager accountManager = AccountManager.get(mContext);
                final Account account = new Account(mAccountName, accountType);
                // Clears the password, which holds the refresh token, before any new auth begins.
                accountManager.setPassword(account, null);
                if (VolleyUtil.isUserAuth()) {
                    String otp = getOtp();
                    if (!TextUtils.isEmpty(otp)) {
                        // doAuth starts its own thread, so the server call does not block this
                        // task.
                        doAuth(phoneNumber, otp, listener, data, headers);
                    } else {
                        try {
                            AccountGeneral.sServerAuthenticate.preAuthUser(authTokenType, null, phoneNumber, listener, data, headers);
                        } catch (Exception e) {
                            AuthUtil.processException(e);
                        }
                    }
                } else {
                    accountManager.setUserData(account, "locked_by", SdkManager.getInstance().getContext().getPackageName());
                    accountManager.setUserData(account, "expire_at", String.valueOf(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(2L) - TimeUnit.SECONDS.toMillis(7L)));

                    // Leaves no cached token, so peek returns null until a new one is stored.
                    accountManager.setAuthToken(account, authTokenType, null);
                }
                return null;
            }
        };
        AsyncTaskInstrumentation.execute(createAccountTask, new String[0]);

    }


    /**
     * Adds a placeholder account named "Ola" with an empty password, which getRefreshToken reads
     * as no refresh token. The analytics event and fail reason are recorded only when the add
     * succeeds. When the account already exists, addAccountExplicitly returns false and nothing is
     * sent.
     */
    void createEmptyAccount() {
        try {
            Account account = new Account("Ola", "com.ixtatix.authenticate");
            if (mAccountManager.addAccountExplicitly(account, "", null)) {

                HashMap<String, String> headers = new HashMap<>();
                DevicePreference devicePreference = DevicePreference.getInstance();
                headers.put("BIND-TIME", String.valueOf(devicePreference.getBindTime()));
                headers.put("UNBIND-TIME", String.valueOf(devicePreference.getUnBindTime()));
                headers.put("BOOT-TIME", String.valueOf(devicePreference.getBootTime()));

                AnalyticsFacade.getInstance().sendEvent("NO-ACCOUNT", headers);
                AuthConfigPreference.getInstance().setPreAuthFailReason("NO_ACCOUNT");

            }
        } catch (Exception e) {
            Logger.e("Account creation failed *** " + e.toString());
            AuthUtil.processException(e);

        }
    }

    void deleteAccount() {
    }

    /**
     * The checks run in order. An empty OTP fails with -1 and a missing pre-auth token fails with
     * 403. Either failure reaches the listener only when it is non-null. Otherwise the server auth
     * call runs on a new thread.
     */
    void doAuth(String phoneNumber, String otp, final NetworkCallbackListener listener,
                final OlaData data, final HashMap<String, String> headers) {
        Logger.e("USER_AUTH calling Auth");
        if (TextUtils.isEmpty(otp)) {
            OlaResponse response = new OlaResponse();
            response.setResponseCode(-1);
            response.setOlaData(data);
            response.setMessage("Otp is empty");
            if (listener != null) {
                listener.onFailure(response);
            }
            return;
        }
        if (TextUtils.isEmpty(getPreAuthToken())) {
            OlaResponse response = new OlaResponse();
            response.setResponseCode(403);
            response.setOlaData(data);
            response.setMessage("PreAuth Token absent. Please Do PreAuth first");
            if (listener != null) {
                listener.onFailure(response);
            }
            return;
        }
        final Account account = getAccount();
        if (account != null) {
            // The OTP is stored before the thread starts because the thread reads it back through
            // getOtp rather than using the parameter.
            setOtp(account, otp);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AccountGeneral.sServerAuthenticate.auth(account.name, getPreAuthToken(), phoneNumber, getOtp(), "Full access", listener, data, headers);
                }
            }).start();

        } else {
            OlaResponse response = new OlaResponse();
            response.setResponseCode(-1);
            response.setOlaData(data);
            response.setMessage("Otp is empty");
            if (listener != null) {
                listener.onFailure(response);
            }

        }

    }

    /**
     * Unlike doRefresh, this skips the grace check and leaves the cached token in place. It takes
     * the lock for REFRESH_RETRY_THRESHOLD minus seven seconds. A thread then calls the server
     * refresh with the stored refresh token. A non-empty result replaces the cached token; an
     * empty one or an exception leaves it unchanged. It returns true once the thread starts, not
     * when the refresh succeeds.
     */
    boolean doForcedRefresh() {

        if (accountExists() && (isLockedByCurrentApp() || isLockExpired())) {
            final Account account = getAccount();
            mAccountManager.setUserData(account, "locked_by", mContext.getPackageName());
            mAccountManager.setUserData(account, "expire_at", String.valueOf(System.currentTimeMillis() + AuthConstants.REFRESH_RETRY_THRESHOLD - TimeUnit.SECONDS.toMillis(7L)));
            // The lock above was written through the previous manager, while the thread below uses
            // this reassigned one.
            mAccountManager = AccountManager.get(SdkManager.getInstance().getContext());
            Logger.e("forced refresh initiated *** " + mContext.getPackageName());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.e("Performing forced ReAuth ***");
                        String authToken = AccountGeneral.sServerAuthenticate.refresh(account.name, mAccountManager.getPassword(account), "Full access", true);
                        Logger.e(" auth token present after forced refresh ***** " + !TextUtils.isEmpty(authToken));
                        if (!TextUtils.isEmpty(authToken)) {
                            mAccountManager.setAuthToken(account, "Full access", authToken);

                        } else {
                            Logger.e("forced refresh failed");
                        }
                    } catch (Exception e) {
                        AuthUtil.processException(e);
                        Logger.e("forced refresh failed");
                    }
                }
            }).start();
            return true;
        }
        return false;

    }

    /**
     * Rejects an empty number with -1. If an account exists, it clears the refresh token and OTP
     * so that login starts over. The pre-auth token is also cleared, but only when user auth is
     * off, so under user auth an earlier pre-auth token survives. addNewAccount continues the
     * flow.
     */
    void doPreAuth(String phoneNumber, final NetworkCallbackListener listener, OlaData data, HashMap<String, String> headers) {
        Logger.e("USER_AUTH calling PreAuth");
        if (TextUtils.isEmpty(phoneNumber)) {
            OlaResponse response = new OlaResponse();
            response.setResponseCode(-1);
            response.setOlaData(data);
            response.setMessage("PhoneNumber is empty");
            if (listener != null) {
                listener.onFailure(response);
            }
            return;
        }

        if (accountExists()) {
            final Account account = getAccount();
            mAccountManager.clearPassword(account);
            mAccountManager.setUserData(account, "otp", null);
            if (!VolleyUtil.isUserAuth()) {
                mAccountManager.setUserData(account, "pre_auth_token", null);
            }
        }

        addNewAccount("com.ixtatix.authenticate", "Full access", phoneNumber, listener, data, headers);
    }

    /**
     * Runs the same order of checks as doAuth, but on the QR string, and stores no OTP. The server
     * QR auth call runs on a new thread with the stored pre-auth token.
     */
    void doQRAuth(final String phoneNumber, final String qrString, final NetworkCallbackListener listener,
                  final OlaData data, final HashMap<String, String> headers) {
        Logger.e("USER_AUTH calling QR Auth");
        if (TextUtils.isEmpty(qrString)) {
            OlaResponse response = new OlaResponse();
            response.setResponseCode(-1);
            response.setOlaData(data);
            response.setMessage("Blank qr string");
            if (listener != null) {
                listener.onFailure(response);
            }
            return;
        }
        if (TextUtils.isEmpty(getPreAuthToken())) {
            OlaResponse response = new OlaResponse();
            response.setResponseCode(403);
            response.setOlaData(data);
            response.setMessage("PreAuth Token absent. Please Do PreAuth first");
            if (listener != null) {
                listener.onFailure(response);
            }
            return;
        }
        final Account account = getAccount();
        if (account != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AccountGeneral.sServerAuthenticate.qrAuth(account.name, getPreAuthToken(), qrString, phoneNumber, "Full access", listener, data, headers);
                }
            }).start();

        } else {
            OlaResponse response = new OlaResponse();
            response.setResponseCode(-1);
            response.setOlaData(data);
            response.setMessage("Account is null");
            if (listener != null) {
                listener.onFailure(response);
            }

        }

    }

    /**
     * With force, both the grace period and the lock must have expired, so even this app's own
     * unexpired lock blocks the refresh. Without force, the lock must be this app's or expired.
     * Example: this app holds an unexpired lock and force is true, so the method returns false and
     * the token is untouched. Both paths invalidate the cached token before refreshInternal, even
     * if refreshInternal then returns false.
     */
    boolean doRefresh(boolean force) {

        if (force) {
            if (isGraceExpired() && isLockExpired()) {
                invalidateAuthToken();
                return refreshInternal();
            }
        } else {
            if (isLockedByCurrentApp() || isLockExpired()) {
                invalidateAuthToken();
                return refreshInternal();
            }
        }
        return false;


    }

    /**
     * Needs a cached token from AuthenticationFacade; without one it fails with -1 on the calling
     * thread. The headers are built on the caller's thread. The request runs synchronously on a
     * new thread, and the listener is called from that thread, with only status 200 treated as
     * success.
     */
    void generateQR(final NetworkCallbackListener listener, final OlaData data, HashMap<String, String> headers) {
        Logger.e("USER_AUTH calling QR Auth");
        if (TextUtils.isEmpty(AuthenticationFacade.getInstance(AuthClient.class).getAuthToken())) {
            OlaResponse response = new OlaResponse();
            response.setResponseCode(-1);
            response.setOlaData(data);
            response.setMessage("AUTH TOKEN ERROR");
            if (listener != null) {
                listener.onFailure(response);
            }
            Logger.e("UNABLE TO PROCEED WITH QR GENERATION");
            return;
        }
        final OlaHeaders olaHeaders = new OlaHeaders();
        olaHeaders.setHeaders(HeaderUtil.getInstance().getQRGenerateHeaders());

        new Thread(new Runnable() {
            @Override
            public void run() {
                OlaRequest.Builder builder = new OlaRequest.Builder().methodType(4)
                        .endpoint("/oauth/api/v2/sd/tk/generate")
                        .olaRetryPolicy(new OlaRetryPolicy(30000, 0)).headers(olaHeaders).olaData(data);
                OlaRequest request = builder.build();
                OlaResponse response = NetworkFacade.getInstance().executeSync(request);
                Logger.e("Generate QR payload " + request.getPayload());
                if (listener != null) {
                    if (response.getResponseCode() == 200) {
                        Logger.e("******* QR successfully generated ********");
                        Logger.e("Generated QR response" + response.getMessage());
                        listener.onSuccess(response);
                    } else {
                        Logger.e("******* QR generation failed ********");
                        listener.onFailure(response);
                    }
                }
            }
        }).start();

    }

    /**
     * Returns the stored owner, which is null when no lock is held. It falls back to this package
     * only when no account exists.
     */
    String getCurrentLockApp() {
        if (accountExists()) {
            String packageName = mAccountManager.getUserData(getAccount(), "locked_by");
            Logger.e("locked by **** " + packageName);
            return packageName;

        }
        return mContext.getPackageName();

    }

    /**
     * Returns null when no account exists or no OTP has been stored.
     */
    String getOtp() {
        if (accountExists()) {
            return mAccountManager.getUserData(getAccount(), "otp");
        }
        return null;
    }

    String getPreAuthToken() {
        if (accountExists()) {
            return mAccountManager.getUserData(getAccount(), "pre_auth_token");
        }
        return null;
    }

    /**
     * The refresh token is kept as the account password, so clearPassword removes it.
     */
    String getRefreshToken() {
        if (accountExists()) {
            return mAccountManager.getPassword(getAccount());
        }
        return null;
    }

    /**
     * With a cached token and a refresh token, "authenticated" is returned when forced refresh is
     * disabled. Otherwise elapsedTime 0 gives "force_refresh", -2 gives "refresh_in_progress", and
     * any other value gives "authenticated". A cached token without a refresh token stays
     * "no_account". Without a cached token, having both an OTP and a pre-auth token gives
     * "refresh_in_progress" when a refresh token exists, else "auth_in_progress". Example: with a
     * token, a refresh token and elapsedTime 5000, the result is "authenticated".
     */
    protected String getStatus(long elapsedTime) {

        String peek = peek();
        String status = "no_account";
        Logger.e("peek result present " + !TextUtils.isEmpty(peek));
        if (!TextUtils.isEmpty(peek)) {
            if (!TextUtils.isEmpty(getRefreshToken())) {
                if (AuthConfigPreference.getInstance().isForceRefreshDisabled()) {
                    return "authenticated";
                } else if (elapsedTime == 0l) {
                    return "force_refresh";
                } else if (elapsedTime == -2l) {
                    status = "refresh_in_progress";
                } else {
                    status = "authenticated";
                }
            }

        } else {
            if (hasOtp() && hasPreAuthToken()) {
                if (!TextUtils.isEmpty(getRefreshToken())) {
                    status = "refresh_in_progress";
                } else {
                    status = "auth_in_progress";
                }
            }
        }
        return status;
    }

    /// call on non main thread
    String getSyncAuthToken() {
        String authToken = null;
        try {
            // With notifyAuthFailure true, AccountManager posts a notification and returns null
            // when the authenticator needs user input. Exceptions also give null.
            authToken = mAccountManager.blockingGetAuthToken(getAccount(), "Full access", true);

        } catch (Exception e) {
            AuthUtil.processException(e);
        }
        return authToken;
    }

    /**
     * Skips the accountExists check. getAccount creates the placeholder when needed, and a null
     * account makes getUserData throw, which is caught and reported as false.
     */
    boolean hasOtp() {
        try {
            String otp = mAccountManager.getUserData(getAccount(), "otp");
            return !TextUtils.isEmpty(otp);
        } catch (Exception e) {
            AuthUtil.processException(e);
            Logger.e("exception white fetching OTP **** " + e.toString());
        }
        return false;
    }

    boolean hasPreAuthToken() {
        try {

            if (accountExists()) {
                String preAuth = mAccountManager.getUserData(getAccount(), "pre_auth_token");
                return !TextUtils.isEmpty(preAuth);
            }
        } catch (Exception e) {
            AuthUtil.processException(e);
            Logger.e("exception white fetching preAuth token **** " + e.toString());
        }
        return false;
    }

    /**
     * Cancels requests tagged "auth_int_call", then clears the cached token, crypt salts, lock
     * owner and expiry, refresh token and OTP. The account itself stays, and under user auth the
     * pre-auth token is kept.
     */
    void invalidateAccount() {
        Logger.e("Account flushed sending broadcast to other Apps");
        NetworkFacade.getInstance().cancel("auth_int_call");
        Account account = getAccount();
        if (accountExists() && account != null) {
            // Must run before the token is set to null below, because it looks up the current
            // value through peek.
            invalidateAuthToken();
            removeCryptKeys();
            mAccountManager.setUserData(account, "expire_at", null);
            mAccountManager.setUserData(account, "locked_by", null);
            if (!VolleyUtil.isUserAuth()) {
                mAccountManager.setUserData(account, "pre_auth_token", null);
            }
            mAccountManager.setAuthToken(account, "Full access", null);
            mAccountManager.clearPassword(account);
            mAccountManager.setUserData(account, "otp", null);
        }
        Logger.e("Account flushed");

    }

    /**
     * Passes the cached token read through peek to AccountManager, so it acts on whatever value is
     * cached at that moment.
     */
    void invalidateAuthToken() {
        if (!accountExists() || getAccount() == null) {
            return;
        }
        mAccountManager.invalidateAuthToken(getAccount().type, peek());
    }

    /**
     * Grace holds while now <= "key_grace_expiry". A missing or unparsable value counts as
     * expired, and an expired value is deleted. Example: setGrace at t with a delta of 60000
     * stores t+60000, so a check at t+60000 is not expired, while one at t+60001 is and clears the
     * key. No account, or an exception in the outer block, also gives true.
     */
    boolean isGraceExpired() {
        boolean expired = true;
        try {
            if (accountExists()) {
                String expiryTime = mAccountManager.getUserData(getAccount(), "key_grace_expiry");
                try {
                    if (!TextUtils.isEmpty(expiryTime) && System.currentTimeMillis() <= Long.parseLong(expiryTime)) {
                        expired = false;
                    }
                } catch (Exception e) {
                    AuthUtil.processException(e);
                    expired = true;
                }
                if (expired) {
                    mAccountManager.setUserData(getAccount(), "key_grace_expiry", null);
                }
                Logger.e("GRACE_EXPIRY *** " + expired + " expiry " + expiryTime + " current time " + System.currentTimeMillis());
                return expired;
            }
        } catch (Exception e) {

        }
        return true;

    }


    /**
     * Uses the same rule for "expire_at". An expired expiry is deleted, but "locked_by" is left.
     * Example: after finishPreAuth at t, the lock holds until t+113000.
     */
    boolean isLockExpired() {
        boolean expired = true;
        if (accountExists()) {
            String expiryTime = mAccountManager.getUserData(getAccount(), "expire_at");
            try {
                if (!TextUtils.isEmpty(expiryTime) && System.currentTimeMillis() <= Long.parseLong(expiryTime)) {
                    expired = false;
                }
            } catch (Exception e) {
                AuthUtil.processException(e);
            }
            if (expired) {
                mAccountManager.setUserData(getAccount(), "expire_at", null);
            }
            Logger.e("lockExpired *** " + expired + " expiry " + expiryTime + " current time " + System.currentTimeMillis());
        }
        return expired;
    }

    /**
     * An empty owner counts as this app's, so after resetLock every app sees itself as the owner.
     * Without an account the result is false.
     */
    boolean isLockedByCurrentApp() {
        if (accountExists()) {
            String lockApp = mAccountManager.getUserData(getAccount(), "locked_by");
            boolean locked = TextUtils.isEmpty(lockApp) || mContext.getPackageName().equals(lockApp);
            Logger.e("is locked by currentApp *** " + locked + "  " + lockApp);
            return locked;

        }
        return false;
    }

    /**
     * Reads the cached token for the header and clears the refresh token on the calling thread,
     * before the thread wipes the account. The thread clears local state, reports event 11 and
     * broadcasts 16 before sending the request, so local logout does not depend on the server's
     * answer. Only status 200 counts as success.
     */
    void logout(final NetworkCallbackListener listener, final OlaData data) {

        Map<String, String> logoutHeaders = new HashMap<>();
        logoutHeaders.put("Content-Type", "application/json");
        logoutHeaders.put("X-ACCESS-TOKEN", peek());
        removePassword();
        new Thread(new Runnable() {
            @Override
            public void run() {

                OlaRequest.Builder builder = new OlaRequest.Builder().methodType(4)
                        .endpoint("/oauth/api/v2/tokens/logout")
                        .olaRetryPolicy(new OlaRetryPolicy(30000, 0))
                        .headers(new OlaHeaders(logoutHeaders))
                        .olaData(data);
                OlaRequest request = builder.build();
                invalidateAccount();
                AuthenticationFacade.getInstance(AuthClient.class).onNetworkEvent(11, -1);
                broadcastOtherApps(16);
                OlaResponse response = NetworkFacade.getInstance().executeSync(request);
                if (listener != null) {
                    if (response.getResponseCode() == 200) {
                        Logger.e("LOGOUT", "******* logout sucess ********");
                        listener.onSuccess(response);
                    } else {
                        Logger.e("LOGOUT", "******* logout failed ********");
                        listener.onFailure(response);
                    }
                }
            }
        }).start();


    }

    /**
     * Reads the cached token without calling the authenticator. It returns null when no account
     * exists, no token is cached, or an exception is thrown.
     */
    String peek() {
        try {
            if (accountExists() && !TextUtils.isEmpty(mAccountManager.peekAuthToken(getAccount(), "Full access"))) {
                return mAccountManager.peekAuthToken(getAccount(), "Full access");
            }
        } catch (Exception e) {
            AuthUtil.processException(e);
        }

        return null;
    }

    /**
     * Clears the owner only when it equals the caller; an empty argument means this app. The lock
     * expiry is left as is. Example: another package owns the lock and calle is empty, so nothing
     * changes.
     */
    void resetLock(String calle) {
        String caller = TextUtils.isEmpty(calle) ? mContext.getPackageName() : calle;
        if (!accountExists()) {
            return;
        }
        String ownerPackage = mAccountManager.getUserData(getAccount(), "locked_by");
        if ((caller.equals(ownerPackage)) && accountExists()) {
            mAccountManager.setUserData(getAccount(), "locked_by", null);
        }
    }

    /**
     * Does nothing when no account exists.
     */
    void saveOtp(String otp) {
        if (accountExists()) {
            mAccountManager.setUserData(getAccount(), "otp", otp);
        }
    }

    /**
     * Sets grace to end getGraceDelta milliseconds from now; exceptions are ignored.
     */
    void setGrace() {
        try {
            if (accountExists()) {
                mAccountManager.setUserData(getAccount(), "key_grace_expiry", "" + (System.currentTimeMillis() + AuthConfigPreference.getInstance().getGraceDelta()));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Calls addAccount without an activity, so the authenticator returns its login intent in the
     * result bundle instead of launching it. The callback runs on the main thread because the
     * handler is null. It reads the account name, auth type and account type from the intent's
     * extras. If the SDK should show login, the intent starts as a new task; otherwise
     * createAccount continues without UI. On any failure the cached token is cleared.
     */
    private void addNewAccount(String accountType, final String authTokenType, final String phoneNumber, final NetworkCallbackListener listener,
                               final OlaData data, final HashMap<String, String> headers) {
        mAccountManager.addAccount(accountType, authTokenType, null, null, null,
                new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            Bundle bnd = future.getResult();
                            Intent intent = (Intent) bnd.getParcelable("intent");
                            Bundle extras = intent.getExtras();
                            final String accName = extras.getString("ACCOUNT_NAME");
                            final String authType = extras.getString("AUTH_TYPE");
                            // A missing auth type defaults to "Full access", the token type this
                            // class reads and writes elsewhere.
                            final String authTok = authType == null ? "Full access" : authType;
                            if (SdkManager.shouldShowLogin()) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                mContext.startActivity(intent);
                            } else {
                                AuthClient.this.createAccount(accName, authTok, extras.getString("ACCOUNT_TYPE"), phoneNumber, listener, data, headers);

                            }
                        } catch (Exception e) {
                            AuthUtil.processException(e);
                            Logger.e("exception while adding new account *** " + e.getMessage());
                            if (accountExists()) {
                                mAccountManager.setAuthToken(getAccount(), "Full access", null);
                            }
                        }

                    }
                }, null);

    }

    /**
     * Any exception, such as one from a null account, is ignored.
     */
    private void removePassword() {
        try {
            mAccountManager.clearPassword(getAccount());
        } catch (Exception e) {

        }
    }

    /**
     * Writes to the given account instead of looking it up, unlike saveOtp.
     */
    private void setOtp(Account account, String otp) {
        mAccountManager.setUserData(account, "otp", otp);

    }
}
