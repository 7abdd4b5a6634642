package com.lorvinor.oladriver.utility.service;

import android.app.ActivityManager;
import android.content.Context;

import com.lorvinor.oladriver.OlaForegroundService;

import java.util.HashMap;
import java.util.List;

import app.socket.SocketUpdater;

/**
 * Tells whether the app's foreground service (location and duty) is running.
 */
public final class ServiceChecker {

    private ServiceChecker() {
    }

    /**
     * Clears what the share-driver app's trip left in the device-platform socket config, its
     * booking and service type, when the driver app is the active one again.
     */
    public static void clearSocketConfig(Context context) {
        HashMap<String, String> keys = new HashMap<>();
        keys.put("booking_id", null);
        keys.put("service_type", null);
        SocketUpdater.getInstance().updateSocketConfig(keys);
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Still lists the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (OlaForegroundService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
