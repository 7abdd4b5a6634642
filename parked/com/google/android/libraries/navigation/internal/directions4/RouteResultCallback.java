/*
 * Wraps the caller's listener for a request sent by DirectionsRequester. Before forwarding, each
 * outcome is recorded in the zwiebackPrefetchStatus metric through the owner's logger. A success
 * records the SUCCESS status value, and a failure records the gRPC code of the error. The delegate
 * then gets the same request with the response or error unchanged.
 */
package com.google.android.libraries.navigation.internal.directions4;

import com.google.android.libraries.navigation.internal.counters.MetricRecorder;
import com.google.android.libraries.navigation.internal.metrics.IncognitoMetrics;
import com.google.android.libraries.navigation.internal.metrics.RequestStatus;
import com.google.android.libraries.navigation.internal.util.Request2;
import com.google.android.libraries.navigation.internal.util.RequestError;
import com.google.android.libraries.navigation.internal.util.ResponseListener;
import com.google.android.libraries.navigation.internal.requestproto.ClientRequest;
import com.google.android.libraries.navigation.internal.requestproto.ClientResponse;

/**
 * Callback for requests made from {@link DirectionsRequester}; records the request status and
 * forwards the result.
 */
final class RouteResultCallback implements ResponseListener<ClientRequest, ClientResponse> {

  /**
   * Raw type; it receives exactly the request, response and error objects this listener is given.
   */
  private final ResponseListener delegate;

  /**
   * Used only to reach the logger provider, which is resolved on each callback and not at
   * construction time.
   */
  private final DirectionsRequester owner;

  RouteResultCallback(DirectionsRequester owner, ResponseListener callback) {
    this.owner = owner;
    this.delegate = callback;
  }

  @Override
  public void onSuccess(Request2<ClientRequest> request, ClientResponse response) {
    ((MetricRecorder)
            owner.loggerProvider.get().getMetric(IncognitoMetrics.zwiebackPrefetchStatus))
        .record(RequestStatus.SUCCESS.value);
    delegate.onSuccess(request, response);
  }

  @Override
  public void onFailure(Request2<ClientRequest> request, RequestError error) {
    ((MetricRecorder)
            owner.loggerProvider.get().getMetric(IncognitoMetrics.zwiebackPrefetchStatus))
        .record(error.toGrpcCode().value);
    delegate.onFailure(request, error);
  }
}
