/*
 * Builds a DirectionsRequester each time a() is called, resolving the service, data-source and
 * executor providers at that moment rather than at construction. The static create is the only way
 * in, since the constructor is private. Its parameter order is service, data source, executor;
 * this differs from the field order but matches DirectionsRequester's constructor.
 */
package com.google.android.libraries.navigation.internal.directions;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.nn.w_2;

import java.util.concurrent.Executor;

public final class DirectionsRequesterFactory implements f_2 {
    private final com.google.android.libraries.navigation.internal.ahm.a_2<DirectionsDataSource> dataSource;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<Executor> executor;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<w_2> service;

    private DirectionsRequesterFactory(com.google.android.libraries.navigation.internal.ahm.a_2<w_2> serviceProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<DirectionsDataSource> dataSourceProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<Executor> executorProvider) {
        this.service = serviceProvider;
        this.dataSource = dataSourceProvider;
        this.executor = executorProvider;
    }

    public static DirectionsRequesterFactory create(com.google.android.libraries.navigation.internal.ahm.a_2<w_2> serviceProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<DirectionsDataSource> dataSourceProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<Executor> executorProvider) {
        return new DirectionsRequesterFactory(serviceProvider, dataSourceProvider, executorProvider);
    }

    private static DirectionsRequester createRequester(w_2 service, DirectionsDataSource dataSource, Executor executor) {
        return new DirectionsRequester(service, dataSource, executor);
    }

    @Override
    public final Object a() {
        return provideRequester();
    }

    private final DirectionsRequester provideRequester() {
        // Each call makes a new requester, so providers that return the same objects give
        // requesters that share them.
        return createRequester(this.service.a(), this.dataSource.a(), this.executor.a());
    }
}
