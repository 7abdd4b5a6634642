/*
 * Lists the cs keys that ButtonAttributeApplier switches on to set MaterialButton properties; the
 * applier returns false for BACKGROUND_COLOR.
 */
package com.google.android.libraries.navigation.internal.ar;

import com.google.android.libraries.navigation.internal.viewbinding.cs;

/** Extra attributes of a button. */
public enum ButtonAttribute implements cs {
  CORNER_RADIUS,
  ICON,
  ICON_SIZE,
  ICON_GRAVITY,
  ICON_PADDING,
  ICON_TINT,
  BACKGROUND_TINT_LIST,
  BACKGROUND_COLOR,
  RIPPLE_COLOR,
  STROKE_COLOR,
  STROKE_WIDTH
}
