/*
 * Applies one rule to all three of the gate's queries. Unless the mode is EXPLICITLY_ENABLED,
 * sampleCount returns -1, isEnabled returns false and getSamplingConfig returns the policy's
 * clearValue() result; otherwise each one defers to the policy.
 */
package com.google.android.libraries.navigation.internal.sampling;

import com.google.android.libraries.navigation.internal.protos.SamplingProtos.SamplingConfig;
import com.google.android.libraries.navigation.internal.samplingsettings.SamplingMode;

final class SamplingGateHelper {
    static long sampleCount(SamplingMode samplingMode, SamplingPolicy samplingPolicy, String key) {
        if (samplingMode != SamplingMode.EXPLICITLY_ENABLED) {
            return -1L;
        }
        return samplingPolicy.rateFor(key);
    }

    static boolean isEnabled(SamplingMode samplingMode, SamplingPolicy samplingPolicy) {
        // Short-circuit evaluation means the policy is consulted only when the mode is enabled.
        return samplingMode == SamplingMode.EXPLICITLY_ENABLED && samplingPolicy.isEnabled();
    }

    static SamplingConfig getSamplingConfig(SamplingMode samplingMode, SamplingPolicy samplingPolicy, Long value) {
        if (samplingMode != SamplingMode.EXPLICITLY_ENABLED) {
            return samplingPolicy.clearValue();
        }
        return samplingPolicy.getConfigFor(value);
    }
}
