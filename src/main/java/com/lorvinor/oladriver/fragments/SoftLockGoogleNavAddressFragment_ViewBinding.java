/*
 * Wires SoftLockGoogleNavAddressFragment to its inflated layout: the constructor looks up every
 * view the fragment reads, stores it in the matching field, and routes clicks on the address bar
 * to onAddressBarClicked. unbind reverses this exactly once, clearing all the fields and the click
 * listener.
 */
package com.lorvinor.oladriver.fragments;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;
import com.fenrofen.custom.view.OlaCustomSwipeButton;

public class SoftLockGoogleNavAddressFragment_ViewBinding implements Unbinder {
    private SoftLockGoogleNavAddressFragment target;

    private View addressBarView;

    public SoftLockGoogleNavAddressFragment_ViewBinding(final SoftLockGoogleNavAddressFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class; the description string names the field in that error.
        target.addressTopLayout = Utils.findRequiredViewAsType(source, R.id.address_top_layout, "field 'addressTopLayout'", RelativeLayout.class);
        target.addressParentLayout = Utils.findRequiredViewAsType(source, R.id.address_bar_parent, "field 'addressParentLayout'", RelativeLayout.class);
        target.pickupLocation = Utils.findRequiredViewAsType(source, R.id.pickup_location, "field 'pickupLocation'", TextView.class);
        target.pickupMessage = Utils.findRequiredViewAsType(source, R.id.pickup_message, "field 'pickupMessage'", TextView.class);
        // A plain lookup with no cast, for a field declared as View.
        target.navigationDetailsLayout = Utils.findRequiredView(source, R.id.navigation_details_layout, "field 'navigationDetailsLayout'");
        target.mStopTripBtn = Utils.findRequiredViewAsType(source, R.id.stop_trip_btn, "field 'mStopTripBtn'", OlaCustomSwipeButton.class);
        target.mNavigationEtaTxt = Utils.findRequiredViewAsType(source, R.id.navigation_eta, "field 'mNavigationEtaTxt'", TextView.class);
        target.mNavigationDistanceTxt = Utils.findRequiredViewAsType(source, R.id.navigation_distance, "field 'mNavigationDistanceTxt'", TextView.class);
        target.mNavigationAtaTxt = Utils.findRequiredViewAsType(source, R.id.navigation_ata, "field 'mNavigationAtaTxt'", TextView.class);
        target.mNavDistanceAtaSeparator = Utils.findRequiredView(source, R.id.nav_distance_ata_separator, "field 'mNavDistanceAtaSeparator'");
        target.mClientLocateBtn = Utils.findRequiredViewAsType(source, R.id.location_detail_client_located, "field 'mClientLocateBtn'", TextView.class);
        target.mNavigateButton = Utils.findRequiredViewAsType(source, R.id.btn_navigate, "field 'mNavigateButton'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.mWaitTimeTitle = Utils.findRequiredViewAsType(source, R.id.wait_timer_title, "field 'mWaitTimeTitle'", TextView.class);
        target.mWaitTimeText = Utils.findRequiredViewAsType(source, R.id.wait_timer_text, "field 'mWaitTimeText'", TextView.class);
        target.pickupIcon = Utils.findRequiredViewAsType(source, R.id.pickup_icon, "field 'pickupIcon'", ImageView.class);
        target.messageLayout = Utils.findRequiredViewAsType(source, R.id.messageLayout, "field 'messageLayout'", RelativeLayout.class);
        target.timeline2 = Utils.findRequiredViewAsType(source, R.id.timeline2, "field 'timeline2'", LinearLayout.class);
        View view;
        // The address bar is not a fragment field; its view is kept here only so unbind can detach
        // the listener.
        view = Utils.findRequiredView(source, R.id.address_bar, "method 'onAddressBarClicked'");
        addressBarView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap toggles the sheet only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddressBarClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SoftLockGoogleNavAddressFragment target = this.target;
        // Calling unbind twice throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields lets the destroyed view hierarchy be collected while the fragment
        // instance lives on.
        target.addressTopLayout = null;
        target.addressParentLayout = null;
        target.pickupLocation = null;
        target.pickupMessage = null;
        target.navigationDetailsLayout = null;
        target.mStopTripBtn = null;
        target.mNavigationEtaTxt = null;
        target.mNavigationDistanceTxt = null;
        target.mNavigationAtaTxt = null;
        target.mNavDistanceAtaSeparator = null;
        target.mClientLocateBtn = null;
        target.mNavigateButton = null;
        target.progressBar = null;
        target.mWaitTimeTitle = null;
        target.mWaitTimeText = null;
        target.pickupIcon = null;
        target.messageLayout = null;
        target.timeline2 = null;
        // Removing the listener drops the view's reference to the fragment.
        addressBarView.setOnClickListener(null);
        addressBarView = null;
    }
}
