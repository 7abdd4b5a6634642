package com.ixtatix.tooltip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * This is the container class for {@link ToolTipHandle}
 * Add this as the parent of the view you want tooltip to bind on
 */

public class ToolTipRelativeLayout extends RelativeLayout {

    /**
     * Inflation constructor, used when this layout is declared in XML as the parent of the views
     * that tooltips point at.
     */
    public ToolTipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * You can bind a tooltip view anywhere with the help of a {@link ToolTipBuilder}
     *
     * @param builder     {@link ToolTipBuilder}
     * @param afterView   View after which you want to bind tooltip
     * @param showBelow   should the tooltip show below the afterView
     * @return {@link ToolTipHandle} view instance that is added into your UI
     */
    public ToolTipHandle addToolTip(ToolTipBuilder builder, View afterView, boolean showBelow) {
        // The tooltip uses this layout's context and is added as the last child, so it is drawn
        // above the siblings it points at.
        ToolTipHandle tooltipView = new ToolTipHandle(getContext());
        tooltipView.bind(builder, afterView);
        tooltipView.setShowBelow(showBelow);
        this.addView(tooltipView);
        return tooltipView;
    }

    /** The same for the app's {@link tooltip.TooltipBuilder}: the bubble is added as the last child. */
    public tooltip.Tooltip addToolTip(tooltip.TooltipBuilder builder, View afterView, boolean showBelow) {
        tooltip.Tooltip tooltipView = new tooltip.Tooltip(getContext());
        tooltipView.bind(builder, afterView);
        tooltipView.setShowBelow(showBelow);
        this.addView(tooltipView);
        return tooltipView;
    }
}
