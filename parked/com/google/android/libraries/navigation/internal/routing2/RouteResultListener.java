/*
 * Passes primary-request replies to RouteManager.handleResult, and on failure tries a retry first.
 * If the manager's current request accepts the error code, a stop event is posted when needed, the
 * next attempt becomes currentRequest, and it is resent through the requester, replacing
 * primaryCall.
 */
package com.google.android.libraries.navigation.internal.routing2;

import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.results.RouteResultCodes;
import com.google.android.libraries.navigation.internal.roadsnap.RoadSnapProto.RoadSnapRequest;
import com.google.android.libraries.navigation.internal.util.Request2;
import com.google.android.libraries.navigation.internal.util.RequestError;
import com.google.android.libraries.navigation.internal.util.ResponseListener;

/** Listener for primary responses from the mixer. */
final class RouteResultListener implements ResponseListener<RoadSnapRequest, RouteResponse> {
  private final RouteManager manager;

  private void onResult(RouteResponse response) {
    manager.handleResult(response, null);
  }

  @Override
  public void onSuccess(Request2<RoadSnapRequest> request, RouteResponse result) {
    onResult(result);
  }

  @Override
  public void onFailure(Request2<RoadSnapRequest> request, RequestError error) {

    RouteResultCodes.Code code = error.errorCode;

    // With no current request, or when the code is not retryable, the failure reaches handleResult
    // as a null response with the code. handleResult either parks it for a secondary request or
    // posts a fallback.
    if (manager.currentRequest != null && manager.currentRequest.canRetry(code)) {
      manager.postStopEventIfNeeded(code);
      Preconditions.checkNotNull(manager.currentRequest);
      manager.reportError(manager.currentRequest.nextAttempt());
      Preconditions.checkNotNull(manager.currentRequest);

      // Retry with the next attempt of the primary request.
      manager.primaryCall = manager.requestDispatcher.sendRequest(manager.currentRequest);
    } else {
      manager.handleResult(null, code);
    }
  }

  RouteResultListener(RouteManager manager) {
    this.manager = manager;
  }
}
