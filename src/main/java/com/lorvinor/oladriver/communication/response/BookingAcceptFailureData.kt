/*
 * Describes why accepting a booking failed, using snake_case JSON keys, with defaults of a
 * localized cancellation title and message, no retry, and stock button labels.
 */
package com.lorvinor.oladriver.communication.response

import com.google.gson.annotations.SerializedName
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R

data class BookingAcceptFailureData(
    @SerializedName("error_code")
    val errorCode: Int = 0,
    @SerializedName("title")
    val title: String = OlaApplication.getContext().getString(R.string.booking_cancel),
    @SerializedName("message")
    val message: String = OlaApplication.getContext().getString(R.string.booking_cancel_allotted_to_someone),
    @SerializedName("should_retry")
    val shouldRetry: Boolean = false,
    @SerializedName("cta")
    val cta: Cta = Cta()
)
