/*
 * Holds one feed card's template content with its priority, lifetime, call-to-action cap and shown
 * flag; only template can be reassigned.
 */
package app.feed.model

data class FeedsContentEntity(
    val id: String,
    val templateId: String,
    val family: String,
    val priority: Int,
    var template: String,
    val ttl : Long,
    val maxCta : Int,
    val templateStructure : String,
    val isShown : Boolean
)
