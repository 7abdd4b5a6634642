/*
 * Builds quick-reply suggestions from a stored template response and a stored current state.
 * getSuggestions picks a list of reply ids: state 3 uses the on-the-way entries, state 4 the
 * client-located ones, and the source is the per-message mapping when an id is given or the
 * driver's no-template map otherwise. buildSuggestions then looks each id up in the template
 * messages and wraps its text. One lazily created instance is shared and exposed to Java as a
 * static.
 */
package app.chat4

import com.ixtatix.chat.suggestions.model.SmartMessage
import com.ixtatix.chat.suggestions.model.Suggestion

class SuggestionProvider {

    companion object {
        private  val Instance: Lazy<SuggestionProvider> = lazy {
            SuggestionProvider()
        }
        @JvmStatic
        val instance: SuggestionProvider by Instance
    }

    /**
     * Returns an empty list, not null, when no template is stored or the state is neither 3 nor 4.
     */
    fun getSuggestions(messageId: String?): List<Suggestion>? {
        var suggestions = ArrayList<Suggestion>()
        val currentState = ChatPrefs.getCurrentState()
        val suggestionsTemplateResponse = ChatPrefs.getSuggestionTemplateResponse()
            ?: return suggestions
        // Without a message id the driver's no-template replies are used
        if (messageId.isNullOrEmpty()) {
            suggestions = if (3 == currentState) {
                buildSuggestions(suggestionsTemplateResponse.driverMapping?.noTemplate?.get("onTheWay"),suggestionsTemplateResponse.messages)
            } else if (4 == currentState) {
                buildSuggestions(suggestionsTemplateResponse.driverMapping?.noTemplate?.get("clientLocated"),suggestionsTemplateResponse.messages)
            } else {
                suggestions
            }
        } else {
            suggestions = if (3 == currentState) {
                // Example: in state 3 with id "m1", the reply ids come from
                // mapping.onTheWay["m1"].
                buildSuggestions(suggestionsTemplateResponse.mapping?.onTheWay?.get(messageId), suggestionsTemplateResponse.messages)
            } else if (4 == currentState) {
                buildSuggestions(suggestionsTemplateResponse.mapping?.clientLocated?.get(messageId),suggestionsTemplateResponse.messages)
            } else {
                suggestions
            }
        }
        return suggestions
    }

    fun buildSuggestions(
        replyIdList: List<String>?,
        templateList: HashMap<String, SmartMessage>?
    ): ArrayList<Suggestion> {
        val suggestions = ArrayList<Suggestion>()
        if (replyIdList.isNullOrEmpty()) return suggestions
        for (replyId in replyIdList) {
            // Expects every reply id to have an entry in templateList; suggestions keep the order
            // of replyIdList.
            val message = (templateList?.get(replyId) as SmartMessage).text
            suggestions.add(Suggestion(message, replyId, "USER_MESSAGE_TYPE"))
        }
        return suggestions
    }

}
