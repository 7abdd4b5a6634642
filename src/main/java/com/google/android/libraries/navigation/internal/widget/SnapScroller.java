package com.google.android.libraries.navigation.internal.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

final class SnapScroller extends LinearSmoothScroller {
    SnapScroller(Context context) {
        super(context);
    }

    // Aligns the target view with the start of the list.
    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    protected final int getVerticalSnapPreference() {
        // -1 is LinearSmoothScroller.SNAP_TO_START. Horizontal scrolling keeps the inherited
        // preference.
        return -1;
    }
}
