/*
 * Adapts a directions callback that yields a raw DirectionsResult into the RouteResponse listener
 * used by RouteManager. On success, the result is wrapped with RouteResponse.create, using the
 * start time, context and fallback flag fixed at construction and the travel mode read from the
 * request input. On failure, the same request and error are passed through unchanged.
 */
package com.google.android.libraries.navigation.internal.routing2;

import android.content.Context;

import com.google.android.libraries.navigation.internal.directions.DirectionsDataExchange;
import com.google.android.libraries.navigation.internal.directions3.DirectionsResult;
import com.google.android.libraries.navigation.internal.roadsnap.RoadSnapProto.RoadSnapRequest;
import com.google.android.libraries.navigation.internal.util.Request2;
import com.google.android.libraries.navigation.internal.util.RequestError;
import com.google.android.libraries.navigation.internal.util.ResponseListener;

/** Adapter class to convert between different route fetching callbacks. */
final class RouteRequestCallback
    implements DirectionsDataExchange.ResponseCallback<RoadSnapRequest> {

  private final long startTime;
  private final Context requestContext;
  /**
   * RouteRequestFactory also gives this same flag to the request builder.
   */
  private final boolean allowFallback;
  private final ResponseListener<RoadSnapRequest, RouteResponse> resultListener;

  private void handleResponse(
      Request2<RoadSnapRequest> request, DirectionsResult response) {
    // A result whose status is not usable still arrives through onSuccess. Its status is carried
    // in the RouteResponse, so the manager checks isSuccess rather than relying on which callback
    // fired.
    RouteResponse result =
        RouteResponse.create(
            request.input,
            startTime,
            response,
            requestContext,
            allowFallback,
            DirectionsDataExchange.getTravelMode(request.input));
    resultListener.onSuccess(request, result);
  }

  @Override
  public void onSuccess(Request2<RoadSnapRequest> request, DirectionsResult response) {
    handleResponse(request, response);
  }

  @Override
  public void onFailure(Request2<RoadSnapRequest> request, RequestError error) {
    resultListener.onFailure(request, error);
  }

  RouteRequestCallback(
      long startTime,
      Context requestContext,
      boolean allowFallback,
      ResponseListener<RoadSnapRequest, RouteResponse> resultListener) {
    this.startTime = startTime;
    this.requestContext = requestContext;
    this.allowFallback = allowFallback;
    this.resultListener = resultListener;
  }
}
