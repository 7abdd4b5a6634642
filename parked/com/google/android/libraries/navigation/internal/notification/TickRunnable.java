/*
 * Repeating one-second task: while the notification is active it refreshes the notification and
 * reposts itself, so clearing active ends the loop at the next tick.
 */
package com.google.android.libraries.navigation.internal.notification;

final class TickRunnable implements Runnable {

  private final NavigationStatusNotification notification;

  @Override
  public final void run() {
    if (this.notification.active) {
      this.notification.refresh();
      this.notification.handler.postDelayed(notification.tickRunnable, 1000L);
    }
  }

  TickRunnable(NavigationStatusNotification notification) {
    this.notification = notification;
  }
}
