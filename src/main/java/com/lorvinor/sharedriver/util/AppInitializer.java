package com.lorvinor.sharedriver.util;

import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.common.PreferencesManager;

/**
 * Once per process, before the first screen: the app takes back the server-configurable data it
 * kept in its preferences.
 */
public class AppInitializer {

    private static AppInitializer instance;

    private boolean done;

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public synchronized void init() {
        if (done) {
            return;
        }
        done = true;
        SDApplication application = SDApplication.getInstance();
        application.setServerConfig(PreferencesManager.getServerConfigurableData(application));
    }
}
