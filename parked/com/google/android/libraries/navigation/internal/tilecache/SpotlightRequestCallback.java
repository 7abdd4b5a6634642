/*
 * Receives the outcome of one spotlight smartmaps tile request and passes it on. A success stores
 * the response tiles in the request and notifies the fetcher; a failure goes to the fetcher's
 * error handler. Both record a metrics histogram entry with the outcome.
 */
package com.google.android.libraries.navigation.internal.tilecache;

import com.google.android.libraries.navigation.internal.maptile.MapTileProto;
import com.google.android.libraries.navigation.internal.fetchmetrics.TileMetrics;
import com.google.android.libraries.navigation.internal.metrics.RequestOutcome;
import com.google.android.libraries.navigation.internal.util.Request2;
import com.google.android.libraries.navigation.internal.util.RequestError;
import com.google.android.libraries.navigation.internal.util.ResponseListener;

final class SpotlightRequestCallback implements ResponseListener {

  private final SpotlightFetcher fetcher;
  private final SpotlightSmartmapsRequest spotlightRequest;

  SpotlightRequestCallback(SpotlightFetcher smartmapsFetcher, SpotlightSmartmapsRequest spotlightRequest) {
    this.fetcher = smartmapsFetcher;
    this.spotlightRequest = spotlightRequest;
  }

  private final void completeWithSuccess(Request2<MapTileProto.LayerPaintRequest> requestData, MapTileProto.TileResponse responseData) {
    spotlightRequest.handleTileResponse(responseData);
    fetcher.onResponseReceived(spotlightRequest);
    TileMetrics.recordHistogram(fetcher.metricsContext, requestData, RequestOutcome.SUCCESS);
  }

  @Override
  public final void onFailure(Request2 request, RequestError errorCode) {
    this.fetcher.handleError(this.spotlightRequest, errorCode);
    // The failure is recorded using the request error converted to a gRPC status code.
    TileMetrics.recordHistogram(this.fetcher.metricsContext, request, errorCode.toGrpcCode());
  }

  @Override
  public final void onSuccess(Request2 requestData, Object responseData) {
    completeWithSuccess(requestData, (MapTileProto.TileResponse) responseData);
  }
}
