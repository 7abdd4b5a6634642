/*
 * Creates Sampler objects that take a Random from the injected provider on each createSampler
 * call. It throws NullPointerException when the provider, or the Random it returns, is null.
 */
package com.google.android.libraries.navigation.internal.sampling;

import java.util.Random;

import com.google.android.libraries.navigation.internal.ahm.a_2;

public final class SamplerFactory {
    private final a_2<Random> randomProvider;

    public SamplerFactory(a_2<Random> randomProvider) {
        this.randomProvider = checkNotNull(randomProvider, 1);
    }

    public final Sampler createSampler(float rate) {
        return new Sampler(checkNotNull(this.randomProvider.a(), 1), rate);
    }

    /**
     * The message carries the argument's 1-based index; 93 only presizes the StringBuilder.
     */
    private static <T> T checkNotNull(T argument, int argumentIndex) {
        if (argument == null) {
            throw new NullPointerException(new StringBuilder(93).append("@AutoFactory method argument is null but is not marked @Nullable. Argument index: ").append(argumentIndex).toString());
        }
        return argument;
    }
}
