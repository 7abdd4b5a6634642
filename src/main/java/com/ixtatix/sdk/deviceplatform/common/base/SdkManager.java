/*
 * Keeps the SDK's single process-wide state: the host Application context, its AppConfig, the
 * analytics listener, a login flag, and mutable sync-time and auth values. initialise must run
 * first because it creates the one instance, and getInstance throws until then. Other classes,
 * such as Alarm, reach the context and config through getInstance.
 */
package com.ixtatix.sdk.deviceplatform.common.base;

import android.app.Application;
import android.content.Context;

import com.ixtatix.sdk.deviceplatform.common.base.analytics.AnalyticsEventListener;
import com.ixtatix.sdk.deviceplatform.common.base.config.AppConfig;

public class SdkManager {

    private static SdkManager ourInstance;
    private AnalyticsEventListener analyticsEventListener;
    private Context mContext;
    private AppConfig mConfig;
    private long mLastSyncCallTime;
    private long mLastPushTime = 0;
    private int mAuthType;

    /**
     * Static, so shouldShowLogin reports false until initialise runs the constructor.
     */
    private static boolean sShouldShowLogin;

    private SdkManager(Context context, AppConfig config, AnalyticsEventListener analyticsEventListener, boolean shouldShowLogin) {
        this.mContext = context;
        this.mConfig = config;
        this.analyticsEventListener = analyticsEventListener;
        mLastSyncCallTime = 0;
        sShouldShowLogin = shouldShowLogin;
    }

    public static SdkManager getInstance() {
        if (ourInstance == null) {
            throw new UnsupportedOperationException("SdkManager not initialised by Client app");
        }
        return ourInstance;
    }

    public synchronized static SdkManager initialise(Context context, AppConfig appConfig, AnalyticsEventListener analyticsEventListener, boolean shouldShowLogin) {
        // Checked before the null test, so a non-Application context is rejected even when an
        // instance already exists.
        if (!(context instanceof Application)) {
            throw new UnsupportedOperationException("Context should be instance of Application");
        }
        // A repeat call returns the first instance unchanged and ignores the new arguments.
        if (ourInstance == null) {
            ourInstance = new SdkManager(context, appConfig, analyticsEventListener, shouldShowLogin);
        }
        return ourInstance;
    }

    /**
     * Lets callers refuse a second setup: it throws once initialise has created the instance, and
     * does nothing before that.
     */
    public static void throwErrorIfInitialised() throws IllegalAccessException {
        if (ourInstance != null) {
            throw new IllegalAccessException("Sdk cannot be initialised twice");
        }
    }

    public static boolean shouldShowLogin(){
        return sShouldShowLogin;
    }
    public AnalyticsEventListener getAnalyticsEventListener() {
        return analyticsEventListener;
    }

    public AppConfig getAppConfig() {
        return mConfig;
    }

    /**
     * Returns 0 until setAuthType is called.
     */
    public int getAuthType() {
        return mAuthType;
    }

    public Context getContext() {
        return mContext;
    }

    public long getLastSyncCallTime() {
        return mLastSyncCallTime;
    }

    public void setAuthType(int authType) {
        this.mAuthType = authType;
    }

    public void setLastSyncCallTime(long lastSyncCallTime) {
        this.mLastSyncCallTime = lastSyncCallTime;
    }
}
