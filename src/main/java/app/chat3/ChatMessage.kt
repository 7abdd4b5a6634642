/*
 * Defines the Room row for one chat message in the chat_message table. Column names are mapped
 * explicitly, so Kotlin names such as status and contentType are stored as message_status and
 * type. The secondary constructor lets callers build a message without choosing a primary key.
 */
package app.chat3

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.chat2.MessageState

@Entity(tableName = "chat_message")
data class ChatMessage(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    @ColumnInfo(name = "message_id")
    val messageId: String?,
    val message: String?,
    val header: String?,
    @ColumnInfo(name = "sub_topic_id")
    val subTopicId: String?,
    @ColumnInfo(name = "pub_topic_id")
    val pubTopicId: String?,
    @ColumnInfo(name = "channel_id")
    val channelId: String?,
    @ColumnInfo(name = "car_category")
    val carCategory: String?,
    @ColumnInfo(name = "is_sender")
    val isSender: Boolean,
    @ColumnInfo(name = "message_status")
    val status: MessageState,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
    @ColumnInfo(name = "template_id")
    var templateId: String?,
    var state: String?,
    @ColumnInfo(name = "type")
    var contentType: String?,
    var url: String?
) {
    /**
     * Passes 0 as the id. With autoGenerate, Room treats 0 as unset and assigns a new key on
     * insert, so each message built this way becomes a new row.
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
