/*
 * Turns an incoming broadcast message into a displayed promotional notification. handleBroadcast
 * parses the raw JSON into a NotificationModel with Gson, then reads the CTA action id and extra,
 * the template type and the communication id. It gates display on the notification preference and,
 * for action 11, on a non-empty actionExtra. Each rejection is reported through
 * PromotionalPushEvents.trackFailure, and the two early rejections also go to delegateFailure. A
 * message that passes is recorded as displayed and handed to a new PromoNotifier.
 */
package app.notification.uri

import app.broadcast.JsonMessageParser
import app.broadcast.MessageParser
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.lorvinor.oladriver.appstate.broadcast.handler.BaseBroadcastHandler
import com.lorvinor.oladriver.communication.notification.model.NotificationModel
import app.preferences.AppPreferences
import promotions.PromotionalPushEvents

@Instrumented
class PromoMessageHandler(eventId: Int) : BaseBroadcastHandler(eventId) {

    override fun handleBroadcast(message: MessageParser?) {
        val rawData: String? = message?.raw
        val ts = JsonMessageParser.getTimestamp(message?.raw)

        // The message is rejected here only when the raw text is null and the timestamp is also
        // not positive; either condition on its own lets parsing go ahead.
        if (rawData == null && ts <= 0) {
            delegateFailure("invalid message")
            return
        }

        val notification: NotificationModel
        try {
            notification = GsonInstrumentation.fromJson(Gson(), rawData.toString(), NotificationModel::class.java)
        }catch (ee: JsonSyntaxException){
            ee.message?.let {
                // A parse failure is tracked without push details, because none have been read
                // yet.
                PromotionalPushEvents.trackFailure(null, it, null, null, null)
            }
            delegateFailure("invalid response")
            return
        }

        val notifier = PromoNotifier()
        val actionId = notification.message.cta?.actionId
        val actionExtra = notification.message.cta?.actionExtra
        val notificationType = notification.message.template?.type
        val communicationId = notification.message.communicationId

        // Check if notification is enabled or not.
        if (!AppPreferences.getInstance().isNotificationEnabled()) {
            PromotionalPushEvents.trackFailure(notificationType, "Notification not enabled", actionId, actionExtra, communicationId)
            return
        }
        // Displayed is tracked before the action 11 URL check, so a push rejected there is
        // recorded as both displayed and failed.
        PromotionalPushEvents.trackNotificationDisplayed(notificationType, actionId, actionExtra, communicationId)

        // Check URL specific to actionId
        if ((actionId != null) && (actionId == 11)) { // actionId 11 needs a URL in actionExtra
            if (actionExtra.isNullOrEmpty()) {
                PromotionalPushEvents.trackFailure(notificationType, "Url not available", actionId, actionExtra, communicationId)
            } else {
                notifier.showNotification(notification.message)
            }
        } else {
            notifier.showNotification(notification.message)
        }
    }
}
