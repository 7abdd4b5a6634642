/*
 * Dismiss and retry labels for BookingAcceptFailureData, defaulting to fixed English text.
 */
package com.lorvinor.oladriver.communication.response

import com.google.gson.annotations.SerializedName

data class Cta(
    @SerializedName("dismiss_text")
    val dismissText: String = "Back",
    @SerializedName("retry_text")
    val retryText: String = "Retry"
)
