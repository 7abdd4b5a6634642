/*
 * Callback for taps on a failed message row; the message may be null.
 */
package app.chat.ui2

interface MessageClickListener {
    fun onMessageClick(message: FailedMessage?)
}
