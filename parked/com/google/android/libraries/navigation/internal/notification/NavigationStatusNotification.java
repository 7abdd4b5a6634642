/*
 * Feeds a NotificationRenderer with the latest route snapshot, guidance step and two flags: active
 * and not suppressed, and timestamp set and not suppressed. Service-state events store or drop the
 * snapshot. Guidance steps of kind ACT or PREPARE stamp the clock, set active and schedule
 * TickRunnable and HideRunnable on a main-thread handler. stop() cancels both runnables and resets
 * the renderer and stored state.
 */
package com.google.android.libraries.navigation.internal.notification;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.navigation.internal.checks.Preconditions;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.stepdata.Step;
import com.google.android.libraries.navigation.internal.tracking.RouteTracker;
import com.google.android.libraries.navigation.internal.directions3.NavigationState;
import com.google.android.libraries.navigation.internal.directions3.RouteInfo;
import com.google.android.libraries.navigation.internal.notifier.Notifier;
import com.google.android.libraries.navigation.internal.clock.Clock;
import com.google.android.libraries.navigation.internal.guidance.GuidanceEvent;
import com.google.android.libraries.navigation.internal.snapshot.RouteSnapshot;
import com.google.android.libraries.navigation.internal.navstate.ServiceStateEvent;

import java.io.PrintWriter;

/**
 * Tracks the guidance state and drives the navigation status notification. After an actionable
 * guidance event the notification is refreshed every second until it is hidden again.
 */
public class NavigationStatusNotification {

  private static final Logger2 logger = Logger2.create("com/google/android/libraries/navigation/internal/hn/e");
  private final Runnable hideRunnable = new HideRunnable(this);
  private final NotificationRenderer renderer;
  public final Handler handler;
  public final Runnable tickRunnable = new TickRunnable(this);
  private final Clock clock;
  private final Notifier displayReset;
  private final RouteTracker routeReset;
  private boolean suppressed;
  public boolean active;
  /**
   * Clock time of the last actionable step; 0 means none and keeps isReady() false. It is zeroed
   * by stop, by suppression and by a new route info object.
   */
  private long lastTimestamp;
  private RouteInfo lastRouteInfo;
  private NavigationState currentState;
  private RouteSnapshot navState;

  public NavigationStatusNotification(Clock clock, NotificationRenderer renderer, Notifier displayReset, RouteTracker routeReset) {
    this.clock = Preconditions.checkNotNull(clock);
    this.renderer = Preconditions.checkNotNull(renderer);
    this.displayReset = Preconditions.checkNotNull(displayReset);
    this.routeReset = Preconditions.checkNotNull(routeReset);
    // Uses the main looper, so the tick and hide runnables run on the main thread.
    this.handler = new Handler(Looper.getMainLooper());
  }

  /**
   * True only while active and not suppressed. In that case it also resets the route tracker and
   * notifier, so every refresh that sees an active notification triggers those resets.
   */
  private final boolean activateIfReady() {
    if (!this.active || suppressed) return false;

    this.routeReset.reset();
    this.displayReset.reset();
    return true;
  }

  public void stop() {
    handler.removeCallbacks(this.tickRunnable);
    handler.removeCallbacks(this.hideRunnable);
    this.renderer.clear();
    this.renderer.reset();
    this.lastTimestamp = 0L;
    this.currentState = null;
    this.navState = null;
  }

  final void refresh() {
    this.renderer.update(activateIfReady(), isReady(), this.lastTimestamp, this.navState, this.currentState);
  }

  public void clearState() {
    this.navState = null;
    this.currentState = null;
    this.renderer.hide();
  }

  private final boolean isActionable(GuidanceEvent event) {
    if (this.suppressed) return false;
    Step.Kind stepKind = event.state.kind;
    return stepKind == Step.Kind.ACT || stepKind == Step.Kind.PREPARE;
  }

  public final void handleIntent(Intent intent) {
    this.renderer.handleIntent(intent);
  }

  public void onServiceState(ServiceStateEvent event) {
    if (event.isActive()) {
      Logger2.info.log("onNavigationServiceStateEvent: %s", event.isGuided() ? "guided" : "free");
    }
    if (!event.isGuided()) {
      // Leaving guidance with a route update while a snapshot is still held resets the notifier
      // and tracker before the snapshot is dropped.
      if (this.navState != null && event.hasRouteUpdate()) {
        this.displayReset.reset();
        this.routeReset.reset();
      }

      this.navState = null;
      this.currentState = null;
    }
    if (event.isGuided()) {
      this.navState = event.getNavigation().routeData.snapshot();
      // Identity comparison: any new RouteInfo object, even one with equal contents, zeroes
      // lastTimestamp until the next actionable step.
      if (this.lastRouteInfo != this.navState.routeInfo) {
        this.lastTimestamp = 0L;
      }

      // resetDisplay() is evaluated last, after activateIfReady(), so the notifier and tracker are
      // reset on every guided event, and its result is always false.
      this.renderer.update(event.getNavigation(), activateIfReady(), isReady(),
        this.lastTimestamp, this.navState, this.currentState, resetDisplay());
    } else if (event.hasRouteUpdate()) {
      this.renderer.handleIntent(event.getIntent());
    } else {
      this.renderer.clear();
    }
  }

  void onRouteEvent(GuidanceEvent event) {
    // Stored for every guidance event, even non-actionable or suppressed ones, so the next refresh
    // shows the latest step.
    this.currentState = event.state;
    if (!isActionable(event)) {
      return;
    }
    this.lastTimestamp = this.clock.now();
    this.lastRouteInfo = event.state.routeInfo();
    this.routeReset.reset();
    this.renderer.visible = true;
    this.active = true;
    refresh();
    // Hide after ten seconds, refresh once a second until then.
    this.handler.removeCallbacks(this.hideRunnable);
    this.handler.postDelayed(this.hideRunnable, 10000L);
    this.handler.removeCallbacks(this.tickRunnable);
    this.handler.postDelayed(this.tickRunnable, 1000L);
  }

  void setSuppressed(boolean suppressed) {
    this.suppressed = suppressed;
    // Readiness stays false after suppression is lifted until a new actionable step arrives.
    if (suppressed) this.lastTimestamp = 0L;
  }

  public final void dump(String prefix, PrintWriter writer) {
    writer.println(String.valueOf(prefix).concat("NavigationStatusNotificationContent:"));
    String indent = String.valueOf(prefix).concat("  ");
    // The capacity of 40 covers the label plus a boolean; the StringBuilder grows if more is
    // needed.
    writer.println(new StringBuilder(indent.length() + 40).append(indent).append("areHeadsUpNotificationsSuppressed: ").append(this.suppressed).toString());
  }

  private final boolean isReady() {
    return this.lastTimestamp != 0L && !this.suppressed;
  }

  private final boolean resetDisplay() {
    this.displayReset.reset();
    this.routeReset.reset();
    return false;
  }

}
