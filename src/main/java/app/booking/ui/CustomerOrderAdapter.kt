/*
 * Shows order items in a RecyclerView, one row per Items entry with its name and quantity,
 * inflating each row from item_customer_order_list.
 */
package app.booking.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.communication.response.Items

class CustomerOrderAdapter(
    private val mContext: Context,
    private val items: ArrayList<Items>
) : RecyclerView.Adapter<CustomerOrderAdapter.OrderViewHolder>() {

    /**
     * Looks up the name and count views once per inflated row, so binding only sets their text.
     */
    inner class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemNameView: TextView = view.findViewById(R.id.item_name)
        val itemCountView: TextView = view.findViewById(R.id.item_count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_customer_order_list, parent, false)
        return OrderViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // An entry with no name shows the fixed text "Item 1".
        holder.itemNameView.text = items?.get(position)?.itemName ?: "Item 1"
        // The quantity is shown through toString(), so a number such as 3 appears as "3".
        holder.itemCountView.text = items?.get(position)?.qty.toString()

    }

    /**
     * The row count is the size of the list given at construction, so changes to what is shown go
     * through that list.
     */
    override fun getItemCount(): Int = items.size
}
