/*
 * Routes clicks on the navigate button in SoftLockStartTripFragment's layout to its
 * onNavigateClicked method, and detaches that listener once on unbind.
 */
package com.lorvinor.oladriver.fragments;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class SoftLockStartTripFragment_ViewBinding implements Unbinder {
    private SoftLockStartTripFragment target;

    private View navigateButtonView;

    public SoftLockStartTripFragment_ViewBinding(final SoftLockStartTripFragment target, View source) {
        this.target = target;
        View view;
        // Throws if source has no btn_navigate view; the text names the method in that error.
        view = Utils.findRequiredView(source, R.id.btn_navigate, "method 'onNavigateClicked'");
        navigateButtonView = view;
        // Repeat clicks are ignored until the main thread has handled the current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNavigateClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SoftLockStartTripFragment target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        navigateButtonView.setOnClickListener(null);
        navigateButtonView = null;
    }
}
