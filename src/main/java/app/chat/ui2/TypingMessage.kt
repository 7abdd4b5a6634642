/*
 * Holds the typing indicator text, read-only outside this class.
 */
package app.chat.ui2

class TypingMessage {
    var text: String? = null
        private set
}
