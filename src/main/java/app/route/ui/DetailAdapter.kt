/*
 * Shows EvActivityRecord entries as list rows, and each row binds the record's customer name and
 * address to the detail item layout.
 */
package app.route.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ralviren.EvActivityRecord
import app.workorder.LayoutIds
import app.workorder.ResourceIds

/**
 * Adapter class to generate the view item for a detail record
 */
class DetailAdapter : RecyclerView.Adapter<DetailAdapter.DetailViewHolder>() {

    /**
     * Only grows: addItems appends, and nothing here removes or replaces entries.
     */
    private val items = mutableListOf<EvActivityRecord>()

    /**
     * A null list adds nothing but still triggers a full refresh.
     */
    fun addItems(list: List<EvActivityRecord>?) {
        list?.let {
            this.items.addAll(it)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        holder.bindDetail(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.detailItem, parent, false)
        return DetailViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class DetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * A null record leaves the row's text views as they were.
         */
        fun bindDetail(record: EvActivityRecord?) {
            record?.let {
                itemView.findViewById<TextView>(ResourceIds.detailName).text = it.customerName
                itemView.findViewById<TextView>(ResourceIds.detailAddress).text = it.customerAddress
            }
        }
    }
}
