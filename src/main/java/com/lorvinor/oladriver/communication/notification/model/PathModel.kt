/*
 * One path entry for a host; Gson fills schemes from the JSON key "scheme", not "schemes".
 */
package com.lorvinor.oladriver.communication.notification.model

import com.google.gson.annotations.SerializedName

data class PathModel (
    @SerializedName("host") val host : String,
    @SerializedName("path") val path : String,
    @SerializedName("scheme") val schemes : List<String>
)
