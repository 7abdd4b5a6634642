/*
 * Central entry point for the device auth flow: it wraps an AuthClient that holds the account and
 * its tokens, and from them derives an account status and a force-refresh timing. A caller gets
 * the singleton through getInstance. initializeAuth(true) must then run before any method that
 * touches the client, because the client is only built in init. Pre-auth, OTP, QR and logout
 * requests go through only when the configured auth type is 1, while refresh work goes to the
 * client or to UserAuthManager timers. Auth state changes are de-duplicated through the static
 * authState, then broadcast and passed to the configured listener.
 */
package com.ixtatix.sdk.deviceplatform.network.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.Facade;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.preferences.DevicePreference;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.network.auth.AuthConstants;
import com.ixtatix.sdk.deviceplatform.network.auth.callback.OnOlaAccountChangedListener;
import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthState;
import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthUtil;
import com.ixtatix.sdk.deviceplatform.network.preferences.AuthConfigPreference;
import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.utils.VolleyUtil;
import com.ixtatix.sdk.deviceplatform.network.rest.init.CommunicationsInitializer;
import com.ixtatix.sdk.deviceplatform.network.rest.listeners.NetworkCallbackListener;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaData;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class AuthenticationFacade extends Facade {
    public interface AccountStatus {
        String NONE = "1";
        String AUTH_COMPLETED = "3";
        String PREAUTH_COMPLETED = "2";
        String AUTHENTICATED = "4";
        String FORCE_REFRESH = "5";
    }

    /**
     * Sentinel returned by getForceRetryInterval when there is no auth token or force refresh is
     * disabled; getAccountStatus treats it the same as MOVE_TO_REFRESH.
     */
    public static final long INVALID_FORCE_REFRESH_INTERVAL = -1;
    private static final String FLAG_SECURE_HTTPS_ONLY = "; secure ;HttpOnly";
    private static final String FLAG_SECURE_HTTP_ONLY = "; secure ;HttpOnly";
    /**
     * Sentinel meaning a plain refresh is due: the token is past the force-refresh window, or,
     * without user auth, too close to it.
     */
    public static final long MOVE_TO_REFRESH = -2;
    private static final String KEY_AUTH_COOKIE = "X-Access-token=";
    private static AuthenticationFacade ourInstance;
    /**
     * Last channel passed to sendAuthChangedCallback, shared across the process; -1 means nothing
     * has been delivered since start or since resetAuthFlag, so the next event is never dropped as
     * a repeat.
     */
    public static int authState = -1;
    private Context mContext;
    private AuthClient mAuthClient;
    private NetworkEventReceiver mNetworkEventListener;
    private OnOlaAccountChangedListener mAccountChangedListener;
    /**
     * Read once from the communications config in the constructor; only the value 1 lets the OTP,
     * pre-auth, QR and logout methods reach the client, and for other values they do nothing.
     */
    private int mAuthType;


    public NetworkEventReceiver getNetworkEventListener() {
        return mNetworkEventListener;
    }


    public void setNetworkEventListener(NetworkEventReceiver networkEventReceiver) {
        mNetworkEventListener = networkEventReceiver;
    }


    public OnOlaAccountChangedListener getOlaAccountChangedListener() {
        return mAccountChangedListener;
    }


    public void setOlaAccountChangedListener(OnOlaAccountChangedListener mAccountChangedListener) {
        this.mAccountChangedListener = mAccountChangedListener;
    }

    /**
     * Lazily creates the single instance, but only for a non-null caller class whose name matches
     * one of the listed package patterns; any other caller, or null, gets IllegalAccessError.
     * Synchronized, so concurrent first calls still build only one instance.
     */
    public static synchronized AuthenticationFacade getInstance(Class classType) throws IllegalAccessError {
        if (classType != null && (classType.getName().contains("com.ixtatix.sdk.deviceplatform.network")
                || classType.getName().contains("com.ixtatix.sdk.deviceplatform.optimus")
                || classType.getName().contains("com.ixtatix.sdk.deviceplatform.mqtt")
                || classType.getName().startsWith("com.lorvinor.oladriver."))) {
            if (ourInstance == null) {
                ourInstance = new AuthenticationFacade();
            }
            return ourInstance;
        } else {
            throw new IllegalAccessError("Unauthorised Access");
        }
    }

    private IAuthenticationListener mAuthListener;

    /**
     * Random jitter in milliseconds: nextInt(600) gives 0 to 599 seconds, or 0 to 29 seconds when
     * the app flavour has its lowest bit set, and the 600 range is kept if reading the flavour
     * fails. For example, a draw of 120 becomes 120000 ms.
     */
    private long getRandomSalt() {
        int salt = 600;
        try {
            final int appFlavour = SdkManager.getInstance().getAppConfig().getAppFlavour();
            if ((appFlavour & 1) == 1) {
                salt = 30;
            }
        } catch (Exception e) {
            AuthUtil.processException(e);
        }
        return TimeUnit.SECONDS.toMillis(new Random().nextInt(salt));
    }

    /**
     * Only captures context and auth type; the AuthClient is not created until init, so calls that
     * use the client need initializeAuth(true) first.
     */
    private AuthenticationFacade() {
        mContext = SdkManager.getInstance().getContext();
        mAuthType = CommunicationsInitializer.getInstance().getConfig().getAuthType();
        AuthListenerManager.getInstance();
    }


    /**
     * The client is built first because setCookie reads the token through it. The three stored
     * fail reasons are then reset to CONFIG_INITIATED, and the client is asked for an empty
     * account before anything queries it.
     */
    private void init() {
        mAuthClient = new AuthClient(mContext);
        setCookie();
        AuthConfigPreference preference = AuthConfigPreference.getInstance();
        preference.setPreAuthFailReason("CONFIG_INITIATED");
        preference.setAuthFailReason("CONFIG_INITIATED");
        preference.setRefreshFailReason("CONFIG_INITIATED");
        mAuthClient.createEmptyAccount();
        mAuthListener = CommunicationsInitializer.getInstance().getConfig().getAuthenticationListener();
        Logger.e("NetworkConstants.AuthType.USER");
        UserAuthManager.getInstance();
    }

    /**
     * Broadcasts the channel, then notifies the listener, fetching it from the config if none is
     * stored yet. Listener exceptions are swallowed, so authState is still set and the same
     * channel will count as a repeat next time.
     */
    private void sendAuthChangedCallback(int channel) {
        AuthUtil.sendAuthBroadcast(channel);
        if (mAuthListener == null) {
            Logger.e("[AUTH-CALLBACK] sendAuthChangedCallback mAuthListener" + mAuthListener);
            mAuthListener = CommunicationsInitializer.getInstance().getConfig().getAuthenticationListener();
        }
        try {
            if (mAuthListener != null) {
                Logger.e("[AUTH-CALLBACK] sendAuthChangedCallback calling callback");
                mAuthListener.onAuthenticationChanged(AuthUtil.getAuthState(channel));
            }
        } catch (Exception ignore) {
        }
        authState = channel;
    }

    /**
     * Reports the device bind, unbind and boot times as an analytics event; getAccountStatus sends
     * it each time it finds no account.
     */
    private void sendEvent() {
        HashMap<String, String> paypalMap = new HashMap<>();
        final DevicePreference preference = DevicePreference.getInstance();
        paypalMap.put("BIND-TIME", String.valueOf(preference.getBindTime()));
        paypalMap.put("UNBIND-TIME", String.valueOf(preference.getUnBindTime()));
        paypalMap.put("BOOT-TIME", String.valueOf(preference.getBootTime()));
        AnalyticsFacade.getInstance().sendEvent("NO-ACCOUNT", paypalMap);
    }

    /**
     * For any auth type other than 1 the request is dropped and the listener is never called;
     * doPreAuth, doQRAuth, generateQR and logout behave the same way.
     */
    void doAuth(final String otp, final String wifiName, final NetworkCallbackListener networkCallbackListener, OlaData networkData, HashMap<String, String> headers) {
        if (mAuthType == 1) {
            mAuthClient.doAuth(otp, wifiName, networkCallbackListener, networkData, headers);
        }
    }

    /**
     * Returns true when a forced refresh was scheduled or done. With user auth and a positive
     * interval, a timer is started for that delay; otherwise the client tries at once, and if that
     * fails under user auth, a retry timer is started for 45 seconds. For example, an interval of
     * 300000 with user auth schedules a refresh in five minutes.
     */
    boolean doForcedRefresh() {
        Logger.e("checking for Forced Refresh");
        if (!CommunicationsInitializer.getInstance().getConfig().isAuthEnabled() && !VolleyUtil.isUserAuth()) {
            return false;
        }
        long forceRetryInterval = getForceRetryInterval();
        if (VolleyUtil.isUserAuth() && forceRetryInterval > 0) {
            UserAuthManager.getInstance().startForceRefreshTimer(forceRetryInterval);
            return true;
        } else {
            boolean forcedRefresh = mAuthClient.doForcedRefresh();
            if (!forcedRefresh && VolleyUtil.isUserAuth()) {
                UserAuthManager.getInstance().startForceRefreshTimer(TimeUnit.SECONDS.toMillis(45));
            }
            return forcedRefresh;
        }
    }

    void doPreAuth(final String mobile, NetworkCallbackListener networkCallbackListener, OlaData networkData, HashMap<String, String> headers) {
        if (mAuthType == 1) {
            mAuthClient.doPreAuth(mobile, networkCallbackListener, networkData, headers);
        }
    }


    /**
     * For auth types other than 1, a given listener gets a failure response carrying the exception
     * text instead of being left without a reply.
     */
    public void doPreAuthInternal(final String mobile, final String name, final String app, final String appVersion, NetworkCallbackListener networkCallbackListener) {
        if (mAuthType == 1) {
            mAuthClient.createAccount(mobile, name, app, appVersion, networkCallbackListener, null, null);
        } else {
            if (networkCallbackListener != null) {
                OlaResponse olaResponse = new OlaResponse();
                olaResponse.setMessage(new UnsupportedOperationException("Sdk not initilaised for NetworkConstants.AuthType.USER").toString());
                networkCallbackListener.onFailure(olaResponse);
            }
        }
    }

    void doQRAuth(String mobile, String authMethod, NetworkCallbackListener networkCallbackListener, OlaData networkData, HashMap<String, String> headers) {
        if (mAuthType == 1) {
            mAuthClient.doQRAuth(mobile, authMethod, networkCallbackListener, networkData, headers);
        }
    }

    boolean doRefresh(boolean isTrustedApp) {
        Logger.e("checking for  Refresh");
        if (CommunicationsInitializer.getInstance().getConfig().isAuthEnabled() || VolleyUtil.isUserAuth()) {
            return mAuthClient.doRefresh(isTrustedApp);
        }
        return false;
    }

    void generateQR(NetworkCallbackListener networkCallbackListener, OlaData networkData, HashMap<String, String> headers) {
        if (mAuthType == 1) {
            mAuthClient.generateQR(networkCallbackListener, networkData, headers);
        }
    }

    /**
     * With no auth token: OTP plus pre-auth token gives PREAUTH_COMPLETED, a refresh token alone
     * gives AUTH_COMPLETED, and anything else gives NONE. With an auth token and a refresh token:
     * AUTHENTICATED if force refresh is disabled; otherwise an interval of 0 gives FORCE_REFRESH,
     * -1 or -2 give AUTH_COMPLETED, and a positive wait gives AUTHENTICATED. An auth token without
     * a refresh token gives NONE.
     */
    public String getAccountStatus() {
        if (mAuthClient.accountExists()) {
            String token = mAuthClient.peek();
            Logger.e("peek result " + (TextUtils.isEmpty(token) ? "empty" : "present"));
            if (TextUtils.isEmpty(token)) {
                if (mAuthClient.hasOtp() && mAuthClient.hasPreAuthToken()) {
                    return AccountStatus.PREAUTH_COMPLETED;
                } else if (!TextUtils.isEmpty(mAuthClient.getRefreshToken())) {
                    return AccountStatus.AUTH_COMPLETED;
                } else {
                    return AccountStatus.NONE;
                }
            } else if (!TextUtils.isEmpty(mAuthClient.getRefreshToken())) {
                if (AuthConfigPreference.getInstance().isForceRefreshDisabled()) {
                    return AccountStatus.AUTHENTICATED;
                }
                long forceRetryInterval = getForceRetryInterval();
                if (forceRetryInterval == 0) {
                    return AccountStatus.FORCE_REFRESH;
                } else if (forceRetryInterval == MOVE_TO_REFRESH) {
                    return AccountStatus.AUTH_COMPLETED;
                } else if (forceRetryInterval == INVALID_FORCE_REFRESH_INTERVAL) {
                    return AccountStatus.AUTH_COMPLETED;
                } else {
                    return AccountStatus.AUTHENTICATED;
                }
            } else {
                return AccountStatus.NONE;
            }
        } else {
            // With no account at all, this logs the analytics event and asks the client for an
            // empty account so later calls find one, then reports NONE.
            sendEvent();
            Logger.e("NO account. creating...");
            mAuthClient.createEmptyAccount();
            return AccountStatus.NONE;
        }

    }

    /**
     * @return 0 when the token is within the force refresh window,
     * -1 in case of an empty token or disabled force refresh,
     * -2 when the client should move to refresh,
     * greater than 0, the time left until force refresh starts
     */
    long getForceRetryInterval() {
        String token = getAuthToken();
        AuthConfigPreference preference = AuthConfigPreference.getInstance();
        // Empty also covers the failure result of getAuthToken, so a client error yields -1 rather
        // than an exception.
        if (TextUtils.isEmpty(token) || preference.isForceRefreshDisabled()) {
            Logger.e("getForceRetryInterval ****  INVALID_FORCE_REFRESH_INTERVAL : " + INVALID_FORCE_REFRESH_INTERVAL);
            return INVALID_FORCE_REFRESH_INTERVAL;
        }
        long expiry = AuthUtil.getExpiry(token);   // in millis
        Logger.e("auth token expiry **** " + expiry);
        // Moving the expiry earlier by the configured delta makes interval measure the time until
        // the force-refresh window opens, not until the token expires.
        expiry -= preference.getForceRefreshDelta(); // time at which we need to start refresh
        final long interval = expiry - System.currentTimeMillis();
        Logger.e("time to start force refresh **** " + expiry);
        Logger.e("current time **** " + System.currentTimeMillis());
        Logger.e("getForceRefreshDelta **** " + TimeUnit.MILLISECONDS.toMinutes(preference.getForceRefreshDelta()));
        Logger.e("getForceRetryInterval **** DELTA : " + interval + "; min : " + TimeUnit.MILLISECONDS.toMinutes(interval));

        // Example with a 10 minute delta: a token that expires in 4 minutes gives interval -6
        // minutes, which is inside the window, so 0 is returned. A token that expired a minute ago
        // gives -11 minutes, which is outside the window, so the method falls through to
        // MOVE_TO_REFRESH.
        if ((interval <= 0) && (Math.abs(interval) < preference.getForceRefreshDelta())) { // within the force refresh window
            Logger.e("FORCE_REFRESH");
            return 0;
        } else if (interval > 0 && (interval > AuthConstants.MIN_UNAUTHENTICATED_THRESHOLD || VolleyUtil.isUserAuth())) {
            // Subtracting the jitter spreads out the start time, and the clamp turns a wait
            // shorter than the jitter into 0. For example, 5 minutes minus 120 s leaves 180000 ms.
            // Because the jitter is random, repeated calls return different values.
            long finalInterval = interval - getRandomSalt();
            if (finalInterval < 0) {
                finalInterval = 0;
            }
            Logger.e("getForceRetryInterval **** DELTA : " + TimeUnit.MILLISECONDS.toMinutes(finalInterval));
            return finalInterval;
        } else {
            Logger.e("getForceRetryInterval ****  MOVE_TO_REFRESH : " + MOVE_TO_REFRESH);
            return MOVE_TO_REFRESH;
        }
    }

    /**
     * Yields an empty string if the client throws, whereas getPreAuthToken and getRefreshToken
     * yield null on failure.
     */
    public String getAuthToken() {
        try {
            return mAuthClient.peek();
        } catch (Exception e) {
            AuthUtil.processException(e);
            Logger.e("getAuthToken ***** " + e.toString());
        }
        return "";
    }

    public String getPreAuthToken() {
        try {
            return mAuthClient.getPreAuthToken();
        } catch (Exception e) {
            AuthUtil.processException(e);
            Logger.e(" getPreAuthToken failed *** " + e.toString());
        }
        return null;
    }

    public String getRefreshToken() {
        try {
            return mAuthClient.getRefreshToken();
        } catch (Exception e) {
            AuthUtil.processException(e);
            Logger.e(" getRefreshToken failed *** " + e.toString());
        }
        return null;
    }

    /**
     * Passes a freshly computed interval to the client, which may differ between calls because of
     * the jitter; returns an empty string when no account exists.
     */
    public String getStatus() {
        if (mAuthClient.accountExists()) {
            return mAuthClient.getStatus(getForceRetryInterval());
        } else {
            return "";
        }
    }


    /**
     * Returns the synchronous token only when the given Facade's class name contains the network
     * package; a null facade or any other caller gets IllegalAccessError.
     */
    @Deprecated
    public String getSyncAuthToken(Facade facade) throws IllegalAccessError {
        if (facade != null && facade.getClass().getName().contains("com.ixtatix.sdk.deviceplatform.network")) {
            return mAuthClient.getSyncAuthToken();
        } else {
            throw new IllegalAccessError("Unauthorised Access");
        }
    }

    /**
     * FORCE_REFRESH still counts as authenticated because inside the window the token has not yet
     * expired, but it also asks UserAuthManager to run if it is dormant. getAccountStatus may
     * create an empty account as a side effect.
     */
    public boolean isAuthenticated(boolean trustedApp) {
        String status = getAccountStatus();
        if (status.equals(AccountStatus.FORCE_REFRESH)) {
            UserAuthManager.getInstance().executeIfDormant();
        }
        return status.equals(AccountStatus.AUTHENTICATED)
                || status.equals(AccountStatus.FORCE_REFRESH);
    }

    public void logout(NetworkCallbackListener networkCallbackListener, OlaData networkData) {
        if (mAuthType == 1) {
            mAuthClient.logout(networkCallbackListener, networkData);
        }
    }

    /**
     * Drops the event when auth is off for the current app, or when the channel equals the last
     * one delivered, so repeated notifications reach listeners only once.
     */
    public void onAuthenticationStatusChanged(int channel) {
        Logger.e("[AUTH-CALLBACK] onAuthenticationStatusChanged " + channel);
        boolean appEnabled = CommunicationsInitializer.getInstance().isAuthEnabledForCurrentApp();
        Logger.e("[AUTH-CALLBACK] onAuthenticationStatusChanged appEnabled" + appEnabled);

        if (!appEnabled) {
            return;
        }
        if (authState == channel) {
            return;
        }
        sendAuthChangedCallback(channel);
    }

    /**
     * Ignored entirely for auth type 1. A repeated channel is dropped only when it is 0, 3 or 4; a
     * repeat of any other value, such as 1 or 2, is delivered again.
     */
    public void onAuthenticationStatusChangedFromConfig(int channel) {
        Logger.e("[AUTH-CALLBACK] onAuthenticationStatusChangedFromConfig " + channel);
        if (mAuthType == 1)
            return;

        if (authState == channel && (authState == 3 ||
                authState == 0 ||
                authState == 4)) {
            return;
        }
        sendAuthChangedCallback(channel);
    }

    /**
     * A null or empty package falls back to this app's package, and client errors are logged and
     * swallowed, unlike in resetLock() without arguments.
     */
    void resetLock(String pkg) {
        try {
            if (TextUtils.isEmpty(pkg)) {
                pkg = mContext.getPackageName();
            }
            mAuthClient.resetLock(pkg);
        } catch (Exception e) {
            AuthUtil.processException(e);
            Logger.e("resetting lock failed *** " + e.toString());
        }
    }

    void saveOtp(String key) {
        try {
            mAuthClient.saveOtp(key);
        } catch (Exception e) {
            AuthUtil.processException(e);
            Logger.e("save otp failed **** " + e.toString());
        }
    }

    /**
     * Sets the X-Access-token cookie on both supply auth URLs; before KitKat a CookieSyncManager
     * instance has to exist before CookieManager is used. With no token the cookie value is empty,
     * and any exception is ignored.
     */
    void setCookie() {
        try {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                CookieSyncManager.createInstance(mContext);
            }
            CookieManager cookieManager = CookieManager.getInstance();
            String token = KEY_AUTH_COOKIE + getAuthToken();
            cookieManager.setCookie(VolleyUtil.getSupplyAuthUrl(), token + FLAG_SECURE_HTTP_ONLY);
            cookieManager.setCookie(VolleyUtil.getSupplyAuthWebViewUrl(), token + FLAG_SECURE_HTTPS_ONLY);
            Logger.e("@@ [Cookie] updated");
        } catch (Exception ignore) {
        }
    }

    void resetLock() {
        mAuthClient.resetLock(mContext.getPackageName());
    }

    /**
     * Resets authState to -1 so the next auth event is delivered even if it repeats the last
     * channel.
     */
    public static void resetAuthFlag() {
        authState = -1;
    }

    public void clearGrace() {
        mAuthClient.clearGrace();
    }

    @Deprecated
    void deleteAccount() {
        mAuthClient.deleteAccount();
    }

    void executeIfDormant() {
        UserAuthManager.getInstance().executeIfDormant();
    }

    public void invalidateAccount() {
        mAuthClient.invalidateAccount();
    }

    void invalidateAuthToken() {
        mAuthClient.invalidateAuthToken();
    }

    void invalidateProcessing() {

    }

    boolean isGraceExpired() {
        return mAuthClient.isGraceExpired();
    }

    public boolean isLockExpired() {
        return mAuthClient.isLockExpired();
    }

    public boolean isLockedByCurrentApp() {
        return mAuthClient.isLockedByCurrentApp();
    }

    public void onAccountEvent(int state) {
        UserAuthManager.getInstance().onAccountChangedEvent(state);
    }

    public void onNetworkEvent(int event, int connState) {
        UserAuthManager.getInstance().onNetworkEvent(event, connState);
    }

    void setGrace() {
        mAuthClient.setGrace();
    }

    boolean hasRefreshToken() {
        return !TextUtils.isEmpty(mAuthClient.getRefreshToken());
    }

    /**
     * With false, no client is created, so later calls that use the client dereference null.
     */
    protected void initializeAuth(boolean authEnabled) {
        if (!authEnabled) {
            return;
        }
        init();
    }

    protected AuthClient getAuthClient() {
        return mAuthClient;
    }

    public AuthState getAuthState() {
        return AuthUtil.getAuthState(UserAuthManager.getInstance().getsStatus());
    }

    public String getCurrentLockApp() {
        return mAuthClient.getCurrentLockApp();
    }
}
