package com.google.android.libraries.navigation.internal.viewtransitions;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.libraries.navigation.internal.attributes.ViewAttribute;
import com.google.android.libraries.navigation.internal.common.IdEquals;
import com.google.android.libraries.navigation.internal.properties.PropertyBinding;
import com.google.android.libraries.navigation.internal.support.ConfigUtil;
import com.google.android.libraries.navigation.internal.values.DimensionValue;
import com.google.android.libraries.navigation.internal.viewbinding.AttributeApplier;
import com.google.android.libraries.navigation.internal.viewbinding.Bindings;
import com.google.android.libraries.navigation.internal.viewbinding.StateKey;
import com.google.android.libraries.navigation.internal.viewbinding.ValueFunction;
import com.google.android.libraries.navigation.internal.viewbinding.ViewModel;
import com.google.android.libraries.navigation.internal.viewbinding.ViewState;

import java.util.Arrays;

/**
 * Basic view animations that can be specified as part of the key-value pairs in a {@link ViewState}
 * to modify the animation behavior of a {@link View}.
 */
public final class ViewTransitionSpec {
  /** Standard animation spec which everything defaults to. */
  public static final ViewTransitionSpec DEFAULT = new ViewTransitionSpec();

  /**
   * Stores the pending PreDrawAnimator in a ViewState, so a later applyTo can unregister it before
   * it runs.
   */
  public static final StateKey<ViewTreeObserver.OnPreDrawListener> PRE_DRAW_LISTENER_KEY =
      new StateKey<>();

  /** Applies the animation attribute to views. */
  private static final AttributeApplier DEFAULT_MATCHER = new ViewTransitionMatcher(DEFAULT);

  /**
   * Translations stay as DimensionValues and are converted with toPixels only when applied to a
   * view.
   */
  public final DimensionValue startTranslationX;
  public final DimensionValue endTranslationX;
  public final DimensionValue startTranslationY;
  public final DimensionValue endTranslationY;
  public final float startScale;
  public final float endScale;
  public final float startAlpha;
  public final float endAlpha;
  public final float startRotation;
  public final float endRotation;
  public final int durationMillis;
  public final int startDelayMillis;
  public final TimeInterpolator interpolator;

  /** Always false; compared in {@link #equals}. */
  private final boolean flag;

  /**
   * Uses the builder defaults: no translation, scale and alpha 1, zero duration, null
   * interpolator.
   */
  public ViewTransitionSpec() {
    this(new ViewTransitionBuilder());
  }

  /** Creates a ViewTransitionSpec with components of a {@link ViewTransitionBuilder}. */
  ViewTransitionSpec(ViewTransitionBuilder builder) {
    this.startTranslationX = builder.startTranslationX;
    this.endTranslationX = builder.endTranslationX;
    this.startTranslationY = builder.startTranslationY;
    this.endTranslationY = builder.endTranslationY;
    this.startScale = builder.startScale;
    this.endScale = builder.endScale;
    this.startAlpha = builder.startAlpha;
    this.endAlpha = builder.endAlpha;
    // Rotation is always 0. The builder's rotation fields are private and never read here.
    this.startRotation = 0.0f;
    this.endRotation = 0.0f;
    this.interpolator = builder.interpolator;
    this.durationMillis = builder.durationMillis;
    this.startDelayMillis = builder.startDelayMillis;
    this.flag = false;
  }

  /**
   * A factory method to create a {@link PropertyBinding} for a ViewState builder to add a
   * {@link ViewTransitionSpec} to perform the animation.
   */
  public static <T extends ViewModel> PropertyBinding<T> createAnimation(
      ValueFunction<T, ViewTransitionSpec> specSupplier) {
    // DEFAULT_MATCHER wraps DEFAULT, but applyTo acts on the attribute value passed in. One
    // matcher therefore serves every spec.
    return Bindings.create(ViewAttribute.ANIMATION, specSupplier, DEFAULT_MATCHER);
  }

  @Override
  public final boolean equals(Object object) {
    if (!(object instanceof ViewTransitionSpec)) {
      return false;
    }

    ViewTransitionSpec spec = (ViewTransitionSpec) object;
    // hashCode uses the same fields, so keep both lists in step. A null argument returns false
    // through instanceof.
    return startTranslationX.equals(spec.startTranslationX)
        && endTranslationX.equals(spec.endTranslationX)
        && startTranslationY.equals(spec.startTranslationY)
        && endTranslationY.equals(spec.endTranslationY)
        && startScale == spec.startScale
        && endScale == spec.endScale
        && startAlpha == spec.startAlpha
        && endAlpha == spec.endAlpha
        && startRotation == spec.startRotation
        && endRotation == spec.endRotation
        && IdEquals.equal(interpolator, spec.interpolator)
        && durationMillis == spec.durationMillis
        && startDelayMillis == spec.startDelayMillis
        && flag == spec.flag;
  }

  @Override
  public final int hashCode() {
    // Float and int fields are boxed into the array before hashing.
    return Arrays.hashCode(
        new Object[] {
          startTranslationX,
          endTranslationX,
          startTranslationY,
          endTranslationY,
          startScale,
          endScale,
          startAlpha,
          endAlpha,
          startRotation,
          endRotation,
          interpolator,
          durationMillis,
          startDelayMillis,
          flag
        });
  }

  /**
   * Resets the view to the default start values if the attribute value is null or the default
   * spec, or registers a {@link PreDrawAnimator} that runs the given spec on the next draw.
   *
   * @param attrValue the attribute value to apply.
   * @param view the view to apply the animation on.
   * @param viewState the {@link ViewState} of the view.
   * @return true if the attribute value was handled.
   */
  final boolean applyTo(Object attrValue, View view, ViewState<?> viewState) {
    // This is an identity check. Only null or the DEFAULT instance resets; a separate spec equal
    // to DEFAULT still goes through the pre-draw path.
    if (attrValue == null || attrValue == DEFAULT) {
      // Immediately reset the default animation states.
      view.animate().cancel(); // Cancel in progress animations.
      ViewTransitionSpec defaultSpec = ViewTransitionSpec.DEFAULT;
      // Start values are set directly with no animation.
      view.setTranslationX(defaultSpec.startTranslationX.toPixels(view.getContext()));
      view.setTranslationY(defaultSpec.startTranslationY.toPixels(view.getContext()));
      view.setScaleX(defaultSpec.startScale);
      view.setScaleY(defaultSpec.startScale);
      view.setAlpha(defaultSpec.startAlpha);
      boolean rtlConfig =
          ConfigUtil.isRtl(view.getContext().getResources().getConfiguration());
      // The sign comes from ConfigUtil.rotationSign for the current layout direction. With
      // startRotation 0 the product is 0.
      view.setRotation(ConfigUtil.rotationSign(rtlConfig) * defaultSpec.startRotation);

      // Remove any previous registered OnPreDrawListener.
      ViewTreeObserver.OnPreDrawListener listener =
          (ViewTreeObserver.OnPreDrawListener) viewState.get(PRE_DRAW_LISTENER_KEY);
      if (listener != null) {
        view.getViewTreeObserver().removeOnPreDrawListener(listener);
        // Clearing the key keeps it from pointing at a listener that is no longer registered.
        viewState.put(PRE_DRAW_LISTENER_KEY, null);
      }
      return true;
    }

    if (attrValue instanceof ViewTransitionSpec) {
      ViewTransitionSpec animationSpec = (ViewTransitionSpec) attrValue;

      // Replace any previous registered OnPreDrawListener because the new set of animation
      // attributes has priority.
      ViewTreeObserver.OnPreDrawListener listener =
          (ViewTreeObserver.OnPreDrawListener) viewState.get(PRE_DRAW_LISTENER_KEY);
      if (listener != null) {
        // The key is overwritten below, so it is not cleared here.
        view.getViewTreeObserver().removeOnPreDrawListener(listener);
      }

      // Nothing moves yet. The animation starts on the view's next pre-draw pass.
      PreDrawAnimator newPreDrawAnimator = new PreDrawAnimator(view, viewState, animationSpec);
      view.getViewTreeObserver().addOnPreDrawListener(newPreDrawAnimator);
      viewState.put(PRE_DRAW_LISTENER_KEY, newPreDrawAnimator);
      return true;
    }

    // Returning false tells ViewTransitionMatcher the value was not handled, so matches returns
    // false.
    return false;
  }

}
