/*
 * Sets field a of an i_2 instance to the value returned by component.iO.a(), cast to kd.h_2.
 */
package com.google.android.libraries.navigation.internal.yc;

final class SettingsMembersInjector implements com.google.android.libraries.navigation.internal.kb.c_2 {
  private final e_2 component;

  SettingsMembersInjector(
      e_2 component) {
    this.component = component;
  }

  @Override
  public void a(Object instance) {
    injectMembers((com.google.android.libraries.navigation.internal.kc.i_2) instance);
  }

  private com.google.android.libraries.navigation.internal.kc.i_2 injectMembers(com.google.android.libraries.navigation.internal.kc.i_2 instance) {
    // HandlerMembersInjector reads the same iO source, so both target types receive whatever
    // iO.a() returns when injection happens.
    instance.a = (com.google.android.libraries.navigation.internal.kd.h_2) component.iO.a();
    return instance;
  }
}
