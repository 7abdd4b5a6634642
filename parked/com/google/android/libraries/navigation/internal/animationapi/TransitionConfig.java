package com.google.android.libraries.navigation.internal.animationapi;

import com.google.android.libraries.navigation.internal.viewbinding.ViewModel;

/** Specifies an animation spec and whether the transition is instant. */
public interface TransitionConfig extends ViewModel {

  /**
   * The return type is a boxed Boolean, so unboxing a null result throws.
   */
  Boolean isInstant();

  /** Provides a {@link ViewModel.AnimationSpec}. */
  ViewModel.AnimationSpec getAnimationSpec();

}
