package app.workorder

import com.lorvinor.oladriver.R

/**
 * Drawables of the work-order screens, under the names the code uses.
 */
object DrawableIds {
    @JvmField val pickupIcon = R.drawable.wo_ic_pickup
    @JvmField val collectIcon = R.drawable.wo_ic_collect
    @JvmField val deliverIcon = R.drawable.wo_ic_deliver
}
