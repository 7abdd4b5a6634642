/*
 * Reports true when at least one of the nine flags from owner.e().m() is set. The || chain stops
 * calling flag methods at the first true one.
 */
package com.google.android.libraries.navigation.internal.area;

final class ModeFlagsCheck implements com.google.android.libraries.navigation.internal.un.j_2 {
  private final ef_2 owner;

  @Override
  public boolean a() {
    com.google.android.libraries.navigation.internal.tv.k flags = owner.e().m();
    return flags.a() || flags.b() || flags.c() || flags.d() || flags.e() || flags.f() || flags.g() || flags.h() || flags.i();
  }

  ModeFlagsCheck(ef_2 owner) {
    this.owner = owner;
  }
}
