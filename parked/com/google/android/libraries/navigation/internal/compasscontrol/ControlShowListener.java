/*
 * Makes a custom control container visible at the moment its slide-in starts, because
 * addCustomControl marks the container INVISIBLE before animating it.
 */
package com.google.android.libraries.navigation.internal.compasscontrol;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

final class ControlShowListener extends MapControlsManager.NoOpAnimatorListener {
    private final ViewGroup target;

    ControlShowListener(ViewGroup target) {
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        target.setVisibility(View.VISIBLE);
    }
}
