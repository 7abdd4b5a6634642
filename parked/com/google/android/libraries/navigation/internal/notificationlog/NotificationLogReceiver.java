/*
 * Handles intents fired from notification interactions. Intents not marked as log intents are
 * skipped. For the rest, it records the interaction in the intent store, counts click origins in
 * the stats callback, and may cancel the notification. It then forwards the user to the
 * destination PendingIntent. The handler's completion callback runs in every case, including
 * failures.
 */
package com.google.android.libraries.navigation.internal.notificationlog;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.clientlogging.ImpressionInfo;
import com.google.android.libraries.navigation.internal.clientlogging.LoggingExtra;
import com.google.android.libraries.navigation.internal.interaction.ActionType;
import com.google.android.libraries.navigation.internal.notificationevent.EventLogger;
import com.google.android.libraries.navigation.internal.notificationevent.NotificationOrigin;
import com.google.android.libraries.navigation.internal.notificationintent.BackoffInfo;
import com.google.android.libraries.navigation.internal.notificationintent.IntentMetadata;
import com.google.android.libraries.navigation.internal.notificationintent.NotificationIntentInfo;
import com.google.android.libraries.navigation.internal.notificationintent.NotificationIntentStore;
import com.google.android.libraries.navigation.internal.notificationintent.NotificationLogger;
import com.google.android.libraries.navigation.internal.settings2.ChannelCallback;
import com.google.android.libraries.navigation.internal.support.SdkLogger;

/**
 * Implementation of NotificationLogger, that logs an intent and forwards the user request to the
 * requested destination.
 */
public class NotificationLogReceiver implements NotificationLogger {
    private static final b_2 logger = b_2.a(
            "com/google/android/libraries/navigation/internal/kc/b");

    private final Context context;
    private final EventLogger eventLogger;
    private final NotificationIntentStore intentStore;
    private final ChannelCallback statsLogger;

    /**
     * The Application is kept as the Context used for notification cancelling and for broadcasts.
     */
    NotificationLogReceiver(
            Application context,
            EventLogger eventLogger,
            NotificationIntentStore intentStore,
            ChannelCallback statsLogger) {
        this.context = context;
        this.eventLogger = eventLogger;
        this.intentStore = intentStore;
        this.statsLogger = statsLogger;
    }

    /**
     * Reads metadata, ids and logging extras out of the intent and hands them to the intent store.
     * It then updates click stats and optionally dismisses the notification.
     */
    private void logNotificationIntent(Intent intent) {
        IntentMetadata intentMetadata = NotificationIntents.getMetadata(intent);
        if (intentMetadata == null) {
            // Should never happen.
            SdkLogger.logMessage("intentMetadata should always be populated");
            // The default metadata keeps the origin lookup below from dereferencing null.
            intentMetadata = IntentMetadata.getDefault();
        }

        // A missing logging id reads as 0 and is still logged and passed to the stats callback.
        int loggingId = NotificationIntents.getLoggingId(intent, 0);
        String tag = NotificationIntents.getNotificationTag(intent);

        ImpressionInfo imp = NotificationIntents.getLoggedImpression(intent);
        LoggingExtra loggingExtra = NotificationIntents.getLoggingExtra(intent);
        BackoffInfo backoffDelay = NotificationIntents.getBackoff(intent);
        intentStore.logIntent(intentMetadata, loggingId, tag, imp, loggingExtra, backoffDelay,
                NotificationIntentInfo.DEFAULT);

        NotificationOrigin origin = intentMetadata.getOrigin();
        // Only the three click origins reach the stats callback; any other origin is stored but
        // not counted.
        if (origin == NotificationOrigin.NOTIFICATION_CONTENT_CLICK
                || origin == NotificationOrigin.NOTIFICATION_ACTION_CLICK
                || origin == NotificationOrigin.NOTIFICATION_REMOTE_VIEWS_CLICK) {
            statsLogger.onEvent(loggingId, tag);
        }

        int notificationId = NotificationIntents.getNotificationId(intent, 0);
        // A notification id of 0 means no notification to dismiss. In that case the dismiss flag
        // is never read: id 0 with the flag set gives shouldDismiss false, while id 7 with the
        // flag set cancels notification 7.
        boolean shouldDismiss =
                notificationId != 0 && NotificationIntents.shouldDismissNotification(intent, false);
        if (shouldDismiss) {
            androidx.core.app.NotificationManagerCompat.from(context).cancel(tag, notificationId);
            // The tagged cancel above is followed by an untagged cancel of the same id, so either
            // posting form is removed.
            dismissNotification(notificationId);
        }
    }

    private void sendPendingIntent(Intent intent) {
        // The event logger turns the rebuilt destination intent into a PendingIntent; null means
        // there is nowhere to forward to.
        PendingIntent dest =
                eventLogger.getPendingIntent(NotificationIntents.getNotificationIntent(intent, context));

        if (dest == null) {
            return;
        }

        try {
            dest.send();
        } catch (PendingIntent.CanceledException e) {
            // A cancelled target is ignored.
        }
    }

    @Override
    public void handleIntent(Intent intent, Runnable onLog) {
        try {
            if (!NotificationIntents.isLogIntent(intent)) {
                return;
            }
            recordTapOrSwipe(intent);
            logNotificationIntent(intent);
            sendPendingIntent(intent);
        } catch (Exception e) {
            SdkLogger.logMessage("Could not log notification intent: %s", new Object[]{e});
        } finally {
            onLog.run();
        }
    }

    private static void recordTapOrSwipe(Intent intent) {
        IntentMetadata metadata = NotificationIntents.getMetadata(intent);
        ActionType actionType =
                metadata == null ? null : metadata.getOrigin().interactionType;
        if (ActionType.TAP.equals(actionType)) {
            return;
        }
        if (ActionType.SWIPE.equals(actionType)) {
            return;
        }
    }

    /**
     * Cancels by id with no tag, then broadcasts ACTION_CLOSE_SYSTEM_DIALOGS so open system
     * dialogs, such as the notification shade, close.
     */
    private void dismissNotification(int id) {
        androidx.core.app.NotificationManagerCompat.from(context).cancel(id);
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
