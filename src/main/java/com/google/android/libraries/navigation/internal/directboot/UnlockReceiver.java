package com.google.android.libraries.navigation.internal.directboot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

/*
 * A BroadcastReceiver that sets an AtomicBoolean to true and unregister itself when
 * ACTION_USER_UNLOCKED intent is received.
 */
final class UnlockReceiver extends BroadcastReceiver {

  /**
   * Shared with the registering code; the first compareAndSet to succeed owns unregistering and
   * running the callback, so it runs at most once.
   */
  private final AtomicBoolean notified;
  private final Runnable callback;

  @Override
  public final void onReceive(Context context, Intent intent) {
    // this class assumes that it is only registered for the ACTION_USER_UNLOCKED intent.
    if (notified.compareAndSet(false, true)) {
      context.unregisterReceiver(this);
      callback.run();
    }
  }

  UnlockReceiver(AtomicBoolean notified, Runnable callback) {
    this.notified = notified;
    this.callback = callback;
  }
}
