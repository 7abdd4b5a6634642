/*
 * Throttles events to a per-second count. recordEvent counts events inside a 1000 ms window, which
 * restarts once more than 1000 ms have passed since it began. isThrottled reports whether the
 * count has reached the limit while that window is still open. count and windowStart are shared
 * between the two methods and guarded by lock, and the limit is read from its provider on every
 * check.
 */
package com.google.android.libraries.navigation.internal.sampling;

import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.clock.Clock;
import com.google.android.libraries.navigation.internal.systemclock.SystemClock;

public final class RateLimiter {
    private static final Clock systemClock = new SystemClock();
    private int count;
    private final a_2<Integer> limitProvider;
    private final Clock clock;
    private final Object lock = new Object();
    /**
     * Starts at 0, so the first recordEvent at a clock time above 1000 opens a new window.
     */
    private long windowStart = 0;

    public static RateLimiter unlimited() {
        return withLimit(Integer.MAX_VALUE);
    }

    private RateLimiter(a_2<Integer> limitProvider, Clock clock) {
        this.count = 0;
        this.limitProvider = limitProvider;
        this.clock = clock;
    }

    public final boolean isThrottled() {
        return checkLimit(this.limitProvider.a().intValue());
    }

    // A limit of 0 always throttles; Integer.MAX_VALUE never does.
    private final boolean checkLimit(int limit) {
        if (limit == 0) {
            return true;
        }
        if (limit == Integer.MAX_VALUE) {
            return false;
        }
        long start = -1;
        // Only the window start is copied under the lock; the clock is read after the lock is
        // released.
        synchronized (this.lock) {
            if (this.count >= limit) {
                start = this.windowStart;
            } else {
                return false;
            }
        }
        // Example: limit 3, a window opened at 5000 and three later events. A check at 5800 gives
        // 800 <= 1000, so the limiter is throttled; a check at 6100 gives 1100, so it is not, even
        // though count is still 3.
        return this.clock.now() - start <= 1000;
    }

    public static RateLimiter fromLimitProvider(a_2<Integer> limitProvider) {
        return new RateLimiter(limitProvider, systemClock);
    }

    public static RateLimiter withLimit(int limit) {
        // The lambda returns the same limit on every call.
        return fromLimitProvider(() -> {
            return Integer.valueOf(limit);
        });
    }

    public final void recordEvent() {
        long now = this.clock.now();
        synchronized (this.lock) {
            this.count++;
            // On rollover count is zeroed after the increment, and windowStart moves to now.
            if (now - this.windowStart > 1000) {
                this.count = 0;
                this.windowStart = now;
            }
        }
    }
}
