package com.google.android.libraries.navigation;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;

import com.google.android.libraries.navigation.internal.vn.f_2;
import com.google.android.libraries.navigation.internal.yc.y_2;

/**
 * Provides APIs for customizing the foreground service notification.
 */
public class ForegroundServiceManager {

  private com.google.android.libraries.navigation.internal.vn.d_2 notificationController;

  ForegroundServiceManager(
      y_2 services,
      java.lang.Integer notificationId,
      String notificationContentTitle,
      Intent notificationClickIntent,
      NotificationContentProvider notificationContentProvider) {
    notificationController = services.aU();

    // A null id leaves the controller's existing id in place.
    if (notificationId != null) {
      notificationController.a = notificationId;
    }
    notificationController.a(notificationContentTitle);
    // A supplier is installed only when a provider is given.
    if (notificationContentProvider != null) {
      notificationController.a(new ContentNotificationSupplier(notificationContentProvider));
    }
    notificationController.a(notificationClickIntent);
  }

  /**
   * Clears the notification content title and click intent.
   */
  final void reset() {
    // The casts select the overloads. The notification id and content supplier are left as they
    // are.
    this.notificationController.a((String) null);
    this.notificationController.a((Intent) null);
  }

  /**
   * Tells the system that the service is running in the foreground.
   *
   * @param service The service to promote to a foreground service.
   */
  public void startForeground(Service service) {
    notificationController.a(service);
  }

  /**
   * Stops the service from being a foreground service and removes its notification.
   *
   * @param service The service to stop running in the foreground.
   */
  public void stopForeground(Service service) {
    // true also removes the notification. Unlike startForeground, this bypasses the controller.
    service.stopForeground(true);
  }

  /**
   * Triggers refreshing the notification.
   *
   * <p>Call this method when you update any parts of the notification, such as the title or the
   * text of the notification.
   */
  public void updateNotification() {
    // Needed after title or content changes so the shown notification matches them.
    notificationController.b();
  }

  /**
   * Builds notifications from the given {@link NotificationContentProvider}.
   */
  static final class ContentNotificationSupplier implements f_2 {
    private final NotificationContentProvider provider;

    ContentNotificationSupplier(NotificationContentProvider provider) {
      this.provider = provider;
    }

    @Override
    public final Notification b() {
      // Returns whatever the provider supplies now; nothing is cached here.
      return this.provider.getNotification();
    }
  }
}
