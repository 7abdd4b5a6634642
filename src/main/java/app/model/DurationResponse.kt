/*
 * Gson model for a duration reply. Every field stays null when missing from the JSON, and the
 * shared request fields are inherited.
 */
package app.model

import com.google.gson.annotations.SerializedName

class DurationResponse : RequestBase() {
    @SerializedName("c")
    val totalSeconds: Double? = null
    @SerializedName("readable_duration")
    val readableDuration: String? = null
    @SerializedName("e")
    val label: String? = null
    @SerializedName("f")
    val description: String? = null
}
