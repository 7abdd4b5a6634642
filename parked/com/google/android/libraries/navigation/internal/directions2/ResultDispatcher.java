/*
 * Observes the theme value on the UI thread. It records each non-null theme on the owner and
 * forwards it to every still-live DirectionsLayer in the owner's list of weak references.
 */
package com.google.android.libraries.navigation.internal.directions2;

import com.google.android.libraries.navigation.internal.directionslayer.DirectionsLayer;
import com.google.android.libraries.navigation.internal.observable.ObservableValue;
import com.google.android.libraries.navigation.internal.observable.ValueObserver;
import com.google.android.libraries.navigation.internal.jj.ThemeMode;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;

import java.lang.ref.WeakReference;

final class ResultDispatcher implements ValueObserver<ThemeMode> {
  private final DirectionsOverlayManager owner;

  ResultDispatcher(DirectionsOverlayManager owner) {
    this.owner = owner;
  }

  @Override
  public final void onValueChanged(ObservableValue<ThemeMode> item) {
    ThreadPool.UI_THREAD.checkCurrentThread(true);
    ThemeMode result = item.getValue();
    // A null value changes nothing: the stored theme and the listeners keep the previous theme.
    if (result == null) {
      return;
    }
    this.owner.mapState = result;
    // The list's lock is held for every onThemeChanged call. Cleared references are skipped but
    // not removed from the list.
    synchronized (this.owner.listeners) {
      for (WeakReference<DirectionsLayer> reference : this.owner.listeners) {
        DirectionsLayer layer = reference.get();
        if (layer != null) {
          layer.onThemeChanged(result);
        }
      }
    }
  }
}
