/*
 * Id, name and profile URL, the last read from the JSON key profile_url.
 */
package com.ixtatix.chat.chatfeature.model

import com.google.gson.annotations.SerializedName

data class SenderUnsed(
    val id: String = "",
    val name: String = "",
    @SerializedName("profile_url")
    val profileUrl: String = ""
)
