package com.lorvinor.byod.compatibility;

import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.utils.VolleyUtil;

/**
 * Task to fetch the BYOD config.
 * The config is only fetched when the user is authenticated.
 */
class RootDetectorConfigTask implements Runnable {
    @Override
    public void run() {
        // Skipped silently when no user is authenticated. The refresh result code is discarded.
        if (VolleyUtil.isUserAuth()) {
            DeviceAnalyzer.refreshConfigCache();
        }
    }

    public RootDetectorConfigTask() {}
}
