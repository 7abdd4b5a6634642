package com.google.android.libraries.navigation.internal.mapstyle;

import com.google.android.libraries.navigation.internal.images.ImageValue;

/**
 * Given to getTileProviderWithListener along with the image spec.
 */
public interface TileLoadCallback {
  /** Receives the given image value. */
  void onTileLoaded(ImageValue imageValue);

}
