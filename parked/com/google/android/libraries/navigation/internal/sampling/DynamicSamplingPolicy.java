/*
 * A sampling policy whose rate falls as a label recurs. Each rateFor call counts the label in a
 * CountMinSketch at the current clock time and divides the configured rate by a function of that
 * count. It then draws whether this event is sampled. The policy counts as enabled only when the
 * configured rate is positive.
 */
package com.google.android.libraries.navigation.internal.sampling;

import com.google.android.libraries.navigation.internal.aat.aq;
import com.google.android.libraries.navigation.internal.clock.Clock;
import com.google.android.libraries.navigation.internal.metricsproto.MetricProtos.SamplingConfig;

import java.util.Random;

final class DynamicSamplingPolicy extends SamplingPolicy {
    private final CountMinSketch counter;
    private final Random random;
    private final Clock settings;
    private final long threshold;

    DynamicSamplingPolicy(SamplingConfig configuration, Random random, CountMinSketch counter, Clock settings) {
        super(configuration);
        this.random = random;
        this.threshold = configuration.rate;
        this.counter = counter;
        this.settings = settings;
    }

    @Override
    public final long rateFor(String label) {
        long mostRecentCount;
        // When aq.a(label) holds, the configured rate is used as is and the counter is not
        // touched.
        if (aq.a(label)) {
            mostRecentCount = this.threshold;
        } else {
            mostRecentCount = scaledRate(label);
        }
        if (isSampled(mostRecentCount, this.random)) {
            return mostRecentCount;
        }
        // A return of -1 tells the caller the event was not sampled; a sampled event returns the
        // rate it was drawn at.
        return -1L;
    }

    @Override
    public final SamplingConfig getConfigFor(Long sessionOverride) {
        if (isEnabled()) {
            return withOverride(sessionOverride);
        }
        return clearValue();
    }

    /** Lowers the rate for frequent labels; below 50 occurrences only by the square root of the count. */
    private long scaledRate(String label) {
        double mostRecentCountSqrt;
        int mostRecentCount = this.counter.updateCounts(label, this.settings.currentTimeMillis(), 1);
        if (mostRecentCount < 50) {
            mostRecentCountSqrt = Math.sqrt(mostRecentCount);
        } else {
            mostRecentCountSqrt = mostRecentCount;
        }
        // With a rate of 1000, a count of 16 gives 1000 / 4 = 250, a count of 49 gives 1000 / 7 =
        // 142 after truncation, and a count of 50 gives 1000 / 50 = 20.
        return (int) (this.threshold / mostRecentCountSqrt);
    }

    @Override
    public final boolean isEnabled() {
        return this.threshold > 0;
    }
}
