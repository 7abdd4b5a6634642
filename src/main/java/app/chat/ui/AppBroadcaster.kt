/*
 * Announces one new message through an intent broadcast, reached through a shared instance created
 * on first use.
 */
package app.chat.ui

import android.content.Intent
import android.text.TextUtils
import ids.SdkManager2

class AppBroadcaster {

    fun sendNewMessageBroadcast(message: String, header: String, url: String) {
        val messageReceiptIntent = Intent("com.lorvinor.oladriver.NEW_MESSAGE_RECEIVED").apply {
            putExtra("new_message", message)
            putExtra("header", header)
            // The count is always the string "1", not a number.
            putExtra("unread_message_count", "1")
            // Any non-empty url marks the message as voice; null or "" gives false.
            putExtra("is_voice_message", !TextUtils.isEmpty(url))
        }
        // With no application context the broadcast is dropped without error.
        val context = SdkManager2.getAppContextOrNull()
        if (context != null) {
            // Limits delivery to receivers inside this app's own package.
            messageReceiptIntent.setPackage(context.packageName)
            context.sendBroadcast(messageReceiptIntent)
        }
    }

    fun acknowledge(handlerId: String) {
    }


    companion object {
        private val instanceLazy = lazy { AppBroadcaster() }
        val instance by instanceLazy
    }
}
