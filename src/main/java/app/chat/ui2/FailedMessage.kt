/*
 * Holds a failed message's text and time, read-only outside this class.
 */
package app.chat.ui2

class FailedMessage {
    var text: String? = null
        private set
    var time: Long = 0
        private set
}
