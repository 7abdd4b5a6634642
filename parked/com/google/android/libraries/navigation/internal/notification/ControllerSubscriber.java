/*
 * Receives service-state, guidance, settings and stop events for a NotificationController and
 * forwards them into the controller's route state and status notification. Service-state events
 * store the current route index, or -1 when not guided, after first clearing state if the service
 * is inactive. Settings events update both suppression flags, refresh the notification and hide
 * the delegate while suppressed.
 */
package com.google.android.libraries.navigation.internal.notification;

import com.google.android.libraries.navigation.internal.settings.SettingsEvent;
import com.google.android.libraries.navigation.internal.guidance.GuidanceEvent;
import com.google.android.libraries.navigation.internal.navstate.ServiceStateEvent;

final class ControllerSubscriber {

  private final NotificationController controller;

  private final void resetAndClear() {
    controller.delegate.routeIndex = -1;
    this.controller.statusNotification.clearState();
  }

  public final void onServiceState(ServiceStateEvent event) {
    if (!event.isActive()) {
      resetAndClear();
    }
    // updateState then rewrites routeIndex from the same event, so the -1 set by resetAndClear
    // holds only when the event is not guided.
    this.updateState(event);
  }

  public final void onRouteEvent(GuidanceEvent event) {
    this.controller.statusNotification.onRouteEvent(event);
  }

  final void updateState(ServiceStateEvent event) {
    int routeIndex = event.isGuided() ? event.getNavigation().routeData.snapshot().index() : -1;
    this.controller.delegate.routeIndex = routeIndex;
    this.controller.statusNotification.onServiceState(event);
  }

  public final void onSettings(SettingsEvent event) {
    this.controller.notificationsSuppressed = event.suppressed;
    this.controller.statusNotification.setSuppressed(event.headsUpSuppressed);
    this.controller.statusNotification.refresh();
    if (this.controller.notificationsSuppressed) {
      this.controller.delegate.hide();
    }
  }

  public final void onStop() {
    this.controller.statusNotification.refresh();
  }

  ControllerSubscriber(NotificationController controller) {
    this.controller = controller;
  }
}
