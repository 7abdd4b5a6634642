/*
 * Finishes a custom control's slide-out. When the animation ends it empties the container and puts
 * its translationY back at 0. For the secondary header slot, it also passes Boolean.FALSE to the
 * owner's settings, if settings exist, undoing the Boolean.TRUE set when that control was added.
 */
package com.google.android.libraries.navigation.internal.compasscontrol;

import android.animation.Animator;
import android.view.ViewGroup;

import com.google.android.libraries.navigation.CustomControlPosition;

final class ControlHideListener extends MapControlsManager.NoOpAnimatorListener {
    private final MapControlsManager owner;
    private final ViewGroup target;
    private final CustomControlPosition position;

    ControlHideListener(MapControlsManager owner, ViewGroup target, CustomControlPosition position) {
        this.owner = owner;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        target.removeAllViews();
        target.setTranslationY((float) 0);
        if (position == CustomControlPosition.SECONDARY_HEADER) {
            bd_2 uiSettings = owner.settings;
            if (uiSettings != null) {
                uiSettings.a(Boolean.FALSE);
            }
        }
    }
}
