/*
 * Holds the network module's settings: retry policy, SSL pinning, Stetho, global auth flag, auth
 * listener, auth type and base URL. The public constructors fill unspecified fields with fixed
 * defaults. The copy constructor, which CommunicationsInitializer uses to store configs, does not
 * copy SSL pinning or Stetho and derives both from isReleaseEnabled instead. All fields are read
 * only through getters.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.init.config;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.config.AppConfig;
import com.ixtatix.sdk.deviceplatform.common.base.init.BaseConfig;
import com.ixtatix.sdk.deviceplatform.network.manager.IAuthenticationListener;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRetryPolicy;

/**
 * This class contains all the module dependant configurations.
 */
public class NetworkConfig extends BaseConfig {
    /**
     * Returns false only when an AppConfig exists, its flavour is 1 and it is a debug build. Any
     * exception, such as SdkManager not being ready, is swallowed and leaves the result true.
     */
    private static boolean isReleaseEnabled(){
        boolean releaseEnabled = true;
        try {
            AppConfig appConfig =  SdkManager.getInstance().getAppConfig();
            if (appConfig != null && appConfig.getAppFlavour() == 1 && appConfig.isDebug())
                releaseEnabled = false;
        }catch (Exception e){}
        return releaseEnabled;
    }


    private OlaRetryPolicy mRetryPolicy;
    private boolean mSslPiningEnabled;
    private boolean mAuthEnabled;
    private IAuthenticationListener mAuthListener;
    private boolean mStethoEnabled;
    private int mAuthType;
    private String mBaseUrl;

    /**
     * Leaves the auth type at the Java default of 0 and the base URL null.
     */
    public NetworkConfig(IAuthenticationListener authenticationListener) {
        mRetryPolicy = new OlaRetryPolicy(30000, 0);
        mSslPiningEnabled = true;
        mStethoEnabled = true;
        mAuthEnabled = false;
        mAuthListener = authenticationListener;
    }

    /**
     * Leaves the base URL null. Pinning and Stetho are on and auth is off.
     */
    public NetworkConfig(OlaRetryPolicy retryPolicy, int authType, IAuthenticationListener authenticationListener) {
        mRetryPolicy = retryPolicy;
        mSslPiningEnabled = true;
        mStethoEnabled = true;
        mAuthEnabled = false;
        mAuthType = authType;
        mAuthListener = authenticationListener;
    }

    /**
     * Same defaults as the three-argument constructor, plus a base URL.
     */
    public NetworkConfig(OlaRetryPolicy retryPolicy, int authType, IAuthenticationListener authenticationListener, String baseUrl) {
        mRetryPolicy = retryPolicy;
        mSslPiningEnabled = true;
        mStethoEnabled = true;
        mAuthEnabled = false;
        mAuthType = authType;
        mAuthListener = authenticationListener;
        mBaseUrl = baseUrl;
    }

    @Deprecated
    public NetworkConfig() {
        mRetryPolicy = new OlaRetryPolicy(30000, 0);
        mSslPiningEnabled = true;
        mStethoEnabled = false;
        mAuthEnabled = false;
        mAuthListener = null;
        mAuthType = 1;
    }

    @Deprecated
    public NetworkConfig(OlaRetryPolicy retryPolicy, boolean sslPiningEnabled,
                         boolean stethoEnabled, boolean authEnabled,
                         IAuthenticationListener authenticationListener, int authType, String baseUrl) {
        mRetryPolicy = retryPolicy;
        mSslPiningEnabled = sslPiningEnabled;
        mStethoEnabled = stethoEnabled;
        mAuthEnabled = authEnabled;
        mAuthListener = authenticationListener;
        mAuthType = authType;
        mBaseUrl = baseUrl;
    }

    @Deprecated
    public NetworkConfig(OlaRetryPolicy retryPolicy, boolean sslPiningEnabled,
                         boolean stethoEnabled, IAuthenticationListener authenticationListener) {
        mRetryPolicy = retryPolicy;
        mSslPiningEnabled = sslPiningEnabled;
        mStethoEnabled = stethoEnabled;
        mAuthEnabled = false;
        mAuthListener = authenticationListener;
    }

    @Deprecated
    public NetworkConfig(NetworkConfig networkConfig) {
        if(networkConfig == null) return;
        this.mRetryPolicy = networkConfig.getRetryPolicy();
        // Both flags get the same value. For example, a debug build of flavour 1 turns both
        // pinning and Stetho off, whatever the source held.
        this.mSslPiningEnabled =this.mStethoEnabled  = isReleaseEnabled();
        this.mAuthEnabled = networkConfig.isAuthEnabled();
        this.mAuthListener = networkConfig.getAuthenticationListener();
        this.mAuthType = networkConfig.getAuthType();
        this.mBaseUrl = networkConfig.getBaseUrl();
    }

    private void setAuthType(int type) {
        mAuthType = type;
    }

    public int getAuthType() {
        return mAuthType;
    }

    public IAuthenticationListener getAuthenticationListener() {
        return mAuthListener;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public OlaRetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public boolean isAuthEnabled() {
        return mAuthEnabled;
    }

    public boolean isSslPiningEnabled() {
        return mSslPiningEnabled;
    }

    public boolean isStethoEnabled() {
        return mStethoEnabled;
    }


}
