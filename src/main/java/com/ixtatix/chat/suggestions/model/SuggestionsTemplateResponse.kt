/*
 * Gson target for a suggestions template: a version, a messages table with string keys, a shared
 * mapping, and separate customer and driver mappings.
 */
package com.ixtatix.chat.suggestions.model

import com.google.gson.annotations.SerializedName
import com.ixtatix.chat.chatfeature.model.Mapper
import com.ixtatix.chat.chatfeature.model.UserMapping

import java.util.HashMap

data class SuggestionsTemplateResponse(
    @SerializedName("version")
    var version: Int,
    @SerializedName("messages")
    var messages: HashMap<String, SmartMessage>,
    @SerializedName("mapping")
    var mapping: Mapper,
    @SerializedName("customerMapping")
    var customerMapping: UserMapping,
    @SerializedName("driverMapping")
    var driverMapping: UserMapping
)
