/*
 * Gson model of the notification JSON in which every field is optional and each serialized name
 * equals its property name. NotificationParser reads only title, body, channelID and
 * showNotification.
 */
package app.notification

import com.google.gson.annotations.SerializedName

data class NotificationPayload(

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("body")
    val body: String? = null,

    @SerializedName("channelName")
    val channelName: String? = null,

    @SerializedName("channelDescription")
    val channelDescription: String? = null,

    @SerializedName("channelID")
    val channelID: String? = null,

    @SerializedName("source")
    val source: String = "",

    @SerializedName("showNotification")
    val showNotification: Boolean = false
)
