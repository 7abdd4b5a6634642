package com.google.android.libraries.navigation.internal.drawables;

import com.google.android.libraries.navigation.internal.uivalues.ColorValue;
import com.google.android.libraries.navigation.internal.uivalues.DimensionValue;
import com.google.android.libraries.navigation.internal.uivalues.Dimensions;
import com.google.android.libraries.navigation.internal.uivalues.ImageValue;

/** Helper methods to generate various {@link ImageValue} instances. */
public final class ShapeDrawables {

  /**
   * Generates a full {@code RoundRect} drawable that can be used in Android's UI.
   *
   * @param fillColor the color to fill the interior of the rounded rect.
   * @param strokeColor the color to stroke the outside of the rounded rect.
   * @param strokeWidth the width of the stroke line.
   * @param cornerRadius the radius of the corners in the rounded rect.
   */
  public static ImageValue create(
      ColorValue fillColor,
      ColorValue strokeColor,
      DimensionValue strokeWidth,
      DimensionValue cornerRadius) {
    // The id holds the inputs in a different order from the constructor arguments. Every value
    // that affects drawing is in the id.
    return new RoundedRectDrawable(
        new Object[] {fillColor, strokeColor, strokeWidth, cornerRadius},
        fillColor,
        cornerRadius,
        strokeWidth,
        strokeColor);
  }

  /**
   * Generates a partial {@code RoundRect} drawable that can be used in Android's UI.
   *
   * <p>Use this method when you only want some set of the corners to be rounded.
   *
   * @param fillColor the color to fill the interior of the rounded rect.
   * @param strokeColor the color to stroke the outside of the rounded rect.
   * @param strokeWidth the width of the stroke line.
   * @param cornerRadius the radius of the corners in the rounded rect.
   * @param topLeftRounded true if the top-left corner should be rounded.
   * @param topRightRounded true if the top-right corner should be rounded.
   * @param bottomRightRounded true if the bottom-right corner should be rounded.
   * @param bottomLeftRounded true if the bottom-left corner should be rounded.
   */
  public static ImageValue create(
      ColorValue fillColor,
      ColorValue strokeColor,
      DimensionValue strokeWidth,
      DimensionValue cornerRadius,
      boolean topLeftRounded,
      boolean topRightRounded,
      boolean bottomRightRounded,
      boolean bottomLeftRounded) {
    // The order is top-left, top-right, bottom-right, bottom-left, clockwise. This matches indices
    // 0 to 3 in PerCornerRoundedDrawable. A corner that is not rounded gets a zero dimension. For
    // example, rounding only the top-left and bottom-right corners with radius r gives {r, 0, r,
    // 0}.
    DimensionValue cornerRadii[] = {
      topLeftRounded ? cornerRadius : Dimensions.of(0.0),
      topRightRounded ? cornerRadius : Dimensions.of(0.0),
      bottomRightRounded ? cornerRadius : Dimensions.of(0.0),
      bottomLeftRounded ? cornerRadius : Dimensions.of(0.0),
    };
    // The id holds the radii array itself, not its four elements.
    return new PerCornerRoundedDrawable(
        new Object[] {fillColor, strokeColor, strokeWidth, cornerRadii},
        fillColor,
        cornerRadii,
        strokeWidth,
        strokeColor);
  }
}
