/*
 * Turns a raw order payload into a high-priority status bar notification, or records that it was
 * skipped. handleMessage parses the payload with the NotificationParser and passes the result to
 * dispatchNotification. That method decides whether to show it, creates the channel, builds the
 * notification, and stores either the shown time or a not_shown marker in AppPreferences. Every
 * notification uses id 9001, so a new order replaces the earlier one, and clearNotification
 * cancels that same id only after isNotificationActive finds it.
 */
package app.notification

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.external.ExternalAppLauncher
import app.preferences.AppPreferences
import app.util.DeviceStateChecker
import app.util.Logger2
import app.util.SdkVersionHelper
import app.workorder2.VibrationHelper
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.dashboard.DeepLinkActivity
import com.lorvinor.oladriver.notification.NotificationClearIntent

/**
 * handle foods notification session
 * */
class OrderNotificationManager(private val applicationContext: Context, private val tonePlayer: VibrationHelper, private val dataConverter: NotificationParser, private val sharedPreference: AppPreferences,
                          private val dozeCheckHelper: DeviceStateChecker, private val logInstrumentation: NotificationLogger) {

    /**
     * store notification time and doze mode time for instrumentation
     */
    private fun storeShownTime(shownTime: String) {
        // The value is either epoch milliseconds as text or the not_shown marker passed by
        // skipNotification.
        sharedPreference.setShownTime(shownTime)

        // The idle state is stored as its string form on API 23+ only; on older devices the
        // earlier stored value is left as it is.
        if (SdkVersionHelper.gte(Build.VERSION_CODES.M)) {
            sharedPreference.setIsInDozeMode(dozeCheckHelper.isDeviceIdle().toString())
        }
    }

    private fun createChannel(notificationData: NotificationData) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (SdkVersionHelper.gte(Build.VERSION_CODES.O)) {

            val importance = NotificationManager.IMPORTANCE_HIGH
            // The channel id and name come from the parsed payload, so each distinct channelID
            // produces its own channel.
            val channel = NotificationChannel(notificationData.channelID, notificationData.channelName, importance)
            channel.description = notificationData.channelDescription
            channel.enableLights(true)
            channel.enableVibration(true)

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager = applicationContext.getSystemService(NotificationManager::class.java)

            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun showNotification(title: String, messageBody: String, channelId: String) {

        val audioService = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // The timeout is 15 × 60 × 1000 = 900,000 ms, so the system removes the notification after
        // 15 minutes even though it is marked ongoing.
        val notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(R.drawable.ola_logo_notification_bw)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true)
            .setTimeoutAfter(15 * 60 * 1000L)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(createContentIntent())
            .setDeleteIntent(createClearIntent())
            .setOngoing(true)

        // When isInCall2 returns false, the notification itself is silent and tonePlayer is asked
        // to act instead. Otherwise the notification plays the raw sound resource on the ring
        // stream.
        if(!dozeCheckHelper.isInCall2()) {
            notificationBuilder.setSound(null)
                .setNotificationSilent()

            tonePlayer.dispatchWorkOrderAction()
        } else {
            notificationBuilder.setSound(getSoundUri(), AudioManager.STREAM_RING)
        }

        val notificationManager = NotificationManagerCompat.from(applicationContext)
        // A fixed id means notify replaces any order notification already showing instead of
        // stacking a second one.
        notificationManager.notify(
            9001,
            notificationBuilder.build())

        Logger2.logInfo("Notification", ".... showing WorkOrder notification ....")
    }

    /**
     * broadcast sent when the user dismisses the order notification
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private fun createClearIntent(): PendingIntent {
        val intent = Intent(applicationContext, NotificationClearIntent::class.java)
        intent.action = "notification_cancelled"

        // FLAG_IMMUTABLE is added on API 23+. FLAG_UPDATE_CURRENT with request code 0 reuses one
        // PendingIntent for this intent and refreshes its extras.
        val FLAG = if(SdkVersionHelper.isAtLeast(Build.VERSION_CODES.M)) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        // The broadcast goes to NotificationClearIntent with the notification_cancelled action
        // when the user swipes the notification away.
        return PendingIntent.getBroadcast(applicationContext, 0, intent, FLAG)
    }


    /**
     * intent to open the deep link activity if user clicked on the order notification
     * */
    @SuppressLint("UnspecifiedImmutableFlag")
    private fun createContentIntent(): PendingIntent {
        val intent = Intent(applicationContext, DeepLinkActivity::class.java)

        val bundle = Bundle()
        // The type extra is how DeepLinkActivity receives this work order notification tap.
        bundle.putString("type", "work_order_notification")
        intent.putExtras(bundle)
        // CLEAR_TOP with SINGLE_TOP brings an existing DeepLinkActivity forward instead of
        // stacking a new copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        val FLAG = if(SdkVersionHelper.isAtLeast(Build.VERSION_CODES.M)) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        return PendingIntent.getActivity(applicationContext, 0, intent, FLAG)
    }

    /**
     * show notification to the partner when foods app in background
     * and work order from ola foods is not active
     * */
    private fun dispatchNotification(notificationData: NotificationData) {
        Logger2.logInfo("Notification", "showNotification .... ${notificationData.showNotification}")
        Logger2.logInfo("Notification", "isExternalBookingApp() ... ${ExternalAppLauncher.isWorkOrderActive()}")

        // All three must hold: the payload asks to be shown, the app is in the background, and no
        // work order is active. For example, an app in the foreground goes to skipNotification
        // even with showNotification true.
        if (notificationData.showNotification && !OlaApplication.isAppInForeground && !ExternalAppLauncher.isWorkOrderActive()) {

            createChannel(notificationData)

            // Both title and body must be present; if either is null, both are replaced by the
            // string resources, so a payload text is never paired with a default one.
            if (notificationData.title != null && notificationData.messageBody != null) {
                // A null channelID falls back to a fixed default channel id for showing.
                showNotification(notificationData.title, notificationData.messageBody, notificationData.channelID ?: "OLA_FOODS_ORDER_CHANNEL_ID")
            } else {

                val notificationTitle = applicationContext.getString(R.string.notif_order_received_title)
                val notificationBody = applicationContext.getString(R.string.notif_order_received_body)

                showNotification(notificationTitle, notificationBody, notificationData.channelID ?: "OLA_FOODS_ORDER_CHANNEL_ID")
            }

            // The time is stored after notify, so it reflects when the notification was posted,
            // not when the payload arrived.
            storeShownTime(System.currentTimeMillis().toString())

        } else {
            Logger2.logInfo("Notification", ".... Notification hidden based on flag ....")
            skipNotification()
        }
    }

    private fun isNotificationActive(): Boolean {
        // Below API 23 this always returns false, so clearNotification never cancels on those
        // devices.
        if (SdkVersionHelper.gte(Build.VERSION_CODES.M)) {
            val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            /*
            *  API is supported only from android 23,
            * */
            val activeNotifications: Array<StatusBarNotification> = notificationManager.activeNotifications
            // Only the id is matched, not the tag or channel, so any notification this app posted
            // with id 9001 counts.
            val foundNotification: StatusBarNotification? = activeNotifications.firstOrNull { statusBarNotification: StatusBarNotification -> statusBarNotification.id == 9001}
            if(foundNotification != null) {
                return true
            }

            return false
        }

        return false
    }

    /**
     * record a skipped notification for instrumentation
     * */
    private fun skipNotification() {
        // The skip is recorded under a single reason whichever of the three conditions failed.
        storeShownTime("not_shown")
        logInstrumentation.logNotificationAction("ignored_due_to_external_booking", System.currentTimeMillis())
    }

    fun clearNotification() {
        // Cancelling and logging happen only when the notification is still showing, so the
        // cleared_when_order_shown event is not logged for one already dismissed or timed out.
        if(isNotificationActive()) {
            NotificationManagerCompat.from(applicationContext)
                .cancel(
                    9001
                )
            logInstrumentation.logNotificationAction("cleared_when_order_shown", System.currentTimeMillis())
            Logger2.logInfo("Notification", ".... clearing notification and work order is shown....")
        } else {
            Logger2.logInfo("Notification", ".... Notification wasn't visible .. skipping clearing logic....")
        }
    }

    fun handleMessage(payload: String) {
        Logger2.logInfo("Notification", "handleMessage.. from payload")
        Logger2.logInfo("Notification", "payload  - $payload")

        // Logging happens before parsing, so the full raw payload is logged even if parse fails.
        val messageNotificationData = dataConverter.parse(payload)
        dispatchNotification(messageNotificationData)
    }

    /**
     * use android raw audio resource to play custom sound
     */
    private fun getSoundUri() = Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.sherlock)
}
