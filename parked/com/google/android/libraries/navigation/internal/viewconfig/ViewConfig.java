/*
 * Declares the view properties a binding layer may read: translations, bounds, enabled, visible
 * and other flags, line limits, border, alpha, scale and two animation specs. Each is returned as
 * an object type, which the language allows to be null.
 */
package com.google.android.libraries.navigation.internal.viewconfig;

import com.google.android.libraries.navigation.internal.logging.LoggingExtra;
import com.google.android.libraries.navigation.internal.values.DimensionValue;
import com.google.android.libraries.navigation.internal.values.ImageValue;
import com.google.android.libraries.navigation.internal.viewbinding.BorderStyle;
import com.google.android.libraries.navigation.internal.viewbinding.ViewModel;

/** An interface to specify the various configurations for a view. */
public interface ViewConfig extends ViewModel {

  DimensionValue getStartTranslationX();

  Boolean isEnabled();

  Boolean isVisible();

  Boolean isClickable();

  ViewModel.AnimationSpec getAnimationType();

  Boolean isSelected();

  ImageValue getStartBounds();

  DimensionValue getEndTranslationX();

  Boolean isFocusable();

  ImageValue getEndBounds();

  ImageValue getClipBounds();

  String getTag();

  LoggingExtra getPadding();

  Boolean isLoading();

  Float getAlpha();

  Integer getMaxLines();

  Integer getMinLines();

  BorderStyle getBorderStyle();

  Float getScale();

  /**
   * The only getter that AbstractViewConfigStub leaves unimplemented, so its concrete subclasses
   * must define it.
   */
  ViewModel.AnimationSpec getAnimationTarget();

}
