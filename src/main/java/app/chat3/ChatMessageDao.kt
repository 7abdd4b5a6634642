/*
 * Reads, writes and clears stored chat messages; observeChannelMessages wraps the raw query flow.
 */
package app.chat3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
interface ChatMessageDao {
    /**
     * A null channel matches no rows, since channel_id = NULL is never true in SQL.
     */
    @Query("SELECT * FROM chat_message WHERE channel_id=:messageChannel ORDER BY created_at ASC")
    fun observeMessages(messageChannel: String?): Flow<List<ChatMessage>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessage(chatMessage: ChatMessage?): Long

    @Query("DELETE from chat_message")
    fun clearAll()

    /**
     * Skips re-emissions of an unchanged message list.
     */
    fun observeChannelMessages(channelId: String): Flow<List<ChatMessage>> =
        observeMessages(channelId).distinctUntilChanged()
}
