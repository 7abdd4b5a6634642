package app.booking.push

import com.google.gson.annotations.SerializedName

/**
 * The address-bar badge push read by [BookingBroadcastHandler]: the booking it targets, the badge
 * text and icon, the states that show it and whether the cash billing screen is enabled.
 */
data class AddressBarBadgePush(
    @SerializedName("booking_id") val bookingId: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("allowed_states") val allowedStates: Set<Int>? = null,
    @SerializedName("cash_billing_enabled") val cashBillingEnabled: Boolean = false
)
