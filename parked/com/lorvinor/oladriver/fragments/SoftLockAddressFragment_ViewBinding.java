package com.lorvinor.oladriver.fragments;

import binding.ClickListener;
import binding.ViewBinder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

/**
 * Binds SoftLockAddressFragment's fields and sends clicks on the address bar and the drawer to
 * onAddressClicked.
 */
public class SoftLockAddressFragment_ViewBinding implements Unbinder {
    private SoftLockAddressFragment target;

    private View drawerView;

    private View addressTopLayoutView;

    public SoftLockAddressFragment_ViewBinding(final SoftLockAddressFragment target, View source) {
        this.target = target;
        View view;
        // The description string names the field and method that depend on this view.
        view = ViewBinder.findRequiredView(source, R.id.address_top_layout, "field 'addressTopLayout' and method 'onAddressClicked'");
        target.addressTopLayout = ViewBinder.castView(view,
                R.id.address_top_layout, "field 'addressTopLayout'", RelativeLayout.class);
        // Kept so unbind can detach the click listener.
        addressTopLayoutView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddressClicked();
            }
        });
        target.addressParentLayout = ViewBinder.findRequiredViewAsType(source, R.id.address_parent_layout, "field 'addressParentLayout'", RelativeLayout.class);
        target.pickupLocation = ViewBinder.findRequiredViewAsType(source, R.id.pickup_location, "field 'pickupLocation'", TextView.class);
        target.pickupMessage = ViewBinder.findRequiredViewAsType(source, R.id.pickup_message, "field 'pickupMessage'", TextView.class);
        // The drawer is bound only for its click and is not stored on the fragment.
        view = ViewBinder.findRequiredView(source, R.id.drawer, "method 'onAddressClicked'");
        drawerView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddressClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SoftLockAddressFragment target = this.target;
        // unbind works once. A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.addressTopLayout = null;
        target.addressParentLayout = null;
        target.pickupLocation = null;
        target.pickupMessage = null;
        // Clearing the listeners stops the views from holding a reference to the fragment.
        addressTopLayoutView.setOnClickListener(null);
        addressTopLayoutView = null;
        drawerView.setOnClickListener(null);
        drawerView = null;
    }
}
