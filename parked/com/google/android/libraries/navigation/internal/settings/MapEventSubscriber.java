/*
 * Turns bus events whose source is a PanelComponent into show and hide calls on one
 * VisibilityListener: MapEvent leads to onShow and StateEvent to onHide. Events from any other
 * source are dropped.
 */
package com.google.android.libraries.navigation.internal.settings;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.components.PanelComponent;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.mapevents.MapEvent;
import com.google.android.libraries.navigation.internal.mapevents.StateEvent;

/**
 * Forwards bus events about a {@link PanelComponent} to a {@link VisibilityListener}.
 */
final class MapEventSubscriber {

  private VisibilityListener listener;

  private final EventBus bus;

  MapEventSubscriber(EventBus bus) {
    this.bus = as.a(bus);
  }

  public void register(VisibilityListener listener) {
    // The listener is stored before subscribing, so it is already set for any event the bus
    // delivers.
    this.listener = as.a(listener);
    EventSubscriber.subscribe(bus, this);
  }

  public void unregister() {
    // Leaves the bus first and drops the listener only after that.
    bus.unregister(this);
    this.listener = null;
  }

  void onMapEvent(MapEvent event) {
    if (!(event.source instanceof PanelComponent)) {
      return;
    }

    as.a(listener);
    listener.onShow();
  }

  void onStateEvent(StateEvent event) {
    if (!(event.source instanceof PanelComponent)) {
      return;
    }

    as.a(listener);
    listener.onHide();
  }
}
