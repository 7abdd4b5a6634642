/*
 * Adapts MapComponents to LazyProvider: each getValue call asks the components for their viewport,
 * so the value is fetched when requested rather than at construction.
 */
package com.google.android.libraries.navigation.internal.mapview;

import com.google.android.libraries.navigation.internal.components.MapComponents;
import com.google.android.libraries.navigation.internal.providers.LazyProvider;

final class ProviderAdapter implements LazyProvider {
  private final MapComponents app;

  static LazyProvider of(MapComponents app) {
    return new ProviderAdapter(app);
  }

  @Override
  public Object getValue() {
    return app.getViewport();
  }

  private ProviderAdapter(MapComponents app) {
    this.app = app;
  }
}
