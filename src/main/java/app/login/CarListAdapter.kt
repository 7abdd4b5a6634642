/*
 * Shows a searchable list of cars in a RecyclerView, where each CarItem's itemType picks a header
 * row, a selectable saved-car row or a greyed-out external-car row, and an empty filtered list
 * shows one no-results row. The filter rebuilds filteredItems from items by a case-insensitive
 * match on license number or model, and every position the adapter serves is read from
 * filteredItems. A click on an enabled car row stores its position and item and redraws the whole
 * list, so the radio button follows the selection.
 */
package app.login

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CarListHeaderBinding
import app.databinding.CarListItemBinding
import app.databinding.CarSearchErrorItemLayoutBinding
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.communication.response.CarItem

class CarListAdapter(
    private val mContext: Context,
    private var items: List<CarItem?>,
    index: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Starts from the constructor's index and is later set to the clicked position within
     * filteredItems as it stood at click time.
     */
    private var selectedIndex: Int = index
    private var filteredItems: List<CarItem?> = items
    /**
     * Holds two empty strings until a row is clicked, then the clicked CarItem, which
     * findSelectedIndex uses to locate the selection again.
     */
    private var selectedItem: CarItem = CarItem("", "")
    /**
     * Searches only when selectedIndex is 0 and no filter narrows the list. It moves selectedIndex
     * to the first entry whose license number matches selectedItem exactly, case included. For
     * example, if filtered row 0 holding "AB12" was clicked and the filter is then cleared with
     * "AB12" at items[4], the index becomes 4.
     */
    private fun findSelectedIndex(): Int {
        if (selectedIndex == 0 && items.size == filteredItems.size) {
            for (i in items.indices) {
                if (items[i]?.licenseNumber.equals(selectedItem.licenseNumber, ignoreCase = false)) {
                    selectedIndex = i
                    break
                }
            }
        }
        return selectedIndex
    }

    fun getSelectedItem(): CarItem? {
        // Reads filteredItems when the index fits inside it, otherwise falls back to the full
        // list. For example, with 2 filtered rows and selectedIndex 5, the result is items[5].
        return if (filteredItems.isNotEmpty() && selectedIndex < filteredItems.size) {
            filteredItems[selectedIndex]
        } else {
            items[selectedIndex]
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null entry maps to PLACE_HOLDER and is inflated as a header row.
        return if (filteredItems.isEmpty()) NO_DATA_FOUND else filteredItems[position]?.itemType ?: PLACE_HOLDER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every type other than PLACE_HOLDER and NO_DATA_FOUND, SAVED_CAR and EXTERNAL_CAR included,
        // gets a car row.
        return when (viewType) {
            PLACE_HOLDER -> {
                val binding = CarListHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PlaceholderViewHolder(binding)
            }

            NO_DATA_FOUND -> {
                val binding = CarSearchErrorItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EmptyViewHolder(binding)
            }

            else -> {
                val binding = CarListItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                CarViewHolder(binding)
            }

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With nothing matching, getItemCount reports 1 and getItemViewType gives NO_DATA_FOUND,
        // so position 0 is the no-results row and has no data to bind.
        if (filteredItems.isEmpty()) {
            (holder as EmptyViewHolder)
            return
        }
        val currentItem = filteredItems[position]

        when (holder.itemViewType) {
            PLACE_HOLDER -> {
                (holder as PlaceholderViewHolder)
            }

            // Both car types get the same listener, but bind disables external rows, so the
            // isEnabled check drops their clicks.
            SAVED_CAR, EXTERNAL_CAR -> {
                holder.itemView.setOnClickListener { view ->
                    if (view.isEnabled) {
                        setSelectedIndex(position)
                        selectedItem = currentItem!!
                        // Refreshes the whole list so the previously checked row is rebound and
                        // loses its check.
                        notifyDataSetChanged()
                    }
                }
                (holder as CarViewHolder).bind(holder.itemViewType, currentItem, findSelectedIndex(), position)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (filteredItems.isEmpty()) 1 else filteredItems.size
    }

    class PlaceholderViewHolder(
        private val binding: CarListHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class EmptyViewHolder(
        private val binding: CarSearchErrorItemLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class CarViewHolder(private val binding: CarListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context = binding.root.context
        /**
         * Sets text and colours by type. The radio line runs after the branch, so it decides the
         * final checked state for both types.
         */
        fun bind(viewType: Int, item: CarItem?, selectedPosition: Int, position: Int) {
            when (viewType) {
                SAVED_CAR -> {
                    binding.carId.text = item?.licenseNumber
                    binding.carModel.text = item?.carModel
                    binding.carId.setTextColor(
                        context.resources.getColor(
                            R.color.ac_title_txt_color
                        )
                    )

                    binding.carModel.setTextColor(
                        context.resources.getColor(
                            R.color.label_desc
                        )
                    )
                    // The click listener in onBindViewHolder reads this flag, so saved cars can be
                    // selected.
                    binding.root.isEnabled = true
                }

                EXTERNAL_CAR -> {
                    binding.radioSelect.isChecked = false
                    binding.root.isClickable = false
                    binding.carId.setTextColor(
                        context.resources.getColor(
                            R.color.btn_txt_color_disabled
                        )
                    )
                    binding.carModel.setTextColor(
                        context.resources.getColor(
                            R.color.button_color_disabled
                        )
                    )
                    binding.carId.text = item?.licenseNumber
                    binding.carModel.text = item?.carModel
                    // Disabling the root is what blocks selection, because the shared listener
                    // checks isEnabled.
                    binding.root.isEnabled = false
                }
            }
            // Checked only when this row's position equals the selected position that
            // findSelectedIndex resolved.
            binding.radioSelect.isChecked = selectedPosition == position
        }

    }

    private fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }


    companion object {
        /**
         * These values are compared with CarItem.itemType, and a null entry falls back to
         * PLACE_HOLDER.
         */
        private const val PLACE_HOLDER = 0
        private const val SAVED_CAR = 1
        private const val EXTERNAL_CAR = 2
        private const val NO_DATA_FOUND = 3
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                if (constraint.toString().isEmpty()) {
                    filteredItems = items
                } else {
                    // Builds a fresh list on each call. A row matches when either field contains
                    // the text ignoring case, so "ab" matches "AB12". Null rows never match, so
                    // header rows drop out while searching.
                    filteredItems = ArrayList()
                    for (row in items) {
                        if (row?.licenseNumber?.contains(
                                constraint.toString(),
                                true
                            ) == true || row?.carModel?.contains(
                                constraint.toString(),
                                true
                            ) == true
                        ) {
                            (filteredItems as ArrayList<CarItem?>).add(row)
                        }
                    }
                }
                val filterResults: FilterResults = FilterResults().apply {
                    values = filteredItems
                    count = filteredItems.size
                }
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
                // A count of zero or a null result leaves filteredItems empty, which turns the
                // list into the single no-results row.
                filteredItems = if ((filterResults?.count ?: 0) > 0) {
                    filterResults?.values as ArrayList<CarItem?>
                } else {
                    emptyList()
                }
                notifyDataSetChanged()
            }
        }
    }
}
