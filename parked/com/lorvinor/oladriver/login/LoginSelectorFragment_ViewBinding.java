/*
 * Connects the two login buttons to the selector fragment's methods and detaches them on unbind.
 * Both ids are required, and neither view is stored on the fragment, so unbind only clears
 * listeners. A second unbind throws because target is already null.
 */
package com.lorvinor.oladriver.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvinor.oladriver.R;

public class LoginSelectorFragment_ViewBinding implements Unbinder {
  private LoginSelectorFragment target;

  private View viewByodLogin;

  private View viewCompanionLogin;

  public LoginSelectorFragment_ViewBinding(final LoginSelectorFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.byod_login, "method 'openLoginFragment'");
    viewByodLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openLoginFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.companion_login, "method 'openCompanionLoginFragment'");
    viewCompanionLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openCompanionLoginFragment();
      }
    });
  }

  @Override
  public void unbind() {
    // There are no fragment fields to clear, so the target field is checked and nulled directly
    // without a local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewByodLogin.setOnClickListener(null);
    viewByodLogin = null;
    viewCompanionLogin.setOnClickListener(null);
    viewCompanionLogin = null;
  }
}
