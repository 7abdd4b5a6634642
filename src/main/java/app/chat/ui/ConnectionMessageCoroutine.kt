/*
 * Suspending task that reloads the fragment's messages each time run is called.
 */
package app.chat.ui

import chat.ChatFragment

internal class ConnectionMessageCoroutine(private val chat: ChatFragment) {
    suspend fun run() {
        chat.refreshMessages()
    }
}
