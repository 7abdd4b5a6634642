/*
 * Plain id and name pair, both defaulting to empty strings.
 */
package com.ixtatix.chat.chatfeature.model

data class Recipient(
    val id: String = "",
    val name: String = ""
)
