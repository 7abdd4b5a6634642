/*
 * Receives each emitted message list and applies it on the UI thread. The empty state is hidden
 * and the adapter's messages are replaced. If the newest message is not from the sender, its
 * template opens; otherwise suggestions are emptied.
 */
package app.chat.ui

import app.chat3.ChatMessage
import java.util.Collections
import kotlinx.coroutines.flow.FlowCollector

internal class SuggestionsCollector(private val chat: ChatFragment) : FlowCollector<List<ChatMessage>> {
    override suspend fun emit(value: List<ChatMessage>) {
        updateSuggestions(value)
    }

    private suspend fun updateSuggestions(list: List<ChatMessage>) {
        // A detached fragment has a null activity, so the whole update is skipped.
        chat.activity?.runOnUiThread {
            chat.hideEmptyState()
            chat.chatAdapter?.submitMessages(list)
            if (list.isNotEmpty()) {
                // Only this last element decides between opening a template and clearing
                // suggestions.
                val lastMessage = list[list.size - 1]
                if (!lastMessage.isSender) {
                    chat.openTemplate(lastMessage.templateId)
                } else {
                    chat.suggestionAdapter?.replaceSuggestions(Collections.emptyList())
                }
            }
        }
    }
}
