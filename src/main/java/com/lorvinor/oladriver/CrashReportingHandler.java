/*
 * Logs an uncaught exception, asks the foreground service to remove the back overlay, records the
 * crash in preferences, relaunches the splash screen and ends the process with status 1; the
 * wrapped handler is reached only if one of those steps throws, because a successful System.exit
 * does not return.
 */
package com.lorvinor.oladriver;

import app.util.CommonUtility;
import app.util.Logger2;

import android.content.Intent;

import app.preferences.AppPreferences;

import com.lorvinor.oladriver.activity.SplashActivity;

class CrashReportingHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Previously installed handler; may be null, which the finally block checks.
     */
    private final Thread.UncaughtExceptionHandler delegate;

    public CrashReportingHandler(Thread.UncaughtExceptionHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        try {
            Logger2.logError("CustomCrashHandler", "crashed ", exception);
            Intent serviceIntent = new Intent(OlaApplication.getBaseAppContext(), OlaForegroundService.class);
            serviceIntent.setAction("olacabs.oladriver.remove_back_overlay");
            CommonUtility.startForegroundServiceSafely(OlaApplication.getBaseAppContext(), serviceIntent);
            AppPreferences.getInstance().recordCrash(exception);
            Intent launch = new Intent(OlaApplication.getBaseAppContext(), SplashActivity.class);
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity.
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            OlaApplication.getBaseAppContext().startActivity(launch);
            System.exit(1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A null delegate is skipped.
            if (delegate != null) {
                delegate.uncaughtException(thread, exception);
            }
        }
    }
}
