/*
 * Handles feeds broadcast messages and does nothing while feeds are disabled in preferences. A
 * message with a JSON body or a positive timestamp either schedules card polling when type is 89,
 * or is parsed into a card update whose event and timestamp are forwarded as an Intent. Any other
 * message is reported through delegateFailure.
 */
package app.feeds2

import android.content.Intent
import app.broadcast.JsonMessageParser
import app.broadcast.MessageParser
import app.chat.push.BroadcastManager
import app.feed.state.UpdateFeedCardMessageResponse
import app.preferences.AppPreferences
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.lorvinor.oladriver.appstate.broadcast.handler.BaseBroadcastHandler
import feeds.work.FeedsWorkRequestManager

@Instrumented
class FeedsReceiver(type: Int) : BaseBroadcastHandler(type) {

    override fun handleBroadcast(messageParser: MessageParser?) {
        if (!AppPreferences.getInstance().isFeedsEnabled) {
            return
        }

        val messageJson = JsonMessageParser.getMessage(messageParser?.raw)
        val timestamp = JsonMessageParser.getTimestamp(messageParser?.raw)

        // Either a message body or a positive timestamp is enough to proceed.
        if (messageJson != null || timestamp > 0) {
            if (type == 89) {
                // Off duty with feeds not allowed off duty gets a single poll; any other duty
                // state gets periodic polling.
                if ("off_duty" == AppPreferences.getInstance().currentDutyMode && !AppPreferences.getInstance().isFeedsEnabledInOffDuty) {
                    FeedsWorkRequestManager().enqueueOneTimeCardsPolling()
                } else {
                    FeedsWorkRequestManager().enqueuePeriodicCardsPolling(true)
                }
            } else {
                val response: UpdateFeedCardMessageResponse
                try {
                    response = GsonInstrumentation.fromJson(
                        Gson(),
                        messageJson.toString(),
                        UpdateFeedCardMessageResponse::class.java
                    )
                } catch (e: Exception) {
                    // A body that fails to parse is dropped silently, without calling
                    // delegateFailure.
                    return
                }

                val event = response.event
                // Only the event and the timestamp are forwarded, not the rest of the parsed
                // response.
                val intent = Intent("com.lorvinor.oladriver.FEEDS_CARD_UPDATE_PUSH")
                intent.putExtra("event", event)
                intent.putExtra("timestamp", timestamp)
                BroadcastManager.getInstance().forwardToOlaReceiver(intent)
            }
        } else {
            delegateFailure("invalid message")
        }
    }
}
