/*
 * Holds one suggestion message, with its id, text and tenant, under the JSON names.
 */
package com.ixtatix.chat.suggestions.model

import com.google.gson.annotations.SerializedName

data class SmartMessage(
    @SerializedName("id")
    var id: String,
    @SerializedName("text")
    var text: String,
    @SerializedName("tenant")
    var tenant: String
)
