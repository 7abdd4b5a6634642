package com.lorvinor.sharedriver.util;

import android.util.Log;

import com.lorvinor.sharedriver.Logger;

/** Records errors the app caught and carried on from, in the app's log. */
public class CrashReporter {

    public static void report(Throwable e) {
        Log.e(Logger.TAG, "caught: " + e, e);
    }

    public static void reportCrash(Throwable e, Thread thread) {
        Log.e(Logger.TAG, "caught on thread " + thread.getName() + ": " + e, e);
    }
}
