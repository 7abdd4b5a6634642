/*
 * Fills FIFOZoneInfoFragment's three view fields from its layout and routes clicks on the
 * acknowledge button to onClick. unbind clears the fields and the listener, and throws if it is
 * called twice.
 */
package com.lorvinor.oladriver.dashboard.fragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class FIFOZoneInfoFragment_ViewBinding implements Unbinder {
  private FIFOZoneInfoFragment target;

  private View gotItButton;

  public FIFOZoneInfoFragment_ViewBinding(final FIFOZoneInfoFragment target, View source) {
    this.target = target;

    View view;
    target.fifoIcon = Utils.findRequiredViewAsType(source, R.id.fifoIcon, "field 'fifoIcon'", ImageView.class);
    target.fifoHeading = Utils.findRequiredViewAsType(source, R.id.fifoHeading, "field 'fifoHeading'", TextView.class);
    target.layoutMessageView = Utils.findRequiredViewAsType(source, R.id.ll_message_bullets, "field 'layoutMessageView'", LinearLayout.class);
    // The button is bound only for its click and has no field in the fragment, so its view is kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.action_got_it, "method 'onClick'");
    gotItButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FIFOZoneInfoFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fifoIcon = null;
    target.fifoHeading = null;
    target.layoutMessageView = null;

    gotItButton.setOnClickListener(null);
    gotItButton = null;
  }
}
