package com.lorvinor.oladriver.fragments;

import a2.b_2;
import a2.c_2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

/**
 * Wires the fields and the pass and accept click handlers of SoftLockUcArFragment. unbind() may
 * run only once per instance.
 */
public class SoftLockUcArFragment_ViewBinding implements Unbinder {
    private SoftLockUcArFragment target;

    private View passClickView;

    private View acceptClickView;

    public SoftLockUcArFragment_ViewBinding(final SoftLockUcArFragment target, View source) {
        this.target = target;

        View views = source;
        View view;
        target.mCategoryText = c_2.d(views, R.id.category_text, "field 'mCategoryText'", TextView.class);
        target.vMotivatorLayout = c_2.d(views, R.id.motivator_layout, "field 'vMotivatorLayout'", LinearLayout.class);
        target.vPickupLayout = c_2.d(views, R.id.pickup_detail_layout, "field 'vPickupLayout'", LinearLayout.class);
        target.mPickupAddressText = c_2.d(views, R.id.pickup_address, "field 'mPickupAddressText'", TextView.class);
        target.mProgressBarTimer = c_2.d(views, R.id.progress_timer, "field 'mProgressBarTimer'", ProgressBar.class);
        // A single local view serves both clickable layouts. Its value is saved to passClickView
        // before the accept_layout view below overwrites it.
        target.mPass = c_2.a(view = c_2.c(views, R.id.pass_layout, "field 'mPass' and method 'onPassClicked'"), R.id.pass_layout, "field 'mPass'", RelativeLayout.class);
        passClickView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View clickedView) {
                target.onPassClicked();
            }
        });
        target.mAccept = c_2.a(view = c_2.c(views, R.id.accept_layout, "field 'mAccept' and method 'onAcceptClicked'"), R.id.accept_layout, "field 'mAccept'", RelativeLayout.class);
        acceptClickView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View clickedView) {
                target.onAcceptClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A repeated unbind() throws IllegalStateException and does not pass silently.
        SoftLockUcArFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCategoryText = null;
        target.vMotivatorLayout = null;
        target.vPickupLayout = null;
        target.mPickupAddressText = null;
        target.mProgressBarTimer = null;
        target.mPass = null;
        target.mAccept = null;

        // Each handler captures target, so removing the handlers stops the released views from
        // referencing the fragment.
        passClickView.setOnClickListener(null);
        passClickView = null;
        acceptClickView.setOnClickListener(null);
        acceptClickView = null;
    }
}
