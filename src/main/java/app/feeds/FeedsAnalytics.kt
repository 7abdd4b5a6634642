/*
 * Turns feed card moments (shown, swiped, received, acted on, refreshed, deleted, failed,
 * impression batches and card state) into named analytics events. Each companion method builds a
 * fresh map of string keys to nullable string values, turning numbers and booleans into text with
 * toString. It then passes the map to the InstrumentationManager singleton with the same leading
 * argument 1 and a fixed event name. No state is kept between calls, so the methods can be called
 * in any order without creating an instance.
 */
package app.feeds

import analytics3.InstrumentationManager
import app.decoration.FeedsInstrumentationUtility
import com.lorvinor.oladriver.feeds.model.FeedsFailureModel

class FeedsAnalytics {

    companion object {
        fun logShown(
            id: String,
            action: String,
            feedCardPosition: Int,
            eventTimeStamp: String
        ) {
            // The timestamp string is forwarded unchanged; this method does no formatting or
            // checking of it.
            val eventParameters = HashMap<String, String?>()
            eventParameters["feed_card_id"] = id
            // The position is sent as decimal text, for example 3 becomes "3".
            eventParameters["card_position"] = feedCardPosition.toString()
            eventParameters["action"] = action
            eventParameters["feeds_event_timestamp"] = eventTimeStamp
            InstrumentationManager.getInstance()
                .sendEvent(1, "FeedcardShownEvent", eventParameters)
        }

        fun logDeleted(id: String, reason: String) {
            val eventParameters = HashMap<String, String?>()
            eventParameters["feed_card_id"] = id
            eventParameters["reason"] = reason
            InstrumentationManager.getInstance()
                .sendEvent(1, "FeedsDeleted", eventParameters)
        }

        fun logSwipe(
            swipeAction: String,
            id: String,
            eventTimeStamp: String
        ) {
            val eventParameters = HashMap<String, String?>()
            // The swipe action goes under feeds_card_state, the same key logCardStateEvent uses
            // for its card state.
            eventParameters["feeds_card_state"] = swipeAction
            eventParameters["feed_card_id"] = id
            eventParameters["feeds_event_timestamp"] = eventTimeStamp
            InstrumentationManager.getInstance().sendEvent(
                1,
                "FeedcardSwipeEvent",
                eventParameters
            )
        }

        fun logReceived(
            id: String,
            feedJson: String,
            timeTag: Long
        ) {
            val eventParameters = HashMap<String, String?>()
            eventParameters["feed_card_id"] = id
            // The whole feed JSON is sent as one parameter value, so the event grows with the card
            // payload; timeTag is sent as decimal text.
            eventParameters["feeds_json"] = feedJson
            eventParameters["feeds_time_tag"] = timeTag.toString()
            InstrumentationManager.getInstance()
                .sendEvent(1, "FeedsReceived", eventParameters)
        }

        fun logAction(id: String, actionId: Int?, actionIntentExtras: String?) {
            val eventParameters = HashMap<String, String?>()
            eventParameters["feed_card_id"] = id
            // A null actionId becomes the text "null", because Kotlin's toString on a nullable
            // value does that. A null actionIntentExtras, by contrast, stays a real null entry in
            // the map.
            eventParameters["action_id"] = actionId.toString()
            eventParameters["action_extras"] = actionIntentExtras
            InstrumentationManager.getInstance()
                .sendEvent(1, "FeedsAction", eventParameters)
        }

        fun logRefreshed(id: String, reason: String?, isFeedsRefreshSuccess: Boolean) {
            val eventParameters = HashMap<String, String?>()
            eventParameters["feed_card_id"] = id
            // reason may be null and is stored as null; the success flag is sent as "true" or
            // "false".
            eventParameters["reason"] = reason
            eventParameters["is_feeds_refresh_success"] = isFeedsRefreshSuccess.toString()
            InstrumentationManager.getInstance()
                .sendEvent(1, "FeedsRefreshed", eventParameters)
        }

        fun logFailure(feedsFailureModel: FeedsFailureModel) {
            val eventParameters = HashMap<String, String?>()
            eventParameters["feed_card_id"] = feedsFailureModel.cardID
            // The reason here is the whole failure model serialized by
            // FeedsInstrumentationUtility, while the card id is copied separately from cardID.
            eventParameters["reason"] = FeedsInstrumentationUtility.serialize(feedsFailureModel)
            InstrumentationManager.getInstance()
                .sendEvent(1, "FeedsFailure", eventParameters)
        }

        @JvmStatic
        fun logImpressions(
            impressionCount: Int,
            idList: String,
            eventTimeStamp: String
        ) {
            val eventParameters = HashMap<String, String?>()
            eventParameters["no_of_impression"] = impressionCount.toString()
            // idList is one preformatted string that this method neither splits nor counts, so
            // impressionCount is not checked against it.
            eventParameters["feeds_card_ids"] = idList
            eventParameters["feeds_event_timestamp"] = eventTimeStamp
            InstrumentationManager.getInstance().sendEvent(
                1,
                "FeedcardImpressionEvent",
                eventParameters
            )
        }

        @JvmStatic
        fun logCardStateEvent(
            cardState: String,
            impressionCount: Int,
            idList: String,
            eventTimeStamp: String
        ) {
            val eventParameters = HashMap<String, String?>()
            // Same parameters as logImpressions plus the card state, sent under a separate event
            // name.
            eventParameters["feeds_card_state"] = cardState
            eventParameters["no_of_impression"] = impressionCount.toString()
            eventParameters["feeds_card_ids"] = idList
            eventParameters["feeds_event_timestamp"] = eventTimeStamp
            InstrumentationManager.getInstance()
                .sendEvent(1, "FeedcardStateEvent", eventParameters)
        }
    }
}
