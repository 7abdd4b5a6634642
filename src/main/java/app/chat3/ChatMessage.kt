/*
 * Defines the Room row stored in the chat_database table. Each row is one chat message with its
 * topic and channel identifiers, sender flag, delivery state, creation timestamp and optional
 * template, content type and URL fields.
 */
package app.chat3

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.chat2.MessageState

@Entity(tableName = "chat_database")
data class ChatMessage(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val messageId: String?,
    val message: String?,
    val header: String?,
    val subTopicId: String?,
    val pubTopicId: String?,
    val channelId: String?,
    val carCategory: String?,
    val isSender: Boolean,
    val status: MessageState,
    val createdAt: Long,
    var templateId: String?,
    var state: String?,
    var contentType: String?,
    var url: String?
) {
    /**
     * This constructor passes 0 as the id. Because the key is autoGenerate, Room treats 0 as unset
     * and assigns the next row id on insert, so callers creating new messages never choose ids.
     */
    constructor(
        messageId: String?,
        message: String?,
        header: String?,
        subTopicId: String?,
        pubTopicId: String?,
        channelId: String?,
        carCategory: String?,
        isSender: Boolean,
        status: MessageState,
        createdAt: Long,
        templateId: String?,
        state: String?,
        contentType: String?,
        url: String?
    ) : this(
        0, messageId, message, header, subTopicId, pubTopicId, channelId, carCategory, isSender, status,
        createdAt, templateId, state, contentType, url
    )
}
