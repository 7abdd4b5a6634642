package com.google.android.libraries.navigation.internal.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Clears the controller's animator reference when the animation ends or is cancelled. */
final class AnimatorClearListener extends AnimatorListenerAdapter {

  private final ValueAnimatorController owner;

  AnimatorClearListener(ValueAnimatorController owner) {
    this.owner = owner;
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
    // With the field null, AnimatorUpdateHandler ignores late updates and isRunning returns false.
    owner.animator = null;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    owner.animator = null;
  }
}
