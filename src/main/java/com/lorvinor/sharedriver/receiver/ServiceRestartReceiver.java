/*
 * Restarts one of two services depending on the broadcast action, compared case-insensitively. Any
 * other action is ignored, as is a null intent.
 */
package com.lorvinor.sharedriver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.service.ConfigService;
import com.lorvinor.sharedriver.service.LocationServiceController;

public class ServiceRestartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("[SRR]onReceive");
        if(intent!=null) {
            if (intent.getAction().equalsIgnoreCase("com.lorvinor.sharedriver.start.CCS")) {
                ConfigService.startService();
            } else if (intent.getAction().equalsIgnoreCase("com.lorvinor.sharedriver.start.LPS")) {
                LocationServiceController.startService();
            }
        }
    }

}
