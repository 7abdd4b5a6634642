/*
 * Filters log output by comparing a fixed priority number in each method with the log level from
 * SdkManager's app config, then writes through android.util.Log under a tag made of the "[DP-SDK]
 * " prefix and the app id. Priorities are v=1, d=2, i=3, w=4, e=5 and toast=6, and a message is
 * emitted when its priority is at least the configured level; for example, level 4 lets w, e and
 * toast through and drops v, d and i. Null messages are dropped. Every call reads the SdkManager
 * singleton's config, so that config must exist before logging starts.
 */
package com.ixtatix.sdk.deviceplatform.common.base.utils;

import android.util.Log;
import android.widget.Toast;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;

/**
 * Logging class
 */

public class Logger {
    private static final String TAG = "[DP-SDK] ";
    private static int lineNumber;
    private static String methodName;
    private static String className;

    public static void d(String message) {
        if (message != null && 2 >= SdkManager.getInstance().getAppConfig().getLogLevel())
            Log.d(createTag(), message);
    }

    public static void e(String message) {
        if (message != null && 5 >= SdkManager.getInstance().getAppConfig().getLogLevel())
            Log.e(createTag(), message);
    }

    private static void getMethodNames(StackTraceElement[] sElements) {
        className = sElements[1].getFileName();
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();
    }

    public static void i(String message) {
        if (message != null && 3 >= SdkManager.getInstance().getAppConfig().getLogLevel())
            Log.i(createTag(), message);
    }

    /**
     * Shows a short toast on the SDK context when the level allows priority 6 and a context is
     * set; any exception, such as one from a thread without a Looper, is swallowed.
     */
    public static void toast(String message) {
        try {
            if (message != null && 6 >= SdkManager.getInstance().getAppConfig().getLogLevel() &&
                    SdkManager.getInstance().getContext() != null) {
                Toast.makeText(SdkManager.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    public static void v(String message) {
        if (message != null && 1 >= SdkManager.getInstance().getAppConfig().getLogLevel())
            Log.v(createTag(), message);
    }

    public static void w(String message) {
        {
            if (message != null && 4 >= SdkManager.getInstance().getAppConfig().getLogLevel())
                Log.w(createTag(), message);
        }
    }

    /**
     * Instead of the priority check, this is gated by isDebuggable, which passes for any
     * configured level below 7.
     */
    public static void wtf(String message) {
        if (message != null && isDebuggable())
            Log.wtf(createTag(), message);
    }

    /**
     * Appends the caller's tag directly after the bracketed app id, e.g. "[DP-SDK]
     * [id]FingerPrintUtils".
     */
    public static void e(String tag, String message) {
        if (message != null && 5 >= SdkManager.getInstance().getAppConfig().getLogLevel())
            Log.e(createTag() + tag, message);
    }

    private static String createTag() {
        return TAG + "[" + SdkManager.getInstance().getAppConfig().getAppId() + "]";
    }

    private static boolean isDebuggable() {
        return (SdkManager.getInstance().getAppConfig().getLogLevel() < 7);
    }
}
