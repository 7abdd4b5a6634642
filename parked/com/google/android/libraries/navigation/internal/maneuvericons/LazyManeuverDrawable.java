/*
 * Defers building a maneuver icon: the spec is held until toDrawable is called, which hands it to
 * ManeuverIcons.createDrawable.
 */
package com.google.android.libraries.navigation.internal.maneuvericons;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.libraries.navigation.internal.images.ImageValue;

/** Creates the drawable for a maneuver icon as needed. */
final class LazyManeuverDrawable extends ImageValue {
  private final ManeuverIconSpec spec;

  LazyManeuverDrawable(Object[] itemsForEqualsAndHashCode, ManeuverIconSpec spec) {
    super(itemsForEqualsAndHashCode);
    // Kept for toDrawable; the superclass receives only the items array.
    this.spec = spec;
  }

  @Override
  public final Drawable toDrawable(Context context) {
    // The context argument is not consulted.
    return ManeuverIcons.createDrawable(spec);
  }
}
