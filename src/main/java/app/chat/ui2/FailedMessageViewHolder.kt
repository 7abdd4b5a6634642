/*
 * Binds a FailedMessage into a row: its text, its formatted time, a copy context menu on the
 * bubble and, when a listener is given, click handlers.
 */
package app.chat.ui2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.ContextMenu
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat4.TimeFormatter
import com.lorvinor.oladriver.R

class FailedMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnCreateContextMenuListener {

    private val textView = itemView.findViewById<View>(R.id.text_group_chat_message) as TextView

    fun bindMessage(
        message: FailedMessage,
        clickListener: MessageClickListener?
    ) {

        textView.text = message.text

        itemView.findViewById<TextView>(R.id.text_group_chat_time).text = TimeFormatter.formatTime(message.time)

        itemView.findViewById<RelativeLayout>(R.id.group_chat_bubble).setOnCreateContextMenuListener(this)

        // With a listener, a bubble tap and a retry tap both report the same message; with none,
        // no click handlers are set.
        if (clickListener != null) {
            itemView.findViewById<RelativeLayout>(R.id.group_chat_bubble).setOnClickListener {
                clickListener.onMessageClick(message)
            }
            itemView.findViewById<LinearLayout>(R.id.group_chat_retry).setOnClickListener {
                clickListener.onMessageClick(message)
            }
        }
    }

    /**
     * The text goes onto the clipboard while the menu is being built, before the user picks Copy;
     * the item's id is the clicked view's id.
     */
    override fun onCreateContextMenu(menu: ContextMenu?, view: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        menu?.add(0, view!!.id, 0, "Copy")
        val clipboard = view!!.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("simple text", itemView.findViewById<TextView>(R.id.text_group_chat_message).text)
        clipboard.setPrimaryClip(clip)
    }
}
