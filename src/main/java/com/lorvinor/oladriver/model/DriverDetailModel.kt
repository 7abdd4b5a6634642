/*
 * Gson maps the JSON keys messageType, timestamp and message onto these fields, and the message
 * object becomes a DriverProfile.
 */
package com.lorvinor.oladriver.model

import com.google.gson.annotations.SerializedName

class DriverDetailModel(
        @SerializedName("messageType")
        val messageType: String,
        @SerializedName("timestamp")
        val timestamp: Long,
        @SerializedName("message")
        val message: DriverProfile
)
