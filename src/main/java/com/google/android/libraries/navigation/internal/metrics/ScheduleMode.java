/*
 * Two scheduling modes, each carrying a fixed int code: PERIODIC 0, FORCED 1.
 */
package com.google.android.libraries.navigation.internal.metrics;

public enum ScheduleMode {
    PERIODIC(0),
    FORCED(1);
    
    public final int code;

    ScheduleMode(int i) {
        this.code = i;
    }
}
