/*
 * Binds the SplashActivity layout's views to the activity's fields and connects the login and
 * register buttons to its click methods, using ButterKnife helpers. The constructor looks up each
 * view by id in the source view and fails if a view is absent or has the wrong type. It keeps the
 * two clickable views so unbind can detach their listeners. unbind nulls the target's fields and
 * the listeners, and works once per binding.
 */
package com.lorvinor.oladriver.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvinor.oladriver.R;
import com.fenrofen.custom.view.StyledTextView;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds it null and throws.
   */
  private SplashActivity target;

  private View loginBtnView;

  private View registerBtnView;

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'mAppVersion'", TextView.class);
    target.mInitDevice = Utils.findRequiredViewAsType(source, R.id.init_device, "field 'mInitDevice'", TextView.class);
    // The login button is fetched once as a plain View and used for both the field cast and the
    // listener. It is also kept in loginBtnView so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'loginClick'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", StyledTextView.class);
    loginBtnView = view;
    // DebouncingOnClickListener filters out repeated taps in quick succession, so a burst of taps
    // leads to one loginClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn' and method 'registerClick'");
    target.mRegisterBtn = Utils.castView(view, R.id.register_btn, "field 'mRegisterBtn'", StyledTextView.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registerClick();
      }
    });
    target.mProgress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgress_bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppVersion = null;
    target.mInitDevice = null;
    target.mLoginBtn = null;
    target.mRegisterBtn = null;
    target.mProgress_bar = null;

    // Clearing the listeners drops the anonymous listeners' reference to the activity they call
    // into.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
