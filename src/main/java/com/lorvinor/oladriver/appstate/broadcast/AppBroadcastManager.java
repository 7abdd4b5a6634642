/*
 * Sends an intent as a broadcast through the application context after limiting it to this app's
 * package, using one shared instance.
 */
package com.lorvinor.oladriver.appstate.broadcast;

import android.content.Intent;

import com.lorvinor.oladriver.OlaApplication;

/**
 * Sends broadcasts that only this app receives (its OlaBroadcastReceiver dispatches them).
 */
public class AppBroadcastManager {

    private static final AppBroadcastManager INSTANCE = new AppBroadcastManager();

    public static AppBroadcastManager getInstance() {
        return INSTANCE;
    }

    public void sendBroadcast(Intent intent) {
        // Setting the package limits delivery to receivers inside this app, and it changes the
        // caller's intent in place.
        intent.setPackage(OlaApplication.getBaseAppContext().getPackageName());
        OlaApplication.getBaseAppContext().sendBroadcast(intent);
    }
}
