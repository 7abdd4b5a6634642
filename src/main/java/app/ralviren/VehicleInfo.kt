/*
 * Holds a vehicle's model, variant, color and registration number, each of which may be null, and
 * prints them under the label WomVehicleDetail.
 */
package app.ralviren

data class VehicleInfo(
    val model: String?,
    val variant: String?,
    val color: String?,
    val registrationNumber: String?
) {
    override fun toString(): String =
        "WomVehicleDetail(model=$model, variant=$variant, color=$color, registrationNumber=$registrationNumber)"
}
