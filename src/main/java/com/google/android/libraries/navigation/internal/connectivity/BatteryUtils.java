/*
 * Reads battery state from the sticky battery-changed broadcast.
 */
package com.google.android.libraries.navigation.internal.connectivity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class BatteryUtils {
    private static final IntentFilter batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");

    public static int getBatteryLevel(Intent intent) {
        // Integer percentage: level 45 with scale 50 gives 4500 / 50 = 90, and a missing level
        // gives 0.
        return (intent.getIntExtra("level", 0) * 100) / intent.getIntExtra("scale", 1);
    }

    public static Intent getBatteryStatus(Context context) {
        // Registering a null receiver returns the current sticky intent without subscribing; the
        // result can be null.
        return context.registerReceiver(null, batteryFilter);
    }
}
