/*
 * Builds one directions request. The caller's RouteResponse listener is wrapped in a
 * RouteRequestCallback and handed to a new DirectionsDataExchange built from the given config. The
 * same start time and fallback flag therefore drive both the request and the later response
 * conversion.
 */
package com.google.android.libraries.navigation.internal.routing2;

import android.content.Context;

import com.google.android.libraries.navigation.internal.config.DirectionsConfig;
import com.google.android.libraries.navigation.internal.directions.DirectionsDataExchange;
import com.google.android.libraries.navigation.internal.roadsnap.RoadSnapProto.RoadSnapRequest;
import com.google.android.libraries.navigation.internal.util.ResponseListener;

/** Wrapper to create requests and configure callbacks. */
public final class RouteRequestFactory {

  public static DirectionsDataExchange.RequestParams create(
      Context context,
      RoadSnapRequest request,
      long startTime,
      boolean allowFallback,
      ResponseListener<RoadSnapRequest, RouteResponse> resultListener,
      DirectionsConfig config) {

    RouteRequestCallback callback =
        new RouteRequestCallback(startTime, context, allowFallback, resultListener);

    // A fresh DirectionsDataExchange is created on each call, and the final argument is always
    // false here.
    return new DirectionsDataExchange(config)
        .buildRequest(request, allowFallback, startTime, callback, false);
  }
}
