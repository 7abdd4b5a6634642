/*
 * Base holder for chat rows that carry a date view; hideDateHeader always hides it, whatever the
 * message or isNewDay.
 */
package app.chat.ui2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat3.ChatMessage
import com.lorvinor.oladriver.R

open class DateHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up at construction, so every subclass layout must contain this id.
     */
    private val dateView: TextView = itemView.findViewById(R.id.text_group_chat_date)

    fun hideDateHeader(message: ChatMessage, isNewDay: Boolean) {
        dateView.visibility = View.GONE
    }

}
