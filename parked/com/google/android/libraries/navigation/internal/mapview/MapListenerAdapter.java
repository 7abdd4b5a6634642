/*
 * Forwards render layer visibility to a LifecycleListener: becoming visible calls onStart and
 * becoming hidden calls onStop, and the adapter keeps no other state.
 */
package com.google.android.libraries.navigation.internal.mapview;

import com.google.android.libraries.navigation.internal.renderlayer.RenderLayer;

final class MapListenerAdapter implements RenderLayer.Listener {
  private LifecycleListener delegate;

  MapListenerAdapter(LifecycleListener delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onVisible() {
    delegate.onStart();
  }

  @Override
  public void onHidden() {
    delegate.onStop();
  }
}
