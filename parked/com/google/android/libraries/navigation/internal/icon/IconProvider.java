package com.google.android.libraries.navigation.internal.icon;

import com.google.android.apps.gmm.util.webimageview.ImageLoader2;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.indoor.TextStyle;
import com.google.android.libraries.navigation.internal.render.RenderedIcon;

/**
 * An extension of ImageLoader2 which provides icons built from a custom icon specification.
 */
public interface IconProvider extends ImageLoader2 {
  /**
   * What clear discards is up to the implementation. In this interface, stored state goes in
   * through put, and the create and fetch methods take a cacheKey and a RenderedIcon.TextCache.
   */
  void clear();

  /** Stores an icon under the given url. */
  void put(String url, RenderedIcon icon);

  /**
   * Renders an icon from the given layers and text.
   * @param layers layersSpec
   * @param text textSpec
   * @param fontSize Font size in pixels.
   * @param cache Text cache.
   */
  RenderedIcon createFromLayers(
      ea_2<TextStyle> layers,
      int zoom,
      String text,
      float fontSize,
      int fontAttributes,
      int arrow,
      String cacheKey,
      RenderedIcon.TextCache cache);

  /** Creates an icon from an icon URL. */
  RenderedIcon createFromUrl(String baseUrl, String cacheKey, RenderedIcon.TextCache cache);

  /** Fetches an icon from an icon URL. */
  RenderedIcon fetchFromUrl(String baseUrl, String cacheKey, RenderedIcon.TextCache cache);

  /** Creates an icon from an icon URL. */
  RenderedIcon createFromUrlWithFlag(
      String baseUrl, String cacheKey, RenderedIcon.TextCache cache, boolean synchronousLegacyFetching);
}
