/*
 * Copies the status layout, text and icon from the source view into a DiagnosticChecksFragment's
 * fields and clears them again on unbind; there are no click handlers to release.
 */
package com.lorvinor.oladriver.selfserve.diagnostics.check;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class DiagnosticChecksFragment_ViewBinding implements Unbinder {
  private DiagnosticChecksFragment target;

  public DiagnosticChecksFragment_ViewBinding(DiagnosticChecksFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails here rather than leaving
    // a null field.
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'mStatusLayout'", RelativeLayout.class);
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'mStatusText'", TextView.class);
    target.mStatusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'mStatusIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DiagnosticChecksFragment target = this.target;
    // Only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusLayout = null;
    target.mStatusText = null;
    target.mStatusIcon = null;
  }
}
