/*
 * Supplies DirectionsDataExchange instances through the f_2 a() method and builds a new one on
 * each call. Both providers are read at that moment: config.a() gives the config, and
 * exchangeProvider.a() gives the ap-wrapped transformer provider. Both go to the two-argument
 * DirectionsDataExchange constructor. That constructor resolves the transformer immediately, so
 * each instance captures whatever transformer exists when it is created.
 */
package com.google.android.libraries.navigation.internal.directions;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.agm.f_2;

public final class DirectionsDataExchangeFactory implements f_2 {
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.qh.d_2> config;
    /**
     * Holds the provider of the optional response transformer, not of exchanges; it is passed to
     * the constructor as its second argument.
     */
    private final com.google.android.libraries.navigation.internal.ahm.a_2<ap<com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.co.f_2>>> exchangeProvider;

    private DirectionsDataExchangeFactory(com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.qh.d_2> configProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<ap<com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.co.f_2>>> transformerProvider) {
        this.config = configProvider;
        this.exchangeProvider = transformerProvider;
    }

    public static DirectionsDataExchangeFactory create(com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.qh.d_2> configProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<ap<com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.co.f_2>>> transformerProvider) {
        return new DirectionsDataExchangeFactory(configProvider, transformerProvider);
    }

    private static DirectionsDataExchange createExchange(com.google.android.libraries.navigation.internal.qh.d_2 config,
            ap<com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.co.f_2>> transformer) {
        return new DirectionsDataExchange(config, transformer);
    }

    @Override
    public final Object a() {
        return provideExchange();
    }

    private final DirectionsDataExchange provideExchange() {
        return createExchange(this.config.a(), this.exchangeProvider.a());
    }
}
