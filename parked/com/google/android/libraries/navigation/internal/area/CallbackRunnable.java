/*
 * Adapts a Callback to Runnable, so each run() calls invoke() on the stored callback.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.libraries.navigation.internal.callbacks.Callback;

/**
 * A Runnable to run a callback.
 */
final class CallbackRunnable implements Runnable {
  private final Callback target;

  private CallbackRunnable(Callback target) {
    this.target = target;
  }

  /**
   * The only way to build one, since the constructor is private; the callback is stored as given,
   * with no null check.
   */
  static Runnable create(Callback target) {
    return new CallbackRunnable(target);
  }

  @Override
  public final void run() {
    target.invoke();
  }
}
