/*
 * Builds a SamplingPolicySelector from providers of the Random, the CountMinSketch and the Clock.
 * Each a() call reads all three providers and returns a new selector. Whether selectors share a
 * counter therefore depends on what the sketch provider returns.
 */
package com.google.android.libraries.navigation.internal.sampling;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.clock.Clock;

import java.util.Random;

public final class SamplingPolicySelectorFactory implements f_2 {
    private final a_2<Random> randomProvider;
    private final a_2<CountMinSketch> samplerProvider;
    private final a_2<Clock> settingsProvider;

    private SamplingPolicySelectorFactory(a_2<Random> randomProvider, a_2<CountMinSketch> samplerProvider, a_2<Clock> settingsProvider) {
        this.randomProvider = randomProvider;
        this.samplerProvider = samplerProvider;
        this.settingsProvider = settingsProvider;
    }

    public static SamplingPolicySelectorFactory create(a_2<Random> randomProvider, a_2<CountMinSketch> samplerProvider, a_2<Clock> settingsProvider) {
        return new SamplingPolicySelectorFactory(randomProvider, samplerProvider, settingsProvider);
    }

    private static SamplingPolicySelector newSelector(Random random, CountMinSketch counter, Clock settings) {
        return new SamplingPolicySelector(random, counter, settings);
    }

    @Override
    public final Object a() {
        // The three values are read fresh on every call, and the selector then passes the same
        // ones to every policy it creates.
        return newSelector(this.randomProvider.a(), this.samplerProvider.a(), this.settingsProvider.a());
    }
}
