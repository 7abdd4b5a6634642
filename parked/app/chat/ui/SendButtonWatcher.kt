/*
 * Keeps the send button enabled only while the edited text has a non-whitespace character, and
 * swaps its background to match. All work happens in afterTextChanged; when the fragment has no
 * activity, the let yields null and the background is cleared.
 */
package app.chat.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import ids.DrawableIds
import ids.MenuItemModel

internal class SendButtonWatcher(
    private val view: View, private val chat: ChatFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val length = s.length
        view.findViewById<ImageButton>(MenuItemModel.sendButton).isEnabled =
            length > 0 && !s.isBlank()
        // The enabled state set above is read back to pick the drawable, so "  " (length 2, blank)
        // ends disabled with the disabled background.
        if (view.findViewById<ImageButton>(MenuItemModel.sendButton).isEnabled) {
            view.findViewById<ImageButton>(MenuItemModel.sendButton)
                .background = chat.activity?.let { ContextCompat.getDrawable(it, DrawableIds.sendEnabledBackground) }
        } else {
            view.findViewById<ImageButton>(MenuItemModel.sendButton)
                .background = chat.activity?.let { ContextCompat.getDrawable(it, DrawableIds.sendDisabledBackground) }
        }
    }
}
