/*
 * Binds the five views of one car-list row to a CarSelectAdapter ViewHolder and clears them on
 * unbind. All five lookups are required. A row layout missing any of these ids, or holding one
 * with the wrong type, throws IllegalStateException here.
 */
package com.lorvinor.oladriver.login;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvinor.oladriver.R;
import com.fenrofen.custom.view.StyledTextView;

public class CarSelectionFragment$CarSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarSelectionFragment.CarSelectAdapter.ViewHolder target;

  public CarSelectionFragment$CarSelectAdapter$ViewHolder_ViewBinding(CarSelectionFragment.CarSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mCarId = Utils.findRequiredViewAsType(source, R.id.car_id, "field 'mCarId'", TextView.class);
    target.mCarModel = Utils.findRequiredViewAsType(source, R.id.car_model, "field 'mCarModel'", TextView.class);
    target.mRadio = Utils.findRequiredViewAsType(source, R.id.radioSelect, "field 'mRadio'", RadioButton.class);
    target.headerLabel = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerLabel'", StyledTextView.class);
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.layout_cars, "field 'mItemLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CarSelectionFragment.CarSelectAdapter.ViewHolder target = this.target;
    // The row has no click listeners, so unbinding only nulls the fields. A second call throws
    // because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarId = null;
    target.mCarModel = null;
    target.mRadio = null;
    target.headerLabel = null;
    target.mItemLayout = null;
  }
}
