/*
 * Binds a message from another user into a row: its text, an optional header, the time, a
 * delivered mark, the avatar and a copy context menu on the bubble.
 */
package app.chat.ui2

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.ContextMenu
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.chat3.ChatMessage
import app.chat4.TimeFormatter
import com.lorvinor.oladriver.R

class OtherUserMessageViewHolder(itemView: View) : DateHeaderViewHolder(itemView), View.OnCreateContextMenuListener {

    @SuppressLint("SetTextI18n")
    fun bindMessage(
        message: ChatMessage,
        isNewDay: Boolean,
        isContinuous: Boolean,
        clickListener: MessageClickListener?
    ) {

        hideDateHeader(message, isNewDay)

        itemView.findViewById<TextView>(R.id.text_group_chat_message).text = message.message

        // TextUtils.isEmpty treats null and empty headers alike, so either one hides the header.
        if (!TextUtils.isEmpty(message.header)) {
            itemView.findViewById<TextView>(R.id.text_group_chat_header).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.text_group_chat_header).text = message.header
        } else {
            itemView.findViewById<TextView>(R.id.text_group_chat_header).visibility = View.GONE
        }

        itemView.findViewById<TextView>(R.id.text_group_chat_time).text = TimeFormatter.formatTime(message.createdAt)

        // As in sent rows, only a positive createdAt shows the delivered mark.
        if (message.createdAt > 0) {
            itemView.findViewById<TextView>(R.id.text_group_chat_delivered).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.text_group_chat_delivered).visibility = View.GONE
        }

        // Both branches set the avatar's visibility, hidden when isContinuous is true and shown
        // otherwise, so no state from a recycled row carries over.
        if (isContinuous) {
            itemView.findViewById<View>(R.id.group_chat_avatar).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.group_chat_avatar).visibility = View.VISIBLE
        }

        if (clickListener != null) {
            itemView.setOnClickListener {
            }
        }
        // Registered on the bubble view, so the menu item's id is the bubble's id.
        itemView.findViewById<RelativeLayout>(R.id.group_chat_bubble).setOnCreateContextMenuListener(this)
    }

    /**
     * Adds one Copy item and places the message text on the clipboard at the same time, before any
     * item is chosen.
     */
    override fun onCreateContextMenu(menu: ContextMenu?, view: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        menu?.add(0, view!!.id, 0, "Copy")
        val clipboard = view!!.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("simple text", itemView.findViewById<TextView>(R.id.text_group_chat_message).text)
        clipboard.setPrimaryClip(clip)
    }
}
