package com.google.android.libraries.navigation.internal.viewtransitions;

import android.animation.TimeInterpolator;

import com.google.android.libraries.navigation.internal.values.DimensionValue;
import com.google.android.libraries.navigation.internal.values.DimensionValues;

/**
 * A mutable builder with public fields. Its defaults give an identity transition: no translation,
 * scale and alpha 1, zero duration and a null interpolator.
 */
public final class ViewTransitionBuilder {
  /** The x translation when the animation starts. */
  public DimensionValue startTranslationX = DimensionValues.of(0.0);
  /** The x translation when the animation ends. */
  public DimensionValue endTranslationX = DimensionValues.of(0.0);
  /** The y translation when the animation starts. */
  public DimensionValue startTranslationY = DimensionValues.of(0.0);
  /** The y translation when the animation ends. */
  public DimensionValue endTranslationY = DimensionValues.of(0.0);
  public float startScale = 1.0f;
  public float endScale = 1.0f;
  public float startAlpha = 1.0f;
  public float endAlpha = 1.0f;
  /**
   * rotationStart, rotationEnd and flag are private and never read by ViewTransitionSpec, which
   * always uses rotation 0 and flag false.
   */
  private float rotationStart = 0f;
  private float rotationEnd = 0f;
  public TimeInterpolator interpolator = null;
  public int durationMillis = 0;
  public int startDelayMillis = 0;
  private boolean flag = false;

  /** Sets the start and end y translations. */
  public ViewTransitionBuilder setTranslationYRange(
      DimensionValue startTranslationY, DimensionValue endTranslationY) {
    this.startTranslationY = startTranslationY;
    this.endTranslationY = endTranslationY;
    return this;
  }

  /** Sets the duration to 330 milliseconds; the argument is not used. */
  public ViewTransitionBuilder useDefaultDuration(int remainingDistanceMillis) {
    this.durationMillis = 330;
    return this;
  }
  
  /** Returns the built {@link ViewTransitionSpec}. */
  public ViewTransitionSpec build() {
    // Values are copied into final fields, so changing the builder afterwards does not affect
    // specs already built.
    return new ViewTransitionSpec(this);
  }

}
