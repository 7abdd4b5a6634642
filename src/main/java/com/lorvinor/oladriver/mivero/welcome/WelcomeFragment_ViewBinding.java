/*
 * Wires the selfie button of a WelcomeFragment to its takeSelfieClicked method and keeps the
 * button so unbind can detach the listener; no fields are assigned on the fragment itself.
 */
package com.lorvinor.oladriver.mivero.welcome;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class WelcomeFragment_ViewBinding implements Unbinder {
  private WelcomeFragment target;

  private View takeSelfieView;

  public WelcomeFragment_ViewBinding(final WelcomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_take_selfie, "method 'takeSelfieClicked'");
    takeSelfieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeSelfieClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here. The fragment holds no bound fields, so only the listener is
    // released.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    takeSelfieView.setOnClickListener(null);
    takeSelfieView = null;
  }
}
