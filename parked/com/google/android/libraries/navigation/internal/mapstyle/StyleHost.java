package com.google.android.libraries.navigation.internal.mapstyle;

import com.google.android.libraries.navigation.internal.components.HostComponent;

/** Provides access to the map style provider. */
public interface StyleHost extends HostComponent {
  /**
   * Returns the map style provider for this host.
   */
  MapStyleProvider getStyleProvider();
}
