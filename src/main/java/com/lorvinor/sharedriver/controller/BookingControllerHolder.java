/*
 * Keeps one process-wide snapshot of the battery level and charging state, and reads the screen
 * lock when asked. getInstance() hands out the shared object. initialize() registers a receiver
 * for ACTION_BATTERY_CHANGED once and fills the snapshot at once from the intent the registration
 * returns. After that, each broadcast refreshes the snapshot until release() unregisters the
 * receiver, and clear() resets the readings to unknown. Every method that touches the battery
 * state is synchronized on the instance.
 */
package com.lorvinor.sharedriver.controller;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.lorvinor.sharedriver.SDApplication;

/**
 * The device state the booking flow reports with each location update: battery level, charging
 * and screen lock. The battery is followed from initialize() until release().
 */
public class BookingControllerHolder {

    private static BookingControllerHolder instance;

    /**
     * -1 means the level is unknown: before the first reading, after clear(), or when the intent
     * has no usable level or scale.
     */
    private int batteryLevel = -1;
    private boolean batteryOnCharge;
    private BroadcastReceiver batteryReceiver;

    public static synchronized BookingControllerHolder getInstance() {
        if (instance == null) {
            instance = new BookingControllerHolder();
        }
        return instance;
    }

    public synchronized void initialize() {
        // A second call while the receiver is registered does nothing, so it is never registered
        // twice.
        if (batteryReceiver != null) {
            return;
        }
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                update(intent);
            }
        };
        // For this sticky broadcast, registerReceiver returns the last battery intent, if there is
        // one, so the readings are set now instead of on the next change.
        update(SDApplication.getContext().registerReceiver(batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    private synchronized void update(Intent battery) {
        if (battery == null) {
            return;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Percent of the scale, using integer division: level 7 on scale 8 gives 87. A negative
        // level or a scale of zero or less gives -1.
        batteryLevel = level < 0 || scale <= 0 ? -1 : level * 100 / scale;
        // Any nonzero plug type counts as charging.
        batteryOnCharge = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    public synchronized void release() {
        if (batteryReceiver != null) {
            SDApplication.getContext().unregisterReceiver(batteryReceiver);
            // Clearing the field lets a later initialize() register again.
            batteryReceiver = null;
        }
    }

    /** Forgets the battery state read so far. */
    public synchronized void clear() {
        batteryLevel = -1;
        batteryOnCharge = false;
    }

    public synchronized int getBatteryLevel() {
        return batteryLevel;
    }

    public synchronized boolean isBatteryOnCharge() {
        return batteryOnCharge;
    }

    /**
     * Asks the KeyguardManager on each call rather than caching, and gives false when the service
     * is unavailable.
     */
    public boolean isScreenLocked() {
        KeyguardManager keyguard = (KeyguardManager) SDApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }
}
