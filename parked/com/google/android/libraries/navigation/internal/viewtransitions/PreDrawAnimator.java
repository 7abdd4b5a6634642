package com.google.android.libraries.navigation.internal.viewtransitions;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;

import com.google.android.libraries.navigation.internal.support.ConfigUtil;
import com.google.android.libraries.navigation.internal.viewbinding.ViewState;

/**
 * A {@link ViewTreeObserver.OnPreDrawListener} that animates a view from the start values of a
 * {@link ViewTransitionSpec} to its end values on the next draw.
 */
final class PreDrawAnimator implements ViewTreeObserver.OnPreDrawListener {
  private final View view;
  private final ViewState<?> viewState;
  private final ViewTransitionSpec spec;

  /**
   * The ViewState is kept so the pending-listener key can be cleared when the animator runs.
   */
  PreDrawAnimator(View view, ViewState<?> to, ViewTransitionSpec spec) {
    this.view = view;
    this.viewState = to;
    this.spec = spec;
  }

  @Override
  public boolean onPreDraw() {
    // Run only once.
    view.getViewTreeObserver().removeOnPreDrawListener(this);
    // Clearing the key here stops a later applyTo from removing a listener that is already gone.
    viewState.put(ViewTransitionSpec.PRE_DRAW_LISTENER_KEY, null);

    // Set the begin animation target properties.
    view.setTranslationX(spec.startTranslationX.toPixels(view.getContext()));
    view.setTranslationY(spec.startTranslationY.toPixels(view.getContext()));
    view.setScaleX(spec.startScale);
    view.setScaleY(spec.startScale);
    view.setAlpha(spec.startAlpha);
    // The layout direction is read when the view draws, not when the spec was applied.
    boolean rtlConfig = ConfigUtil.isRtl(view.getContext().getResources().getConfiguration());
    view.setRotation(ConfigUtil.rotationSign(rtlConfig) * spec.startRotation);

    // Populate the end states of the animation and trigger its execution on this view.
    ViewPropertyAnimator animation = view.animate()
        .translationX(spec.endTranslationX.toPixels(view.getContext()))
        .translationY(spec.endTranslationY.toPixels(view.getContext()))
        .scaleX(spec.endScale)
        .scaleY(spec.endScale)
        .alpha(spec.endAlpha);

    // The end rotation uses the same layout-direction lookup as the start rotation.
    rtlConfig = ConfigUtil.isRtl(view.getContext().getResources().getConfiguration());
    animation.rotation(ConfigUtil.rotationSign(rtlConfig) * spec.endRotation)
          .setDuration(spec.durationMillis)
          .setInterpolator(spec.interpolator).setStartDelay(spec.startDelayMillis).start();
    // Returning true lets this frame draw, with the start values above already applied.
    return true;
  }
}
