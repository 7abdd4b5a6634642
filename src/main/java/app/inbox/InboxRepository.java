/*
 * Stores inbox messages in a content provider and reads them back. toContentValues and fromCursor
 * map between the message model and the table columns. createLoader and getUnreadCount query only
 * rows whose validity window contains the current time. insertMessages and markAsRead write on
 * fresh background threads. One shared instance, created when the class loads, holds the
 * application context that the instance methods use; the static helpers need no instance.
 */
package app.inbox;

import inboxcore.InboxContract;
import app.util.JsonUtils;
import app.util.Logger2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.gson.reflect.TypeToken;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.inbox.model.InboxActionModel;
import com.lorvinor.oladriver.inbox.model.InboxMessageModel;

import java.util.ArrayList;
import java.util.List;

public class InboxRepository {
    private static final Uri INBOX_URI;
    private static InboxRepository INSTANCE;
    private Context context;

    static {
        INBOX_URI = InboxContract.CONTENT_URI;
        // Because creation is eager, the application context must already be available when the
        // class is first touched.
        INSTANCE = new InboxRepository();
    }

    private InboxRepository() {
        this.context = null;
        this.context = OlaApplication.getBaseAppContext();
    }

    public static ContentValues toContentValues(InboxMessageModel inboxMessage) {
        ContentValues contentValues = new ContentValues();
        // The action list is written as JSON only when it is present and non-empty; otherwise the
        // action column is left out of the values.
        if (!(inboxMessage.getActionModelList() == null || inboxMessage.getActionModelList().isEmpty())) {
            contentValues.put("action", JsonUtils.toJson(inboxMessage.getActionModelList()));
        }
        if (inboxMessage.getMessageIconId() != null) {
            contentValues.put("msg_img", inboxMessage.getMessageIconId().toString());
        }
        if (!TextUtils.isEmpty(inboxMessage.getMessageIconUrl())) {
            contentValues.put("msg_img_url", inboxMessage.getMessageIconUrl());
        }
        // campaign_id comes from the campaign id and msg_id from the request id; markAsRead later
        // matches rows on msg_id.
        contentValues.put("campaign_id", inboxMessage.getCampaignId());
        contentValues.put("msg_category", inboxMessage.getNotificationCategory());
        contentValues.put("msg_id", inboxMessage.getRequestId());
        contentValues.put("msg_body", inboxMessage.getMessageContent());
        contentValues.put("msg_title", inboxMessage.getMessageTitle());
        contentValues.put("priority", inboxMessage.getMessageType());
        contentValues.put("inbox_type", inboxMessage.getRequestType());
        contentValues.put("created_at", inboxMessage.getCreatedAt());
        contentValues.put("deleted_at", inboxMessage.getDeletedAt());
        contentValues.put("read_at", inboxMessage.getReadAt());
        contentValues.put("synced_at", inboxMessage.getSyncedAt());
        contentValues.put("valid_from", inboxMessage.getValidFrom());
        contentValues.put("valid_till", inboxMessage.getValidTo());
        return contentValues;
    }

    public static Loader<Cursor> createLoader(Activity activity) {
        String currentTimeMS = Long.toString(System.currentTimeMillis());
        // Both placeholders receive the same current time, so only rows with valid_from <= now <=
        // valid_till are kept: with now 1000, a row valid 900 to 1100 is shown and one valid 1100
        // to 1200 is not. Newest created_at comes first.
        return new CursorLoader(activity, INBOX_URI, null, "valid_from NOT NULL AND valid_till NOT NULL AND ? >= valid_from AND ? <= valid_till", new String[]{currentTimeMS, currentTimeMS}, "created_at DESC");
    }

    public static InboxMessageModel fromCursor(Cursor cursor) {
        // campaign_id goes into the constructor slot that the update handler fills from
        // getCampaignId, so a stored row maps back to the same field; the argument after it is
        // null in both places.
        String inboxMsgId = cursor.getString(cursor.getColumnIndex("campaign_id"));
        String content = cursor.getString(cursor.getColumnIndex("msg_body"));
        String messageIconId = cursor.getString(cursor.getColumnIndex("msg_img"));
        String messageIconUrl = cursor.getString(cursor.getColumnIndex("msg_img_url"));
        String messageTitle = cursor.getString(cursor.getColumnIndex("msg_title"));
        String messageType = cursor.getString(cursor.getColumnIndex("priority"));
        String notificationCategory = cursor.getString(cursor.getColumnIndex("msg_category"));
        String requestId = cursor.getString(cursor.getColumnIndex("msg_id"));
        String requestType = cursor.getString(cursor.getColumnIndex("inbox_type"));
        // Timestamps are read as longs and handed to the model as decimal strings.
        Long createdAt = Long.valueOf(cursor.getLong(cursor.getColumnIndex("created_at")));
        Long deletedAt = Long.valueOf(cursor.getLong(cursor.getColumnIndex("deleted_at")));
        Long readAt = Long.valueOf(cursor.getLong(cursor.getColumnIndex("read_at")));
        Long syncedAt = Long.valueOf(cursor.getLong(cursor.getColumnIndex("synced_at")));
        Long validFrom = Long.valueOf(cursor.getLong(cursor.getColumnIndex("valid_from")));
        Long validTo = Long.valueOf(cursor.getLong(cursor.getColumnIndex("valid_till")));
        String actionModelList = cursor.getString(cursor.getColumnIndex("action"));
        // A TypeToken keeps the generic List<InboxActionModel> type for JSON parsing, which a
        // plain List class literal would lose to erasure.
        return new InboxMessageModel(createdAt.toString(), deletedAt.toString(), readAt.toString(), syncedAt.toString(), validFrom.toString(), validTo.toString(), inboxMsgId, null, content, messageIconId, messageTitle, messageType, notificationCategory, requestId, requestType, (List) JsonUtils.fromJsonType(actionModelList, new TypeToken<List<InboxActionModel>>() {
        }.getType()), messageIconUrl);
    }

    public int getUnreadCount() {
        String currentTimeMS = Long.toString(System.currentTimeMillis());
        // Uses the same validity filter as createLoader plus read_at IS NULL, so once markAsRead
        // sets read_at the message no longer counts.
        Cursor cursor = this.context.getContentResolver().query(INBOX_URI, null, "valid_from NOT NULL AND valid_till NOT NULL AND ? >= valid_from AND ? <= valid_till AND read_at IS NULL", new String[]{currentTimeMS, currentTimeMS}, null);
        int result = 0;
        // A null cursor yields 0; otherwise only the row count is needed, so the cursor is closed
        // right away.
        if (cursor != null) {
            result = cursor.getCount();
            cursor.close();
        }
        return result;
    }

    public static InboxRepository getInstance() {
        return INSTANCE;
    }

    public void insertMessages(final List<InboxMessageModel> messages) {
        Logger2.logInfo("dapp_inbox", "Inserting inbox rows");
        // Runs on a new thread, so the call returns before any row is stored. A null or empty
        // list, or one with no message passing isValid, inserts nothing.
        new Thread(new Runnable() {
            public void run() {
                if (messages != null && !messages.isEmpty()) {
                    List<ContentValues> cvList = new ArrayList();
                    for (InboxMessageModel model : messages) {
                        if (InboxMessageModel.isValid(model)) {
                            cvList.add(toContentValues(model));
                        }
                    }
                    if (!cvList.isEmpty()) {
                        // bulkInsert returns the number of rows the provider reports as inserted,
                        // and that number is logged.
                        Logger2.logInfo("dapp_inbox", InboxRepository.this.context.getContentResolver().bulkInsert(InboxRepository.INBOX_URI, (ContentValues[]) cvList.toArray(new ContentValues[cvList.size()])) + "inbox rows inserted");
                        return;
                    } else {
                        Logger2.logInfo("dapp_inbox", "No inbox rows inserted");
                        return;
                    }
                }
            }
        }).start();
    }

    public void markAsRead(final String messageId) {
        Logger2.logInfo("dapp_inbox", "Updating inbox message read");
        // On its own thread, sets read_at to now on every row whose msg_id equals the given id; a
        // null or empty id does nothing.
        new Thread(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(messageId)) {
                    String[] messageIds = new String[]{messageId};
                    ContentValues values = new ContentValues();
                    values.put("read_at", Long.valueOf(System.currentTimeMillis()));
                    Logger2.logInfo("dapp_inbox", InboxRepository.this.context.getContentResolver().update(InboxRepository.INBOX_URI, values, "msg_id=?", messageIds) + " rows updated for read at");
                }
            }
        }).start();
    }
}
