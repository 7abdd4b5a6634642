/*
 * Turns a JSON notification payload into NotificationData and fills in defaults for anything
 * missing. parse reads the JSON with Gson through the New Relic wrapper and passes the title,
 * body, channel id and show flag to buildNotificationData. buildNotificationData puts the string
 * resources or fixed constants in place of any null or blank value. Channel name and description
 * always come from the constants and never from the payload. A payload {"title":" "} therefore
 * gets the resource title, the default channel id and showNotification false.
 */
package app.notification

import android.content.Context
import app.util.Logger2
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.lorvinor.oladriver.R

@Instrumented
class NotificationParser(private val context: Context) {

    // Use default values if no data or any blank/null values are received
    // from the payload
    private fun buildNotificationData(title: String?, messageBody: String?, channelId: String?,
                                      showNotification: Boolean): NotificationData {

        val TITLE_DEFAULT_VALUE = context.getString(R.string.notif_order_received_title)
        val MSG_BODY_DEFAULT_VALUE = context.getString(R.string.notif_order_received_body)
        val CHANNEL_ID_DEFAULT_VALUE = "OLA_FOODS_ORDER_CHANNEL_ID"
        val CHANNEL_NAME_DEFAULT_VALUE = "Ola Foods Order"
        val CHANNEL_DESCRIPTION_DEFAULT_VALUE = "Channel for OLA foods order notification to partner"

        return NotificationData(
            if (title.isNullOrBlank()) TITLE_DEFAULT_VALUE else title,
            if (messageBody.isNullOrBlank()) MSG_BODY_DEFAULT_VALUE else messageBody,
            showNotification,
            CHANNEL_NAME_DEFAULT_VALUE,
            CHANNEL_DESCRIPTION_DEFAULT_VALUE,
            if (channelId.isNullOrBlank()) CHANNEL_ID_DEFAULT_VALUE else channelId)
    }

    fun parse(payload: String): NotificationData {
        try {
            val notificationPayload = GsonInstrumentation.fromJson(Gson(), payload, NotificationPayload::class.java)

            return buildNotificationData(notificationPayload.title, notificationPayload.body, notificationPayload.channelID,
                                        notificationPayload.showNotification)

        } catch (ex: Exception) {
            ex.printStackTrace()
            // localizedMessage may be null, so only a non-empty message is logged.
            if (!ex.localizedMessage.isNullOrEmpty()) {
                Logger2.logInfo("Notification", ex.localizedMessage.toString())
            }
        }
        // Reached only when parsing threw. The result holds every default with showNotification
        // true, unlike parsed JSON that lacks the field, which yields false.
        return buildNotificationData(null, null, null, true)
    }
}
