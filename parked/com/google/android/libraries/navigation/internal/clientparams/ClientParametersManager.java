package com.google.android.libraries.navigation.internal.clientparams;

import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;

/**
 * Defines the interface to manage the fetching and loading of parameters.
 *
 * <p>Implementations will fetch parameters from the network and load parameters from the persistent
 * cache.
 */
public interface ClientParametersManager {
  /** Returns the client parameter container. */
  ConfigProvider getParameters();

  /** Requests a refresh of the parameters. */
  @Deprecated
  void refresh();
}
