/*
 * RecyclerView adapter that shows a growing list of route stop records, each row having an icon
 * and label chosen by stop type plus an optional address. addStops appends records and refreshes
 * the whole list. The view holder maps the type string to resources and fills the row's views on
 * each bind.
 */
package app.route.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ralviren.RouteStopActivityRecord
import app.workorder.DrawableIds
import app.workorder.LayoutIds
import app.workorder.ResourceIds
import app.workorder.StringIds

/**
 * Adapter class to generate the view item for a route stop record
 */
class RouteStopAdapter: RecyclerView.Adapter<RouteStopAdapter.RouteStopViewHolder>() {
    /**
     * This list only grows: addStops appends without clearing, so records passed twice appear
     * twice.
     */
    private val stops = mutableListOf<RouteStopActivityRecord>()

    fun addStops(stops: List<RouteStopActivityRecord>) {
        this.stops.addAll(stops)
        // Refreshes every row rather than only the appended range.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RouteStopViewHolder, position: Int) {
        // The adapter position indexes the list directly, which matches getItemCount returning its
        // size.
        holder.bindStop(stops[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteStopViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.routeStopItem, parent, false)
        return RouteStopViewHolder(view)
    }

    override fun getItemCount(): Int {
        return stops.size
    }

    class RouteStopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindStop(routeStop: RouteStopActivityRecord) {
            // Types other than the three listed keep both values at 0: an icon of 0 clears the
            // left drawable, and a type of 0 skips the label text below, leaving it as it was.
            var icon: Int = 0
            var type:Int = 0
            when (routeStop.type) {
                "PICKUP" -> {
                    icon = DrawableIds.pickupIcon
                    type = StringIds.pickupLabel
                }
                "COLLECT" -> {
                    icon = DrawableIds.collectIcon
                    type = StringIds.collectLabel
                }
                "DELIVER" -> {
                    icon = DrawableIds.deliverIcon
                    type = StringIds.deliverLabel
                }
            }

            itemView.findViewById<TextView>(ResourceIds.stopLabel).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)

            if (type != 0)
                // The label string resource is formatted with routeStop.value as its argument.
                itemView.findViewById<TextView>(ResourceIds.stopLabel).text = itemView.context.getString(type, routeStop.value)

            // The address and its group are made visible only for a non-blank description, and
            // hidden otherwise.
            if (!routeStop.description.isNullOrBlank()) {
                itemView.findViewById<TextView>(ResourceIds.stopAddress).text = routeStop.description
                itemView.findViewById<TextView>(ResourceIds.stopAddress).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ResourceIds.stopAddressGroup).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(ResourceIds.stopAddress).visibility = View.GONE
                itemView.findViewById<TextView>(ResourceIds.stopAddressGroup).visibility = View.GONE
            }
        }

    }
}
