/*
 * Binds the fragment's timeline RecyclerView, a SnapRecyclerView, from source into mRecyclerView,
 * and unbind clears it.
 */
package com.lorvinor.oladriver.fragments;

import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.commproperties.utils.SnapRecyclerView;

public class TimelineFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only until unbind; its null value makes a second unbind throw.
     */
    private TimelineFragment target;

    public TimelineFragment_ViewBinding(TimelineFragment target, View source) {
        this.target = target;

        View views = source;
        // Binding fails at construction if timelineRecyclerView is missing or is not a
        // SnapRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(views, R.id.timelineRecyclerView, "field 'mRecyclerView'", SnapRecyclerView.class);
    }

    @Override
    public void unbind() {
        TimelineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
