/*
 * Tracks charger connection and battery level from power and battery broadcasts in public fields
 * that other code reads directly. Both keep their defaults, 0 and false, until the matching
 * broadcast arrives.
 */
package com.ixtatix.sdk.deviceplatform.tracking.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.tracking.util.SystemUtils;

public class PowerBroadcastReceiver extends BroadcastReceiver {
    public int mCurrentBatteryLevel = 0;

    public boolean mPowerConnected;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions other than the three handled ones are ignored.
        switch (intent.getAction()) {
            case Intent.ACTION_POWER_CONNECTED:
                actionPowerConnected();
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                actionPowerDisconnected();
                break;
            case Intent.ACTION_BATTERY_CHANGED:
                handleBatteryInfo(intent);
                break;
        }
    }

    private void actionPowerConnected() {
        mPowerConnected = true;
    }

    private void actionPowerDisconnected() {
        mPowerConnected = false;
    }

    private void handleBatteryInfo(Intent intent) {
        int[] batteryInfo = SystemUtils.getBatteryInfo(SdkManager.getInstance().getContext(), intent);
        // Only the first element of the array returned by SystemUtils.getBatteryInfo is kept, as
        // the current level.
        mCurrentBatteryLevel = batteryInfo[0];
    }
}
