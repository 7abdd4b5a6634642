/*
 * Holds the nullable pickup order fields shown on the pickup screen and compares models by the
 * value of all seven fields.
 */
package app.pickuporder

import app.ralviren.RouteStopActivityRecord

class PickupOrderUiModel(
    val orderId: String?,
    val orderCode: String?,
    val orderStartTime: Long?,
    val orderPickupTime: Int?,
    val routeStopActivity: List<RouteStopActivityRecord?>?,
    val extraComment: String?,
    val helpNumber: String?
) {
    /**
     * A field that is null on both sides counts as matching, and the activity lists compare
     * element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PickupOrderUiModel) return false

        if (orderId != other.orderId) return false
        if (orderCode != other.orderCode) return false
        if (orderStartTime != other.orderStartTime) return false
        if (orderPickupTime != other.orderPickupTime) return false
        if (routeStopActivity != other.routeStopActivity) return false
        if (extraComment != other.extraComment) return false
        if (helpNumber != other.helpNumber) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, and each later step multiplies the running result by 31 before
        // adding the next field, so field order matters: an orderId hash of 5 followed by a null
        // orderCode gives 31 * 5 + 0 = 155.
        var result = orderId?.hashCode() ?: 0
        result = 31 * result + (orderCode?.hashCode() ?: 0)
        result = 31 * result + (orderStartTime?.hashCode() ?: 0)
        result = 31 * result + (orderPickupTime?.hashCode() ?: 0)
        result = 31 * result + (routeStopActivity?.hashCode() ?: 0)
        result = 31 * result + (extraComment?.hashCode() ?: 0)
        result = 31 * result + (helpNumber?.hashCode() ?: 0)
        return result
    }

    /**
     * Null fields are printed as the word null.
     */
    override fun toString() =
        ("PickUpOrderUiModel(" +
                "orderId=$orderId, orderCode=$orderCode, " +
                "orderStartTime=$orderStartTime, orderPickupTime=" + orderPickupTime + ", " +
                "routeStopActivity=" + routeStopActivity + ", extraComment=" + extraComment + ", " +
                "helpNumber=" + helpNumber + ")")
}
