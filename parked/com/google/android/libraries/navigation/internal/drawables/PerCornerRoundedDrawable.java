/*
 * An ImageValue that draws a rectangular GradientDrawable with a fill color, a stroke, and its own
 * radius for each corner. Every createDrawable call resolves all colors and dimensions again
 * against the given Context, so each returned drawable reflects that Context. ShapeDrawables
 * builds the radius array in the order top-left, top-right, bottom-right, bottom-left, and gives
 * zero to corners that should stay square.
 */
package com.google.android.libraries.navigation.internal.drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.google.android.libraries.navigation.internal.uivalues.ColorValue;
import com.google.android.libraries.navigation.internal.uivalues.DimensionValue;
import com.google.android.libraries.navigation.internal.uivalues.ImageValue;

/**
 * Internal implementation of {@link ShapeDrawables#create(ColorValue, ColorValue, DimensionValue,
 * DimensionValue, boolean, boolean, boolean, boolean)}.
 */
final class PerCornerRoundedDrawable extends ImageValue {
  private final ColorValue fillColor;
  /**
   * Must hold at least four entries, since indexes 0 to 3 are read; the array is stored as given.
   */
  private final DimensionValue cornerRadii[];
  private final DimensionValue strokeWidth;
  private final ColorValue strokeColor;

  PerCornerRoundedDrawable(
      Object[] id,
      ColorValue fillColor,
      DimensionValue cornerRadii[],
      DimensionValue strokeWidth,
      ColorValue strokeColor) {
    super(id);
    this.fillColor = fillColor;
    this.cornerRadii = cornerRadii;
    this.strokeWidth = strokeWidth;
    this.strokeColor = strokeColor;
  }

  @Override
  public final Drawable createDrawable(Context context) {
    int color = this.fillColor.resolveColor(context);
    GradientDrawable drawable = new GradientDrawable();
    // setCornerRadii takes eight values, an x and y pair per corner, so each radius is written
    // twice to make circular corners. Example: for radii resolving to 12, 0, 12, 0 px, the array
    // is {12, 12, 0, 0, 12, 12, 0, 0}, so the top-left and bottom-right corners are round.
    drawable.setCornerRadii(
        new float[] {
          this.cornerRadii[0].toPixels(context),
          this.cornerRadii[0].toPixels(context),
          this.cornerRadii[1].toPixels(context),
          this.cornerRadii[1].toPixels(context),
          this.cornerRadii[2].toPixels(context),
          this.cornerRadii[2].toPixels(context),
          this.cornerRadii[3].toPixels(context),
          this.cornerRadii[3].toPixels(context)
        });
    drawable.setShape(GradientDrawable.RECTANGLE);
    drawable.setColor(color);
    // Stroke width and color are resolved against the same Context as the fill and the radii.
    drawable.setStroke(this.strokeWidth.toPixels(context), this.strokeColor.resolveColor(context));
    return drawable;
  }
}
