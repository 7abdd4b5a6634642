/*
 * Gson model holding sugar_id, event and tenant as nullable strings, each null when its key is
 * absent.
 */
package app.mqtt5

import com.google.gson.annotations.SerializedName

data class Metadata(
    @SerializedName("sugar_id")
    val sugarId: String? = null,
    @SerializedName("event")
    val event: String? = null,
    @SerializedName("tenant")
    val tenant: String? = null
)
