/*
 * Reacts to a tap on one route line. It posts a UI-thread task that logs the tap once, using the
 * line's rendered data, and then posts a line event for the route's guidance on the manager's
 * event bus. Each handler is bound to one guidance and knows whether that route carries the
 * personalized badge.
 */
package com.google.android.libraries.navigation.internal.directions2;

import com.google.android.libraries.navigation.internal.visualelements.TelemetryKeys;
import com.google.android.libraries.navigation.internal.overlays.BaseEventListener;
import com.google.android.libraries.navigation.internal.camera.TileIdSource;
import com.google.android.libraries.navigation.internal.lines.LineEvent;
import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.interaction.RenderedLine;
import com.google.android.libraries.navigation.internal.interaction.RouteCallback;
import com.google.android.libraries.navigation.internal.logging.LoggingExtra;
import com.google.android.libraries.navigation.internal.logging.LoggingExtraBuilder;

/**
 * Handle line events from the renderer.
 *
 * <p>The event is logged on the UI thread and announced to any observers via the event bus.
 */
final class RouteLineEventHandler extends BaseEventListener<TileIdSource> {

  private final DirectionsOverlayManager owner;
  private final Guidance overlayFeature;
  /**
   * Chooses the telemetry key: true selects the personalized route click key.
   */
  private final boolean highlighted;

  @Override
  public final void onLineEvent(final TileIdSource line) {
    owner.taskScheduler.post(
        () -> {
          // The lookup uses the hash of the line's key. The entry is removed after logging, so a
          // second tap on the same line is not logged again.
          RenderedLine driver = owner.renderedLines.get(line.getKey().hashCode());
          if (driver != null) {
            RouteCallback eventLogger = owner.eventLogger;
            LoggingExtraBuilder builder = LoggingExtra.get().with(overlayFeature.route.config.routeId);
            builder.key = highlighted ? TelemetryKeys.PERSONALIZED_ROUTE_CLICK : TelemetryKeys.ROUTE_CLICK;
            eventLogger.log(driver, builder.build());
            owner.renderedLines.remove(line.getKey().hashCode());
          }
        },
        ThreadPool.UI_THREAD);
    // Posted on the calling thread, even when no rendered line is found for the tap.
    owner.eventBus.post(new LineEvent(overlayFeature));
  }

  RouteLineEventHandler(
      DirectionsOverlayManager owner, Guidance overlayFeature, boolean highlighted) {
    this.owner = owner;
    this.overlayFeature = overlayFeature;
    this.highlighted = highlighted;
  }
}
