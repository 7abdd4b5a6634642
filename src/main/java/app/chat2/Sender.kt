package app.chat2

/**
 * Sender identity.
 */
data class Sender(
    val entity_type: String?,
    val entity_value: String?
)
