/*
 * Gson model of two maps from strings to string lists, under the JSON keys launch and noTemplate.
 */
package com.ixtatix.chat.chatfeature.model

import com.google.gson.annotations.SerializedName

data class UserMapping(
    @SerializedName("launch") var launch: HashMap<String, ArrayList<String>>,
    @SerializedName("noTemplate") var noTemplate: HashMap<String,ArrayList<String>>
)
