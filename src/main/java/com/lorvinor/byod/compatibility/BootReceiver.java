/*
 * Whatever the incoming intent's action, each broadcast queues a RootDetectorConfigTask on the
 * shared TaskExecutor. The config refresh then runs away from the receiver's call.
 */
package com.lorvinor.byod.compatibility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtatix.sdk.deviceplatform.common.TaskExecutor;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //Refresh the BYOD config in the background.
        TaskExecutor.getInstance().submitTask(new RootDetectorConfigTask());
    }
}
