/*
 * Stores the status text, status icon and resolution list container of a ResolutionFragment's
 * layout in its fields, each as a required view, and sets them back to null on unbind.
 */
package com.lorvinor.oladriver.selfserve.diagnostics.resolution;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class ResolutionFragment_ViewBinding implements Unbinder {
  private ResolutionFragment target;

  public ResolutionFragment_ViewBinding(ResolutionFragment target, View source) {
    this.target = target;

    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'mStatusText'", TextView.class);
    target.mStatusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'mStatusIcon'", ImageView.class);
    // The resolution container must be a LinearLayout; any other view type at this id fails the
    // cast with the quoted description.
    target.mResolutionList = Utils.findRequiredViewAsType(source, R.id.resolution, "field 'mResolutionList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ResolutionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusText = null;
    target.mStatusIcon = null;
    target.mResolutionList = null;
  }
}
