/*
 * Listener for the fade-and-scale animation started by w_2. Both callbacks act only when
 * b_2.access$20800 returns true for the view.
 */
package com.google.android.libraries.navigation.internal.al;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class z_2 extends AnimatorListenerAdapter {
    private final w_2 owner;
    private final View view;

    z_2(w_2 fadeTransition, View view) {
        this.owner = fadeTransition;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (b_2.access$20800(view)) {
            // Applies the target state again at the end so visibility, including GONE for a hidden
            // target, is set once the animation finishes.
            owner.applyImmediate(view);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (b_2.access$20800(view)) {
            // A GONE view is not drawn, so it is made VISIBLE first for the fade to be seen.
            view.setVisibility(View.VISIBLE);
        }
    }
}
