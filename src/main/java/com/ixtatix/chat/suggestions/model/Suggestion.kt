/*
 * Immutable value that pairs a suggestion's text with its message id and type.
 */
package com.ixtatix.chat.suggestions.model

data class Suggestion(
    val message: String,
    val messageId: String,
    val messageType: String
)
