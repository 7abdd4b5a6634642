package com.google.android.libraries.navigation.internal.viewconfig;

import com.google.android.libraries.navigation.internal.viewbinding.ViewModel;

/** Specifies a toggled state and an animation spec. */
public interface ToggleConfig extends ViewModel {

  /** Specifies whether the associated component is toggled. */
  Boolean isToggled();

  /**
   * Same spec type as TransitionConfig's getAnimationSpec, but this interface does not extend
   * TransitionConfig.
   */
  ViewModel.AnimationSpec getAnimationSpec();

}
