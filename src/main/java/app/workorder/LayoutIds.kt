package app.workorder

import com.lorvinor.oladriver.R

/**
 * Layouts of the work-order screens, under the names the code uses.
 */
object LayoutIds {
    @JvmField val routeStopItem = R.layout.wo_item_route_stop
    @JvmField val detailItem = R.layout.wo_item_detail
    @JvmField val ola_swipe_button = R.layout.ola_swipe_button
}
