package com.lorvinor.oladriver.communication.notification;

import android.app.Activity;
import android.content.Intent;

import app.util.AppNavigator;
import promotions.PromotionalPushEvents;

/**
 * Handles the tap on a promotional push notification (the content intent PromoNotifier builds):
 * the tap is reported with the notification's type, action and communication id, and the app
 * opens on its home screen, from where the current driver state leads on.
 */
public class NotificationIntentHandler {
    private final Intent intent;
    private final Activity activity;

    public NotificationIntentHandler(Intent intent, Activity activity) {
        this.intent = intent;
        this.activity = activity;
    }

    public static boolean canHandle(Intent intent) {
        return "promotional_push_notification".equals(intent.getStringExtra("communication_source"));
    }

    public void handle() {
        PromotionalPushEvents.Tracker.trackNotificationClicked(intent.getStringExtra("notification_type"),
                intent.getIntExtra("actionId", 0), intent.getStringExtra("actionExtra"),
                intent.getStringExtra("communication_id"));
        Intent home = new Intent(activity, AppNavigator.getHomeOrDashboardClass());
        home.putExtra("source", "promotional_push_notification");
        activity.startActivity(home);
    }
}
