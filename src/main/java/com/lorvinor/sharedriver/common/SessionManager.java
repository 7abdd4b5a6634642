package com.lorvinor.sharedriver.common;

import android.content.Context;
import android.os.PowerManager;

/**
 * The screen session a booking overlay's power lock keeps: a wake lock that turns the screen back on
 * when it goes off, held until the lock is removed or the app exits.
 */
public class SessionManager {

    private static SessionManager instance;

    private PowerManager.WakeLock wakeLock;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /** Turns the screen on and keeps it on. */
    @SuppressWarnings("deprecation")
    public synchronized void acquire(Context context) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm == null) {
                return;
            }
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "sharedriver:powerlock");
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public synchronized void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public synchronized void clear() {
        release();
        wakeLock = null;
    }
}
