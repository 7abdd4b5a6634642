/*
 * Top-level helpers that send chat analytics through SdkManager's instrumentationListener, adding
 * chat session attributes read from ChatPrefs to every event. Every helper swallows any exception,
 * so tracking never interrupts the caller.
 */
package app.analytics

import ids.SdkManager2 as SdkManager
import app.chat4.ChatPrefs
import java.util.HashMap

/**
 * Mutates the caller's map in place and overwrites keys with the same names; when there is no chat
 * data, the expiry and user id are sent as empty strings.
 */
private fun addCommonAttributes(attributes: HashMap<String, String>) {
    // The connection state is always sent as the fixed value NA.
    val connectionState  = "NA"
    attributes["send_bird_connection_state"] = (connectionState)
    attributes["channel_id"] = (ChatPrefs.getChannelId())
    attributes["session_expiry"] = (ChatPrefs.getChatData()?.code ?: "")
    attributes["user_id"] = (ChatPrefs.getChatData()?.uid ?: "")
    attributes["app_state"] = ChatPrefs.getCurrentState().toString()
}

fun logEvent(eventType: String, attributes: HashMap<String, String>) {
    try {
        addCommonAttributes(attributes)
        // Every event goes out with type 2 after the common attributes have been merged in.
        SdkManager.instrumentationListener.trackEvent(2, eventType, attributes)
    }catch (e : Exception) {}
}

fun logChatScreen() {
    try {
        SdkManager.instrumentationListener.trackScreen("Chat Screen")
    }catch (e : Exception) {}
}

fun logChatClick(attributes: HashMap<String, String>) {
    try {
        logEvent("ChatClickEvent", attributes)
    }catch (e : Exception) {}
}

fun logChatException(attributes: HashMap<String, String>) {
    try {
        logEvent("ChatException", attributes)
    }catch (e : Exception) {}
}
