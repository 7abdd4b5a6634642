/*
 * Listener that copies a watched boolean flag into field `a` and answers `a()` with it. The only
 * event it acts on is `d()`, which it forwards to a weakly held `aa_2` owner; all other events are
 * ignored.
 */
package com.google.android.libraries.navigation.internal.ye;

import com.google.android.libraries.navigation.internal.abw.x_2;

import java.lang.ref.WeakReference;

public final class y_2 implements com.google.android.libraries.navigation.internal.io.a_2 {
  private final WeakReference<aa_2> b;
  private boolean a;

  public y_2(
      com.google.android.libraries.navigation.internal.xm.g_2<Boolean> watchedFlag,
      WeakReference<aa_2> ownerRef) {
    // The callback registered here only writes `a`, so registering before `b` is assigned does no
    // harm.
    watchedFlag.b(this::a, x_2.INSTANCE);
    this.b = ownerRef;
  }

  final void a(com.google.android.libraries.navigation.internal.xm.g_2<Boolean> flag) {
    a = flag.d();
  }

  @Override
  public void c() {
  }

  @Override
  public void g() {
  }

  @Override
  public void e() {
  }

  @Override
  public void d() {
    aa_2 owner = b.get();
    // The owner may already have been collected; in that case the event is dropped.
    if (owner == null) {
      return;
    }
    owner.n();
  }

  @Override
  public void f() {
  }

  @Override
  public void a(int dispPos) {
  }

  @Override
  public void a(boolean track) {
  }

  @Override
  public void b() {
  }

  @Override
  public boolean a() {
    // Returns the last value copied from the flag; it is false until the first callback.
    return a;
  }
}
