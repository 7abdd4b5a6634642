/*
 * Binds the three empty-state views of ContainerEmpty by id from the inflated source view, and
 * sets them back to null on unbind.
 */
package com.lorvinor.oladriver.ui.widget;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class ContainerEmpty_ViewBinding implements Unbinder {
  private ContainerEmpty target;

  public ContainerEmpty_ViewBinding(ContainerEmpty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted field name is used in that error.
    target.mIconImgView = Utils.findRequiredViewAsType(source, R.id.container_empty_icon, "field 'mIconImgView'", ImageView.class);
    target.mLabelTxtView = Utils.findRequiredViewAsType(source, R.id.container_empty_label, "field 'mLabelTxtView'", TextView.class);
    target.mLabelDescTxtView = Utils.findRequiredViewAsType(source, R.id.container_empty_label_desc, "field 'mLabelDescTxtView'", TextView.class);
  }

  @Override
  public void unbind() {
    ContainerEmpty target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconImgView = null;
    target.mLabelTxtView = null;
    target.mLabelDescTxtView = null;
  }
}
