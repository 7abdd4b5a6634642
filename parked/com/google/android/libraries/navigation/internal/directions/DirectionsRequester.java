/*
 * Sends the request held in a RequestParams. The service's c() value is given to the data source's
 * create, and the resulting object issues the request with the params' callback on the stored
 * executor. The returned na.e_2 is whatever that call gives back.
 */
package com.google.android.libraries.navigation.internal.directions;

import com.google.android.libraries.navigation.internal.nn.w_2;

import java.util.concurrent.Executor;

public final class DirectionsRequester {
    private final w_2 service;
    private final DirectionsDataSource dataSource;
    private final Executor executor;

    public DirectionsRequester(w_2 service, DirectionsDataSource dataSource, Executor executor) {
        this.service = service;
        this.dataSource = dataSource;
        this.executor = executor;
    }

    public final com.google.android.libraries.navigation.internal.na.e_2 sendRequest(DirectionsDataExchange.RequestParams requestParams) {
        return this.dataSource.create(this.service.c()).a(requestParams.getRequest(), requestParams.getCallback(), this.executor);
    }
}
