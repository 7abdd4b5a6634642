/*
 * Fills field a of a c_2 instance. The value comes from the shared component's aj.a() and is cast
 * to e_2.
 */
package com.google.android.libraries.navigation.internal.yc;

final class EngineMembersInjector implements com.google.android.libraries.navigation.internal.hi.e_2 {
  private final e_2 component;

  EngineMembersInjector(
      e_2 component) {
    this.component = component;
  }

  @Override
  public void a(Object instance) {
    // Any other argument type fails the cast with a ClassCastException.
    injectMembers((com.google.android.libraries.navigation.internal.wj.c_2) instance);
  }

  private com.google.android.libraries.navigation.internal.wj.c_2 injectMembers(com.google.android.libraries.navigation.internal.wj.c_2 instance) {
    instance.a = (com.google.android.libraries.navigation.internal.lz.e_2) component.aj.a();
    return instance;
  }
}
