/*
 * Shows QmsData steps in a RecyclerView. The secondary constructor copies the given list into the
 * adapter. onCreateViewHolder stores the parent's context, which onBindViewHolder then uses to
 * resolve each step's string ids.
 */
package qms

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.QmsItemBinding
import com.lorvinor.oladriver.R

class QmsTutorialAdapter() :
    RecyclerView.Adapter<QmsTutorialAdapter.ViewHolder>() {
    private val items: ArrayList<QmsData> = ArrayList()
    /**
     * Set only in onCreateViewHolder; reading it before then throws.
     */
    lateinit var context: Context

    /**
     * The adapter holds its own copy, so later changes to the caller's list do not reach it.
     */
    constructor(qmsAppData: List<QmsData>) : this() {
        items.clear()
        items.addAll(qmsAppData)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            title.text = context.getText(items[position].title)
            subheading.text = context.getText(items[position].subtitle)
            image.setImageResource(items[position].image)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.qms_item, parent, false)
        context = parent.context
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Bound once per holder and reused on every rebind.
         */
        val binding: QmsItemBinding = QmsItemBinding.bind(itemView)
    }
}
