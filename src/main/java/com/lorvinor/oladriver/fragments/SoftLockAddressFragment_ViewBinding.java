/*
 * Wires SoftLockAddressFragment to its inflated layout: the constructor looks up each required
 * view by id, stores it in the fragment's fields, and routes clicks on the address header and the
 * drawer to onAddressClicked. unbind reverses this once, clearing the fields and the listeners.
 */
package com.lorvinor.oladriver.fragments;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class SoftLockAddressFragment_ViewBinding implements Unbinder {
    private SoftLockAddressFragment target;

    private View drawerView;

    private View addressTopLayoutView;

    public SoftLockAddressFragment_ViewBinding(final SoftLockAddressFragment target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent from source; the description text names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.address_top_layout, "field 'addressTopLayout' and method 'onAddressClicked'");
        target.addressTopLayout = Utils.castView(view,
                R.id.address_top_layout, "field 'addressTopLayout'", RelativeLayout.class);
        addressTopLayoutView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap toggles the sheet only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddressClicked();
            }
        });
        target.addressParentLayout = Utils.findRequiredViewAsType(source, R.id.address_parent_layout, "field 'addressParentLayout'", RelativeLayout.class);
        target.pickupLocation = Utils.findRequiredViewAsType(source, R.id.pickup_location, "field 'pickupLocation'", TextView.class);
        target.pickupMessage = Utils.findRequiredViewAsType(source, R.id.pickup_message, "field 'pickupMessage'", TextView.class);
        // The drawer is not a fragment field; its view is kept here only so unbind can detach the
        // listener.
        view = Utils.findRequiredView(source, R.id.drawer, "method 'onAddressClicked'");
        drawerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddressClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SoftLockAddressFragment target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.addressTopLayout = null;
        target.addressParentLayout = null;
        target.pickupLocation = null;
        target.pickupMessage = null;
        // Removing the listeners drops the views' references to the fragment.
        addressTopLayoutView.setOnClickListener(null);
        addressTopLayoutView = null;
        drawerView.setOnClickListener(null);
        drawerView = null;
    }
}
