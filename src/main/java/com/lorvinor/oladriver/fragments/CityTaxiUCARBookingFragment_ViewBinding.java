/*
 * Binds the views of a CityTaxiUCARBookingFragment. The constructor looks up each required view by
 * ID, casts it where a type is given, and stores it in the fragment's fields. It also attaches
 * debounced click listeners that call onPassClicked and onAcceptClicked. unbind undoes this by
 * nulling the fragment fields and clearing the two listeners, and a second call throws
 * IllegalStateException.
 */
package com.lorvinor.oladriver.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvinor.oladriver.R;
import com.fenrofen.custom.view.StyledTextView;

public class CityTaxiUCARBookingFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect that bindings were already cleared.
   */
  private CityTaxiUCARBookingFragment target;

  /**
   * The two click views are kept only so unbind can remove their listeners.
   */
  private View passClickView;
  private View acceptClickView;

  public CityTaxiUCARBookingFragment_ViewBinding(final CityTaxiUCARBookingFragment target,
      View source) {
    this.target = target;

    // findRequiredView throws when the ID is absent from the layout, naming the field in the
    // message.
    target.vMapView = Utils.findRequiredView(source, R.id.citytaxi_map_auto_reject, "field 'vMapView'");
    target.vCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'vCardView'", CardView.class);
    target.mCategoryText = Utils.findRequiredViewAsType(source, R.id.category_text, "field 'mCategoryText'", StyledTextView.class);
    target.vMotivatorLayout = Utils.findRequiredViewAsType(source, R.id.layout_booking_motivators, "field 'vMotivatorLayout'", LinearLayout.class);
    target.vPickupLayout = Utils.findRequiredViewAsType(source, R.id.pickup_layout, "field 'vPickupLayout'", LinearLayout.class);
    target.mPickupAddressText = Utils.findRequiredViewAsType(source, R.id.pickup_text_address, "field 'mPickupAddressText'", StyledTextView.class);
    target.vDropLayout = Utils.findRequiredViewAsType(source, R.id.drop_layout, "field 'vDropLayout'", LinearLayout.class);
    target.mDropAddressText = Utils.findRequiredViewAsType(source, R.id.drop_text_address, "field 'mDropAddressText'", StyledTextView.class);
    target.mProgressBarTimer = Utils.findRequiredViewAsType(source, R.id.progressBarTime, "field 'mProgressBarTimer'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pass_booking, "field 'mPass' and method 'onPassClicked'");
    target.mPass = Utils.castView(view, R.id.pass_booking, "field 'mPass'", RelativeLayout.class);
    passClickView = view;
    // The debouncing listener drops repeat clicks until the main thread re-enables it, so a quick
    // double tap calls onPassClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPassClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.accept, "field 'mAccept' and method 'onAcceptClicked'");
    target.mAccept = Utils.castView(view, R.id.accept, "field 'mAccept'", RelativeLayout.class);
    acceptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CityTaxiUCARBookingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind fails at the check above instead
    // of running twice.
    this.target = null;

    target.vMapView = null;
    target.vCardView = null;
    target.mCategoryText = null;
    target.vMotivatorLayout = null;
    target.vPickupLayout = null;
    target.mPickupAddressText = null;
    target.vDropLayout = null;
    target.mDropAddressText = null;
    target.mProgressBarTimer = null;
    target.mPass = null;
    target.mAccept = null;

    // Removing the listeners stops these views from holding the fragment through their click
    // handlers.
    passClickView.setOnClickListener(null);
    passClickView = null;
    acceptClickView.setOnClickListener(null);
    acceptClickView = null;
  }
}
