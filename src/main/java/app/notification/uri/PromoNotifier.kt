/*
 * Turns a promotional push message into a system notification. showNotification starts a
 * main-thread coroutine that runs handleNotification, which drops messages with neither title nor
 * body, creates a high-importance channel on Android O and later, and attaches a tap intent to the
 * deep-link activity and a dismiss broadcast intent. buildStyle picks the expanded layout; for the
 * big-picture type it suspends while getNotificationImage downloads the image on the IO
 * dispatcher. Empty messages and failed downloads are reported through
 * PromotionalPushEvents.trackFailure.
 */
package app.notification.uri

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.communication.notification.model.NotificationMessage
import com.lorvinor.oladriver.dashboard.DeepLinkActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import promotions.PromotionalPushEvents
import app.util.Logger2
import app.util.SdkVersionHelper
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

class PromoNotifier {

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "ola_notification_channel"
    }

    /**
     * The extras carry the template type, CTA fields and communication id, plus a fixed source
     * tag, so the deep-link activity knows what was tapped; a null template or CTA gives null
     * extras.
     */
    private fun buildContentIntent(notification: NotificationMessage): PendingIntent {
        val appContext = OlaApplication.getBaseAppContext()
        val intent = Intent(appContext, DeepLinkActivity::class.java)
        intent.putExtra("communication_source", "promotional_push_notification")
        intent.putExtra("notification_type", notification.template?.type)
        intent.putExtra("actionId", notification.cta?.actionId)
        intent.putExtra("actionExtra", notification.cta?.actionExtra)
        intent.putExtra("communication_id", notification.communicationId)
        // A per-call request code gives each content intent its own PendingIntent identity, so
        // every notification keeps its own promo's data. FLAG_IMMUTABLE is added only from API 23,
        // where it exists.
        val flag = if (SdkVersionHelper.isBelow(23)) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        return PendingIntent.getActivity(appContext, System.currentTimeMillis().toInt(), intent, flag)
    }

    /**
     * An implicit broadcast that carries the same identifying extras as the tap intent, without
     * the source tag.
     */
    private fun buildDismissIntent(notification: NotificationMessage): PendingIntent {
        val intent = Intent("com.lorvinor.oladriver.PROMOTIONAL_PUSH_NOTIFICATION_DISMISSED")
        intent.putExtra("notification_type", notification.template?.type)
        intent.putExtra("actionId", notification.cta?.actionId)
        intent.putExtra("actionExtra", notification.cta?.actionExtra)
        intent.putExtra("communication_id", notification.communicationId)
        // FLAG_ONE_SHOT lets the dismiss broadcast fire once. Each dismiss intent gets its own
        // request code.
        val flag = if (SdkVersionHelper.isBelow(23)) PendingIntent.FLAG_ONE_SHOT else PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE

        return PendingIntent.getBroadcast(OlaApplication.getBaseAppContext(),
                System.currentTimeMillis().toInt(), intent, flag)
    }

    /**
     * Returns null instead of throwing: a null or malformed URL, a network error or an undecodable
     * stream is caught, reported when it has a message, and logged.
     */
    private suspend fun getNotificationImage(imageUrl: String?): Bitmap? {
        var bitmap: Bitmap? = null
        withContext(Dispatchers.IO) {
            try {
                val websiteUrl = URL(imageUrl)
                // Both monitoring libraries wrap the connection so the request is traced; the
                // stream is closed by use and an HTTP connection is disconnected in finally, even
                // if decoding throws.
                val urlConnection = FirebasePerfUrlConnection.instrument(URLConnectionInstrumentation.openConnection(websiteUrl.openConnection())) as URLConnection
                try {
                    bitmap = urlConnection.getInputStream().use { BitmapFactoryInstrumentation.decodeStream(it) }
                } finally {
                    (urlConnection as? HttpURLConnection)?.disconnect()
                }

            } catch (e: Exception) {
                e.message?.let {
                    PromotionalPushEvents.trackFailure(null, it, null, null, null)
                }
                Logger2.logInfo("ConnectManager", "Error occurred while downloading Image")
            }
        }
        return bitmap
    }

    private suspend fun handleNotification(notification: NotificationMessage){
        // Either a title or a body is enough to post; only when both are null or empty is the
        // failure tracked.
        if (notification.title.isNullOrEmpty() && notification.body.isNullOrEmpty()) {
            PromotionalPushEvents.trackFailure(notification.template?.type, "Data not available", notification.cta?.actionId, notification.cta?.actionExtra, notification.communicationId)
            return
        }

        val appContext = OlaApplication.getBaseAppContext()
        val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26; creating one whose ID already exists does not change
        // it, so doing this for every message is allowed.
        if (SdkVersionHelper.isAtLeast(Build.VERSION_CODES.O)) {
            val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, "notification_channel", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val contentIntent = buildContentIntent(notification)
        val deleteIntent = buildDismissIntent(notification)

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(appContext, "ola_notification_channel")
                .setSmallIcon(R.drawable.ola_logo_notification_bw)
                .setContentTitle(notification.title)
                .setContentText(notification.body)
                .setAutoCancel(notification.autoCancel)
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)

        // Template data wins over the body. For a big-picture template it is the image URL, so a
        // "bigPicture" template with null data makes the body the URL to download.
        val style = buildStyle(notification.template?.type, notification.template?.data ?: notification.body)
        notificationBuilder.setStyle(style)

        if (!TextUtils.isEmpty(notification.subText)) {
            notificationBuilder.setSubText(notification.subText)
        }

        // The ID is epoch seconds, e.g. 12345678 ms gives 12345; two messages posted in the same
        // second share an ID, so the later replaces the earlier.
        val time = (System.currentTimeMillis() / 1000).toInt() % Int.MAX_VALUE
        notificationManager.notify(time, notificationBuilder.build())

    }

    /**
     * Type matching ignores case, so "BigPicture" also selects the picture layout; any other type,
     * including null, gives big text. A failed download leaves the picture style with a null
     * bitmap, and bigLargeIcon(null) hides the large icon when expanded.
     */
    suspend fun buildStyle(type: String?, data: String?): NotificationCompat.Style {
        if ("bigPicture".equals(type, true)) {
            val bitmap: Bitmap? = getNotificationImage(data)
            return NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null)
        }

        return NotificationCompat.BigTextStyle().bigText(data)
    }

     fun showNotification(notification: NotificationMessage) {
         // Returns at once; the coroutine suspends only during the image download and resumes on
         // the main thread to post. The scope is not stored, so callers cannot wait on or cancel
         // it.
         CoroutineScope(Dispatchers.Main).launch {
             handleNotification(notification)
         }
    }
}
