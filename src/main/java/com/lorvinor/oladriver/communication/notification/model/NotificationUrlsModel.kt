/*
 * Describes a JSON payload of four lists of notification URL parts, and Gson binds each property
 * to the key named in its annotation.
 */
package com.lorvinor.oladriver.communication.notification.model

import com.google.gson.annotations.SerializedName

data class NotificationUrlsModel (
    @SerializedName("hosts") val hosts : List<HostModel>,
    @SerializedName("paths") val paths : List<PathModel>,
    @SerializedName("completeUrl") val completeUrl : List<CompleteUrlModel>,
    @SerializedName("externalUrls") val externalUrls : List<ExternalUrls>
)
