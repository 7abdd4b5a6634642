/*
 * Shows or hides a view by sliding it vertically by its own height, either at once or with an
 * animation whose listener is an ab_2.
 */
package com.google.android.libraries.navigation.internal.al;

import android.view.View;
import com.google.android.libraries.navigation.internal.viewbinding.c_2;

final class y_2 implements c_2 {

    private final boolean visible;

    y_2(boolean visible) {
        this.visible = visible;
    }

    final void applyImmediate(View view) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        // In the hidden state the view is offset down by its full height, so a 120-pixel-tall view
        // ends at translationY 120.
        view.setTranslationY(visible ? 0 : view.getHeight());
    }

    @Override
    public void a(final View view, boolean hasBeenVisible) {
        if (hasBeenVisible) {
            applyImmediate(view);
        } else {
            // The slide is relative: showing moves up by the height and hiding moves down by it,
            // so it assumes the view starts from the opposite state's offset. Showing lasts 250 ms
            // and hiding 167 ms.
            view
                    .animate()
                    .translationYBy(visible ? -view.getHeight() : view.getHeight())
                    .setInterpolator(com.google.android.libraries.navigation.internal.ay.b_2.a)
                    .setDuration(visible ? 250 : 167)
                    .setListener(new ab_2(this, view))
                    .start();
        }
    }
}
