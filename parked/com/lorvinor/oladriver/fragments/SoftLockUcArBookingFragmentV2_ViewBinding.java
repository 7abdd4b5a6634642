package com.lorvinor.oladriver.fragments;

import a2.b_2;
import a2.c_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

/**
 * Wires the fragment's view fields and its accept and pass click handlers. unbind() may run only
 * once per instance.
 */
public class SoftLockUcArBookingFragmentV2_ViewBinding implements Unbinder {
    private SoftLockUcArBookingFragmentV2 target;

    private View passClickView;

    private View cardClickView;

    public SoftLockUcArBookingFragmentV2_ViewBinding(final SoftLockUcArBookingFragmentV2 target, View source) {
        this.target = target;

        View views = source;
        target.mMapView = c_2.c(views, R.id.map_fragment, "field 'mMapView'");
        // The booking_card view is kept in cardClickView so that unbind() can detach the accept
        // handler from it.
        View view = c_2.c(views, R.id.booking_card, "field 'mCardView' and method 'onAcceptClicked'");
        target.mCardView = c_2.a(view, R.id.booking_card, "field 'mCardView'", CardView.class);
        cardClickView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View clickedView) {
                target.onAcceptClicked();
            }
        });
        target.mPickupAddressLayout = c_2.d(views, R.id.pickup_address_layout, "field 'mPickupAddressLayout'", LinearLayout.class);
        target.mPickupAddress = c_2.d(views, R.id.pickup_address, "field 'mPickupAddress'", TextView.class);
        target.mMotivatorLine0 = c_2.d(views, R.id.motivator_line_0, "field 'mMotivatorLine0'", TextView.class);
        target.mMotivatorLine1 = c_2.d(views, R.id.motivator_line_1, "field 'mMotivatorLine1'", TextView.class);
        target.mMotivatorLine2 = c_2.d(views, R.id.motivator_line_2, "field 'mMotivatorLine2'", TextView.class);
        target.mMotivatorLine3 = c_2.d(views, R.id.motivator_line_3, "field 'mMotivatorLine3'", TextView.class);
        target.mProgressBarTimer = c_2.d(views, R.id.progress_timer, "field 'mProgressBarTimer'", ProgressBar.class);
        // This line reassigns view to the pass_layout view. The card handler must be attached
        // before this point, because view no longer refers to the card afterwards.
        target.mPass = c_2.a(view = c_2.c(views, R.id.pass_layout, "field 'mPass' and method 'onPassClicked'"), R.id.pass_layout, "field 'mPass'", TextView.class);
        passClickView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View clickedView) {
                target.onPassClicked();
            }
        });
        target.mAddressBackgroundLayout = c_2.d(views, R.id.address_background_layout, "field 'mAddressBackgroundLayout'", LinearLayout.class);
        target.mIconView = c_2.d(views, R.id.customer_image, "field 'mIconView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Takes a local copy so the fields can still be cleared after this.target is set to null.
        // A second call throws instead of acting on views that were already released.
        SoftLockUcArBookingFragmentV2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMapView = null;
        target.mCardView = null;
        target.mPickupAddressLayout = null;
        target.mPickupAddress = null;
        target.mMotivatorLine0 = null;
        target.mMotivatorLine1 = null;
        target.mMotivatorLine2 = null;
        target.mMotivatorLine3 = null;
        target.mProgressBarTimer = null;
        target.mPass = null;
        target.mAddressBackgroundLayout = null;
        target.mIconView = null;

        // The anonymous handlers capture target, so detaching them stops the views from keeping
        // the fragment reachable.
        cardClickView.setOnClickListener(null);
        cardClickView = null;
        passClickView.setOnClickListener(null);
        passClickView = null;
    }
}
