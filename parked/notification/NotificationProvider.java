package notification;

import android.app.Notification;
import android.content.Context;

import navigation.RouteProgress;

public interface NotificationProvider {

    /**
     * Retrieves the notification ID.
     *
     * @return the notification ID
     */
    int getNotificationId();

    /**
     * Retrieves the current notification instance.
     *
     * @return the notification instance
     */
     Notification getNotification();

    /**
     * Update the notification based off the new route progress.
     *
     * @param routeProgress the route progress
     */
    void configure(RouteProgress routeProgress);

    /**
     * Gives the provider the Context it works with; this interface sets no order against configure
     * or getNotification.
     */
    void bindContext(Context context);
}
