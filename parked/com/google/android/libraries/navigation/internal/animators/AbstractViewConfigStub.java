/*
 * Gives ViewConfig implementations a base in which every getter shown throws NoSuchMethodError, so
 * a subclass must override each non-final getter it needs, while the final ones can never answer.
 * The static block runs StaticInitializer when the class loads, before any subclass instance
 * exists. getAnimationTarget is not implemented here, so concrete subclasses must still supply it.
 */
package com.google.android.libraries.navigation.internal.animators;

import com.google.android.libraries.navigation.internal.logging.LoggingExtra;
import com.google.android.libraries.navigation.internal.startup.StaticInitializer;
import com.google.android.libraries.navigation.internal.values.DimensionValue;
import com.google.android.libraries.navigation.internal.values.ImageValue;
import com.google.android.libraries.navigation.internal.viewbinding.BorderStyle;
import com.google.android.libraries.navigation.internal.viewbinding.ViewModel;
import com.google.android.libraries.navigation.internal.viewconfig.ViewConfig;

/** Stub implementation of the ViewConfig methods; each one throws {@link NoSuchMethodError}. */
public abstract class AbstractViewConfigStub implements ViewConfig {

  static {
    // The true call runs before the false one, and both run once per class load.
    StaticInitializer.initialize(true);
    StaticInitializer.initialize(false);
  }

  /**
   * Final, so every subclass fails here; nothing in this hierarchy can report a start translation.
   */
  @Override
  public final DimensionValue getStartTranslationX() {
    throw new NoSuchMethodError();
  }

  @Override
  public final Boolean isEnabled() {
    throw new NoSuchMethodError();
  }

  @Override
  public final Boolean isVisible() {
    throw new NoSuchMethodError();
  }

  /**
   * Overridable, as are getAnimationType, getEndTranslationX, isFocusable, getPadding, isLoading
   * and getScale; every other getter here is final and always throws.
   */
  @Override
  public Boolean isClickable() {
    throw new NoSuchMethodError();
  }

  @Override
  public ViewModel.AnimationSpec getAnimationType() {
    throw new NoSuchMethodError();
  }

  @Override
  public final Boolean isSelected() {
    throw new NoSuchMethodError();
  }

  @Override
  public final ImageValue getStartBounds() {
    throw new NoSuchMethodError();
  }

  @Override
  public DimensionValue getEndTranslationX() {
    throw new NoSuchMethodError();
  }

  @Override
  public Boolean isFocusable() {
    throw new NoSuchMethodError();
  }

  @Override
  public final ImageValue getEndBounds() {
    throw new NoSuchMethodError();
  }

  @Override
  public final ImageValue getClipBounds() {
    throw new NoSuchMethodError();
  }

  @Override
  public final String getTag() {
    throw new NoSuchMethodError();
  }

  @Override
  public LoggingExtra getPadding() {
    throw new NoSuchMethodError();
  }

  @Override
  public Boolean isLoading() {
    throw new NoSuchMethodError();
  }

  @Override
  public final Float getAlpha() {
    throw new NoSuchMethodError();
  }

  @Override
  public final Integer getMaxLines() {
    throw new NoSuchMethodError();
  }

  @Override
  public final Integer getMinLines() {
    throw new NoSuchMethodError();
  }

  @Override
  public final BorderStyle getBorderStyle() {
    throw new NoSuchMethodError();
  }

  @Override
  public Float getScale() {
    // NoSuchMethodError is an Error rather than an Exception, so a caller catching Exception will
    // not stop it.
    throw new NoSuchMethodError();
  }

}
