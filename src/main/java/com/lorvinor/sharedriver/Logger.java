/*
 * Static wrappers over android.util.Log, all under the ShareDriver tag; the many names per level
 * behave alike, and String.valueOf turns a null message into "null" before it reaches Log.
 */
package com.lorvinor.sharedriver;

import android.util.Log;

/**
 * The share-driver app's log: every level goes to the platform log under one tag.
 */
public class Logger {

    public static final String TAG = "ShareDriver";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void verbose(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    /** Logs the calling method's name. */
    public static void trace() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Index 3 skips the frames of the stack walk and of trace itself to reach the caller; a
        // shorter stack logs just "trace".
        Log.v(TAG, stack.length > 3 ? stack[3].toString() : "trace");
    }

    public static void trace(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void debugException(Throwable e) {
        // Passing the throwable makes Log append its stack trace after the message.
        Log.d(TAG, String.valueOf(e), e);
    }
}
