/*
 * Posts a logout notification that opens SplashActivity when tapped, creating its channel first on
 * Android O and later. The file also offers generic show and cancel helpers keyed by notification
 * id. The channel id given to the builder is the one ensureForegroundChannel creates, and posting
 * with an id already in use replaces that notification.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.SplashActivity;

@Instrumented
public class NotificationHelper {

    /**
     * Fixed id, so a second logout notification replaces the first and cancelNotification(ctx, 2)
     * removes it.
     */
    private static final int ID_LOGOUT_NOTIFICATION = 2;

    private static final String CHANNEL_FOREGROUND = "channel_foreground";

    private static final CharSequence channelName = "All";

    public static void showLogoutNotification(Context context) {
        // Channels exist only from API 26; the channel is ensured before building so it is there
        // when notify runs.
        if (SdkVersionHelper.isAtLeast(Build.VERSION_CODES.O)) {
            ensureForegroundChannel();
        }

        Context appContext = OlaApplication.getAppContext();

        int flags;
        // FLAG_IMMUTABLE is added only from API 23, where it was introduced; Android 12 and later
        // require a mutability flag on PendingIntents.
        if (SdkVersionHelper.isBelow(23)) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE;
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent for
        // SplashActivity and updates its extras.
        PendingIntent pi = PendingIntent.getActivity(context, 0,
                new Intent(context, SplashActivity.class),
                flags);

        // Title and text are read through the application context, while icons and color use the
        // caller's context.
        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context, CHANNEL_FOREGROUND)
                .setLargeIcon(BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ola_app_icon))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setSmallIcon(R.drawable.ola_logo_notification_bw)
                .setAutoCancel(true)
                .setTicker("Ola")
                .setContentIntent(pi)
                .setContentTitle(appContext.getString(R.string.notif_text_logout_title))
                .setContentText(appContext.getString(R.string.notif_text_logout))
                .setColor(context.getResources().getColor(R.color.notification_bg));

        showNotification(context, ID_LOGOUT_NOTIFICATION, notiBuilder.build());
    }

    private static void ensureForegroundChannel() {
        NotificationManager manager = (NotificationManager) OlaApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // check for existence before re-creating
        if (null == manager.getNotificationChannel(CHANNEL_FOREGROUND)) {
            manager.createNotificationChannel(
                    createForegroundChannel()
            );
        }
    }

    /**
     * Default importance with yellow lights and vibration. Because the check above creates the
     * channel only once, edits here do not reach devices that already have it.
     */
    private static NotificationChannel createForegroundChannel() {
        NotificationChannel mChannel =
                new NotificationChannel(CHANNEL_FOREGROUND,
                        channelName,
                        NotificationManager.IMPORTANCE_DEFAULT);


        mChannel.enableLights(true);
        mChannel.setLightColor(Color.YELLOW);
        mChannel.enableVibration(true);
        return mChannel;
    }

    public static void showNotification(Context ctx, int id, Notification notif) {
        NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(ctx);
        mNotifyMgr.notify(id, notif);
    }

    public static void cancelNotification(Context ctx, int id) {
        NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(ctx); mNotifyMgr.cancel(id);
    }
}
