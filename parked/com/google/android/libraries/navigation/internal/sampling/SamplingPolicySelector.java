/*
 * Chooses a SamplingPolicy for a SamplingConfig according to its strategy, and gives every policy
 * it creates the same Random, counter and clock.
 */
package com.google.android.libraries.navigation.internal.sampling;

import com.google.android.libraries.navigation.internal.clock.Clock;
import com.google.android.libraries.navigation.internal.metricsproto.MetricProtos.SamplingConfig;

import java.util.Random;

final class SamplingPolicySelector {
    public static final SamplingPolicy DEFAULT_SAMPLING_POLICY = new FixedSamplingPolicy(SamplingConfig.DEFAULT_INSTANCE, true);
    private final CountMinSketch counter;
    private final Random random;
    private final Clock settings;

    SamplingPolicySelector(Random random, CountMinSketch counter, Clock settings) {
        this.random = random;
        this.settings = settings;
        this.counter = counter;
    }

    final SamplingPolicy select(SamplingConfig configuration) {
        SamplingConfig.Strategy strategy = SamplingConfig.Strategy.forNumber(configuration.strategy);
        // The cases follow the ordinal of the strategy constant, so reordering the enum changes
        // which policy a config gets. A strategy number with no constant falls to UNKNOWN and then
        // to whichever case its ordinal hits.
        switch ((strategy == null ? SamplingConfig.Strategy.UNKNOWN : strategy).ordinal()) {
            case 1:
                // All or nothing: the policy is enabled only when the rate is exactly 1000.
                return new FixedSamplingPolicy(configuration, configuration.rate == 1000);
            case 2:
            default:
                return new FixedSamplingPolicy(configuration, true);
            case 3:
                // The draw happens once, here, so the whole policy is either on or off. A rate of
                // 100 enables it about one time in ten.
                return new FixedSamplingPolicy(configuration, SamplingPolicy.isSampled(configuration.rate, this.random));
            case 4:
                return new FixedSamplingPolicy(SamplingConfig.DEFAULT_INSTANCE, true);
            case 5:
                return new DynamicSamplingPolicy(configuration, this.random, this.counter, this.settings);
        }
    }
}
