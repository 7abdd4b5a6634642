package com.lanviren.sdk.internal;

import android.util.Log;

/**
 * The SDK's logger: writes to the Android log under the tag it was made for. A debug message with
 * arguments is formatted with them first.
 */
final class LanvirenLog {

    private final String tag;

    private LanvirenLog(String tag) {
        this.tag = tag;
    }

    static LanvirenLog getLogger(String tag) {
        return new LanvirenLog(tag);
    }

    void debug(String message, Object... args) {
        Log.d(tag, args.length == 0 ? message : String.format(message, args));
    }

    void error(String message) {
        Log.e(tag, message);
    }

    void error(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
