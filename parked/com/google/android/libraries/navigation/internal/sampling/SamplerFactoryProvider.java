/*
 * Injection factory that returns a new SamplerFactory over the same Random provider each time a()
 * is called. create only stores the provider, so no Random is drawn until a sampler is built.
 */
package com.google.android.libraries.navigation.internal.sampling;

import java.util.Random;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;

public final class SamplerFactoryProvider implements f_2 {
    private final a_2<Random> randomProvider;

    private SamplerFactoryProvider(a_2<Random> randomProvider) {
        this.randomProvider = randomProvider;
    }

    @Override
    public final Object a() {
        return newSamplerFactory(this.randomProvider);
    }

    public static SamplerFactoryProvider create(a_2<Random> randomProvider) {
        return new SamplerFactoryProvider(randomProvider);
    }

    private static SamplerFactory newSamplerFactory(a_2<Random> randomProvider) {
        return new SamplerFactory(randomProvider);
    }
}
