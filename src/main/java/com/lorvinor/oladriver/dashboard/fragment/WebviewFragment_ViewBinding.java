/*
 * Connects a WebviewFragment's layout views to its fields and sends debounced clicks on four of
 * them to its retry, help, back and toolbar-back methods. It follows the same find, cast, store
 * and listen steps as the WebFragment binding, except that the request-call view is only looked
 * up. Click views are kept in private fields for unbind, which clears the fragment's fields and
 * then the listeners, and throws if called twice.
 */
package com.lorvinor.oladriver.dashboard.fragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import com.fenrofen.custom.view.StyledTextView;

import com.lorvinor.oladriver.R;

public class WebviewFragment_ViewBinding implements Unbinder {
    private WebviewFragment target;
    private View retryView;
    private View resolveHereView;
    private View backView;
    private View toolbarHomeView;

    /**
     * The view argument is the inflated root. Every lookup is required, so a layout missing any
     * listed id makes construction throw.
     */
    public WebviewFragment_ViewBinding(final WebviewFragment fragment, View view) {
        this.target = fragment;
        fragment.mSwitcher = Utils.findRequiredViewAsType(view, R.id.switcher, "field 'mSwitcher'", ViewSwitcher.class);
        fragment.mErrorSwitcher = Utils.findRequiredViewAsType(view, R.id.error_view, "field 'mErrorSwitcher'", ViewSwitcher.class);
        fragment.mWebView = Utils.findRequiredViewAsType(view, R.id.web_view, "field 'mWebView'", WebView.class);
        // Each clickable view gets its own local variable, view2 to view5, and is stored before
        // its listener is set.
        View view2 = Utils.findRequiredView(view, R.id.txt_retry, "field 'mRetry' and method 'actionRetry'");
        fragment.mRetry = Utils.castView(view2, R.id.txt_retry, "field 'mRetry'", StyledTextView.class);
        this.retryView = view2;
        // The clicked view is ignored because actionRetry takes no arguments.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View ignored) {
                fragment.actionRetry();
            }
        });
        // No click listener is attached to mRequestCall here, so unbind only nulls the field and
        // has no stored view for it.
        fragment.mRequestCall = Utils.findRequiredViewAsType(view, R.id.request_call, "field 'mRequestCall'", StyledTextView.class);
        fragment.mResolveTitle = Utils.findRequiredViewAsType(view, R.id.txt_resolve_title, "field 'mResolveTitle'", StyledTextView.class);
        View view3 = Utils.findRequiredView(view, R.id.txt_resolve_here, "field 'mResolveHere' and method 'actionHelp'");
        fragment.mResolveHere = Utils.castView(view3, R.id.txt_resolve_here, "field 'mResolveHere'", StyledTextView.class);
        this.resolveHereView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View ignored) {
                fragment.actionHelp();
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.back_arrow, "field 'mBack' and method 'actionGoBack'");
        fragment.mBack = Utils.castView(view4, R.id.back_arrow, "field 'mBack'", ImageView.class);
        this.backView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View ignored) {
                fragment.actionGoBack();
            }
        });
        // Placing mProgressBar between the back arrow and toolbar home lookups changes nothing
        // unless a lookup throws, which leaves the earlier fields assigned.
        fragment.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        View view5 = Utils.findRequiredView(view, R.id.toolbar_home, "field 'mToolbarHomeImageView' and method 'toolbarBack'");
        fragment.mToolbarHomeImageView = Utils.castView(view5, R.id.toolbar_home, "field 'mToolbarHomeImageView'", ImageView.class);
        this.toolbarHomeView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View ignored) {
                fragment.toolbarBack();
            }
        });
        fragment.mToolbarTitleTextView = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'mToolbarTitleTextView'", StyledTextView.class);
    }

    /**
     * The first call clears everything and a second call throws, the same one-shot behaviour as
     * the other bindings, with the cleanup written after the guard instead of in an else branch.
     */
    @Override
    public void unbind() {
        WebviewFragment fragment = this.target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so that a repeat call is caught by the check above.
        this.target = null;
        fragment.mSwitcher = null;
        fragment.mErrorSwitcher = null;
        fragment.mWebView = null;
        fragment.mRetry = null;
        fragment.mRequestCall = null;
        fragment.mResolveTitle = null;
        fragment.mResolveHere = null;
        fragment.mBack = null;
        fragment.mProgressBar = null;
        fragment.mToolbarHomeImageView = null;
        fragment.mToolbarTitleTextView = null;
        // Four listeners are removed, one per stored view, since mRequestCall had none.
        this.retryView.setOnClickListener(null);
        this.retryView = null;
        this.resolveHereView.setOnClickListener(null);
        this.resolveHereView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.toolbarHomeView.setOnClickListener(null);
        this.toolbarHomeView = null;
    }
}
