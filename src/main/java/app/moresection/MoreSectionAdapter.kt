/*
 * Shows a flat list of MoreItem rows in a RecyclerView, using one of four layouts picked by each
 * item's viewType(): a group header (0), a menu entry (1), a profile header (2) or a menu entry
 * with up to two stats (3). submitMenus replaces the whole list. getItemViewType,
 * onCreateViewHolder and onBindViewHolder then choose a layout and fill it from the item at that
 * position. Binding casts viewType 1 and 3 items to MenuItem2 and viewType 2 items to ProfileItem,
 * so each item's viewType() must match its class. Taps go through onItemClick to the nullable
 * listener, which clearClickListener can drop.
 */
package app.moresection

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader2
import app.image.ImageOptions
import app.menu2.MenuItemViewFactory
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse.OlaAppsConfigSubResponse.Metric

/**
 * clickListener is a var so clearClickListener can null it. menuDecorator supplies each menu
 * item's fallback icon and display title.
 */
class MoreSectionAdapter(
    private var clickListener: MoreSectionListener?,
    private val menuDecorator: MenuItemViewFactory,
) : RecyclerView.Adapter<MoreSectionAdapter.ItemViewHolder>() {

    /**
     * Owned by the adapter and indexed directly by adapter position. Only submitMenus changes it,
     * and it holds a copy, so later edits to the caller's list have no effect.
     */
    private val items = mutableListOf<MoreItem>()

    /**
     * Common base type so onCreateViewHolder can return any of the four holders.
     */
    abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Open so the stat row can reuse all the menu-row binding. divider is open so the subclass can
     * point it at a different view.
     */
    open class MenuViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.img_icon)
        open val divider: View = itemView.findViewById(R.id.divider)
        val name: AppCompatTextView = itemView.findViewById(R.id.txt_name)
        val badge: AppCompatTextView = itemView.findViewById(R.id.txt_badge)
        val body: AppCompatTextView = itemView.findViewById(R.id.txt_body)
    }

    /**
     * Has no views of its own. onBindViewHolder has no branch for viewType 0, so these rows only
     * get the click listener, which ignores them.
     */
    class GroupViewHolder(itemView: View) : ItemViewHolder(itemView)

    class ProfileViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val image = itemView.findViewById<ImageView>(R.id.img_profile)
        val title = itemView.findViewById<TextView>(R.id.profile_title)
        val body = itemView.findViewById<TextView>(R.id.profile_body)
    }

    /**
     * Is also a MenuViewHolder, so a viewType 3 row runs the menu binding first and then the stat
     * binding.
     */
    class StatMenuViewHolder(itemView: View) : MenuViewHolder(itemView) {
        val statOne = itemView.findViewById<LinearLayout>(R.id.stat_one)
        val statTwo = itemView.findViewById<LinearLayout>(R.id.stat_two)

        /**
         * Each stat container is searched separately because both use the same title and
         * description ids.
         */
        val statOneTitle = statOne.findViewById<TextView>(R.id.title)
        val statOneDescription = statOne.findViewById<TextView>(R.id.description)
        val statTwoTitle = statTwo.findViewById<TextView>(R.id.title)
        val statTwoDescription = statTwo.findViewById<TextView>(R.id.description)
        val duration = itemView.findViewById<TextView>(R.id.stat_duration)
        private val divider1 = itemView.findViewById<View>(R.id.divider1)
        val divider2 = itemView.findViewById<View>(R.id.divider2)

        /**
         * The generic divider logic in onBindViewHolder toggles divider1 for this row. divider2
         * separates the two stats and is handled by the stat binding.
         */
        override val divider: View
            get() = divider1
    }

    /**
     * Reads the position at tap time rather than bind time, so rows that moved after binding still
     * report the right item. A row with no position at tap time (being removed, or during a full
     * refresh) does nothing.
     */
    private fun onItemClick(holder: ItemViewHolder, view: View) {
        val listItem = items.getOrNull(holder.adapterPosition) ?: return
        if (listItem is ProfileItem) {
            clickListener?.onProfileClicked()
        } else if (listItem is MenuItem2) {
            clickListener?.onMenuItemClicked(listItem.app)
        } else if (listItem is GroupItem) {
            // do nothing for group
        }
    }

    /**
     * Replaces everything and calls notifyDataSetChanged, so every visible row is rebound and
     * nothing is diffed or animated. An empty list leaves zero rows.
     */
    fun submitMenus(menus: List<MoreItem>) {
        items.clear()
        items.addAll(menus)
        notifyDataSetChanged()
    }

    /**
     * The returned value must be 0 to 3, or onCreateViewHolder throws IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            0 -> {
                val view =
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.more_section_group_item, parent, false)
                GroupViewHolder(view)
            }

            1 -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.more_section_menu_item, parent, false)
                MenuViewHolder(view)
            }

            2 -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.more_section_profile_item, parent, false)
                ProfileViewHolder(view)
            }

            3 -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.more_section_menu_with_stat_item, parent, false)
                StatMenuViewHolder(view)
            }

            else -> throw IllegalArgumentException("Unknown viewtype : $viewType")
        }
    }

    /**
     * Later taps still reach onItemClick, but the safe calls on the null listener do nothing.
     */
    fun clearClickListener() {
        clickListener = null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (holder.itemViewType) {
            // Both viewTypes pass the MenuViewHolder check because StatMenuViewHolder extends it.
            1, 3 -> {
                if (holder is MenuViewHolder) {
                    val listItem = items[position] as MenuItem2
                    val imageUrl = listItem.app.icon
                    val defaultIcon = menuDecorator.getIconRes(listItem.app)
                    // The item's default icon covers loading, load errors and a null URL, so the
                    // row never shows an empty circle.
                    val options =
                        ImageOptions.ImageOptionsBuilder()
                            .placeholder(defaultIcon)
                            .error(defaultIcon)
                            .fallback(defaultIcon)
                            .circle(true)
                            .build()
                    ImageLoader2
                        .instance()
                        .load(imageUrl, holder.icon, options)
                    holder
                        .name.text = menuDecorator.getMenuItemTitle(listItem.app)

                    // Parses the badge's colour strings with Color.parseColor, which throws
                    // IllegalArgumentException for a string it does not recognise. Without
                    // badgeInfo the badge is hidden.
                    listItem.app.badgeInfo?.let { badge ->
                        holder.badge.text = badge.text
                        badge.textColor
                            ?.let { color ->
                                holder.badge.setTextColor(Color.parseColor(color))
                            }
                        badge.backgroundColor
                            ?.let { color ->
                                holder.badge.setBackgroundColor(Color.parseColor(color))
                            }
                        holder.badge.visibility = View.VISIBLE
                    } ?: run {
                        holder.badge.visibility = View.GONE
                    }
                    val body = listItem.app.body
                    if (!body.isNullOrBlank()) {
                        holder.body.text = body
                        holder.body.visibility = View.VISIBLE
                    } else {
                        holder.body.visibility = View.GONE
                    }

                    // The divider shows only when the previous row is also a menu item. For
                    // example, a menu item at position 3 after a GroupItem at 2 hides its divider.
                    // Rows at positions 0 and 1 skip this step and keep the divider visibility
                    // they already had.
                    if (position > 1 && position < items.size) {
                        val prevItem = items[position - 1]
                        if (prevItem is MenuItem2) {
                            holder.divider.visibility = View.VISIBLE
                        } else {
                            holder.divider.visibility = View.GONE
                        }
                    }

                    // Only the item whose appId is "sos" gets this name colour. This branch sets
                    // no colour for any other item.
                    if ("sos" == listItem.app.appId) {
                        holder.name.setTextColor(Color.parseColor("#C91A3A"))
                    }
                }

                if (holder is StatMenuViewHolder) {
                    val listItem = items[position] as MenuItem2
                    // Disabled metrics are dropped before picking, and only the first two left are
                    // shown. For example, [A disabled, B, C, D] shows B and C and ignores D. A
                    // null metrics list counts as empty.
                    val metrics: List<Metric> =
                        listItem.app.metrics?.filter { it.isEnabled } ?: emptyList()
                    val metric1 = metrics.getOrNull(0)
                    val metric2 = metrics.getOrNull(1)

                    // With no usable metric, the whole stat area is hidden, including the
                    // updated-at text, even when metricsUpdatedAt is set.
                    if (metric1 == null && metric2 == null) {
                        holder.statOne.visibility = View.GONE
                        holder.divider2.visibility = View.GONE
                        holder.statTwo.visibility = View.GONE
                        holder.duration.visibility = View.GONE
                    } else {
                        metric1?.let {
                            holder.statOne.visibility = View.VISIBLE
                            holder.statOneTitle.text = it.title
                            holder.statOneDescription.text = it.body
                            // divider2 follows the first stat, so it stays hidden when only the
                            // second metric exists.
                            holder.divider2.visibility = View.VISIBLE
                        } ?: run {
                            holder.statOne.visibility = View.GONE
                            holder.divider2.visibility = View.GONE
                        }

                        metric2?.let {
                            holder.statTwo.visibility = View.VISIBLE
                            holder.statTwoTitle.text = it.title
                            holder.statTwoDescription.text = it.body
                        } ?: run {
                            holder.statTwo.visibility = View.GONE
                        }

                        // metricsUpdatedAt is shown as given, with no formatting.
                        listItem.app.metricsUpdatedAt?.let {
                            holder.duration.visibility = View.VISIBLE
                            holder.duration.text = it
                        } ?: run {
                            holder.duration.visibility = View.GONE
                        }
                    }
                }
            }

            2 -> {
                if (holder is ProfileViewHolder) {
                    val listItem = items[position] as ProfileItem
                    holder.title.text = listItem.title
                    val imageUrl = listItem.image
                    // A blank or null URL skips the load, so the image view keeps what it already
                    // shows instead of the default drawable.
                    if (!imageUrl.isNullOrBlank()) {
                        val options =
                            ImageOptions.ImageOptionsBuilder()
                                .placeholder(R.drawable.img_profile_default)
                                .error(R.drawable.img_profile_default)
                                .fallback(R.drawable.img_profile_default)
                                .circle(true)
                                .build()

                        ImageLoader2
                            .instance()
                            .load(listItem.image, holder.image, options)
                    }
                    val body = listItem.body
                    if (!body.isNullOrBlank()) {
                        holder.body.text = listItem.body
                        holder.body.visibility = View.VISIBLE
                    } else {
                        holder.body.visibility = View.GONE
                    }
                }
            }
        }

        // Set again on every bind, replacing the old listener. The item is looked up only when the
        // tap happens.
        holder.itemView.setOnClickListener { view: View ->
            onItemClick(
                holder,
                view
            )
        }
    }
}
