/*
 * Keeps the network layer's configuration as a process-wide singleton and tracks whether
 * authentication is enabled overall and for the current app. initialize builds the instance from a
 * NetworkConfig and pushes the auth type, stage URL, client URL, SSL key and exempt-API list out
 * to SdkManager, VolleyUtil and AuthUtil before reaching NetworkFacade. Later, updateConfig
 * compares an incoming config with the stored one. Depending on which auth flag changed, it tells
 * NetworkFacade to refresh and passes an auth state code to informClient. updateAuthFlag rereads
 * the preferences and rebuilds the stored config when the overall flag differs.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.init;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.config.AppConfig;
import com.ixtatix.sdk.deviceplatform.common.base.init.BaseConfig;
import com.ixtatix.sdk.deviceplatform.common.base.init.Initializer;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthUtil;
import com.ixtatix.sdk.deviceplatform.network.manager.AuthenticationFacade;
import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade;
import com.ixtatix.sdk.deviceplatform.network.preferences.AuthConfigPreference;
import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.utils.VolleyUtil;
import com.ixtatix.sdk.deviceplatform.network.rest.init.config.NetworkConfig;

public final class CommunicationsInitializer extends Initializer {

    /**
     * Assigned only by initialize, under the class lock, so getInstance returns null until
     * initialize has run.
     */
    private static CommunicationsInitializer sInstance;
    private NetworkConfig mConfig;
    private String mBaseUrl;
    private String mSslKey;
    private boolean mHasCrashed;
    /**
     * Cached copy of the per-app preference; updateConfig compares it with a fresh read to detect
     * a per-app change.
     */
    private boolean mIsAuthEnabledForCurrentApp;

    public CommunicationsInitializer(BaseConfig config) {
        // The cast is unchecked here; initialize performs the null and instanceof check before
        // calling this constructor.
        this.mConfig = (NetworkConfig) config;
        this.mIsAuthEnabledForCurrentApp = AuthConfigPreference.getInstance().isAuthEnabledForCurrentApp();
    }

    public static void initialize(BaseConfig config) {
        synchronized (CommunicationsInitializer.class) {
            if (config == null || !(config instanceof NetworkConfig))
                throw new UnsupportedOperationException("Unsupported configuration found");
            // sInstance must be assigned before the next line, because getConfig throws while
            // sInstance is null.
            sInstance = new CommunicationsInitializer(new NetworkConfig((NetworkConfig) config));
            SdkManager.getInstance().setAuthType(sInstance.getConfig().getAuthType());
            VolleyUtil.setStageUrl(sInstance.mConfig.getBaseUrl());
            // Base URL and SSL key come from SdkManager's AppConfig rather than from the
            // NetworkConfig passed in.
            sInstance.setUrl();
            AuthUtil.setClientAuthExemptApi(AuthConfigPreference.getInstance().getWhitelistedApps());
            // NetworkFacade is obtained only after auth type, URLs and the exempt list are in
            // place.
            NetworkFacade.getInstance();
        }
    }

    /**
     * Yields 1 when auth is off for this app; otherwise it yields the state code held by
     * AuthenticationFacade.
     */
    private int sendAppAuthConfigEvent() {
        if (!mIsAuthEnabledForCurrentApp) {
            return 1;
        }

        int state = AuthenticationFacade.getInstance(CommunicationsInitializer.class)
                .getAuthState().getState();
        return state;
    }

    /**
     * Yields a real state only when there is no crash, auth is on overall or the type is 1, and
     * auth is on for this app. Every other path returns -1. Example: auth disabled with auth type
     * 2 broadcasts 1, notifies any listener with getAuthState(1), and still returns -1.
     */
    private int sendOverallUpdateConfigEvent(boolean hasCrashed) {
        if (!hasCrashed) {

            if (mConfig.isAuthEnabled() || mConfig.getAuthType() == 1) {
                if (mIsAuthEnabledForCurrentApp) {
                    int state = AuthenticationFacade.getInstance(CommunicationsInitializer.class)
                            .getAuthState().getState();
                    AuthUtil.sendAuthBroadcast(state);
                    return state;
                }
            } else {
                AuthUtil.sendAuthBroadcast(1);
                if (mConfig.getAuthenticationListener() != null)
                    mConfig.getAuthenticationListener().onAuthenticationChanged(
                            AuthUtil.getAuthState(1));
            }
        }

        return -1;
    }


    private void setUrl() {
        AppConfig config = SdkManager.getInstance().getAppConfig();
        mBaseUrl = VolleyUtil.getClientUrl(config);
        mSslKey = VolleyUtil.getClientSSlKey(config);
    }

    public boolean hasCrashed() {
        // Read-and-clear: after the flag is set, the first call returns true and later calls
        // return false.
        boolean crashed = mHasCrashed;
        mHasCrashed = false;
        return crashed;
    }

    public synchronized void securityActionReported() {
        AuthUtil.sendAuthBroadcast(2);
    }

    public final void updateAuthFlag() {
        mIsAuthEnabledForCurrentApp =
                AuthConfigPreference.getInstance().isAuthEnabledForCurrentApp();
        if (mConfig != null) {
            // Nothing is rebuilt when the overall flag already matches the preference. A rebuild
            // keeps the other settings but takes the auth flag from the preference and fixes the
            // auth type argument at 1.
            if (mConfig.isAuthEnabled() != AuthConfigPreference.getInstance().isAuthEnabled()) {
                mConfig = new NetworkConfig(mConfig.getRetryPolicy(),mConfig.isSslPiningEnabled(),
                        mConfig.isStethoEnabled(),
                        AuthConfigPreference.getInstance().isAuthEnabled(),
                        mConfig.getAuthenticationListener(),
                        1,
                        mConfig.getBaseUrl());
                NetworkFacade.getInstance().updateConfig(true);
            }
        }
    }

    @Override
    public final synchronized void updateConfig(BaseConfig config) {
        // The superclass update runs before the exempt-API list is refreshed and the stored config
        // is compared.
        super.updateConfig(config);
        AuthUtil.setClientAuthExemptApi(AuthConfigPreference.getInstance().getWhitelistedApps());
        if (config != null && config instanceof NetworkConfig) {

                Logger.e("[AUTH-CALLBACK] auth enabled *** " + (mConfig != null && mConfig.isAuthEnabled()));
                // A null stored config is treated like a change of the overall flag, so the first
                // update takes this branch.
                if (mConfig == null ||
                        mConfig.isAuthEnabled() !=
                                ((NetworkConfig) config).isAuthEnabled()) {
                    //first time [or] overall auth flag has changed
                    mConfig = new NetworkConfig((NetworkConfig) config);
                    mIsAuthEnabledForCurrentApp =
                            AuthConfigPreference.getInstance().isAuthEnabledForCurrentApp();
                    // The crash flag is read after the config swap and before NetworkFacade
                    // refreshes.
                    boolean containsStaleAccount = mHasCrashed;
                    NetworkFacade.getInstance().updateConfig(true);
                    NetworkFacade.getInstance().informClient(
                            sendOverallUpdateConfigEvent(containsStaleAccount));
                } else {
                    // The overall flag is unchanged here, so only the per-app preference can
                    // trigger a refresh, which uses updateConfig(false).
                    if (mIsAuthEnabledForCurrentApp != AuthConfigPreference
                            .getInstance().isAuthEnabledForCurrentApp()) {
                        Logger.e("[AUTH-CALLBACK] auth enabled current App *** " + mIsAuthEnabledForCurrentApp);
                        mConfig = new NetworkConfig((NetworkConfig) config);
                        mIsAuthEnabledForCurrentApp =
                                AuthConfigPreference.getInstance().isAuthEnabledForCurrentApp();
                        NetworkFacade.getInstance().updateConfig(false);
                        //inform event has an app config
                        NetworkFacade.getInstance().informClient(sendAppAuthConfigEvent());

                    } else {
                        // Neither flag changed, so the config is replaced without notifying
                        // NetworkFacade or the client.
                        mConfig = new NetworkConfig((NetworkConfig) config);
                    }
                }
            }
    }

    @Override
    public synchronized NetworkConfig getConfig() {
        // This checks the static singleton rather than mConfig.
        if (sInstance == null)
            throw new UnsupportedOperationException("Communication configuration unintialised");
        return mConfig;
    }

    public static synchronized CommunicationsInitializer getInstance() {
        return sInstance;
    }

    private void setHasCrashed() {
        // The only place mHasCrashed becomes true.
        mHasCrashed = true;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getSSlKey() {
        return mSslKey;
    }

    public boolean isAuthEnabledForCurrentApp() {
        return mIsAuthEnabledForCurrentApp;
    }


}
