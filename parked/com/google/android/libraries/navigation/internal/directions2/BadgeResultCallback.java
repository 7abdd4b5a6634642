/*
 * Receives a route result set, turns it into overlay paints, and adds them to the shared marker
 * set and the host's line list, but only while the host's selection still matches the options
 * captured at construction. For each added paint it queues a UI-thread task that acquires a badge
 * resource handle and stores it under the hash of the paint's key. The completion callback is
 * invoked with null once per delivered result, whether every paint was added or the selection went
 * stale partway.
 */
package com.google.android.libraries.navigation.internal.directions2;

import com.google.android.libraries.navigation.internal.abw.am_2;
import com.google.android.libraries.navigation.internal.abw.br;
import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.directions3.Route;
import com.google.android.libraries.navigation.internal.logging.LoggingExtra;
import com.google.android.libraries.navigation.internal.logging.LoggingExtraBuilder;
import com.google.android.libraries.navigation.internal.overlays.MarkerSet;
import com.google.android.libraries.navigation.internal.camera.OverlayOwner;
import com.google.android.libraries.navigation.internal.overlays.PaintGradient;
import com.google.android.libraries.navigation.internal.resources.ResourceHandle;
import com.google.android.libraries.navigation.internal.resources.ResourceProvider;
import com.google.android.libraries.navigation.internal.route.RouteOptions;
import com.google.android.libraries.navigation.internal.routedata.ResultSet;
import com.google.android.libraries.navigation.internal.routedata.RouteRequest;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.transit.BadgeSpec;
import com.google.android.libraries.navigation.internal.visualelements.TelemetryKeys;

import java.util.List;

final class BadgeResultCallback implements am_2 {
  private final boolean badgePersonalized;
  private final Guidance config;
  private final OverlayOwner tint;
  /**
   * Compared by reference against host.selectionState.options, so any other instance, even an
   * equal one, marks these results as stale.
   */
  private final RouteOptions expectedState;
  private final br completion;
  private final MarkerSet markerSet;
  private final DirectionsOverlayManager host;
  private final RouteRequest request;

  BadgeResultCallback(
      DirectionsOverlayManager host,
      RouteRequest request,
      boolean badgePersonalized,
      Guidance config,
      OverlayOwner tint,
      RouteOptions expectedState,
      br completion,
      MarkerSet markerSet) {
    this.host = host;
    this.request = request;
    this.badgePersonalized = badgePersonalized;
    this.config = config;
    this.tint = tint;
    this.expectedState = expectedState;
    this.completion = completion;
    this.markerSet = markerSet;
  }

  private final void applyResults(ResultSet resultSet) {
    List<PaintGradient> tiles = resultSet.toItems(this.request, this.badgePersonalized);
    Route route = this.config.route;
    // Shadows the field: this flag comes from whether the guidance route carries a personalized
    // badge, is false when there is no route, and picks the telemetry key for every paint's
    // resource request.
    boolean badgePersonalized =
        route != null && route.hasBadge(BadgeSpec.BadgeType.BADGE_PERSONALIZED);
    for (PaintGradient paint : tiles) {
      // When tint is null, the paint keeps whatever owner toItems gave it.
      OverlayOwner overlayTag = this.tint;
      if (overlayTag != null) {
        paint.setOwner(overlayTag);
      }
      // Checking the selection and adding the paint under one hold of stateLock keeps the two
      // steps atomic for other code synchronized on that lock.
      synchronized (this.host.stateLock) {
        // A newer selection replaced the one these results were requested for.
        if (this.expectedState != this.host.selectionState.options) {
          // Paints added on earlier iterations stay in markerSet and host.lines; only the
          // remaining paints are dropped.
          this.completion.a((Object) null);
          return;
        }
        this.markerSet.add(paint);
        this.host.lines.add(paint);
      }
      // Resource acquisition runs on the UI thread after the paint is already in both lists. A
      // null handle leaves no map entry, and paints whose keys share a hash code overwrite each
      // other's handle.
      this.host.taskScheduler.execute(
          () -> {
            ResourceProvider provider = this.host.resourceProviders.get();
            LoggingExtraBuilder builder = LoggingExtra.newBuilder();
            builder.telemetryKey =
                badgePersonalized ? TelemetryKeys.PERSONALIZED_BADGE : TelemetryKeys.DEFAULT_BADGE;
            ResourceHandle handle = provider.acquire(builder.build());
            if (handle != null) {
              this.host.resourceHandles.put(paint.getKey().hashCode(), handle);
            }
          },
          ThreadPool.UI_THREAD);
    }
    // Reached only when every paint was added, so host.enabled becomes true here and never on the
    // stale path above.
    this.completion.a((Object) null);
    if (!this.host.enabled) {
      this.host.enabled = true;
    }
  }

  @Override
  public final void a(Object returnValue) {
    // The result is cast unchecked, so any other object type fails with ClassCastException before
    // applyResults runs.
    this.applyResults((ResultSet) returnValue);
  }

  @Override
  public final void a(Throwable thrown) {
  }
}
