/*
 * Base for sampling policies. Subclasses decide the per-label rate and whether the policy is on.
 * This class keeps the configured SamplingConfig and derives the two configs callers receive: one
 * with a per-session override applied and one with the rate set to -1. isSampled turns a rate into
 * a random yes or no.
 */
package com.google.android.libraries.navigation.internal.sampling;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.metricsproto.MetricProtos.SamplingConfig;

import java.util.Random;

public abstract class SamplingPolicy {
    private final SamplingConfig config;

    SamplingPolicy(SamplingConfig configuration) {
        this.config = configuration;
    }

    abstract long rateFor(String label);

    abstract SamplingConfig getConfigFor(Long sessionOverride);

    abstract boolean isEnabled();

    /** Replaces the configured rate by the override, only for the dynamic strategy. */
    public final SamplingConfig withOverride(Long sessionOverride) {
        SamplingConfig.Strategy configuredStrategy = SamplingConfig.Strategy.forNumber(this.config.strategy);
        // The configured config comes back unchanged for a non-dynamic strategy, a null override,
        // or an override equal to the configured rate. For example, a dynamic config at rate 100
        // with an override of 300 yields a new config at rate 300.
        if ((configuredStrategy == null ? SamplingConfig.Strategy.UNKNOWN : configuredStrategy) != SamplingConfig.Strategy.SAMPLING_STRATEGY_DYNAMIC_EVENT_PROBABILITY
                || sessionOverride == null || sessionOverride.longValue() == this.config.rate) {
            return this.config;
        }
        SamplingConfig.Builder builder = (SamplingConfig.Builder) SamplingConfig.DEFAULT_INSTANCE.s();
        // The strategy here is always the dynamic one, because the check above passed. It is
        // copied into the new config along with its presence bit 4.
        SamplingConfig.Strategy strategy = SamplingConfig.Strategy.forNumber(this.config.strategy);
        if (strategy == null) {
            strategy = SamplingConfig.Strategy.UNKNOWN;
        }
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        SamplingConfig withStrategy = (SamplingConfig) builder.b;
        withStrategy.strategy = strategy.number;
        withStrategy.bits |= 4;
        long overrideValue = sessionOverride.longValue();
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        SamplingConfig withRate = (SamplingConfig) builder.b;
        withRate.bits |= 2;
        withRate.rate = overrideValue;
        return (SamplingConfig) builder.t();
    }

    public final SamplingConfig clearValue() {
        // Passing null to withOverride starts from the configured config unchanged; only the rate
        // is then set to -1, together with its presence bit 2.
        SamplingConfig current = withOverride(null);
        SamplingConfig.Builder builder = (SamplingConfig.Builder) current.a(av.h_2.e, null);
        builder.a(current);
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        SamplingConfig cleared = (SamplingConfig) builder.b;
        cleared.bits |= 2;
        cleared.rate = -1L;
        return (SamplingConfig) builder.t();
    }

    /** The probability is given per thousand events. */
    public static boolean isSampled(long probability, Random random) {
        // nextDouble is below 1, so a probability of 1000 or more always samples and 0 or less
        // never does. A probability of 250 samples about a quarter of events.
        return random.nextDouble() * 1000.0d < ((double) probability);
    }
}
