package com.google.android.libraries.navigation.internal.maneuvericons;

import com.google.android.libraries.navigation.internal.images.ImageValue;

/**
 * Converts a maneuver icon spec to a lazy image value that will create a drawable as needed.
 */
public final class LazyIconSource {
  public static ImageValue toLazyDrawable(ManeuverIconSpec spec) {
    // The spec alone is the item used for equals and hashCode of the value.
    return new LazyManeuverDrawable(new Object[]{spec}, spec);
  }
}
