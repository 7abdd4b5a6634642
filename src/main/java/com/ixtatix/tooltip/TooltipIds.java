package com.ixtatix.tooltip;

import android.view.View;

/** Ids of the pointers of a tooltip view. */
public final class TooltipIds {

    public static final int tooltip_pointer_up = View.generateViewId();
    public static final int tooltip_pointer_down = View.generateViewId();

    private TooltipIds() {
    }
}
