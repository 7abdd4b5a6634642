/*
 * Common fields of a push message, filled by Gson from the named JSON keys. Gson sets these val
 * fields through reflection, and the open class lets push subclasses inherit them. Missing keys
 * leave null, or 0 for the numeric fields.
 */
package com.lorvinor.oladriver.model

import com.google.gson.annotations.SerializedName

open class BasePushModel {

    @SerializedName("uuid")
    val uuid: String? = null

    @SerializedName("messageId")
    val messageId: String? = null

    @SerializedName("timestamp")
    val timestamp: Long = 0

    @SerializedName("ttl")
    val ttl: Int = 0

    @SerializedName("priority")
    val priority: Int = 0

    @SerializedName("allowedStates")
    val allowedStates: Set<Int>? = null

    @SerializedName("senderId")
    val senderId: String? = null

    @SerializedName("bookingId")
    val bookingId: String? = null

}
