/*
 * Records that a promotional push was received by reading the action id, action extra,
 * notification type and communication id from the handler's data extras and passing them to
 * PromotionalPushEvents.trackPushReceived.
 */
package app.notification.uri

import app.broadcast.MessageParser
import com.lorvinor.oladriver.appstate.broadcast.handler.BaseBroadcastHandler
import promotions.PromotionalPushEvents

class PromoActionBroadcastHandler(eventId: Int) : BaseBroadcastHandler(eventId) {

    override fun handleBroadcast(message: MessageParser?) {
        // The action id falls back to 0 when the extra is absent.
        var actionId: Int
        try {
            actionId = data.getIntExtra("actionId", 0)
        } catch (e: NumberFormatException) {
            actionId = 0
        }

        val actionExtra = data.getStringExtra("actionExtra")
        val notificationType = data.getStringExtra("notification_type")
        val communicationId = data.getStringExtra("communication_id")
        PromotionalPushEvents.trackPushReceived(notificationType, actionId, actionExtra, communicationId)
    }
}
