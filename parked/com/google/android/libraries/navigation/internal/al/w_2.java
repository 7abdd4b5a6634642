/*
 * Moves a view to a target visibility, alpha and uniform scale, either at once or by animating
 * alpha and scale over a set duration. The animation itself never changes visibility; the z_2
 * listener attached to it does that, making the view VISIBLE at the start and calling
 * applyImmediate at the end.
 */
package com.google.android.libraries.navigation.internal.al;

import android.view.View;
import com.google.android.libraries.navigation.internal.viewbinding.c_2;

final class w_2 implements c_2 {
    private final float alpha;
    private final boolean visible;
    private final float scale;
    private final int duration;

    w_2(boolean visible, float alpha, float scale, int duration) {
        this.visible = visible;
        this.alpha = alpha;
        this.scale = scale;
        this.duration = duration;
    }

    /**
     * Sets all four properties without animation, so a hidden target becomes GONE rather than
     * INVISIBLE and frees its layout space.
     */
    final void applyImmediate(View view) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.setAlpha(alpha);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    @Override
    public final void a(View view, boolean hasBeenVisible) {
        // When the flag is true the target state is applied at once; only a false flag takes the
        // animated path.
        if (hasBeenVisible) {
            applyImmediate(view);
        } else {
            // Scale is applied to both axes so the view keeps its aspect ratio; duration is passed
            // to setDuration, which takes milliseconds.
            view
                    .animate()
                    .alpha(alpha)
                    .scaleX(scale)
                    .scaleY(scale)
                    .setInterpolator(com.google.android.libraries.navigation.internal.ay.b_2.a)
                    .setDuration(
                            duration)
                    .setListener(
                            new com.google.android.libraries.navigation.internal.al.z_2(
                                    this, view))
                    .start();
        }
    }
}
