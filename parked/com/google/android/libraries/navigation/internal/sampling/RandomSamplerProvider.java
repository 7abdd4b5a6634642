package com.google.android.libraries.navigation.internal.sampling;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.agm.j_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;

import java.util.Random;

public final class RandomSamplerProvider implements f_2 {
    private final a_2<Random> randomProvider;

    private RandomSamplerProvider(a_2<Random> randomProvider) {
        this.randomProvider = randomProvider;
    }

    public static RandomSamplerProvider create(a_2<Random> randomProvider) {
        return new RandomSamplerProvider(randomProvider);
    }

    private static CountMinSketch createSampler(Random random) {
        return j_2.b(CountMinSketchFactory.newCountMinSketch(random));
    }

    @Override
    public final Object a() {
        return createSampler(this.randomProvider.a());
    }
}
