/*
 * Connects InboxFragment's four view fields to views in its layout and wires the toolbar home view
 * to the fragment's onClick. The home view is kept in toolbarHomeView so that unbind can detach
 * its listener after nulling the fields. unbind may run only once.
 */
package com.lorvinor.oladriver.inbox.ui;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.ui.widget.ContainerEmpty;

public class InboxFragment_ViewBinding implements Unbinder {

    private InboxFragment target;

    private View toolbarHomeView;

    public InboxFragment_ViewBinding(InboxFragment target, View source) {
        this.target = target;

        View view;
        // Looked up as a plain View first so the same instance can serve both the field cast and
        // the click listener.
        view = Utils.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHomeImageView' and method 'onClick'");
        target.mToolbarHomeImageView = Utils.castView(view, R.id.toolbar_home, "field 'mToolbarHomeImageView'", ImageView.class);
        toolbarHomeView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled on
        // the main thread, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View onClick) {
                target.onClick(onClick);
            }
        });
        target.mToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitleTextView'", TextView.class);
        target.mContainerEmpty = Utils.findRequiredViewAsType(source, R.id.container_empty, "field 'mContainerEmpty'", ContainerEmpty.class);
        target.mInboxListView = Utils.findRequiredViewAsType(source, R.id.list_view_inbox, "field 'mInboxListView'", ListView.class);
    }

    @Override
    public void unbind() {
        InboxFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbarHomeImageView = null;
        target.mToolbarTitleTextView = null;
        target.mContainerEmpty = null;
        target.mInboxListView = null;

        // Removing the listener stops the anonymous class from keeping the fragment reachable
        // through the view after unbind.
        toolbarHomeView.setOnClickListener(null);
        toolbarHomeView = null;
    }
}
