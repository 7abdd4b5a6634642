/*
 * Finds the three brightness buttons in the popup layout, stores them on BrightnessWidget, and
 * routes each tap to onHigh, onMedium or onLow. The binding keeps its own references to the
 * clicked views, so unbind can detach their listeners after the widget's fields are cleared.
 */
package com.lorvinor.oladriver.home;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class BrightnessWidget_ViewBinding implements Unbinder {
  private BrightnessWidget target;

  private View highView;

  private View mediumView;

  private View lowView;

  public BrightnessWidget_ViewBinding(BrightnessWidget target, View source) {
    this.target = target;

    View view;
    // Each required view fails the bind if it is missing from the layout.
    view = Utils.findRequiredView(source, R.id.high, "field 'high' and method 'onHigh'");
    target.high = view;
    highView = view;
    // Debounced, so a quick second tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHigh();
      }
    });
    view = Utils.findRequiredView(source, R.id.medium, "field 'medium' and method 'onMedium'");
    target.medium = view;
    mediumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMedium();
      }
    });
    view = Utils.findRequiredView(source, R.id.low, "field 'low' and method 'onLow'");
    target.low = view;
    lowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLow();
      }
    });
  }

  @Override
  public void unbind() {
    BrightnessWidget target = this.target;
    // Throws on a second call; the widget unbinds once, in onDismiss.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.high = null;
    target.medium = null;
    target.low = null;

    highView.setOnClickListener(null);
    highView = null;
    mediumView.setOnClickListener(null);
    mediumView = null;
    lowView.setOnClickListener(null);
    lowView = null;
  }
}
