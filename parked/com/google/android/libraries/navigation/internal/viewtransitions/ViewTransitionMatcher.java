/*
 * Claims the attribute whose ordinal is 6 and passes its value to the wrapped spec's applyTo,
 * which resets or schedules the view's animation, so matching and applying happen in one call.
 */
package com.google.android.libraries.navigation.internal.viewtransitions;

import android.view.View;

import com.google.android.libraries.navigation.internal.attributes.ViewAttribute;
import com.google.android.libraries.navigation.internal.viewbinding.Attribute;
import com.google.android.libraries.navigation.internal.viewbinding.AttributeApplier;
import com.google.android.libraries.navigation.internal.viewbinding.ViewState;

/** An attribute matcher to apply view transitions on a given view. */
public final class ViewTransitionMatcher implements AttributeApplier {
  private ViewTransitionSpec spec;

  public ViewTransitionMatcher(ViewTransitionSpec spec) {
    this.spec = spec;
  }

  @Override
  public boolean matches(Attribute attribute, Object target, ViewState<?> viewState) {
    View view = viewState.view;
    // Short-circuit order matters: applyTo changes the view, so it runs only after the attribute
    // checks pass.
    return attribute instanceof ViewAttribute
        && ((ViewAttribute) attribute).ordinal() == 6 //ANIMATION
        && (view instanceof View)
        && spec.applyTo(target, view, viewState);
  }

  /**
   * The overload without a target never matches, so this applier acts only when a value is given.
   */
  @Override
  public boolean matches(Attribute attribute, ViewState<?> viewState) {
    return false;
  }

}
