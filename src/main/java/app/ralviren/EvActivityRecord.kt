/*
 * Holds the customer name, address, contact and an optional vehicle for one EV activity, with
 * every field allowed to be null.
 */
package app.ralviren

data class EvActivityRecord(
    val customerName: String?,
    val customerAddress: String?,
    val customerContact: String?,
    val vehicleDetails: VehicleInfo?,
) {
    /**
     * Prints under the label WomEvActivity, and the vehicle prints through its own toString.
     */
    override fun toString(): String =
        "WomEvActivity(customerName=$customerName, customerAddress=$customerAddress, " +
            "customerContact=$customerContact, vehicleDetails=$vehicleDetails)"
}
