/*
 * Runs as a foreground IntentService that keeps a silent, ongoing notification up while it
 * performs sync work for incoming intents. onCreate always posts that notification, creating its
 * channel first on Android O and later, and each handled intent may post it again. Each intent is
 * then routed by its action, compared case-insensitively: a status update runs a status sync with
 * the intent, a connection event runs the booking-complete sync and then a status sync with no
 * intent, and a booking-complete request runs only the booking-complete sync.
 */
package com.lorvinor.oladriver.communication.service;

import app.util.ByodConstants;
import app.util.Logger2;
import app.util.SdkVersionHelper;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.billing.sync.StatusSyncTask;
import valsario.BookingCompleteSyncHelper;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.SplashActivity;

public class UtilityService extends IntentService {

    public UtilityService() {
        // IntentService uses this name for its worker thread, which handles intents one at a time
        // in arrival order.
        super("UtilityService");
    }

    public static final String TAG = Logger2.buildTag("UtilityService");

    private Notification buildForegroundNotification(PendingIntent pendingIntent) {
        NotificationCompat.Builder notificationBuilder;
        // The channel id must match the one created in createNotificationChannel, or on Android O
        // and later the notification has no channel to post to.
        notificationBuilder = new NotificationCompat.Builder(this, "channel_foreground");
        // Ongoing, with no sound, no vibration and a single alert, so posting it again for later
        // intents does not disturb the user; tapping it opens SplashActivity.
        return notificationBuilder.setOngoing(true)
                    .setSmallIcon(R.drawable.ola_logo_notification_bw).setContentTitle(OlaApplication.getContext().getString(R.string.notif_title_app_active))
                    .setContentText(OlaApplication.getContext().getString(R.string.syncing_ola_partner_app))
                    .setContentIntent(pendingIntent)
                    .setOnlyAlertOnce(true).setSound(null)
                    .setVibrate(null).build();
    }

    @SuppressLint("InlinedApi")
    private NotificationChannel createNotificationChannel() {
        String name = "channel_utility_service";
        // Low importance keeps the persistent notification quiet; lights are disabled below, so
        // the yellow light colour has no visible effect.
        NotificationChannel channel = new NotificationChannel("channel_foreground", name, NotificationManager.IMPORTANCE_LOW);
        // Configure the notification channel.
        channel.enableLights(false);
        channel.setSound(null, null);
        channel.setLightColor(Color.YELLOW);
        channel.enableVibration(false);
        return channel;
    }

    private void triggerUtilityUpdate() {
        BookingCompleteSyncHelper bookingCompleteSyncHelper =
                new BookingCompleteSyncHelper(OlaApplication.getBaseAppContext());
        bookingCompleteSyncHelper.sync("utility service");
    }

    private void startForegroundNotification() {
        // Notification channels exist only from Android O, so older versions skip this step.
        if(SdkVersionHelper.Companion.gte(Build.VERSION_CODES.O)) {
            ensureNotificationChannel();
        }
        Intent intent = new Intent(this, SplashActivity.class);
        // FLAG_IMMUTABLE only exists from Android M, so earlier versions get FLAG_UPDATE_CURRENT
        // alone.
        int flags = SdkVersionHelper.Companion.lt(Build.VERSION_CODES.M) ?
                PendingIntent.FLAG_UPDATE_CURRENT :
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
        Notification notification = buildForegroundNotification(pendingIntent);

        // Every call uses the same id, so a later call replaces the existing notification instead
        // of adding a second one.
        startForeground(1339, notification);
    }

    @SuppressLint("NewApi")
    private void ensureNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only when absent, so repeated service starts reuse the existing
        // one.
        if (notificationManager.getNotificationChannel("channel_foreground") == null) {
            notificationManager.createNotificationChannel(createNotificationChannel());
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    public void handleForegroundIntent(Intent intent) {
        boolean notificationRequested = intent != null && intent.getBooleanExtra("show_foreground_notification", false);
        // A null intent is treated like an explicit request and posts the notification too;
        // intents without the extra rely on the one posted in onCreate.
        if(notificationRequested || intent == null) {
            startForegroundNotification();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.logInfo(ByodConstants.FRAMEWORK_NAME, "Utility service : onCreate");
        startForegroundNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.logInfo(ByodConstants.FRAMEWORK_NAME, "Utility service : onDestroy");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        handleForegroundIntent(intent);
        Logger2.logInfo(ByodConstants.FRAMEWORK_NAME, "Utility service : onStartCommand : " + (intent != null ? intent : "null"));
        // An action that matches none of the three branches only logs an error.
        if (intent != null) {

            if (intent.getAction().equalsIgnoreCase("status_update")) {
                new StatusSyncTask(intent, OlaApplication.getBaseAppContext()).run();
            } else if (intent.getAction().equalsIgnoreCase("connection_available")) {
                triggerUtilityUpdate();
                // Runs after the booking-complete sync, passing null in place of the incoming
                // intent.
                new StatusSyncTask(null, OlaApplication.getBaseAppContext()).run();
            } else if (intent.getAction().equalsIgnoreCase("sync_booking_complete")) {
                triggerUtilityUpdate();
            }
            else {
                Logger2.logError(TAG, "utility service null", null);
            }
        }
    }
}
