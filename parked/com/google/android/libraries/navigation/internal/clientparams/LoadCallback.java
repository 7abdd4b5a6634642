/*
 * Bridges the account future to the manager: initialize registers it, and when onResult is called
 * it hands the cache entry captured at load time, possibly EMPTY, to onParametersLoaded.
 */
package com.google.android.libraries.navigation.internal.clientparams;

import com.google.android.libraries.navigation.internal.cache.CacheSnapshot;
import com.google.android.libraries.navigation.internal.dispatch.ResultCallback;

/** Applies the cached parameters once the current account is available. */
final class LoadCallback implements ResultCallback {
  private final ClientParametersManagerImpl manager;
  private final CacheSnapshot.Entry parameters;

  LoadCallback(ClientParametersManagerImpl manager, CacheSnapshot.Entry params) {
    this.manager = manager;
    this.parameters = params;
  }

  @Override
  public final void onResult(Object result) {
    // The result value is ignored; applyParameters reads the current account itself.
    manager.onParametersLoaded(parameters);
  }
}
