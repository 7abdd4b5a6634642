/*
 * Lazily created singleton that routes request execution to a CommunicationClient and user
 * authentication calls to an AuthenticationFacade. The first getInstance call builds it from the
 * CommunicationsInitializer config and runs initialise, which refreshes the config, creates the
 * client, decides whether an AuthenticationFacade reference is kept, and asks that facade to start
 * authentication. Request methods re-create the client if needed before delegating. The user-auth
 * methods forward only when that reference exists and the auth type is 1; otherwise they report an
 * OlaResponse failure, carrying the caller's OlaData, to a non-null listener. The config is
 * re-read from CommunicationsInitializer whenever it is non-null there, so later changes take
 * effect without a new instance.
 */
package com.ixtatix.sdk.deviceplatform.network.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.base.Facade;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthState;
import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthUtil;
import com.ixtatix.sdk.deviceplatform.network.preferences.AuthConfigPreference;
import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.utils.VolleyUtil;
import com.ixtatix.sdk.deviceplatform.network.rest.init.CommunicationsInitializer;
import com.ixtatix.sdk.deviceplatform.network.rest.init.config.NetworkConfig;
import com.ixtatix.sdk.deviceplatform.network.rest.listeners.MessageSubscribeListener;
import com.ixtatix.sdk.deviceplatform.network.rest.listeners.NetworkCallbackListener;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaData;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRequest;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class NetworkFacade extends Facade {
    /**
     * Assigned only inside the class lock in getInstance; volatile so other threads see the fully
     * assigned reference.
     */
    private static volatile NetworkFacade ourInstance;
    /**
     * When null, doAuth, doPreAuth, doQRAuth, generateQR and logout fail through the listener
     * instead of forwarding; set by setAuthEnabled and getClientAction, cleared when auth is
     * disabled.
     */
    private AuthenticationFacade mAuthenticationFacade;
    /**
     * Replaced by initializeConfig and getNetworkConfig whenever CommunicationsInitializer holds a
     * config, so the constructor value may be overwritten immediately.
     */
    private NetworkConfig mNetworkConfig;
    private Context mContext;
    private CommunicationClient mCommunicationClient;


    private NetworkFacade(NetworkConfig config) {
        mContext = SdkManager.getInstance().getContext();
        mNetworkConfig = config;
    }

    /**
     * Send broadcast to other apps
     */
    private void broadcastOtherApps(int eventOccurred) {
        // Implicit broadcast whose extras carry the event code and this app's package name, so
        // receivers can tell which app raised it.
        Intent eventIntent = new Intent();
        eventIntent.setAction("com.android.intent.action.EVENT_OCCURRED");
        eventIntent.putExtra("event_occurred", eventOccurred);
        eventIntent.putExtra("initiating_package", mContext.getPackageName());
        mContext.sendBroadcast(eventIntent);
    }

    /**
     * The whole body runs under the class lock, so concurrent first callers wait until the
     * instance has been built and initialise(true) has started authentication.
     */
    public static NetworkFacade getInstance() {
        synchronized (NetworkFacade.class) {
            if (ourInstance == null) {
                synchronized (NetworkFacade.class) {
                    if (ourInstance == null) {
                        ourInstance = new NetworkFacade(CommunicationsInitializer.getInstance().getConfig());
                        // Runs after the field is assigned because initialise throws when
                        // ourInstance is still null.
                        ourInstance.initialise(true);

                    }
                }
            }
            return ourInstance;
        }
    }

    /**
     * Order matters: initializeCommunicationClient refreshes mNetworkConfig before the auth flags
     * are read. Auth counts as on when isAuthEnabled is true or the auth type is 1; for example
     * auth type 1 with isAuthEnabled false still gives true, and initializeAuth then receives
     * shouldStartAuth.
     */
    private void initialise(boolean shouldStartAuth) {
        if (ourInstance == null)
            throw new UnsupportedOperationException("You must initialise the Facade to continue");
        initializeCommunicationClient();
        setAuthEnabled(getNetworkConfig().isAuthEnabled() || getNetworkConfig().getAuthType() == 1);
        // Called whichever branch setAuthEnabled took; it receives false when either
        // shouldStartAuth is false or auth is off.
        AuthenticationFacade.getInstance(NetworkFacade.class).initializeAuth(shouldStartAuth && (getNetworkConfig().isAuthEnabled() || getNetworkConfig().getAuthType() == 1));
    }

    /**
     * The client is created once and reused, but the config is re-read on every call.
     */
    private void initializeCommunicationClient() {
        initializeConfig();
        if (mCommunicationClient == null) {
            mCommunicationClient = new CommunicationClient();
        }
    }

    private void initializeConfig() {
        if (CommunicationsInitializer.getInstance().getConfig() != null) {
            mNetworkConfig = CommunicationsInitializer.getInstance().getConfig();
        } else {
            // Falls back to a default NetworkConfig so later getAuthType and isAuthEnabled calls
            // have an object to read.
            mNetworkConfig = new NetworkConfig();
        }
    }

    /**
     * Four cases: auth type 1 keeps a facade reference; otherwise, disabled auth resets the auth
     * flag, clears stored auth preferences and drops the reference; enabled auth keeps a reference
     * only if the initializer allows auth for this app; otherwise the facade's lock is reset while
     * the reference is kept.
     */
    private void setAuthEnabled(boolean enabled) {
        if (isUserAuth()) {
            if (mAuthenticationFacade == null) {
                mAuthenticationFacade = AuthenticationFacade.getInstance(NetworkFacade.class);

            }
        } else if (!enabled) {
            Logger.e("Auth disabled");
            AuthenticationFacade.resetAuthFlag();
            AuthConfigPreference.getInstance().clearPreference();
            if (mAuthenticationFacade != null) {
                // Account deletion is skipped when the initializer reports a crash, but the
                // reference is still dropped.
                if (!CommunicationsInitializer.getInstance().hasCrashed()) {
                    mAuthenticationFacade.deleteAccount();
                }
                mAuthenticationFacade = null;
            }

        } else if (CommunicationsInitializer.getInstance().isAuthEnabledForCurrentApp()) {

            Logger.e("Auth enabled");
            if (mAuthenticationFacade == null) {
                mAuthenticationFacade = AuthenticationFacade.getInstance(NetworkFacade.class);
            }

        } else {
            Logger.e("Auth disabled from Current App");
            if (mAuthenticationFacade != null) {
                mAuthenticationFacade.resetLock();
            }

        }
    }

    public void cancel(String tag) {
        initializeCommunicationClient();
        Logger.d(("cancel *** ") + tag);
        // Pending requests carrying this tag are cancelled by the client.
        mCommunicationClient.cancel(tag);
    }

    public void cancelAll(String[] tags) {
        initializeCommunicationClient();
        mCommunicationClient.cancelAll(tags);
    }

    /**
     * Forwards only when a facade exists and the auth type is 1. A facade present with another
     * auth type and a missing facade both yield code 403 with different messages; a null listener
     * means the failure is not reported anywhere.
     */
    public void doAuth(String username, String password, NetworkCallbackListener callbackListener, OlaData olaData, HashMap<String, String> headerComponent) {
        if (mAuthenticationFacade != null) {
            if (mNetworkConfig.getAuthType() != 1) {
                {
                    OlaResponse response = new OlaResponse();
                    response.setOlaData(olaData);
                    response.setMessage(new UnsupportedOperationException("NetworkConstants.AuthType.USER can call this method").toString());
                    response.setResponseCode(403);
                    if (callbackListener != null)
                        callbackListener.onFailure(response);


                }

            } else {
                mAuthenticationFacade.doAuth(username, password, callbackListener, olaData, headerComponent);


            }

        } else {
            OlaResponse response = new OlaResponse();
            response.setOlaData(olaData);
            response.setMessage(new UnsupportedOperationException("NetworkConstants.AuthType.USER Auth disabled").toString());
            response.setResponseCode(403);
            if (callbackListener != null)
                callbackListener.onFailure(response);

        }
    }

    /**
     * Same checks as doAuth, but failures use code -1 and the response is built only when a
     * listener is present.
     */
    public void doPreAuth(String username, NetworkCallbackListener callbackListener, OlaData olaData, HashMap<String, String> headerComponent) {
        if (mAuthenticationFacade != null) {
            if (mNetworkConfig.getAuthType() != 1) {
                {
                    if (callbackListener != null) {
                        OlaResponse response = new OlaResponse();
                        response.setOlaData(olaData);
                        response.setMessage(new UnsupportedOperationException("NetworkConstants.AuthType.USER can call this method").toString());
                        response.setResponseCode(-1);
                        callbackListener.onFailure(response);
                    }


                }

            } else {
                mAuthenticationFacade.doPreAuth(username, callbackListener, olaData, headerComponent);
            }

        } else {
            if (callbackListener != null) {
                OlaResponse response = new OlaResponse();
                response.setOlaData(olaData);
                response.setMessage(new UnsupportedOperationException("NetworkConstants.AuthType.USER Auth disabled").toString());
                response.setResponseCode(-1);
                callbackListener.onFailure(response);
            }

        }
    }

    /**
     * Same gating and 403 failure codes as doAuth, forwarding the scanned QR result to the facade.
     */
    public void doQRAuth(String userName, String scannedResult, NetworkCallbackListener callbackListener, OlaData olaData, HashMap<String, String> headerComponent) {
        if (mAuthenticationFacade != null) {
            if (mNetworkConfig.getAuthType() != 1) {
                {
                    OlaResponse response = new OlaResponse();
                    response.setOlaData(olaData);
                    response.setMessage(new UnsupportedOperationException("NetworkConstants.AuthType.USER can call this method").toString());
                    response.setResponseCode(403);
                    if (callbackListener != null)
                        callbackListener.onFailure(response);


                }

            } else {
                mAuthenticationFacade.doQRAuth(userName, scannedResult, callbackListener, olaData, headerComponent);


            }

        } else {
            OlaResponse response = new OlaResponse();
            response.setOlaData(olaData);
            response.setMessage(new UnsupportedOperationException("NetworkConstants.AuthType.USER Auth disabled").toString());
            response.setResponseCode(403);
            if (callbackListener != null)
                callbackListener.onFailure(response);

        }
    }


    /**
     * The listener is passed as a weak reference, so the caller must keep its own strong reference
     * to receive the callback.
     */
    public void execute(OlaRequest olaRequest, WeakReference<NetworkCallbackListener> listenerWeakReference) {
        initializeCommunicationClient();
        Logger.d(("submitTask"));
        mCommunicationClient.execute(olaRequest, listenerWeakReference);

    }

    public void executeRaw(OlaRequest request, WeakReference<NetworkCallbackListener> listenerWeakReference) {
        initializeCommunicationClient();
        // A null request, an empty base URL, or one equal to the initializer's base URL takes the
        // normal execute path; only a request aimed at a different base URL reaches executeRaw.
        if (request == null || TextUtils.isEmpty(request.getBaseUrl()) || CommunicationsInitializer.getInstance().getBaseUrl().equals(request.getBaseUrl())) {
            mCommunicationClient.execute(request, listenerWeakReference);

        } else {
            Logger.d(("submitTask"));
            mCommunicationClient.executeRaw(request, listenerWeakReference);
        }
    }

    /**
     * Blocks the calling thread until the response is returned, so it throws
     * NetworkOnMainThreadException when called on the main looper.
     */
    public OlaResponse executeSync(OlaRequest olaRequest) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new NetworkOnMainThreadException();
        }
        initializeCommunicationClient();
        Logger.d(("executeSync"));
        return mCommunicationClient.executeSync(olaRequest);
    }

    public OlaResponse executeSyncRaw(OlaRequest request) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new NetworkOnMainThreadException();
        }
        initializeCommunicationClient();

        // Whatever the base URL, the request goes to executeSyncRaw; the branch only decides
        // whether the call is logged.
        if (request == null || TextUtils.isEmpty(request.getBaseUrl()) || CommunicationsInitializer.getInstance().getBaseUrl().equals(request.getBaseUrl())) {

            return mCommunicationClient.executeSyncRaw(request);

        } else {
            Logger.d(("executeSync"));
            return mCommunicationClient.executeSyncRaw(request);
        }
    }

    /**
     * Gated like doAuth with code 403; the facade receives the listener, OlaData and headers, not
     * the username.
     */
    public void generateQR(String username, final NetworkCallbackListener callbackListener, OlaData olaData, HashMap<String, String> headerComponent) {
        if (mAuthenticationFacade != null) {
            if (mNetworkConfig.getAuthType() != 1) {
                {
                    OlaResponse response = new OlaResponse();
                    response.setOlaData(olaData);
                    response.setMessage(new UnsupportedOperationException("NetworkConstants.AuthType.USER can call this method").toString());
                    response.setResponseCode(403);
                    if (callbackListener != null)
                        callbackListener.onFailure(response);


                }

            } else {
                mAuthenticationFacade.generateQR(callbackListener, olaData, headerComponent);
            }

        } else {
            OlaResponse response = new OlaResponse();
            response.setOlaData(olaData);
            response.setMessage(new UnsupportedOperationException("NetworkConstants.AuthType.USER Auth disabled").toString());
            response.setResponseCode(403);
            if (callbackListener != null)
                callbackListener.onFailure(response);
        }
    }

    /**
     * Fetches the facade even when auth is off, which also makes later user-auth calls pass their
     * null check. Returns 1 when no refresh token is stored, else 0.
     */
    public int getClientAction() {
        if (mAuthenticationFacade == null) {
            mAuthenticationFacade = AuthenticationFacade.getInstance(NetworkFacade.class);
        }

        if (!mAuthenticationFacade.hasRefreshToken())
            return 1;

        return 0;
    }

    public NetworkConfig getNetworkConfig() {
        // A null config in the initializer leaves the last known value in place instead of
        // clearing it.
        if (CommunicationsInitializer.getInstance().getConfig() != null) {
            mNetworkConfig = CommunicationsInitializer.getInstance().getConfig();
        }
        return mNetworkConfig;
    }

    @Deprecated
    public void informClient(int statusCode) {

        // Negative status codes are ignored; non-negative ones reach the facade only if a
        // reference is held.
        if (statusCode > -1) {
            if (mAuthenticationFacade != null) {
                mAuthenticationFacade.onAuthenticationStatusChangedFromConfig(statusCode);
            }
        } else {
            return;
        }
    }

    @Deprecated
    public boolean isAuthenticated() {

        // Looks only at isAuthEnabled, not the auth type, and treats a missing config as auth
        // disabled.
        boolean authEnabled = getNetworkConfig() != null ? getNetworkConfig().isAuthEnabled() : false;
        return AuthenticationFacade.getInstance(NetworkFacade.class).isAuthenticated(authEnabled);
    }

    @Deprecated
    public boolean isAuthenticated(String endpoint) {
        // Endpoints that AuthUtil marks exempt count as authenticated without consulting the
        // facade.
        boolean preAuth = AuthUtil.isAuthExemptCall(endpoint);
        return preAuth || isAuthenticated();
    }

    public void logout(NetworkCallbackListener callbackListener, OlaData olaData) {
        // Needs both a facade reference and auth type 1; any other case reports code -1 through a
        // non-null listener.
        if (mAuthenticationFacade != null && mNetworkConfig.getAuthType() == 1) {
            mAuthenticationFacade.logout(callbackListener, olaData);
        } else {
            OlaResponse response = new OlaResponse();
            response.setMessage(new UnsupportedOperationException("NetworkConstants.AuthType.USER can call this method").toString());
            response.setOlaData(olaData);
            response.setResponseCode(-1);
            if (callbackListener != null)
                callbackListener.onFailure(response);

        }

    }



    /**
     * Re-runs the whole initialise sequence under the class lock so it cannot overlap first-time
     * creation; isReinitializeAuth decides whether authentication is started again.
     */
    public void updateConfig(boolean isReinitializeAuth) {
        super.updateConfig();
        synchronized (NetworkFacade.class) {
            ourInstance.initialise(isReinitializeAuth);
        }
    }

    private boolean isUserAuth() {
        // Goes through getNetworkConfig, so each check also refreshes the stored config.
        return getNetworkConfig().getAuthType() == 1;
    }

    public AuthState getAuthState() {
        // Reads the AuthenticationFacade singleton directly, so the state is available even when
        // the field is null.
        return AuthenticationFacade.getInstance(NetworkFacade.class).getAuthState();
    }

    public void publish(OlaRequest olaRequest) {

    }

    public void subscribe(String topic, MessageSubscribeListener messageSubscribeListener) {

    }

    public void unsubscribe(String topic) {

    }

    public String getBaseUrl() {
        // Delegates to VolleyUtil, passing false.
        return VolleyUtil.getBaseUrl(false);
    }
}
