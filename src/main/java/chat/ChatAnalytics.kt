@file:JvmName("ChatAnalytics")

package chat

import com.google.gson.internal.LinkedTreeMap

import analytics3.InstrumentationManager

import java.util.HashMap

import app.chat4.ChatPrefs
import app.chat4.ChatConnection

/**
 * Every chat event carries these connection and session fields.
 */
private fun addCommonAttributes(attributesMap: HashMap<String, String>) {
    attributesMap["send_bird_connection_state"] =
        ChatConnection.instance.isChatAvailable.toString()
    attributesMap["channel_id"] = ChatPrefs.getChannelId()
    attributesMap["session_expiry"] = ChatPrefs.getSessionToken()
    attributesMap["user_id"] = ChatPrefs.getUserId()
    attributesMap["app_state"] = ChatPrefs.getCurrentState().toString()
}

/**
 * One ChatSession event is sent, followed by one ChatSuggestion event per stored suggestion id.
 */
fun trackChatSession() {
    try {
        val attributesMap = HashMap<String, String>()
        addCommonAttributes(attributesMap)
        attributesMap["error_snackbar_count"] =
            ChatPrefs.getErrorSnackbarCount().toString()
        attributesMap["error_snackbar_timestamp"] =
            ChatPrefs.getChatSnackbarShownAt().toString()
        attributesMap["messages_sent_count"] =
            ChatPrefs.getMessagesSentCount().toString()
        attributesMap["messages_delivered_count"] =
            ChatPrefs.getMessagesDeliveredCount().toString()
        attributesMap["push_notification_click_count"] =
            ChatPrefs.getPushNotificationClickCount().toString()
        attributesMap["push_notification_received_count"] =
            ChatPrefs.getPushNotificationReceivedCount().toString()
        InstrumentationManager.getInstance()
            .sendEvent(2, "ChatSession", attributesMap)

        // If the cast or any step fails, the remaining suggestion events are dropped silently, but
        // the ChatSession event has already been sent.
        val suggestionsCountMap = ChatPrefs.getSuggestionsIdMap() as LinkedTreeMap<String, Int>
        for (id in suggestionsCountMap.keys) {
            val suggestionAttributes = HashMap<String, String>()
            addCommonAttributes(suggestionAttributes)
            suggestionAttributes["chat_suggestions_id"] = id
            suggestionAttributes["chat_suggestions_id_count"] =
                suggestionsCountMap[id].toString()
            InstrumentationManager.getInstance()
                .sendEvent(2, "ChatSuggestion", suggestionAttributes)
        }
    } catch (e: Exception) {
    }
}

fun trackChatLaunched() {
    try {
        val attributesMap = HashMap<String, String>()
        addCommonAttributes(attributesMap)
        InstrumentationManager.getInstance().sendEvent(
            2,
            "ChatLaunched",
            attributesMap,
        )
    } catch (e: Exception) {
    }
}
