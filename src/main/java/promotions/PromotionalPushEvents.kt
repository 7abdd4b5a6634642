/*
 * Sends analytics for each stage of a promotional push: received, displayed, clicked, dismissed or
 * failed. Every tracker builds the same eight-key map, which differs only in
 * promotional_event_type and, for failures, reason. It sends that map as a PromotionalPushEvent
 * through InstrumentationManager, together with the current DriverStateMachine state.
 */
package promotions

import analytics3.InstrumentationManager
import app.config2.DriverStateMachine

class PromotionalPushEvents {

    /**
     * Because the companion is named Tracker, callers can use either
     * PromotionalPushEvents.trackPushReceived(...) or
     * PromotionalPushEvents.Tracker.trackPushReceived(...).
     */
    companion object Tracker {

        fun trackFailure(notificationType: String?, reason: String?, actionId: Int?, actionExtra: String?, communicationId: String?) {
            val eventData = HashMap<String, String?>()
            // The state is read at call time, so the event records the state when tracking
            // happens, not when the push arrived.
            eventData["state"] = DriverStateMachine.getInstance().getCurrentState().toString()
            eventData["notification_type"] = notificationType
            eventData["promotional_event_type"] = "Failure"
            // actionId is nullable, and Kotlin's toString on a null Int gives the text "null", so
            // a missing id arrives as "null" instead of an absent value, while 3 becomes "3".
            eventData["action_id"] = actionId.toString()
            eventData["action_extras"] = actionExtra
            eventData["source"] = "PromotionalConnectPush"
            eventData["communication_id"] = communicationId
            // Only failures carry a reason; the other trackers store an explicit null, so every
            // event has the same key set.
            eventData["reason"] = reason
            InstrumentationManager.getInstance().sendEvent(1, "PromotionalPushEvent", eventData)

        }

        fun trackNotificationDismissed(notificationType: String?,
                                       actionId: Int?, actionExtra: String?, communicationId: String?) {
            val eventData = HashMap<String, String?>()
            eventData["state"] = DriverStateMachine.getInstance().getCurrentState().toString()
            eventData["notification_type"] = notificationType
            eventData["promotional_event_type"] = "NotificationDismissed"
            eventData["action_id"] = actionId.toString()
            eventData["action_extras"] = actionExtra
            eventData["source"] = "PromotionalConnectPush"
            eventData["communication_id"] = communicationId
            eventData["reason"] = null
            InstrumentationManager.getInstance().sendEvent(1, "PromotionalPushEvent", eventData)
        }

        /**
         * Unlike the other trackers, a click needs a non-null actionId, so its action_id is always
         * the text of a number.
         */
        fun trackNotificationClicked(notificationType: String?, actionId: Int,
                                     actionExtra: String?, communicationId: String?) {
            val eventData = HashMap<String, String?>()
            eventData["state"] = DriverStateMachine.getInstance().getCurrentState().toString()
            eventData["notification_type"] = notificationType
            eventData["promotional_event_type"] = "NotificationClicked"
            eventData["action_id"] = actionId.toString()
            eventData["action_extras"] = actionExtra
            eventData["source"] = "PromotionalConnectPush"
            eventData["communication_id"] = communicationId
            eventData["reason"] = null
            InstrumentationManager.getInstance().sendEvent(1, "PromotionalPushEvent", eventData)
        }

        /**
         * Nullable fields such as notificationType and communicationId pass through as null
         * values; only actionId is turned into text.
         */
        fun trackPushReceived(notificationType: String?, actionId: Int?,
                              actionExtra: String?, communicationId: String?) {
            val eventData = HashMap<String, String?>()
            eventData["state"] = DriverStateMachine.getInstance().getCurrentState().toString()
            eventData["notification_type"] = notificationType
            eventData["promotional_event_type"] = "PushReceived"
            eventData["action_id"] = actionId.toString()
            eventData["action_extras"] = actionExtra
            eventData["source"] = "PromotionalConnectPush"
            eventData["communication_id"] = communicationId
            eventData["reason"] = null
            InstrumentationManager.getInstance().sendEvent(1, "PromotionalPushEvent", eventData)
        }

        fun trackNotificationDisplayed(notificationType: String?, actionId: Int?,
                                       actionExtra: String?, communicationId: String?) {
            val eventData = HashMap<String, String?>()
            eventData["state"] = DriverStateMachine.getInstance().getCurrentState().toString()
            eventData["notification_type"] = notificationType
            eventData["promotional_event_type"] = "NotificationDisplayed"
            eventData["action_id"] = actionId.toString()
            eventData["action_extras"] = actionExtra
            eventData["source"] = "PromotionalConnectPush"
            eventData["communication_id"] = communicationId
            eventData["reason"] = null
            // Each call sends one event at once, and nothing here batches or deduplicates events.
            InstrumentationManager.getInstance().sendEvent(1, "PromotionalPushEvent", eventData)
        }
    }
}
