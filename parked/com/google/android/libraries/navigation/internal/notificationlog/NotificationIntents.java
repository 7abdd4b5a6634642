/*
 * Reads logging data back out of a notification log intent. Every accessor first checks
 * isLogIntent and returns null, 0 or false for any other intent. It then reads one named extra, or
 * an entry of the nested extras_bundle. It falls back to null, 0 or false when the value is absent
 * or, for the serializable extras, of the wrong type. getNotificationIntent also carries remote
 * input replies over to the target intent before rebuilding it.
 */
package com.google.android.libraries.navigation.internal.notificationlog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;

import com.google.android.libraries.navigation.internal.aat.aq;
import com.google.android.libraries.navigation.internal.clientlogging.ImpressionInfo;
import com.google.android.libraries.navigation.internal.clientlogging.LoggingExtra;
import com.google.android.libraries.navigation.internal.notificationevent.NotificationClickData;
import com.google.android.libraries.navigation.internal.notificationintent.BackoffInfo;
import com.google.android.libraries.navigation.internal.notificationintent.IntentMetadata;

public final class NotificationIntents {
    public static boolean isLogIntent(Intent intent) {
        // True only for action ACTION_VIEW with a data URI whose scheme is exactly
        // notification.log; a null action or missing data gives false.
        return Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null
                && "notification.log".equals(intent.getData().getScheme());
    }

    public static IntentMetadata getMetadata(Intent intent) {
        if (!isLogIntent(intent)) {
            return null;
        }
        // Metadata and the click target both live inside this nested bundle rather than as
        // top-level extras, so a missing bundle yields null.
        Bundle bundle = intent.getParcelableExtra("extras_bundle");
        if (bundle == null) {
            return null;
        }
        return bundle.getParcelable("intent_metadata");
    }

    public static LoggingExtra getLoggingExtra(Intent intent) {
        if (!isLogIntent(intent)) {
            return null;
        }
        if (!intent.hasExtra("logging")) {
            return null;
        }
        // With the hasExtra check above and the instanceof test below, a missing key and a value
        // of another class both give null.
        Object obj = intent.getSerializableExtra("logging");
        if (obj instanceof LoggingExtra) {
            return (LoggingExtra) obj;
        } else {
            return null;
        }
    }

    public static ImpressionInfo getLoggedImpression(Intent intent) {
        if (!isLogIntent(intent)) {
            return null;
        }
        if (!intent.hasExtra("logged_impression")) {
            return null;
        }
        Object obj = intent.getSerializableExtra("logged_impression");
        if (!(obj instanceof ImpressionInfo)) {
            return null;
        }

        return (ImpressionInfo) obj;
    }

    public static BackoffInfo getBackoff(Intent intent) {
        if (!isLogIntent(intent)) {
            return null;
        }
        if (!intent.hasExtra("backoff")) {
            return null;
        }

        Object obj = intent.getSerializableExtra("backoff");
        if (obj instanceof BackoffInfo) {
            return (BackoffInfo) obj;
        } else {
            return null;
        }
    }

    public static ChimeThreadInfo getChimeIds(Intent intent) {
        if (!isLogIntent(intent)) {
            return null;
        }
        if (!intent.hasExtra("chime_thread_id")) {
            return null;
        }
        if (!intent.hasExtra("chime_account")) {
            return null;
        }

        // Both extras must be present; each string then goes through aq.b before being paired.
        String threadId = aq.b(intent.getStringExtra("chime_thread_id"));
        String account = aq.b(intent.getStringExtra("chime_account"));
        return new ChimeThreadInfo(threadId, account);
    }

    public static String getNotificationTag(Intent intent) {
        return isLogIntent(intent)
                ? intent.getStringExtra("logging_notification_tag")
                : null;
    }

    public static NotificationClickData getNotificationIntent(Intent intent, Context context) {
        if (!isLogIntent(intent)) {
            return null;
        }
        Bundle bundle = intent.getParcelableExtra("extras_bundle");
        if (bundle == null) {
            return null;
        }
        NotificationClickData data = bundle.getParcelable("notification_intent");
        if (data == null) {
            return null;
        }

        // Copy the remote input results of the incoming intent onto the target intent.
        Bundle originalExtrasBundle = RemoteInput.getResultsFromIntent(intent);
        if (originalExtrasBundle != null) {
            // Each key of the reply bundle gets its own RemoteInput, so addResultsToIntent copies
            // that key's value onto the target intent, where the destination can read it back with
            // getResultsFromIntent.
            for (String key : originalExtrasBundle.keySet()) {
                RemoteInput
                        .addResultsToIntent(
                                new RemoteInput[]{new RemoteInput.Builder(key).build()},
                                data.getIntent(),
                                originalExtrasBundle);
            }
        }

        // Lets the target intent unparcel its extras with the app's classes, then rebuilds the
        // click data through its builder's prepare step.
        data.getIntent().setExtrasClassLoader(context.getClassLoader());
        return data.toBuilder().prepare().build();
    }

    public static int getNotificationId(Intent intent, int defaultValue) {
        // A missing extra and a non-log intent both give 0, which NotificationLogReceiver treats
        // as no notification to dismiss.
        return isLogIntent(intent)
                ? intent.getIntExtra("logging_notification_id", 0)
                : 0;
    }

    public static int getLoggingId(Intent intent, int defaultValue) {
        return isLogIntent(intent) ? intent.getIntExtra("logging_id", 0) : 0;
    }

    public static boolean shouldDismissNotification(Intent intent, boolean defaultValue) {
        // Dismissal is opt-in: an absent flag or a non-log intent gives false.
        return isLogIntent(intent)
                ? intent.getBooleanExtra("logging_dismiss_notification", false)
                : false;
    }
}
