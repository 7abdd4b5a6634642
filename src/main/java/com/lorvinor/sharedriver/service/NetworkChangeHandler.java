/*
 * Checks the active network when a connectivity change arrives and, once connected, starts the
 * config polling; a lost connection is only logged.
 */
package com.lorvinor.sharedriver.service;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.SDApplication;

/** The network came or went: once connected, the config polling is (re)started. */
public class NetworkChangeHandler {

    public void handle(Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) SDApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager or no active network counts as disconnected.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = network != null && network.isConnected();
        Logger.info("NetworkChangeHandler connected: " + connected);
        if (connected) {
            // Repeated connects start only one polling loop, since ConfigService.start returns
            // when the polling is already running.
            ConfigService.startService();
        }
    }
}
