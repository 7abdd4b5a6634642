/*
 * Maps view-id names used by the work-order code to R.id values. The wo_ ids take the field name
 * after the prefix, while the three swipe_ fields keep their unprefixed keys and snake_case names.
 */
package app.workorder

import com.lorvinor.oladriver.R

/**
 * View ids of the work-order screens, under the names the code uses.
 */
object ResourceIds {
    @JvmField val deliveryProgress = R.id.wo_delivery_progress
    @JvmField val deliveryWarning = R.id.wo_delivery_warning
    @JvmField val stopLabel = R.id.wo_stop_label
    @JvmField val stopAddress = R.id.wo_stop_address
    @JvmField val stopAddressGroup = R.id.wo_stop_address_group
    @JvmField val detailName = R.id.wo_detail_name
    @JvmField val detailAddress = R.id.wo_detail_address
    @JvmField val swipe_image_container = R.id.swipe_image_container
    @JvmField val swipe_text = R.id.swipe_text
    @JvmField val swipe_track = R.id.swipe_track
}
