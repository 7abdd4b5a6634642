/*
 * Carries an expiry value that Gson maps from the JSON field expires_at.
 */
package com.ixtatix.chat.chatfeature.model

import com.google.gson.annotations.SerializedName

/**
 * A missing expires_at leaves expiresAt at its default of 0.
 */
data class MetaData (
    @SerializedName("expires_at")
    val expiresAt: Long = 0
)
