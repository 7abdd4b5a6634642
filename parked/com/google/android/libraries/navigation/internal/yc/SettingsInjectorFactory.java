/*
 * Turns an i_2 seed into a new SettingsMembersInjector that shares this factory's component.
 */
package com.google.android.libraries.navigation.internal.yc;

final class SettingsInjectorFactory implements com.google.android.libraries.navigation.internal.kb.b_2 {
  private final e_2 component;

  SettingsInjectorFactory(
      e_2 component, byte unused) {
    this.component = component;
  }

  @Override
  public com.google.android.libraries.navigation.internal.agk.a_2 a(Object seedInstance) {
    return create((com.google.android.libraries.navigation.internal.kc.i_2) seedInstance);
  }

  private com.google.android.libraries.navigation.internal.kb.c_2 create(com.google.android.libraries.navigation.internal.kc.i_2 instance) {
    // The seed goes only to this check helper. Each call returns a fresh injector that holds
    // nothing but the component.
    com.google.android.libraries.navigation.internal.agm.j_2.a(instance);
    return new SettingsMembersInjector(component);
  }
}
