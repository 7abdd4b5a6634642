/*
 * Looks up the title, new-tag and thumbnail views inside an item view and assigns them to an item
 * holder, and later clears those fields again. The constructor throws if a required view is
 * missing or has the wrong type. unbind may run only once, because it nulls the stored holder.
 */
package com.lorvinor.oladriver.home;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class AppsAdapter$ItemHolder_ViewBinding implements Unbinder {
    private AppsAdapter.ItemHolder holder;

    public AppsAdapter$ItemHolder_ViewBinding(AppsAdapter.ItemHolder target, View source) {
        this.holder = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.newBadge = Utils.findRequiredViewAsType(source, R.id.newTag, "field 'newBadge'", TextView.class);
        target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
    }

    @Override
    public void unbind() {
        AppsAdapter.ItemHolder target = this.holder;
        // A second unbind finds the holder already null and throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.title = null;
            target.newBadge = null;
            target.thumb = null;
        }
    }
}
