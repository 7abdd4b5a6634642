/*
 * Passes secondary-request replies to RouteManager.scheduleRoute. A success passes the
 * RouteResponse with no code, and a failure passes a null response with the error's code, so
 * scheduleRoute chooses between posting, waiting for the primary and releasing a held primary
 * error.
 */
package com.google.android.libraries.navigation.internal.routing2;

import com.google.android.libraries.navigation.internal.roadsnap.RoadSnapProto.RoadSnapRequest;
import com.google.android.libraries.navigation.internal.util.Request2;
import com.google.android.libraries.navigation.internal.util.RequestError;
import com.google.android.libraries.navigation.internal.util.ResponseListener;

/** Listener that forwards responses to the mixer. */
final class ForwardingListener implements ResponseListener<RoadSnapRequest, RouteResponse> {
  private final RouteManager manager;

  private void onResult(RouteResponse response) {
    manager.scheduleRoute(response, null);
  }

  @Override
  public void onSuccess(Request2<RoadSnapRequest> request, RouteResponse result) {
    onResult(result);
  }

  @Override
  public void onFailure(Request2<RoadSnapRequest> request, RequestError error) {
    // A null response skips scheduleRoute's success branch unless no primary request was started.
    manager.scheduleRoute(null, error.errorCode);
  }

  ForwardingListener(RouteManager manager) {
    this.manager = manager;
  }
}
