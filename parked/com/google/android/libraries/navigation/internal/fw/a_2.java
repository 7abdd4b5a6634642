package com.google.android.libraries.navigation.internal.fw;

import com.google.android.libraries.navigation.internal.indoor.bl_2;
import com.google.android.libraries.navigation.internal.indoor.bm_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for managing registered tile listeners, and notifying them when
 * events occur.
 */
public final class a_2 {

  private final ArrayList<WeakReference<com.google.android.libraries.navigation.internal.fx.j_2>> a =
      new ArrayList<>();

  private List<com.google.android.libraries.navigation.internal.fx.j_2> b() {
    synchronized (a) {
      List<com.google.android.libraries.navigation.internal.fx.j_2> copy = new ArrayList<>(a.size());
      for (int i = 0; i < a.size(); i++) {
        com.google.android.libraries.navigation.internal.fx.j_2 listener = a.get(i).get();
        if (listener != null) {
          copy.add(listener);
        } else {
          // The next item moves into the slot just checked, so check it again.
          a.remove(i);
          i--;
        }
      }
      return copy;
    }
  }

  /**
   * Registers a tile listener. Only a weak reference to it is kept.
   *
   * @param listener the listener to add
   */
  public final void a(com.google.android.libraries.navigation.internal.fx.j_2 listener) {
    synchronized (a) {
      a.add(new WeakReference<>(listener));
    }
  }

  /**
   * Notifies all live listeners through their no-argument callback.
   */
  public final void a() {
    for (com.google.android.libraries.navigation.internal.fx.j_2 listener : b()) {
      listener.a();
    }
  }

  /**
   * Notifies all live listeners about a tile.
   *
   * @param coords  the tile's coordinates
   * @param tile    the new tile
   * @param oldTile the previous tile
   */
  public final void a(bl_2 coords, bm_2 tile, bm_2 oldTile) {
    for (com.google.android.libraries.navigation.internal.fx.j_2 listener : b()) {
      listener.a(coords, tile, oldTile);
    }
  }

  /**
   * Notifies all live listeners with a tile's coordinates and a value.
   *
   * @param coords the tile's coordinates
   * @param value  the value passed on to the listeners
   */
  public final void a(bl_2 coords, int value) {
    for (com.google.android.libraries.navigation.internal.fx.j_2 listener : b()) {
      listener.a(coords, value);
    }
  }
}
