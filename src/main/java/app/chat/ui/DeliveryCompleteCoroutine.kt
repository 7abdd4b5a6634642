/*
 * Suspending task whose run only asks the fragment to refresh its messages.
 */
package app.chat.ui

import chat.ChatFragment

internal class DeliveryCompleteCoroutine(private val chat: ChatFragment) {
    suspend fun run() {
        chat.refreshMessages()
    }
}
