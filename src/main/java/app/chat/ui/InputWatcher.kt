/*
 * Switches the fragment's send action on for non-empty text and off for empty text on every
 * onTextChanged. Whitespace-only text counts as non-empty here, so "  " enables sending.
 */
package app.chat.ui

import android.text.Editable
import android.text.TextWatcher
import chat.ChatFragment

internal class InputWatcher(private val chat: ChatFragment) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (s.isEmpty()) {
            true -> chat.setSendEnabled(false)
            else -> chat.setSendEnabled(true)
        }
    }

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

}
