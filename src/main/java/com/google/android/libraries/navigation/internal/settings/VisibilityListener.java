package com.google.android.libraries.navigation.internal.settings;

/**
 * Receives show and hide notifications from {@link MapEventSubscriber}.
 */
public interface VisibilityListener {

  /**
   * Called when a PanelComponent is the source of a MapEvent.
   */
  void onShow();

  /**
   * Called when a PanelComponent is the source of a StateEvent.
   */
  void onHide();
}
