/*
 * Binds a BatteryDiagnosticFragment to its layout: the disconnect layout goes into the fragment's
 * field, and taps on the kill apps button call its onClick. Unbind reverses both and may be called
 * only once.
 */
package com.lorvinor.oladriver.selfserve.diagnostics.batterydiagnostic;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class BatteryDiagnosticFragment_ViewBinding implements Unbinder {
  private BatteryDiagnosticFragment target;

  private View killAppsView;

  public BatteryDiagnosticFragment_ViewBinding(final BatteryDiagnosticFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error thrown when the id is missing or the view is
    // not a LinearLayout.
    target.disconnectLayout = Utils.findRequiredViewAsType(source, R.id.power_disconnect_layout, "field 'disconnectLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.kill_apps_button, "method 'onClick'");
    killAppsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BatteryDiagnosticFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.disconnectLayout = null;

    // Detaching the listener drops the button's reference to the fragment.
    killAppsView.setOnClickListener(null);
    killAppsView = null;
  }
}
