/*
 * Maps each named rate, given in updates per second, to the interval between updates in
 * microseconds.
 */
package com.google.android.libraries.navigation.internal.ei;

import java.util.concurrent.TimeUnit;

public enum UpdateFrequency {
    UPDATE_FREQUENCY_NONE(0),
    UPDATE_FREQUENCY_SLOW(15),
    UPDATE_FREQUENCY_FAST(30);

    UpdateFrequency(int freq) {
        int intervalMicros = 0;
        // A rate of zero gives interval 0 and avoids dividing by zero; otherwise SLOW gives
        // 1,000,000 / 15 = 66,666 µs and FAST gives 1,000,000 / 30 = 33,333 µs, truncated.
        if (freq != 0) {
            intervalMicros = (int) (TimeUnit.SECONDS.toMicros(1) / freq);
        }
        this.intervalMicros = intervalMicros;
    }

    public final int intervalMicros;
}
