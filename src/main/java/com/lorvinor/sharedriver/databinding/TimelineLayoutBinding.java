/*
 * Looks up the timeline layout's child views once, from a root view the caller has already
 * inflated, and exposes them as final fields. It also holds a SelectionManager, which the binding
 * only stores and returns.
 */
package com.lorvinor.sharedriver.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.custom.ShareDriverSwipeButton;
import com.lorvinor.sharedriver.timeline.SelectionManager;
import com.lorvinor.sharedriver.timeline.TimelineRecyclerView;

/** The views of the timeline layout (sd_timeline), and the selection it shows. */
public class TimelineLayoutBinding {

    public final View root;
    public final SwipeController swipeController;
    public final TimelineRecyclerView timelineRecycler;
    public final ShareDriverSwipeButton swipeButton;
    public final FrameLayout overlayView;
    public final FrameLayout timelineContainer;
    public final TextView titleView;
    private SelectionManager selectionManager;

    /**
     * findViewById gives null for an id that is not in this view tree, so a field is null if root
     * is not the timeline layout.
     */
    private TimelineLayoutBinding(View root) {
        this.root = root;
        swipeController = root.findViewById(R.id.swipe_controller);
        timelineRecycler = root.findViewById(R.id.timeline_recycler);
        swipeButton = root.findViewById(R.id.swipe_button);
        overlayView = root.findViewById(R.id.overlay_view);
        timelineContainer = root.findViewById(R.id.timeline_container);
        titleView = root.findViewById(R.id.title_view);
    }

    public static TimelineLayoutBinding bind(View root) {
        return new TimelineLayoutBinding(root);
    }

    /**
     * Storing the manager here does not wire swipeController; that needs its own
     * setSelectionManager call.
     */
    public void setSelectionManager(SelectionManager selectionManager) {
        this.selectionManager = selectionManager;
    }

    public SelectionManager getSelectionManager() {
        return selectionManager;
    }
}
