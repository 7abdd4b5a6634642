/*
 * Contract for fetching styled map images and drawables by id or key, optionally under a
 * TransitStyle theme. It also covers clearing a disk cache, preloading styles and prefetching
 * tiles.
 */
package com.google.android.libraries.navigation.internal.mapstyle;

import android.graphics.drawable.Drawable;

import com.google.android.libraries.navigation.internal.images.ImageValue;
import com.google.android.libraries.navigation.internal.picturecache.ImageSpec;
import com.google.android.libraries.navigation.internal.styledata.MapStyles;

import java.io.File;
import java.util.Collection;

/** Provides styled images and drawables for map features. */
public interface MapStyleProvider {

  ImageValue getTileProvider(String id, TransitStyle theme, ImageSpec request);

  ImageValue getDefaultTileProvider(String id, ImageSpec request);

  /**
   * Variant that also takes a TileLoadCallback, whose onTileLoaded receives an ImageValue.
   */
  ImageValue getTileProviderWithListener(
      String key, ImageSpec request, TileLoadCallback callback);

  String getStyleUrl(String id, TransitStyle theme);

  Drawable getPlaceholderIcon(String id, ImageSpec request);

  Drawable getIconDrawable(String key, TransitStyle theme, Refreshable refreshable);

  void clearDiskCache(File file);

  void preloadStyles(Collection<MapStyles.Style> styles);

  /**
   * Takes a StyleChangeListener, which declares no methods of its own.
   */
  void prefetchTiles(Collection<String> ids, StyleChangeListener listener);

}
