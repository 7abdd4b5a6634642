/*
 * Carries the display fields for one job destination; only the name is guaranteed non-null.
 */
package mapaddress

import com.google.android.m4b.maps.model.LatLng

data class MapAddressUiModel(
    val destination: String?,
    val address: String?,
    val comment: String?,
    val contactNumber: String?,
    val navigationLocation: LatLng?,
    val name: String
)
