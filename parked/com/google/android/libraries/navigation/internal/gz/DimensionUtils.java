/*
 * Size helpers: a resource-to-width ratio, and a zoom scale that blends two zoom-based curves by
 * tilt.
 */
package com.google.android.libraries.navigation.internal.gz;

import android.content.res.Resources;

import com.google.android.libraries.navigation.internal.support.q_2;

public final class DimensionUtils {

  public static float getDimensionScale(float originalDimen, int newDimenRes, Resources resources) {
    int newDimens = resources.getDimensionPixelSize(newDimenRes);
    // Example: a 48 px resource and an original width of 24 give 2.0.
    return newDimens / originalDimen;
  }

  public static float computeZoomScale(float scale, float tiltFactor) {
    // Applies q_2.a to zoom between 12 and 16 for one end of the blend, and again to tilt between
    // 0 and 55 for the blend itself.
    float zm = q_2.a(0.5f, 1.0f, 12.0f, 16.0f, scale);
    return q_2.a(q_2.a(0.4f, 0.65f, 12.0f, 16.0f, scale), zm, 0.0f, 55.0f, tiltFactor);
  }
}
