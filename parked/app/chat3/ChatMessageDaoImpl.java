package app.chat3;

import android.database.Cursor;

import androidx.room.b1_2;
import androidx.room.n_2;
import androidx.room.s_2;
import androidx.room.t0_2;
import androidx.room.x0_2;

import j1.SupportSQLiteStatement;

import app.chat2.MessageState;

import h1.CursorUtil;
import h1.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.e_2;

/**
 * DAO for the chat_message table. The MessageState enum is converted by hand here rather than
 * through a type converter.
 */
public final class ChatMessageDaoImpl implements ChatMessageDao {
    private final b1_2 deleteAllAdapter;
    private final b1_2 deleteByChannelAdapter;
    private final t0_2 database;
    private final s_2<ChatMessage> insertAdapter;

    public ChatMessageDaoImpl(t0_2 roomDatabase) {
        this.database = roomDatabase;
        // Bind indexes 1 to 15 must follow the column order in the INSERT below. Moving a column
        // in one place without the other writes values into the wrong columns. Each null field is
        // bound as SQL NULL.
        this.insertAdapter = new s_2<ChatMessage>(roomDatabase) {
            @Override
            public void g(SupportSQLiteStatement supportSQLiteStatement, ChatMessage chatMessage) {
                // An id of 0 is turned into NULL by nullif(?, 0) in the statement below.
                supportSQLiteStatement.S(1, chatMessage.getId());
                if (chatMessage.getMessageId() == null) {
                    supportSQLiteStatement.b0(2);
                } else {
                    supportSQLiteStatement.t(2, chatMessage.getMessageId());
                }
                if (chatMessage.getMessage() == null) {
                    supportSQLiteStatement.b0(3);
                } else {
                    supportSQLiteStatement.t(3, chatMessage.getMessage());
                }
                if (chatMessage.getHeader() == null) {
                    supportSQLiteStatement.b0(4);
                } else {
                    supportSQLiteStatement.t(4, chatMessage.getHeader());
                }
                if (chatMessage.getSubTopicId() == null) {
                    supportSQLiteStatement.b0(5);
                } else {
                    supportSQLiteStatement.t(5, chatMessage.getSubTopicId());
                }
                if (chatMessage.getPubTopicId() == null) {
                    supportSQLiteStatement.b0(6);
                } else {
                    supportSQLiteStatement.t(6, chatMessage.getPubTopicId());
                }
                if (chatMessage.getChannelId() == null) {
                    supportSQLiteStatement.b0(7);
                } else {
                    supportSQLiteStatement.t(7, chatMessage.getChannelId());
                }
                if (chatMessage.getCarCategory() == null) {
                    supportSQLiteStatement.b0(8);
                } else {
                    supportSQLiteStatement.t(8, chatMessage.getCarCategory());
                }
                // Stored as 1 or 0. The query reads it back as true for any nonzero value.
                supportSQLiteStatement.S(9, (long) (chatMessage.isSender() ? 1 : 0));
                if (chatMessage.getStatus() == null) {
                    supportSQLiteStatement.b0(10);
                } else {
                    // Stored as the constant's name. stringToStatus must accept the same strings,
                    // or rows written here can't be read back.
                    supportSQLiteStatement.t(10, ChatMessageDaoImpl.this.statusToString(chatMessage.getStatus()));
                }
                supportSQLiteStatement.S(11, chatMessage.getCreatedAt());
                if (chatMessage.getTemplateId() == null) {
                    supportSQLiteStatement.b0(12);
                } else {
                    supportSQLiteStatement.t(12, chatMessage.getTemplateId());
                }
                if (chatMessage.getState() == null) {
                    supportSQLiteStatement.b0(13);
                } else {
                    supportSQLiteStatement.t(13, chatMessage.getState());
                }
                if (chatMessage.getContentType() == null) {
                    supportSQLiteStatement.b0(14);
                } else {
                    supportSQLiteStatement.t(14, chatMessage.getContentType());
                }
                if (chatMessage.getUrl() == null) {
                    supportSQLiteStatement.b0(15);
                } else {
                    supportSQLiteStatement.t(15, chatMessage.getUrl());
                }
            }

            @Override
            public String d() {
                // OR REPLACE makes a row that conflicts on a key replace the existing one instead
                // of failing the insert.
                return "INSERT OR REPLACE INTO `chat_message` (`id`,`message_id`,`message`,`header`,`sub_topic_id`,`pub_topic_id`,`channel_id`,`car_category`,`is_sender`,`message_status`,`created_at`,`template_id`,`state`,`type`,`url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAllAdapter = new b1_2(roomDatabase) {
            @Override
            public String d() {
                return "DELETE FROM chat_message";
            }
        };
        this.deleteByChannelAdapter = new b1_2(roomDatabase) {
            @Override
            public String d() {
                return "DELETE FROM chat_message where channel_id = ?";
            }
        };
    }

    /**
     * Every MessageState constant needs a case here. A new constant without one throws on insert.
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
     * An unrecognised string throws, which fails the whole query rather than skipping that row.
     */
    private MessageState stringToStatus(String str) {
        if (str == null) {
            return null;
        }
        switch (str) {
            case "DELIVERED":
                return MessageState.DELIVERED;
            case "SENDING":
                return MessageState.SENDING;
            case "RECEIVED":
                return MessageState.RECEIVED;
            case "FAILED":
                return MessageState.FAILED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    @Override
    public void deleteAll() {
        this.database.d();
        // The statement is handed back to the adapter in finally, even if the delete throws.
        SupportSQLiteStatement statement = this.deleteAllAdapter.a();
        this.database.e();
        try {
            statement.x();
            // Reached only when x() did not throw. i() in finally runs either way.
            this.database.E();
        } finally {
            this.database.i();
            this.deleteAllAdapter.f(statement);
        }
    }

    @Override
    public e_2<List<ChatMessage>> queryMessagesByChannel(String channelId) {
        final x0_2 query = x0_2.a("SELECT * FROM chat_message where channel_id = ?", 1);
        // A null channelId binds NULL, and "channel_id = NULL" matches no row in SQL, so the
        // result is an empty list, not the rows with a null channel.
        if (channelId == null) {
            query.b0(1);
        } else {
            query.t(1, channelId);
        }
        return n_2.a(this.database, false, new String[]{"chat_message"}, new Callable<List<ChatMessage>>() {
            @Override
            public List<ChatMessage> call() throws Exception {
                // The whole list is rebuilt on each call. The cursor is closed in finally even if
                // a row fails to convert.
                Cursor cursor = DBUtil.c(ChatMessageDaoImpl.this.database, query, false, null);
                try {
                    // Column indexes are looked up by name once, before the loop, so the column
                    // order of SELECT * does not matter here.
                    int idIndex = CursorUtil.e(cursor, "id");
                    int messageIdIndex = CursorUtil.e(cursor, "message_id");
                    int messageIndex = CursorUtil.e(cursor, "message");
                    int headerIndex = CursorUtil.e(cursor, "header");
                    int subTopicIdIndex = CursorUtil.e(cursor, "sub_topic_id");
                    int pubTopicIdIndex = CursorUtil.e(cursor, "pub_topic_id");
                    int channelIdIndex = CursorUtil.e(cursor, "channel_id");
                    int carCategoryIndex = CursorUtil.e(cursor, "car_category");
                    int isSenderIndex = CursorUtil.e(cursor, "is_sender");
                    int statusIndex = CursorUtil.e(cursor, "message_status");
                    int createdAtIndex = CursorUtil.e(cursor, "created_at");
                    int templateIdIndex = CursorUtil.e(cursor, "template_id");
                    int stateIndex = CursorUtil.e(cursor, "state");
                    int typeIndex = CursorUtil.e(cursor, "type");
                    int urlIndex = CursorUtil.e(cursor, "url");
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
                        // Unlike the other text columns, the status is read without an isNull
                        // check.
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
                // The bound query is held by the Callable and released only when the Callable is
                // finalized, so it stays usable for every call.
                query.release();
            }
        });
    }

    @Override
    public long insert(ChatMessage chatMessage) {
        this.database.d();
        // E() is reached only when the insert did not throw. i() in finally runs either way.
        this.database.e();
        try {
            long j = this.insertAdapter.j(chatMessage);
            this.database.E();
            return j;
        } finally {
            this.database.i();
        }
    }

    /**
     * Empty because MessageState is converted by the private methods above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public e_2<List<ChatMessage>> getMessagesByChannel(String channelId) {
        return ChatMessageDao.ChatMessageDaoDefaults.getMessagesByChannel(this, channelId);
    }
}
