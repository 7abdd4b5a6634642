/*
 * Copies each animated frame's integer value into the owning controller and notifies observers,
 * skipping frames once the controller's animator has been cleared.
 */
package com.google.android.libraries.navigation.internal.animators;

import android.animation.ValueAnimator;

import com.google.android.libraries.navigation.internal.viewbinding.ViewModelUpdates;

final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
  private final ValueAnimatorController owner;

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // The field is null after the clear listener has run on end or cancel.
    if (owner.animator != null) {
      owner.currentValue = (int) owner.animator.getAnimatedValue();
      ViewModelUpdates.notifyChanged(owner);
    }
  }

  AnimatorUpdateHandler(ValueAnimatorController controller) {
    owner = controller;
  }
}
