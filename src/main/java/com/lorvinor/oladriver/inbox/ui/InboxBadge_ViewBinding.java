/*
 * Connects InboxBadge's two view fields to views in its inflated layout and later clears them. The
 * constructor looks up each id as a required view of the given type, and unbind reverses that.
 */
package com.lorvinor.oladriver.inbox.ui;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class InboxBadge_ViewBinding implements Unbinder {

    private InboxBadge target;

    public InboxBadge_ViewBinding(InboxBadge target, View view) {
        this.target = target;

        target.mInboxIconImageView = Utils.findRequiredViewAsType(view, R.id.image_view_badge_inbox, "field 'mInboxIconImageView'", ImageView.class);
        target.mInboxCountTextView = Utils.findRequiredViewAsType(view, R.id.text_view_badge_inbox_count, "field 'mInboxCountTextView'", TextView.class);
    }

    /**
     * Works only once: a second call finds target already null and throws IllegalStateException.
     */
    @Override
    public void unbind() {
        InboxBadge target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mInboxIconImageView = null;
        target.mInboxCountTextView = null;
    }
}
