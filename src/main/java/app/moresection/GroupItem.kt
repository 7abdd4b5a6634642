/*
 * A group header row with an optional group id, using view type 0.
 */
package app.moresection

class GroupItem(private val key: String?) : MoreItem() {
    override fun viewType(): Int {
        return 0
    }
}
