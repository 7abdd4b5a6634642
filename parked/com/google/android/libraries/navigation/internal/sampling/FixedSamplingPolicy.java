/*
 * A sampling policy whose on or off decision is fixed at construction. When on, it reports the
 * configured rate; when off, it reports a config whose rate is -1.
 */
package com.google.android.libraries.navigation.internal.sampling;

import com.google.android.libraries.navigation.internal.metricsproto.MetricProtos.SamplingConfig;

final class FixedSamplingPolicy extends SamplingPolicy {
    private final boolean enabled;

    FixedSamplingPolicy(SamplingConfig configuration, boolean enabled) {
        super(configuration);
        this.enabled = enabled;
    }

    private SamplingConfig getConfig(Long sessionOverride) {
        if (this.enabled) {
            return withOverride(sessionOverride);
        }
        return clearValue();
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final long rateFor(String label) {
        SamplingConfig config = getConfig(null);
        // A policy built on the default config, such as DEFAULT_SAMPLING_POLICY, reports 1000,
        // which isSampled treats as sampling every event.
        if (config.equals(SamplingConfig.DEFAULT_INSTANCE)) {
            return 1000L;
        }
        return config.rate;
    }

    @Override
    public final SamplingConfig getConfigFor(Long sessionOverride) {
        return getConfig(sessionOverride);
    }
}
