/*
 * Holds one job's order, rider, vendor and phone data, along with its pickup and delivery stops
 * and its timing values, and every one of these may be null.
 */
package app.ralviren

/**
 * jobStartTime and orderPickupTime are var, so they can be changed after construction. Because a
 * data class bases equals and hashCode on every constructor property, changing either one also
 * changes those results.
 */
data class JobDetailsRecord(
    val vehicleId: String?,
    val customerName: String?,
    val orderCode: String?,
    val riderId: String?,
    val vendorName: String?,
    val orderId: String?,
    val pickup: RouteStopRecord?,
    val deliver: RouteStopRecord?,
    val pickupPhone: String?,
    val deliveryPhone: String?,
    val otpEnabled: String?,
    val orderDeliveryTime: Int?,
    val readyToPickUpTime: Int?,
    var jobStartTime: Long?,
    var orderPickupTime: Long?
    ) {
    /**
     * The label reads RalviRenDetails, and nested stops print through their own toString.
     */
    override fun toString(): String =
        "RalviRenDetails(vehicleId=$vehicleId, customerName=$customerName, orderCode=$orderCode, riderId=$riderId" +
            ", vendorName=$vendorName, orderId=$orderId, pickup=$pickup, deliver=$deliver, pickupPhone=$pickupPhone" +
            ", deliveryPhone=$deliveryPhone, otpEnabled=$otpEnabled, orderDeliveryTime=$orderDeliveryTime" +
            ", readyToPickUpTime=$readyToPickUpTime, jobStartTime=$jobStartTime, orderPickupTime=$orderPickupTime)"
}
