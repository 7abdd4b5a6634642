/*
 * Shows feedback entries as rows, each with a label and a checkbox, and reports each check change
 * by feedback id to one registered listener. Selection is held as a set of list positions, not
 * ids, and each bind restores its row's checkbox from that set. A tap on the row toggles the
 * checkbox only while selectionEnabled is true. A direct checkbox change still updates the set
 * when selection is disabled, but the listener hears of it only while enabled.
 */
package app.booking.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.communication.response.CustomerRatings

class FeedbackAdapter(private val feedbackList: List<CustomerRatings.Feedback>) :
    RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder>() {

    interface CheckBoxListener {
        fun onFeedbackChecked(feedbackId: String, isChecked: Boolean)
    }

    private var checkBoxListener: CheckBoxListener? = null
    var selectionEnabled = true
    /**
     * Indices into feedbackList of the checked rows; they survive view recycling but not
     * detaching.
     */
    private val checkedPositions = mutableSetOf<Int>()

    inner class FeedbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val feedbackLabel: TextView = itemView.findViewById(R.id.feedbackLabel)
        val checkBox: CheckBox = itemView.findViewById(R.id.feedbackCheckbox)
        val parentLayout: RelativeLayout = itemView.findViewById(R.id.recyclerViewItemParentLayout)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FeedbackAdapter.FeedbackViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_customer_feedback_rating, viewGroup, false)
        return FeedbackViewHolder(view)
    }

    override fun onBindViewHolder(feedbackViewHolder: FeedbackAdapter.FeedbackViewHolder, position: Int) {
        feedbackList[feedbackViewHolder.adapterPosition].let {

            feedbackViewHolder.feedbackLabel.text = it.text

            // The row tap changes isChecked, which runs the checkbox listener below, so the set
            // and the report go through one path.
            feedbackViewHolder.parentLayout.setOnClickListener { view ->
                if (selectionEnabled)
                    feedbackViewHolder.checkBox.isChecked = !feedbackViewHolder.checkBox.isChecked
            }

            // Without this, restoring the checked state below would run the listener and report a
            // change the user never made.
            feedbackViewHolder.checkBox.setOnCheckedChangeListener(null)
            feedbackViewHolder.checkBox.isChecked = checkedPositions.contains(feedbackViewHolder.adapterPosition)
            // For example, checking row 3 adds 3 to the set and, if selection is enabled and entry
            // 3 has an id, sends that id with true.
            feedbackViewHolder.checkBox.setOnCheckedChangeListener { compoundButton, isChecked ->
                if (isChecked) checkedPositions.add(feedbackViewHolder.adapterPosition) else checkedPositions.remove(feedbackViewHolder.adapterPosition)
                if (selectionEnabled) {
                    // Feedback entries without an id are not reported
                    feedbackList[feedbackViewHolder.adapterPosition].id?.let { feedbackId ->
                        checkBoxListener?.onFeedbackChecked(feedbackId, isChecked)
                    }
                }
            }
        }
    }

    /**
     * A later call replaces the earlier listener.
     */
    fun setCheckBoxListener(checkBoxListener: CheckBoxListener) {
        this.checkBoxListener = checkBoxListener
    }

    override fun getItemCount() = feedbackList.size

    // The screen detaches the adapter when it rebuilds the list and clears its selections.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) = checkedPositions.clear()

}
