package com.ixtatix.tooltip;

import android.view.View;

/** What a tooltip shows: its content view, its colour (a colour resource) and its gravity. */
public class ToolTipBuilder {

    View contentView;
    int colorRes;
    int gravity;

    public ToolTipBuilder withContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public ToolTipBuilder withColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public ToolTipBuilder withGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
