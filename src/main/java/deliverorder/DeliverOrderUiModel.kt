/*
 * An immutable snapshot of one delivery work order for the deliver-order screen, built once by
 * DeliverOrderViewModel.
 */
package deliverorder

import app.ralviren.RouteStopActivityRecord
import app.ralviren.RouteStopRecord

/**
 * Only the work order id and version are non-null; orderStartTime receives the job's pickup time.
 */
data class DeliverOrderUiModel(
    val workOrderId: String,
    val workOrderVersion: Int,
    val orderId: String?,
    val orderCode: String?,
    val orderStartTime: Long?,
    val orderDeliveryTime: Int?,
    val routeStopActivity: List<RouteStopActivityRecord>?,
    val extraComment: String?,
    val helpNumber: String?,
    val deliveryPhoneNumber: String?,
    val deliver: RouteStopRecord?
)
