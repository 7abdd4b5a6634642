/*
 * Suspending task that triggers a message refresh on the fragment when run.
 */
package app.chat.ui

import chat.ChatFragment

internal class MessageArrivedCoroutine(private val chat: ChatFragment) {
    suspend fun run() {
        chat.refreshMessages()
    }
}
