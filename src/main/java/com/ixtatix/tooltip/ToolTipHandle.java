/*
 * Lays out a tooltip as a vertical LinearLayout holding an up pointer, the content view and a down
 * pointer, and moves itself next to a target view on every layout pass. bind inserts the content
 * between the pointers and sets the target; until it does, onLayout leaves the position alone.
 * setShowBelow chooses which pointer shows and which side of the target onLayout uses, and remove
 * detaches the tooltip from its parent.
 */
package com.ixtatix.tooltip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A tooltip on screen: its content with a pointer above (shown below the view it points at) or
 * below (shown above it), placed at that view inside its ToolTipRelativeLayout.
 */
public class ToolTipHandle extends LinearLayout {

    private static final int POINTER_DP = 8;

    private final ImageView pointerUp;
    private final ImageView pointerDown;
    private View afterView;
    private boolean showBelow = true;

    public ToolTipHandle(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The pointer side is 8 dp in pixels, truncated: 8 * density 2.0 = 16 px, and 8 * 1.33 =
        // 10 px.
        int size = (int) (POINTER_DP * context.getResources().getDisplayMetrics().density);
        pointerUp = new ImageView(context);
        pointerUp.setId(TooltipIds.tooltip_pointer_up);
        pointerDown = new ImageView(context);
        pointerDown.setId(TooltipIds.tooltip_pointer_down);
        addView(pointerUp, new LayoutParams(size, size));
        addView(pointerDown, new LayoutParams(size, size));
    }

    /** Takes the builder's content and colour, and the view the tooltip points at. */
    public void bind(ToolTipBuilder builder, View afterView) {
        this.afterView = afterView;
        if (builder.contentView != null) {
            // Index 1 puts the content between the up pointer at index 0 and the down pointer,
            // which shifts to index 2.
            addView(builder.contentView, 1, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A colour resource of 0 means none was set, so both pointers are left without a drawable.
        if (builder.colorRes != 0) {
            int color = getResources().getColor(builder.colorRes);
            pointerUp.setImageDrawable(new ColorDrawable(color));
            pointerDown.setImageDrawable(new ColorDrawable(color));
        }
        // A gravity of 0 means it was not set and falls back to START.
        setGravity(builder.gravity == 0 ? Gravity.START : builder.gravity);
    }

    public void setShowBelow(boolean showBelow) {
        // Only pointer visibility changes here; onLayout reads showBelow to pick the side at the
        // next layout pass.
        this.showBelow = showBelow;
        pointerUp.setVisibility(showBelow ? VISIBLE : GONE);
        pointerDown.setVisibility(showBelow ? GONE : VISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Without a target or a View parent there is no reference point, so the tooltip stays
        // where the parent placed it.
        if (afterView == null || !(getParent() instanceof View)) {
            return;
        }
        int[] parent = new int[2];
        int[] target = new int[2];
        ((View) getParent()).getLocationInWindow(parent);
        afterView.getLocationInWindow(target);
        // Both positions are in window coordinates, so subtracting the parent's gives the target's
        // offset inside the parent. For example, target x 300 minus parent x 20 gives 280.
        setX(target[0] - parent[0]);
        // Below the target, the top edge sits at the target's bottom (offset plus target height);
        // above it, the bottom edge sits at the target's top (offset minus own height). With
        // offset 500, a 40 px target and a 120 px tooltip, the y is 540 below or 380 above.
        setY(showBelow ? target[1] - parent[1] + afterView.getHeight() : target[1] - parent[1] - getHeight());
    }

    /** Takes the tooltip off the screen. */
    public void remove() {
        // Does nothing when the tooltip has no ViewGroup parent, so calling it twice is harmless.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
