/*
 * Delayed task that clears a notification's active flag, which ends the tick loop, then refreshes
 * it.
 */
package com.google.android.libraries.navigation.internal.notification;

final class HideRunnable implements Runnable {

  private final NavigationStatusNotification notification;

  @Override
  public final void run() {
    this.notification.active = false;
    this.notification.refresh();
  }

  HideRunnable(NavigationStatusNotification notification) {
    this.notification = notification;
  }
}
