/*
 * Binds the views of a SoftLockUcArBookingFragmentV2 layout to the fragment's fields. It also
 * routes clicks on the card to onAcceptClicked and clicks on the pass view to onPassClicked. The
 * constructor looks up every view by id in source, and unbind reverses all of it. Calls must run
 * in the order construct, then unbind once; a second unbind throws.
 */
package com.lorvinor.oladriver.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.custom.view.StyledTextView;
import com.lorvinor.oladriver.R;

public class SoftLockUcArBookingFragmentV2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private SoftLockUcArBookingFragmentV2 target;

  /**
   * The card view is kept here so unbind can detach its click listener after the fragment's
   * mCardView field has been nulled.
   */
  private View cardClickView;

  private View passClickView;

  public SoftLockUcArBookingFragmentV2_ViewBinding(final SoftLockUcArBookingFragmentV2 target, View source) {
    this.target = target;

    View view;
    // The map is bound as a plain View with no type cast.
    target.mMapView = Utils.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mAddressBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.address_background_layout, "field 'mAddressBackgroundLayout'", LinearLayout.class);
    target.mPickupAddressLayout = Utils.findRequiredViewAsType(source, R.id.picking_layout, "field 'mPickupAddressLayout'", LinearLayout.class);
    target.mPickupAddress = Utils.findRequiredViewAsType(source, R.id.pick_address, "field 'mPickupAddress'", TextView.class);
    target.mMotivatorLine1 = Utils.findRequiredViewAsType(source, R.id.motivator_1, "field 'mMotivatorLine1'", StyledTextView.class);
    target.mMotivatorLine2 = Utils.findRequiredViewAsType(source, R.id.motivator_2, "field 'mMotivatorLine2'", StyledTextView.class);
    target.mMotivatorLine3 = Utils.findRequiredViewAsType(source, R.id.motivator_3, "field 'mMotivatorLine3'", StyledTextView.class);
    target.mProgressBarTimer = Utils.findRequiredViewAsType(source, R.id.booking_progress, "field 'mProgressBarTimer'", ProgressBar.class);
    // The description names both the field and the click method, so a missing card_view error
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.card_view, "field 'mCardView' and method 'onAcceptClicked'");
    target.mCardView = Utils.castView(view, R.id.card_view, "field 'mCardView'", CardView.class);
    cardClickView = view;
    // The debouncing listener ignores extra clicks that arrive while one is still being handled,
    // so a double tap calls onAcceptClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pass, "field 'mPass' and method 'onPassClicked'");
    target.mPass = Utils.castView(view, R.id.pass, "field 'mPass'", StyledTextView.class);
    passClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPassClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SoftLockUcArBookingFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a failure partway through still leaves this
    // binding marked as cleared.
    this.target = null;

    target.mMapView = null;
    target.mAddressBackgroundLayout = null;
    target.mPickupAddressLayout = null;
    target.mPickupAddress = null;
    target.mMotivatorLine1 = null;
    target.mMotivatorLine2 = null;
    target.mMotivatorLine3 = null;
    target.mProgressBarTimer = null;
    target.mCardView = null;
    target.mPass = null;

    // Listeners are removed through the saved views because the fragment's own references were
    // nulled above.
    cardClickView.setOnClickListener(null);
    cardClickView = null;
    passClickView.setOnClickListener(null);
    passClickView = null;
  }
}
