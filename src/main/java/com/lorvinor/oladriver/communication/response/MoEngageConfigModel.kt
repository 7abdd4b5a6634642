/*
 * Gson maps the enabled and events_android JSON keys onto these mutable properties.
 */
package com.lorvinor.oladriver.communication.response

import com.google.gson.annotations.SerializedName

data class MoEngageConfigModel(
    @SerializedName("enabled")
    var enabled: Boolean,

    @SerializedName("events_android")
    var events: MutableList<String>
)
