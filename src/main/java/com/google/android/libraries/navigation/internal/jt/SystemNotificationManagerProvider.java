/*
 * Looks up the NotificationManager through the Application's getSystemService on each get call. It
 * returns the manager as a plain Object because the Supplier is raw. NotificationChannelManager
 * wraps it with LazySingleton.of.
 */
package com.google.android.libraries.navigation.internal.jt;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.google.common.base.Supplier;

/** Supplies the system {@link NotificationManager}. */
final class SystemNotificationManagerProvider implements Supplier {
  private final Application application;

  SystemNotificationManagerProvider(Application application) {
    this.application = application;
  }

  /** Retrieves the NotificationManager service. */
  private NotificationManager getNotificationManager() {
    return (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /** Provides an instance of NotificationManager. */
  @Override
  public final Object get() {
    return getNotificationManager();
  }
}
