/*
 * Binds one outgoing chat message to a recycled row view: message text, time, a delivered marker,
 * and bubble styling for failed, pending or sent states. bindMessage runs on each bind and resets
 * every view it styles, so the state from the row's previous message does not leak through. It
 * also registers the holder as the bubble's context-menu listener. The copy path in
 * onCreateContextMenu then reads whatever text the last bind placed in the message view.
 */
package app.chat.ui2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.ContextMenu
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.chat3.ChatMessage
import app.chat4.TimeFormatter
import com.lorvinor.oladriver.R

class MyUserMessageViewHolder(itemView: View) : DateHeaderViewHolder(itemView), View.OnCreateContextMenuListener {

    fun bindMessage(
        context: Context,
        message: ChatMessage,
        isContinuous: Boolean,
        isNewDay: Boolean,
        isTempMessage: Boolean,
        isFailedMessage: Boolean,
        clickListener: MessageClickListener?
    ) {

        // Date-header handling is inherited; it gets the message and whether this message starts a
        // new day.
        hideDateHeader(message, isNewDay)

        itemView.findViewById<TextView>(R.id.text_group_chat_message).text = message.message

        itemView.findViewById<TextView>(R.id.text_group_chat_time).text = TimeFormatter.formatTime(message.createdAt)

        // The delivered marker shows only for a positive createdAt. For example, createdAt 0 hides
        // it.
        if (message.createdAt > 0) {
            itemView.findViewById<TextView>(R.id.text_group_chat_delivered).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.text_group_chat_delivered).visibility = View.GONE
        }

        // Failed wins over temp: when both flags are true, only the failed styling is applied.
        // Each branch sets the retry row and bubble background explicitly for the recycled view.
        if (isFailedMessage) {
            itemView.findViewById<RelativeLayout>(R.id.group_chat_bubble).alpha = 0.5f
            itemView.findViewById<ImageView>(R.id.group_chat_failed_icon).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.group_chat_retry).visibility = View.VISIBLE
            itemView.findViewById<RelativeLayout>(R.id.group_chat_bubble).setBackgroundResource(R.drawable.bg_my_message_bubble_failed)
            itemView.findViewById<LinearLayout>(R.id.group_chat_retry).setBackgroundResource(R.drawable.bg_message_retry)
        } else if (isTempMessage) {
            itemView.findViewById<RelativeLayout>(R.id.group_chat_bubble).alpha = 0.5f
            itemView.findViewById<ImageView>(R.id.group_chat_failed_icon).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.group_chat_retry).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.group_chat_bubble).setBackgroundResource(R.drawable.bg_my_message_bubble)
        } else {
            // Restores full opacity, undoing the 0.5f dimming a recycled view may carry from a
            // failed or pending message.
            itemView.findViewById<LinearLayout>(R.id.group_chat_retry).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.group_chat_bubble).alpha = 1f
            itemView.findViewById<RelativeLayout>(R.id.group_chat_bubble).setBackgroundResource(R.drawable.bg_my_message_bubble)
        }

        // Consecutive messages drop the bubble tail, so only the first of a run shows it.
        if (isContinuous) {
            itemView.findViewById<View>(R.id.group_chat_tail).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.group_chat_tail).visibility = View.VISIBLE
        }

        // A tap on the bubble shows the retry row again for a failed message and hides it
        // otherwise. The flag is captured at bind time.
        if (clickListener != null) {
            itemView.findViewById<RelativeLayout>(R.id.group_chat_bubble).setOnClickListener {
                itemView.findViewById<LinearLayout>(R.id.group_chat_retry).visibility =
                    if (isFailedMessage) View.VISIBLE
                    else View.GONE
            }
            itemView.findViewById<LinearLayout>(R.id.group_chat_retry).setOnClickListener {
            }

        }
        // Registered on every bind, so a long-press on the bubble leads to onCreateContextMenu
        // below.
        itemView.findViewById<RelativeLayout>(R.id.group_chat_bubble).setOnCreateContextMenuListener(this)
    }

    /**
     * Adds a Copy item whose id is the pressed view's id. The message text is put on the clipboard
     * as plain text when the menu is built, before any item is chosen.
     */
    override fun onCreateContextMenu(menu: ContextMenu?, view: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        menu?.add(0, view!!.id, 0, "Copy")
        val clipboard = view!!.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("simple text", itemView.findViewById<TextView>(R.id.text_group_chat_message).text)
        clipboard.setPrimaryClip(clip)
    }
}
