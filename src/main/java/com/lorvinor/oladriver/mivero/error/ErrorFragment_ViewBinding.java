/*
 * Finds the exit button in an ErrorFragment layout and forwards debounced clicks to onExitClicked;
 * unbind detaches that listener and may run only once.
 */
package com.lorvinor.oladriver.mivero.error;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class ErrorFragment_ViewBinding implements Unbinder {
  private ErrorFragment target;

  private View exitButton;

  public ErrorFragment_ViewBinding(final ErrorFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks btn_exit. The button is stored only here because the fragment has
    // no field for it.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onExitClicked'");
    exitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ErrorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    exitButton.setOnClickListener(null);
    exitButton = null;
  }
}
