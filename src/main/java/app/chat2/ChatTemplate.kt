/*
 * Holds one chat message with its text, header, MessageState status, template and content fields.
 */
package app.chat2

data class ChatTemplate(
    val isSender: Boolean,
    val message: String?,
    val header: String?,
    val status: MessageState,
    val templateId: String?,
    val state: String?,
    val contentType: String?,
    val url: String?
)
