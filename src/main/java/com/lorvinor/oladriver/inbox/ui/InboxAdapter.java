/*
 * Binds each cursor row to a row_inbox_message view through InboxRepository.fromCursor, showing
 * the title and content and marking unread rows in bold.
 */
package com.lorvinor.oladriver.inbox.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.inbox.model.InboxMessageModel;

import app.inbox.InboxRepository;

/**
 * The inbox list: one row per stored message, its title and the start of its text; unread
 * messages are shown in bold.
 */
public class InboxAdapter extends CursorAdapter {

    public InboxAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.row_inbox_message, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        InboxMessageModel message = InboxRepository.fromCursor(cursor);
        TextView title = view.findViewById(R.id.inbox_row_title);
        TextView body = view.findViewById(R.id.inbox_row_body);
        // Rows that the repository cannot turn into a message are blanked, so a reused view does
        // not keep the text of an earlier row.
        if (message == null) {
            title.setText(null);
            body.setText(null);
            return;
        }
        title.setText(message.getMessageTitle());
        body.setText(message.getMessageContent());
        Long readAt = message.getReadAt();
        // A readAt of null or 0 means unread and gives bold; any other value sets normal
        // explicitly, which undoes bold left on a reused view.
        title.setTypeface(null, readAt == null || readAt == 0L ? Typeface.BOLD : Typeface.NORMAL);
    }
}
