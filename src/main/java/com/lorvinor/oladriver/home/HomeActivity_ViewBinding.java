/*
 * Binds HomeActivity's menu holder, which the layout must contain, and clears it on unbind, which
 * may run only once.
 */
package com.lorvinor.oladriver.home;

import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mMenuHolder = Utils.findRequiredView(source, R.id.menuHolder, "field 'mMenuHolder'");
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuHolder = null;
  }
}
