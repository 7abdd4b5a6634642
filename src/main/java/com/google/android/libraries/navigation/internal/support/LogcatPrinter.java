/*
 * Writes a message to logcat at the given priority under one fixed tag.
 */
package com.google.android.libraries.navigation.internal.support;

import android.util.Log;

public final class LogcatPrinter {

    public static void println(int priority, String message) {
        Log.println(priority, "Google Navigation SDK", message);
    }
}
