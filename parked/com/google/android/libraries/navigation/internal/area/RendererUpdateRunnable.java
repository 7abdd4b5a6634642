/*
 * Wraps one am_2 in a Runnable whose run() calls its k(). create is the only way in, and each run
 * repeats the call on that same renderer.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.apps.gmm.renderer.am_2;

final class RendererUpdateRunnable implements Runnable {
  private final am_2 renderer;

  private RendererUpdateRunnable(am_2 renderer) {
    this.renderer = renderer;
  }

  static Runnable create(am_2 renderer) {
    return new RendererUpdateRunnable(renderer);
  }

  @Override
  public void run() {
    am_2 renderer = this.renderer;
    renderer.k();
  }
}
