/*
 * A RecyclerView adapter that shows suggestion messages, inflating each row from item_suggestion
 * and binding its text. replaceSuggestions swaps in the whole list and refreshes the view. Tapping
 * a row passes that row's bound Suggestion to listener.
 */
package app.suggestions.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtatix.chat.suggestions.model.Suggestion
import com.lorvinor.oladriver.R

class SuggestionAdapter : RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {
    private val suggestions = mutableListOf<Suggestion>()

    fun clear() {
        suggestions.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        return SuggestionViewHolder(parent.inflate(R.layout.item_suggestion))
    }

    override fun getItemCount() = suggestions.size

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.bind(suggestions[position])
    }

    /**
     * The host sets this; while it is null, taps are ignored.
     */
    var listener: ((Suggestion) -> Unit)? = null

    fun replaceSuggestions(messages: List<Suggestion>) {
        // clear already notifies once; the second notify after addAll makes the new items appear.
        clear()
        suggestions.addAll(messages)
        notifyDataSetChanged()
    }

    inner class SuggestionViewHolder(private val view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        private lateinit var suggestion: Suggestion

        init {
            // The handler reads suggestion at tap time, so a recycled holder always sends the item
            // it was last bound to.
            view.setOnClickListener {
                listener?.invoke(suggestion)
            }
        }

        override fun onClick(v: View) {

        }

        fun bind(listItem: Suggestion) {
            suggestion = listItem
            view.findViewById<TextView>(R.id.text_message_body).text = listItem.message
        }

    }
}
