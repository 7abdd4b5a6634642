/*
 * Counts foreground-service starts that the service has not yet handled and defers stop requests
 * until those starts drain. start and stop post their work to the main looper, so it runs in call
 * order on one thread. start raises the count after starting the service. The service calls
 * release as it handles each start; this lowers the count and, at zero with a stop pending, stops
 * the service. reset clears both fields.
 */
package com.lorvinor.oladriver;

import app.util.SdkVersionHelper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import analytics3.CrashReporter;

class ForegroundServiceTracker {

    private Handler handler;

    /**
     * Starts issued but not yet released; release never lowers it below zero.
     */
    private int startCount;
    /**
     * Set when a stop arrives while starts are outstanding; cleared by any later start.
     */
    private boolean stopPending;

    synchronized void release(Service context) {
        if (startCount > 0) {
            startCount--;
        }
        // Example: start, start, stop (count 2, so pending), release gives 1 and nothing stops,
        // release gives 0 and the service stops.
        if (startCount == 0 && stopPending) {
            try {
                if (SdkVersionHelper.isAtLeast(Build.VERSION_CODES.O)) {
                    context.stopForeground(true);
                }
                context.stopSelf();
            } catch (Exception exception) {
                CrashReporter.recordHandledException(exception);
            }
        }
    }

    public void reset() {
        this.startCount = 0;
        this.stopPending = false;
    }

    synchronized void start(Context context, Intent intent) {
        // Created lazily by whichever of start or stop runs first; both methods are synchronized.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ContextCompat.startForegroundService(context, intent);
                    startCount++;
                } catch (Exception e) {
                    CrashReporter.recordHandledException(e);
                }
                // Runs even when the start failed, so any new start cancels an earlier deferred
                // stop.
                stopPending = false;
            }
        });
    }

    synchronized void stop(Context context) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // With starts outstanding, stopping now would race them, so the stop is left to
                // release.
                if (startCount > 0) {
                    stopPending = true;
                } else {
                    try {
                        Intent serviceIntent = new Intent(context, OlaForegroundService.class);
                        context.stopService(serviceIntent);
                    } catch (Exception e) {
                        CrashReporter.recordHandledException(e);
                    }
                }
            }
        });
    }
}
