/*
 * Records per-key times from the injected clock in SharedPreferences and checks whether a key's
 * recorded time still lies inside a window. Operations return false while DirectBootUtil reports
 * the device locked. A stored value of -1 and a missing key both mean there is no record.
 */
package com.google.android.libraries.navigation.internal.sampling;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.clock.Clock;
import com.google.android.libraries.navigation.internal.debug.DebugChecks;
import com.google.android.libraries.navigation.internal.directboot.DirectBootUtil;

public final class TimestampStore {
    private static final b_2 logger = b_2.a("com/google/android/libraries/navigation/internal/zh/a");
    private final Context context;
    private final Clock clock;
    private final a_2<SharedPreferences> prefs;

    TimestampStore(Context context, Clock clock, a_2<SharedPreferences> prefs) {
        this.context = context;
        this.clock = clock;
        this.prefs = prefs;
    }

    public final boolean isWithinWindow(String key, long windowMillis) {
        DebugChecks.check();
        if (!DirectBootUtil.isUnlocked(this.context)) {
            return false;
        }
        long timestamp = readTimestamp(key);
        long now = this.clock.now();
        // A stored time in the future is treated as invalid and dropped.
        if (now < timestamp) {
            this.prefs.a().edit().remove(key).commit();
            timestamp = -1;
        }
        // Example: stored 1000 and window 500. Now 1400 gives true; now 1600 gives false; now 900
        // removes the entry and gives false.
        return timestamp != -1 && now <= timestamp + windowMillis;
    }

    public final boolean recordTimestamp(String key) {
        if (!DirectBootUtil.isUnlocked(this.context)) {
            return false;
        }
        // Overwrites any earlier time for the key and returns commit()'s result.
        return this.prefs.a().edit().putLong(key, this.clock.now()).commit();
    }

    /**
     * -1 is also the value returned for a locked device.
     */
    private final long readTimestamp(String key) {
        if (DirectBootUtil.isUnlocked(this.context)) {
            return this.prefs.a().getLong(key, -1L);
        }
        return -1L;
    }
}
