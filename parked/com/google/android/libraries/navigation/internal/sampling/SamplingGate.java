/*
 * Gates sampling decisions on settings and a sampling config that are loaded after construction.
 * The constructor passes initialize, wrapped in DirectBootUtil.runWhenUnlocked, to ap.a together
 * with the executor. Until initialize runs, the gate answers from its defaults: the selector's
 * default policy, EXPLICITLY_ENABLED mode and an unlimited rate limiter. initialize replaces mode,
 * rateLimiter and backend; these fields are volatile so its writes are visible to readers on other
 * threads. All three queries defer to SamplingGateHelper with the current mode and backend.
 */
package com.google.android.libraries.navigation.internal.sampling;

import android.content.Context;

import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.abw.ap;
import com.google.android.libraries.navigation.internal.directboot.DirectBootUtil;
import com.google.android.libraries.navigation.internal.protos.SamplingProtos.SamplingConfig;
import com.google.android.libraries.navigation.internal.samplingsettings.SamplingMode;
import com.google.android.libraries.navigation.internal.samplingsettings.SamplingSettings;

import java.util.concurrent.Executor;

public final class SamplingGate {
    private static final b_2 logger = b_2.a("com/google/android/libraries/navigation/internal/zh/j");
    private static final RateLimiter defaultRateLimiter = RateLimiter.unlimited();
    private volatile SamplingPolicy backend = SamplingPolicySelector.DEFAULT_SAMPLING_POLICY;
    private volatile SamplingMode mode = SamplingMode.EXPLICITLY_ENABLED;
    /**
     * Replaced by initialize with a limiter built from the settings' rateLimit.
     */
    public volatile RateLimiter rateLimiter = defaultRateLimiter;

    SamplingGate(Context context, Executor executor, SamplingPolicySelector samplingPolicySelector,
            com.google.android.libraries.navigation.internal.agi.a_2<? extends SamplingSettings> settingsProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<SamplingConfig> configProvider) {
        ap.a(() -> {
            DirectBootUtil.runWhenUnlocked(context, () -> {
                return ap.a(() -> {
                    initialize(samplingPolicySelector, settingsProvider, configProvider);
                }, executor);
            });
        }, executor);
    }

    private final void initialize(SamplingPolicySelector samplingPolicySelector,
            com.google.android.libraries.navigation.internal.agi.a_2<? extends SamplingSettings> settingsProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<SamplingConfig> configProvider) {
        // Any failure while reading the settings, including one thrown by the provider itself,
        // switches mode to EXPLICITLY_DISABLED and keeps the previous rate limiter.
        try {
            SamplingSettings samplingSettings = settingsProvider.a();
            this.mode = samplingSettings.mode();
            this.rateLimiter = RateLimiter.withLimit(samplingSettings.rateLimit());
        } catch (Throwable e) {
            this.mode = SamplingMode.EXPLICITLY_DISABLED;
        }
        // Only this branch uses the supplied config, and it returns in both outcomes, so the later
        // null check runs only when mode is not enabled or configProvider is null.
        if (this.mode == SamplingMode.EXPLICITLY_ENABLED && configProvider != null) {
            try {
                this.backend = samplingPolicySelector.select(configProvider.a());
                return;
            } catch (Throwable e) {
                // Fall back to a floor strategy with a zero value.
                SamplingConfig.Builder builder = (SamplingConfig.Builder) SamplingConfig.DEFAULT_INSTANCE.s();
                if (builder.c) {
                    builder.p();
                    builder.c = false;
                }
                SamplingConfig config = (SamplingConfig) builder.b;
                // Presence bit 2 accompanies value and bit 4 accompanies strategy, so both fields
                // are recorded as set.
                config.presentFields |= 2;
                config.value = 0L;
                SamplingConfig.SamplingStrategy samplingStrategy = SamplingConfig.SamplingStrategy.SAMPLING_STRATEGY_FLOOR;
                if (builder.c) {
                    builder.p();
                    builder.c = false;
                }
                SamplingConfig config2 = (SamplingConfig) builder.b;
                config2.strategy = samplingStrategy.number;
                config2.presentFields |= 4;
                // If select throws here as well, the Throwable propagates out of initialize.
                this.backend = samplingPolicySelector.select((SamplingConfig) builder.t());
                return;
            }
        }
        // With no config provider the strategy is ALWAYS_ON whatever the mode; with a provider and
        // a mode that is not enabled, the backend keeps its default.
        if (configProvider == null) {
            SamplingConfig.Builder builder2 = (SamplingConfig.Builder) SamplingConfig.DEFAULT_INSTANCE.s();
            SamplingConfig.SamplingStrategy samplingStrategy2 = SamplingConfig.SamplingStrategy.SAMPLING_STRATEGY_ALWAYS_ON;
            if (builder2.c) {
                builder2.p();
                builder2.c = false;
            }
            SamplingConfig config3 = (SamplingConfig) builder2.b;
            config3.strategy = samplingStrategy2.number;
            config3.presentFields |= 4;
            this.backend = samplingPolicySelector.select((SamplingConfig) builder2.t());
        }
    }

    public final long getSampleRate(String key) {
        // Returns -1 when the rate limiter is throttled; otherwise the helper returns -1 unless
        // mode is enabled, or else the backend's rate for key.
        return !this.rateLimiter.isThrottled() ? SamplingGateHelper.sampleCount(this.mode, this.backend, key) : -1L;
    }

    public final boolean isSamplingEnabled() {
        return SamplingGateHelper.isEnabled(this.mode, this.backend);
    }

    /**
     * value is passed through unchanged; outside EXPLICITLY_ENABLED the helper returns the
     * backend's clearValue() result instead.
     */
    public final SamplingConfig getSamplingConfig(Long value) {
        return SamplingGateHelper.getSamplingConfig(this.mode, this.backend, value);
    }
}
