package com.google.android.libraries.navigation.internal.jt;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.google.android.libraries.navigation.internal.aat.cb_2;

/** Supplies the system {@link NotificationManager}. */
final class SystemNotificationManagerProvider implements cb_2 {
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
  public final Object a() {
    return getNotificationManager();
  }
}
