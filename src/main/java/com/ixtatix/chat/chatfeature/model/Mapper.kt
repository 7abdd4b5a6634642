/*
 * Gson model of two maps from string keys to lists of strings.
 */
package com.ixtatix.chat.chatfeature.model

import com.google.gson.annotations.SerializedName

data class Mapper(
    @SerializedName("onTheWay") var onTheWay: HashMap<String, List<String>>,
    @SerializedName("clientLocated") var clientLocated: HashMap<String, List<String>>
)
