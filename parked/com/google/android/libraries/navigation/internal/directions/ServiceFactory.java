/*
 * Provides DirectionsDataSource instances through the f_2 a() method, pairing the ly.e_2 service
 * with the od.ap handler. Both providers are resolved on each a() call, and each call builds a new
 * data source. DirectionsRequester later calls create on such a data source to issue requests.
 */
package com.google.android.libraries.navigation.internal.directions;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.od.ap;

public final class ServiceFactory implements f_2 {
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ly.e_2> service;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<ap> handler;

    private ServiceFactory(com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ly.e_2> serviceProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<ap> handlerProvider) {
        this.service = serviceProvider;
        this.handler = handlerProvider;
    }

    public static ServiceFactory create(com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ly.e_2> serviceProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<ap> handlerProvider) {
        return new ServiceFactory(serviceProvider, handlerProvider);
    }

    private static DirectionsDataSource createDataSource(com.google.android.libraries.navigation.internal.ly.e_2 service, ap handler) {
        return new DirectionsDataSource(service, handler);
    }

    @Override
    public final Object a() {
        return provideDataSource();
    }

    private final DirectionsDataSource provideDataSource() {
        // Fresh values from both providers are paired on every call, so nothing is cached between
        // calls.
        return createDataSource(this.service.a(), this.handler.a());
    }
}
