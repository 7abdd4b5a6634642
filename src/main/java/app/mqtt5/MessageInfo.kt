/*
 * Gson model carrying lat, lng, timestamp and type as nullable strings, each null when absent.
 */
package app.mqtt5

import com.google.gson.annotations.SerializedName

data class MessageInfo(
    @SerializedName("lat")
    val lat: String? = null,
    @SerializedName("lng")
    val lng: String? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null,
    @SerializedName("type")
    val type: String? = null
)
