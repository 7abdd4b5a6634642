/*
 * Attaches DeviceSwitchFragment's action bar title and left label, its back button and its
 * mobile-mode button to fields, and routes taps on the two buttons to onBackClicked and
 * removeFragment. unbind clears the fields and click listeners once; a second call throws.
 */
package com.lorvinor.oladriver.home;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;
import com.fenrofen.custom.view.StyledTextView;

public class DeviceSwitchFragment_ViewBinding implements Unbinder {
  private DeviceSwitchFragment target;

  private View backButtonView;

  private View mobileModeOnView;

  public DeviceSwitchFragment_ViewBinding(DeviceSwitchFragment target, View source) {
    this.target = target;

    View view;
    // Typed lookups that fail if a view is absent or of another class.
    target.mActionBarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'mActionBarTitle'", StyledTextView.class);
    target.mActionBarLeftActionLabel = Utils.findRequiredViewAsType(source, R.id.actionbar_left_action_label, "field 'mActionBarLeftActionLabel'", StyledTextView.class);
    // The back button's view is kept separately so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.companion_back_button, "field 'backButton' and method 'onBackClicked'");
    target.backButton = Utils.castView(view, R.id.companion_back_button, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    // A tap on the mobile-mode button calls removeFragment through a debounced listener, which
    // ignores rapid repeats.
    view = Utils.findRequiredView(source, R.id.btn_turn_on_mobile, "field 'mBtnMobileModeOn' and method 'removeFragment'");
    target.mBtnMobileModeOn = Utils.castView(view, R.id.btn_turn_on_mobile, "field 'mBtnMobileModeOn'", StyledTextView.class);
    mobileModeOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeFragment();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSwitchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarTitle = null;
    target.mActionBarLeftActionLabel = null;
    target.backButton = null;
    target.mBtnMobileModeOn = null;

    // Detaches the handlers so the views no longer reach the fragment.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    mobileModeOnView.setOnClickListener(null);
    mobileModeOnView = null;
  }
}
