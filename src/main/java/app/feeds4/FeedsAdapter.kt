/*
 * Feeds a RecyclerView with feed cards whose layout follows each item's templateId.
 * getItemViewType maps "t1", "t2" and "t3" to view types, and onCreateViewHolder inflates the
 * matching layout and holder. onBindViewHolder then hands the item and the shared ResultListener
 * to that holder. "t3" reuses the template 2 layout and holder, and any other id falls back to
 * template 1. setFeeds swaps the whole list and redraws every row.
 */
package app.feeds4

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feeds.ResultListener
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.feeds.model.FeedsContentModel

class FeedsAdapter(private val commPropHandler: ResultListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setFeeds stores the caller's list itself, so later edits by the caller change what the
     * adapter holds.
     */
    private var feeds = mutableListOf<FeedsContentModel>()

    companion
    object {
        private const val TEMPLATE1: Int = 1
        private const val TEMPLATE2: Int = 2
        private const val TEMPLATE3: Int = 3
    }

    /**
     * Quotes each id and joins them with commas, e.g. ids a and b give 'a','b'; an empty list
     * gives No_ids.
     */
    fun getFeedIds(): String {
        return if (feeds.isNotEmpty()) {
            feeds.joinToString(",") { "'${it.id}'" }
        } else {
            "No_ids"
        }
    }

    /**
     * An empty list or an out-of-range position yields null instead of throwing.
     */
    fun getFeed(position: Int): FeedsContentModel? {
        try {
            if (feeds.isNotEmpty()) {
                return feeds[position]
            }
        } catch (e: Exception) {

        }
        return null
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFeeds(feedsContentModels: MutableList<FeedsContentModel>) {
        this.feeds = feedsContentModels
        notifyDataSetChanged()
    }

    /**
     * With an empty list the flag is skipped and the read below throws, which the catch turns into
     * null; an out-of-range index does the same.
     */
    fun getFeedAndMarkShown(position: Int): FeedsContentModel? {
        try {
            if (feeds.isNotEmpty()) {
                feeds[position].isShown = true
            }
            return feeds[position]
        } catch (e: Exception) {

        }
        return null
    }

    override fun getItemViewType(position: Int): Int {
        val type = feeds[position].templateId

        when (type) {
            "t1" -> {
                return TEMPLATE1
            }

            "t2" -> {
                return TEMPLATE2
            }

            "t3" -> {
                return TEMPLATE3
            }

            else -> {
                return TEMPLATE1
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = when (viewType) {
            TEMPLATE1 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.feeds_template_1, parent, false)
                FeedTemplate1ViewHolder(v)
            }

            TEMPLATE2 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.feeds_template_2_temp, parent, false)
                FeedTemplate2ViewHolder(v)
            }

            // Shares the template 2 layout, so onBindViewHolder must also cast this view type to
            // FeedTemplate2ViewHolder.
            TEMPLATE3 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.feeds_template_2_temp, parent, false)
                FeedTemplate2ViewHolder(v)
            }

            else -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.feeds_template_1, parent, false)
                FeedTemplate1ViewHolder(v)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val feedCardData = feeds[position]

        // Each cast relies on onCreateViewHolder having built the matching holder class for that
        // view type.
        when (holder.itemViewType) {

            TEMPLATE1 -> {
                (holder as FeedTemplate1ViewHolder).bindFeed(feedCardData, commPropHandler)
            }

            TEMPLATE2 -> {
                (holder as FeedTemplate2ViewHolder).bindFeed(feedCardData, commPropHandler)
            }

            TEMPLATE3 -> {
                (holder as FeedTemplate2ViewHolder).bindFeed(feedCardData, commPropHandler)
            }

        }
    }

    override fun getItemCount(): Int = feeds.size


}
