package com.lorvinor.oladriver.selfserve.diagnostics.batterydiagnostic;

import a2.b_2;
import a2.c_2;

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
    // Stored on the fragment itself, so unbind must null it there too.
    target.disconnectLayout = c_2.d(source, R.id.power_disconnect_layout, "field 'disconnectLayout'", LinearLayout.class);
    view = c_2.c(source, R.id.kill_apps_button, "method 'onClick'");
    killAppsView = view;
    // The tapped view p0 is ignored; the fragment's onClick takes no arguments.
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BatteryDiagnosticFragment target = this.target;
    // A repeated unbind fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.disconnectLayout = null;

    // The listener captured the fragment, so it is cleared along with the view.
    killAppsView.setOnClickListener(null);
    killAppsView = null;
  }
}
