/*
 * An ImageValue that draws a rectangular GradientDrawable with a fill color, a stroke, and one
 * corner radius shared by all four corners. Each createDrawable call resolves the colors and
 * dimensions again against the given Context and returns a new drawable.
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
 * DimensionValue)}.
 */
final class RoundedRectDrawable extends ImageValue {
  private final ColorValue fillColor;
  private final DimensionValue cornerRadius;
  private final DimensionValue strokeWidth;
  private final ColorValue strokeColor;

  RoundedRectDrawable(
      Object[] id,
      ColorValue fillColor,
      DimensionValue cornerRadius,
      DimensionValue strokeWidth,
      ColorValue strokeColor) {
    super(id);
    this.fillColor = fillColor;
    this.cornerRadius = cornerRadius;
    this.strokeWidth = strokeWidth;
    this.strokeColor = strokeColor;
  }

  @Override
  public final Drawable createDrawable(Context context) {
    int color = this.fillColor.resolveColor(context);
    GradientDrawable drawable = new GradientDrawable();
    // One radius applies to all corners; when only some corners should be rounded, ShapeDrawables
    // uses PerCornerRoundedDrawable instead.
    drawable.setCornerRadius(this.cornerRadius.toPixels(context));
    drawable.setShape(GradientDrawable.RECTANGLE);
    drawable.setColor(color);
    // Stroke width and color are resolved against the same Context as the fill.
    drawable.setStroke(this.strokeWidth.toPixels(context), this.strokeColor.resolveColor(context));
    return drawable;
  }
}
