/*
 * Wraps the DAO taken from ChatDatabase. Inserts and deletes run on the IO dispatcher, while the
 * channel Flow is passed straight through.
 */
package app.chat3

import com.lorvinor.chatsdk.database.ChatDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class ChatRepository (chatDatabase: ChatDatabase){
    private val dao: ChatMessageDao = chatDatabase.getChatDao()

    suspend fun deleteAll() {
        withContext(Dispatchers.IO) {
            dao.clearAll()
        }
    }

    suspend fun observeMessages(channelId: String?): Flow<List<ChatMessage>> {
        // A null channelId throws NullPointerException here, before any query is built.
        return dao.observeChannelMessages(channelId!!)
    }

    suspend fun insertMessage(chatMessage: ChatMessage): Long {
        return withContext(Dispatchers.IO) {
            dao.insertMessage(chatMessage)
        }
    }

}
