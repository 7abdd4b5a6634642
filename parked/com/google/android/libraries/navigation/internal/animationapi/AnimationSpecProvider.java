/*
 * Declares a one-method source that hands out a ViewModel animation spec on demand.
 */
package com.google.android.libraries.navigation.internal.animationapi;

import com.google.android.libraries.navigation.internal.viewbinding.ViewModel;

/** Provides a {@link ViewModel.AnimationSpec}. */
public interface AnimationSpecProvider {

  ViewModel.AnimationSpec getAnimationSpec();

}
