/*
 * Binds a SoftLockUcArFragment's category text, motivator and pickup layouts, pickup address and
 * timer progress bar to its fields. It connects the skip_button layout to onPassClicked and the
 * accept_button layout to onAcceptClicked. Both clickable views are cast to RelativeLayout. They
 * are also saved so unbind can detach their listeners. The binding is meant to be unbound exactly
 * once; unbinding again raises IllegalStateException.
 */
package com.lorvinor.oladriver.fragments;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenrofen.custom.view.StyledTextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class SoftLockUcArFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private SoftLockUcArFragment target;

    /**
     * Holds the skip_button view so its click listener can be removed during unbind.
     */
    private View passClickView;

    /**
     * Holds the accept_button view for the same cleanup.
     */
    private View acceptClickView;

    public SoftLockUcArFragment_ViewBinding(final SoftLockUcArFragment target, View source) {
        this.target = target;

        View views = source;
        View view;
        // Each required lookup fails at bind time with the quoted field description if the id is
        // absent or has the wrong type.
        target.mCategoryText = Utils.findRequiredViewAsType(views, R.id.tv_category_name, "field 'mCategoryText'", StyledTextView.class);
        target.vMotivatorLayout = Utils.findRequiredViewAsType(views, R.id.layout_motivator, "field 'vMotivatorLayout'", LinearLayout.class);
        target.vPickupLayout = Utils.findRequiredViewAsType(views, R.id.layout_pickup, "field 'vPickupLayout'", LinearLayout.class);
        target.mPickupAddressText = Utils.findRequiredViewAsType(views, R.id.pickup_location, "field 'mPickupAddressText'", StyledTextView.class);
        target.mProgressBarTimer = Utils.findRequiredViewAsType(views, R.id.progress_timer, "field 'mProgressBarTimer'", ProgressBar.class);
        // A single local view serves both clickable layouts. Its value is saved to passClickView
        // before the accept_button view below overwrites it.
        target.mPass = Utils.castView(view = Utils.findRequiredView(views, R.id.skip_button, "field 'mPass' and method 'onPassClicked'"), R.id.skip_button, "field 'mPass'", RelativeLayout.class);
        passClickView = view;
        // The listener wraps the call in a debounce, so rapid repeated taps on skip reach
        // onPassClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPassClicked();
            }
        });
        // The assignment inside the call reuses the local view after the skip button's value has
        // already been saved.
        target.mAccept = Utils.castView(view = Utils.findRequiredView(views, R.id.accept_button, "field 'mAccept' and method 'onAcceptClicked'"), R.id.accept_button, "field 'mAccept'", RelativeLayout.class);
        acceptClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAcceptClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SoftLockUcArFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first makes any later unbind throw instead of clearing the fields
        // again.
        this.target = null;

        target.mCategoryText = null;
        target.vMotivatorLayout = null;
        target.vPickupLayout = null;
        target.mPickupAddressText = null;
        target.mProgressBarTimer = null;
        target.mPass = null;
        target.mAccept = null;

        // Detaching the listeners drops the anonymous listeners' references to the fragment.
        passClickView.setOnClickListener(null);
        passClickView = null;
        acceptClickView.setOnClickListener(null);
        acceptClickView = null;
    }
}
