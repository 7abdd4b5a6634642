/*
 * Stores and reads chat messages in the chat_message table through Room. Writes go through one
 * insert adapter, whose bind order must match the column list of its INSERT OR REPLACE statement.
 * The deletes reuse shared compiled statements. observeMessages returns a Flow that reruns its
 * SELECT each time Room reports that chat_message changed, rebuilding each ChatMessage from the
 * cursor. The message status enum is stored as its name string, written by statusToString and read
 * back by stringToStatus, so the two switch statements must list the same names.
 */
package app.chat3;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.chat2.MessageState;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class ChatMessageDaoImpl implements ChatMessageDao {
    /**
     * Shared compiled DELETE of every row; it is acquired and released around each use so Room can
     * reuse one statement.
     */
    private final SharedSQLiteStatement deleteAllAdapter;
    /**
     * Shared compiled DELETE whose single parameter, at index 1, is the channel_id to remove.
     */
    private final SharedSQLiteStatement deleteByChannelAdapter;
    private final RoomDatabase database;
    /**
     * Turns one ChatMessage into the 15 parameters of the insert and runs it.
     */
    private final EntityInsertionAdapter<ChatMessage> insertAdapter;

    public ChatMessageDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter<ChatMessage>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ChatMessage chatMessage) {
                // Parameter indexes follow the column order in createQuery: 1 is id, 2 message_id,
                // and so on up to 15 for url. Reordering either side stores values in the wrong
                // columns. Each nullable string is checked so that a null binds as SQL NULL.
                supportSQLiteStatement.bindLong(1, chatMessage.getId());
                if (chatMessage.getMessageId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, chatMessage.getMessageId());
                }
                if (chatMessage.getMessage() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, chatMessage.getMessage());
                }
                if (chatMessage.getHeader() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, chatMessage.getHeader());
                }
                if (chatMessage.getSubTopicId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, chatMessage.getSubTopicId());
                }
                if (chatMessage.getPubTopicId() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, chatMessage.getPubTopicId());
                }
                if (chatMessage.getChannelId() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, chatMessage.getChannelId());
                }
                if (chatMessage.getCarCategory() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, chatMessage.getCarCategory());
                }
                // The boolean is stored as 1 or 0; observeMessages reads any non-zero value back
                // as true.
                supportSQLiteStatement.bindLong(9, (long) (chatMessage.isSender() ? 1 : 0));
                if (chatMessage.getStatus() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    // The status is stored as its enum name, for example DELIVERED as the text
                    // "DELIVERED".
                    supportSQLiteStatement.bindString(10, ChatMessageDaoImpl.this.statusToString(chatMessage.getStatus()));
                }
                supportSQLiteStatement.bindLong(11, chatMessage.getCreatedAt());
                if (chatMessage.getTemplateId() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, chatMessage.getTemplateId());
                }
                if (chatMessage.getState() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, chatMessage.getState());
                }
                if (chatMessage.getContentType() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, chatMessage.getContentType());
                }
                if (chatMessage.getUrl() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, chatMessage.getUrl());
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL rather than as a real key value. With
                // INSERT OR REPLACE, a row that hits a key or unique conflict is replaced instead
                // of the insert failing.
                return "INSERT OR REPLACE INTO `chat_message` (`id`,`message_id`,`message`,`header`,`sub_topic_id`,`pub_topic_id`,`channel_id`,`car_category`,`is_sender`,`message_status`,`created_at`,`template_id`,`state`,`type`,`url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAllAdapter = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM chat_message";
            }
        };
        this.deleteByChannelAdapter = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM chat_message where channel_id = ?";
            }
        };
    }

    /**
     * Maps each of the four MessageState values to its name, and null stays null. A value not in
     * the switch throws IllegalArgumentException, which aborts the insert from inside bind.
     */
    private String statusToString(MessageState messageState) {
        if (messageState == null) {
            return null;
        }
        switch (messageState) {
            case SENDING:
                return "SENDING";
            case DELIVERED:
                return "DELIVERED";
            case RECEIVED:
                return "RECEIVED";
            case FAILED:
                return "FAILED";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + messageState);
        }
    }

    /**
     * Inverse of statusToString. The text must match a name exactly, case included, so "delivered"
     * throws IllegalArgumentException. Null, as read from a NULL column, returns null.
     */
    private MessageState stringToStatus(String value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case "DELIVERED":
                return MessageState.DELIVERED;
            case "SENDING":
                return MessageState.SENDING;
            case "RECEIVED":
                return MessageState.RECEIVED;
            case "FAILED":
                return MessageState.FAILED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    @Override
    public void clearAll() {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        // Takes the shared statement; the release in finally hands it back so the next call can
        // reuse it.
        SupportSQLiteStatement statement = this.deleteAllAdapter.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Reached only when the delete did not throw. endTransaction() in finally runs either way.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllAdapter.release(statement);
        }
    }

    @Override
    public Flow<List<ChatMessage>> observeMessages(String channelId) {
        // Takes a pooled query with one parameter; rows come back oldest first by created_at.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_message where channel_id = ? ORDER BY created_at", 1);
        // A null channel binds NULL, and channel_id = NULL matches no row in SQL, so the flow then
        // emits empty lists.
        if (channelId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, channelId);
        }
        // Room reruns call() on every change it notices to chat_message and emits the new list.
        // The false means the query is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"chat_message"}, new Callable<List<ChatMessage>>() {
            @Override
            public List<ChatMessage> call() throws Exception {
                Cursor cursor = DBUtil.query(ChatMessageDaoImpl.this.database, query, false, null);
                try {
                    // Column positions are looked up by name once per run, and a missing column
                    // throws instead of reading the wrong field.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
                    int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                    int headerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "header");
                    int subTopicIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sub_topic_id");
                    int pubTopicIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pub_topic_id");
                    int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel_id");
                    int carCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "car_category");
                    int isSenderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_sender");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_status");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                    int templateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_id");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    // Sized from the row count so the list does not regrow while it is filled.
                    List<ChatMessage> messages = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idIndex);
                        String messageId = cursor.isNull(messageIdIndex) ? null : cursor.getString(messageIdIndex);
                        String message = cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex);
                        String header = cursor.isNull(headerIndex) ? null : cursor.getString(headerIndex);
                        String subTopicId = cursor.isNull(subTopicIdIndex) ? null : cursor.getString(subTopicIdIndex);
                        String pubTopicId = cursor.isNull(pubTopicIdIndex) ? null : cursor.getString(pubTopicIdIndex);
                        String messageChannelId = cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex);
                        String carCategory = cursor.isNull(carCategoryIndex) ? null : cursor.getString(carCategoryIndex);
                        boolean isSender = cursor.getInt(isSenderIndex) != 0;
                        // This column is passed straight to stringToStatus. A NULL reaches it as
                        // null and yields a null status, while text outside the four names makes
                        // the whole run throw.
                        MessageState status = ChatMessageDaoImpl.this.stringToStatus(cursor.getString(statusIndex));
                        long createdAt = cursor.getLong(createdAtIndex);
                        String templateId;
                        if (cursor.isNull(templateIdIndex)) {
                            templateId = null;
                        } else {
                            templateId = cursor.getString(templateIdIndex);
                        }
                        messages.add(new ChatMessage(id, messageId, message, header, subTopicId, pubTopicId, messageChannelId, carCategory, isSender, status, createdAt, templateId, cursor.isNull(stateIndex) ? null : cursor.getString(stateIndex), cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex), cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex)));
                    }
                    return messages;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public long insertMessage(ChatMessage chatMessage) {
        this.database.assertNotSuspendingTransaction();
        // setTransactionSuccessful() is reached only when the insert did not throw. endTransaction() in finally runs either way.
        this.database.beginTransaction();
        try {
            // Returns the row id that SQLite reports for the written row.
            long id = this.insertAdapter.insertAndReturnId(chatMessage);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Empty, because the status conversion is done by the two private methods here rather than by
     * a separate converter class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Flow<List<ChatMessage>> observeChannelMessages(String channelId) {
        // Uses the default body that ChatMessageDao declares, reached through its DefaultImpls
        // holder with this DAO as the receiver.
        return ChatMessageDao.DefaultImpls.observeChannelMessages(this, channelId);
    }
}
