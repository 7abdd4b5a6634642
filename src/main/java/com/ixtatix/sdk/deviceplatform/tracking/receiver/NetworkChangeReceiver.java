package com.ixtatix.sdk.deviceplatform.tracking.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtatix.sdk.deviceplatform.common.TaskExecutor;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.common.base.utils.NetworkUtil;
import com.ixtatix.sdk.deviceplatform.tracking.component.DeviceSyncTask;

import java.util.concurrent.TimeUnit;

/**
 * Submits a DeviceSyncTask when connectivity changes to connected, throttled so that at most one
 * sync starts per 61 seconds.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Static, so the throttle holds across receiver instances; it starts at 0, so the first
     * connected change always syncs.
     */
    private static long sLastSyncTime = 0;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            Logger.e(" NetworkChangeReceiver **** CONNECTIVITY_CHANGE");
            // Changes while disconnected do not touch the timestamp, so the next connected change
            // within the window is still throttled only by the last sync.
            if (NetworkUtil.isNetworkConnected() && (System.currentTimeMillis() - sLastSyncTime) > TimeUnit.SECONDS.toMillis(61)) {
                // Set before the task is submitted, so events arriving during the sync are
                // throttled.
                sLastSyncTime = System.currentTimeMillis();
                TaskExecutor.getInstance().submitTask(new DeviceSyncTask());
            }
        }
    }
}
