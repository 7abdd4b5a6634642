/*
 * Turns power connect and disconnect broadcasts into onPowerChanged(true) and
 * onPowerChanged(false) calls on the listener. Any other action is logged and ignored.
 */
package com.google.android.libraries.navigation.internal.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.navigation.internal.support.SdkLogger;

public final class PowerConnectionReceiver extends BroadcastReceiver {
    private final LocationStateListener listener;

    public PowerConnectionReceiver(LocationStateListener locationStateListener) {
        this.listener = locationStateListener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
            this.listener.onPowerChanged(true);
        } else if (action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
            this.listener.onPowerChanged(false);
        } else {
            // For any other action the listener is not notified, so its power state stays as it
            // was.
            SdkLogger.logMessage("PowerConnectionReceiver should be only registered to ACTION_POWER_CONNECTED and ACTION_POWER_DISCONNECTED!");
        }
    }
}
