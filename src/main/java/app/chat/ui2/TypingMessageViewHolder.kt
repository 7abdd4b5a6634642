/*
 * Shows a TypingMessage's text in the typing row that ChatAdapter creates for TYPE_MESSAGE_TYPING.
 */
package app.chat.ui2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvinor.oladriver.R

class TypingMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val textView = itemView.findViewById<View>(R.id.group_chat_typing) as TextView

    fun bind(message: TypingMessage) {
        textView.text = message.text
    }

}
