/*
 * Holds the package-private construction step that TileLoaderFactory calls.
 */
package com.google.android.libraries.navigation.internal.tileloader;

import com.google.android.libraries.navigation.internal.data.MenuItemModel;
import com.google.android.libraries.navigation.internal.icon.IconRenderer;
import com.google.android.libraries.navigation.internal.kv.RouteEventSender;
import com.google.android.libraries.navigation.internal.tilebitmap.TileBitmapLoader;

public final class TileLoaderModule {
  /**
   * Returns a new TileBitmapLoader on every call, and the sender may be null because the loader
   * checks for it.
   */
  static IconRenderer newTileLoader(MenuItemModel paramMenuItemModel, RouteEventSender paramRouteEventSender) {
    return new TileBitmapLoader(paramMenuItemModel, paramRouteEventSender);
  }
}
