/*
 * A Dagger factory that turns the provided Random into a new CountMinSketch on every get.
 */
package com.google.android.libraries.navigation.internal.sampling;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.Random;

public final class RandomSamplerProvider implements Factory {
    private final Provider<Random> randomProvider;

    private RandomSamplerProvider(Provider<Random> randomProvider) {
        this.randomProvider = randomProvider;
    }

    public static RandomSamplerProvider create(Provider<Random> randomProvider) {
        return new RandomSamplerProvider(randomProvider);
    }

    private static CountMinSketch createSampler(Random random) {
        // checkNotNullFromProvides throws NullPointerException if the sketch factory returns null,
        // instead of letting null reach injection.
        return Preconditions.checkNotNullFromProvides(CountMinSketchFactory.newCountMinSketch(random));
    }

    @Override
    public final Object get() {
        return createSampler(this.randomProvider.get());
    }
}
