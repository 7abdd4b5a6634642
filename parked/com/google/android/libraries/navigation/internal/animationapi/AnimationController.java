package com.google.android.libraries.navigation.internal.animationapi;

import com.google.android.libraries.navigation.internal.viewbinding.ViewModel;

/**
 * Dispatches animation progress.
 */
public interface AnimationController extends ViewModel {

  /**
   * ValueAnimatorController returns 1000 here and treats durations as milliseconds.
   */
  Integer getDefaultDuration();

  /** The range of this value is 0 to 1000. */
  Integer getCurrentValue();

  /** Stops the animation. */
  void cancel();

}
