/*
 * Re-lays out a measured view so its height is the spacing plus a whole number of row-plus-spacing
 * steps plus a small pad, then returns true.
 */
package com.google.android.libraries.navigation.internal.ih;

import android.content.Context;
import android.view.View;

import com.google.android.libraries.navigation.internal.viewbinding.f_2;

final class ai_2 implements f_2 {
    ai_2() {
    }

    @Override
    public final boolean a(View view) {
        Context context = view.getContext();
        int spacing = com.google.android.libraries.navigation.internal.pw.b_2.b.c(context);
        int rowHeight = q_2.access$20800(context);
        int measuredHeight = view.getMeasuredHeight();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so the extra dimension is removed
        // in every other orientation.
        boolean notLandscape = context.getResources().getConfiguration().orientation != 2;
        if (notLandscape) {
            measuredHeight -= context.getResources().getDimensionPixelOffset(com.google.android.libraries.navigation.internal.hr.c_2.e);
        }
        // Trims the height down to a whole number of rows.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getTop() + (((measuredHeight - spacing) / (rowHeight + spacing)) * (rowHeight + spacing)) + spacing + com.google.android.libraries.navigation.internal.tj.b_2.a(4.0d).b(context));
        return true;
    }
}
