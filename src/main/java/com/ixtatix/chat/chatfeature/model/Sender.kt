/*
 * Entity type and value pair, read by Gson from snake_case JSON keys.
 */
package com.ixtatix.chat.chatfeature.model

import com.google.gson.annotations.SerializedName

data class Sender(
    @SerializedName("entity_type")
    val entityType: String = "",
    @SerializedName("entity_value")
    val entityValue: String = ""
)
