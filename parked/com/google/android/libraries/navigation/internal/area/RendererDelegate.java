/*
 * Implements tq.p_2 by forwarding each call to the am_2 fetched from the provider at that moment,
 * so this object never holds the renderer itself. The task-taking a and b, together with c and
 * cancelAll, are synchronized on this instance, so those four never run at the same time. The
 * no-argument a() and d(Runnable) are not synchronized.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.apps.gmm.renderer.am_2;

public final class RendererDelegate implements com.google.android.libraries.navigation.internal.tq.p_2 {
  private final com.google.android.libraries.navigation.internal.agi.a_2<am_2> rendererProvider;

  public RendererDelegate(com.google.android.libraries.navigation.internal.agi.a_2<am_2> rendererProvider) {
    this.rendererProvider = rendererProvider;
  }

  @Override
  public synchronized void a(Runnable task) {
    rendererProvider.a().b(task);
  }

  @Override
  public synchronized void b(Runnable task) {
    rendererProvider.a().c(task);
  }

  public synchronized void cancelAll() {
    rendererProvider.a().c();
  }

  @Override
  public void a() {
    rendererProvider.a().k();
  }

  @Override
  public synchronized void c(Runnable task) {
    rendererProvider.a().d(task);
  }

  @Override
  public void d(Runnable task) {
    rendererProvider.a().a(task);
  }
}
