/*
 * Looks up each required view of the fragment's layout by id and assigns it to the matching field,
 * failing with the quoted field name when a view is missing or has the wrong type. The toolbar
 * home view is both a field and a click source: it gets a debouncing listener that forwards to the
 * fragment's onClick. unbind reverses this, nulling every field and removing the listener.
 */
package com.lorvinor.oladriver.inbox.ui;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class InboxMessageFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    private InboxMessageFragment target;

    /**
     * Kept so that unbind can detach the click listener it set.
     */
    private View toolbarHomeView;

    public InboxMessageFragment_ViewBinding(final InboxMessageFragment target, View source) {
        this.target = target;

        target.mCategoryIconImageView = Utils.findRequiredViewAsType(source, R.id.image_view_inbox_message_category_icon, "field 'mCategoryIconImageView'", ImageView.class);
        target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.text_view_inbox_message_content, "field 'mContentTextView'", TextView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.text_view_inbox_message_title, "field 'mTitleTextView'", TextView.class);
        target.mTimeStampTextView = Utils.findRequiredViewAsType(source, R.id.text_view_inbox_message_time, "field 'mTimeStampTextView'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.inbox_web_html, "field 'mWebView'", WebView.class);

        // The view is looked up once and then cast, because it serves both the field and the
        // onClick method.
        View toolbarHomeViewSource = Utils.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHomeImageView' and method 'onClick'");
        target.mToolbarHomeImageView = Utils.castView(toolbarHomeViewSource, R.id.toolbar_home, "field 'mToolbarHomeImageView'", ImageView.class);
        toolbarHomeView = toolbarHomeViewSource;
        // DebouncingOnClickListener ignores further clicks posted before the current one finishes,
        // so a double tap triggers onClick only once.
        toolbarHomeViewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.mToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitleTextView'", TextView.class);
        target.mInboxMessageLayout = Utils.findRequiredViewAsType(source, R.id.layout_inbox_message, "field 'mInboxMessageLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // A second call finds target null and throws instead of clearing twice.
        InboxMessageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCategoryIconImageView = null;
        target.mContentTextView = null;
        target.mTitleTextView = null;
        target.mTimeStampTextView = null;
        target.mWebView = null;
        target.mToolbarHomeImageView = null;
        target.mToolbarTitleTextView = null;
        target.mInboxMessageLayout = null;

        // The listener is removed so the view no longer holds a reference to the fragment.
        toolbarHomeView.setOnClickListener(null);
        toolbarHomeView = null;
    }
}
