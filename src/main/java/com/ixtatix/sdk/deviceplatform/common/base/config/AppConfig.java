/*
 * Holds the host app's id, flavour and debug flag, and derives the log level from them once at
 * construction; setIsDebugApp changes the flag but does not recompute the level.
 */
package com.ixtatix.sdk.deviceplatform.common.base.config;

import android.util.Log;

public class AppConfig {

    private String appId;
    private int mAppFlavour;
    private boolean mIsDebugApp;//whether its debug mode or release mode


    private int mLogLevel;

    /**
     * Defaults: flavour 2, not debug, log level ASSERT, app id null.
     */
    public AppConfig() {
        this.mLogLevel = Log.ASSERT;
        this.mAppFlavour = 2;
        this.mIsDebugApp = false;
    }

    public AppConfig(String appId, int appFlavour, boolean isDebugApp) {
        this.appId = appId;
        this.mAppFlavour = appFlavour;
        // Examples: flavour 3 gives VERBOSE; flavour 2 with debug gives VERBOSE; flavour 2 in
        // release, or flavour 4, gives ASSERT.
        this.mIsDebugApp = isDebugApp;
        // full logging for stage builds and debug prod builds
        if ((appFlavour & 1) == 1 || ((appFlavour == 2) && isDebugApp))
            this.mLogLevel = Log.VERBOSE;
        else
            this.mLogLevel = Log.ASSERT;
    }

    public int getAppFlavour() {
        return mAppFlavour;
    }

    public String getAppId() {
        return appId;
    }

    public int getLogLevel() {
        return mLogLevel;
    }

    public boolean isDebug() {
        return mIsDebugApp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isIsDebugApp() {
        return mIsDebugApp;
    }

    public void setIsDebugApp(boolean isDebugApp) {
        this.mIsDebugApp = isDebugApp;

    }

}
