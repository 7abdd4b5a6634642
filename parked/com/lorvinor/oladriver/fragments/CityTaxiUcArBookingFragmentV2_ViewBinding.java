package com.lorvinor.oladriver.fragments;

import binding.ClickListener;
import binding.ViewBinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;
import com.fenrofen.custom.view.CustomRippleBackground;

/**
 * Binds the booking fragment's views and the click handlers for the booking card and the pass
 * layout. unbind() undoes all of it and may run only once per binding.
 */
public class CityTaxiUcArBookingFragmentV2_ViewBinding implements Unbinder {
  private CityTaxiUcArBookingFragmentV2 target;

  /**
   * Click views are kept here as well as on the fragment because unbind() nulls the fragment's
   * fields before it detaches the listeners.
   */
  private View cardClickView;

  private View passClickView;

  public CityTaxiUcArBookingFragmentV2_ViewBinding(final CityTaxiUcArBookingFragmentV2 target,
      View source) {
    this.target = target;

    View view;
    // Taken as a plain View with no type cast, unlike every other field here.
    target.mMapView = ViewBinder.findRequiredView(source, R.id.map_fragment, "field 'mMapView'");
    // One lookup serves both the mCardView field and the accept click, so the field and the
    // listener's view are the same object.
    view = ViewBinder.findRequiredView(source, R.id.booking_card, "field 'mCardView' and method 'onAcceptClicked'");
    target.mCardView = ViewBinder.castView(view, R.id.booking_card, "field 'mCardView'", CardView.class);
    cardClickView = view;
    // The listener captures the constructor's final target, not this.target, so it keeps calling
    // into the fragment until unbind() detaches it.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptClicked();
      }
    });
    target.mPickupAddressLayout = ViewBinder.findRequiredViewAsType(source, R.id.pickup_address_layout, "field 'mPickupAddressLayout'", LinearLayout.class);
    target.mPickupLocLabel = ViewBinder.findRequiredViewAsType(source, R.id.pickup_address_label, "field 'mPickupLocLabel'", TextView.class);
    target.mPickupIcon = ViewBinder.findRequiredViewAsType(source, R.id.pickup_icon, "field 'mPickupIcon'", ImageView.class);
    target.mPickupAddressDesc = ViewBinder.findRequiredViewAsType(source, R.id.pickup_address_desc, "field 'mPickupAddressDesc'", LinearLayout.class);
    target.mPickupAddress = ViewBinder.findRequiredViewAsType(source, R.id.pickup_address, "field 'mPickupAddress'", TextView.class);
    target.mDropAddressLayout = ViewBinder.findRequiredViewAsType(source, R.id.drop_address_layout, "field 'mDropAddressLayout'", LinearLayout.class);
    target.mDropAddressLabel = ViewBinder.findRequiredViewAsType(source, R.id.drop_address_label, "field 'mDropAddressLabel'", TextView.class);
    target.mDropAddress = ViewBinder.findRequiredViewAsType(source, R.id.drop_address, "field 'mDropAddress'", TextView.class);
    target.mMotivatorLine0 = ViewBinder.findRequiredViewAsType(source, R.id.motivator_line_0, "field 'mMotivatorLine0'", TextView.class);
    target.mMotivatorLine1 = ViewBinder.findRequiredViewAsType(source, R.id.motivator_line_1, "field 'mMotivatorLine1'", TextView.class);
    target.mMotivatorLine1Subtext = ViewBinder.findRequiredViewAsType(source, R.id.motivator_line_1_subtext, "field 'mMotivatorLine1Subtext'", TextView.class);
    target.mMotivatorLine1Divider = ViewBinder.findRequiredViewAsType(source, R.id.motivator_line_1_divider, "field 'mMotivatorLine1Divider'", TextView.class);
    target.mMotivatorLine2 = ViewBinder.findRequiredViewAsType(source, R.id.motivator_line_2, "field 'mMotivatorLine2'", TextView.class);
    target.mMotivatorLine3 = ViewBinder.findRequiredViewAsType(source, R.id.motivator_line_3, "field 'mMotivatorLine3'", TextView.class);
    target.mRideLaterBackgroundLayout = ViewBinder.findRequiredViewAsType(source, R.id.ride_later_background_layout, "field 'mRideLaterBackgroundLayout'", LinearLayout.class);
    target.mRideLaterIcon = ViewBinder.findRequiredViewAsType(source, R.id.ride_later_icon, "field 'mRideLaterIcon'", ImageView.class);
    target.mRideLaterText = ViewBinder.findRequiredViewAsType(source, R.id.ride_later_message, "field 'mRideLaterText'", TextView.class);
    target.mProgressBarTimer = ViewBinder.findRequiredViewAsType(source, R.id.progress_timer, "field 'mProgressBarTimer'", ProgressBar.class);
    target.mIconView = ViewBinder.findRequiredViewAsType(source, R.id.customer_image, "field 'mIconView'", ImageView.class);
    // Like the booking card, pass_layout is both a field and a click source, bound from one
    // lookup.
    view = ViewBinder.findRequiredView(source, R.id.pass_layout, "field 'mPass' and method 'onPassClicked'");
    target.mPass = ViewBinder.castView(view, R.id.pass_layout, "field 'mPass'", TextView.class);
    passClickView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onPassClicked();
      }
    });
    target.mAddressBackgroundLayout = ViewBinder.findRequiredViewAsType(source, R.id.address_background_layout, "field 'mAddressBackgroundLayout'", LinearLayout.class);
    target.mCustomRippleBackgroundGreen = ViewBinder.findRequiredViewAsType(source, R.id.custom_ripple_background_green, "field 'mCustomRippleBackgroundGreen'", CustomRippleBackground.class);
    target.mCustomRippleBackgroundBlue = ViewBinder.findRequiredViewAsType(source, R.id.custom_ripple_background, "field 'mCustomRippleBackgroundBlue'", CustomRippleBackground.class);
  }

  @Override
  public void unbind() {
    CityTaxiUcArBookingFragmentV2 target = this.target;
    // The second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any repeat call fails at the check above.
    this.target = null;

    target.mMapView = null;
    target.mCardView = null;
    target.mPickupAddressLayout = null;
    target.mPickupLocLabel = null;
    target.mPickupIcon = null;
    target.mPickupAddressDesc = null;
    target.mPickupAddress = null;
    target.mDropAddressLayout = null;
    target.mDropAddressLabel = null;
    target.mDropAddress = null;
    target.mMotivatorLine0 = null;
    target.mMotivatorLine1 = null;
    target.mMotivatorLine1Subtext = null;
    target.mMotivatorLine1Divider = null;
    target.mMotivatorLine2 = null;
    target.mMotivatorLine3 = null;
    target.mRideLaterBackgroundLayout = null;
    target.mRideLaterIcon = null;
    target.mRideLaterText = null;
    target.mProgressBarTimer = null;
    target.mIconView = null;
    target.mPass = null;
    target.mAddressBackgroundLayout = null;
    target.mCustomRippleBackgroundGreen = null;
    target.mCustomRippleBackgroundBlue = null;

    // Detaching here is what stops the captured target from receiving clicks after unbind.
    cardClickView.setOnClickListener(null);
    cardClickView = null;
    passClickView.setOnClickListener(null);
    passClickView = null;
  }
}
