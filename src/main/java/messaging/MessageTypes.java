package messaging;

import android.text.TextUtils;

import app.broadcast.MessageParser;

/**
 * Kind of a raw push payload: 1 for an inbox message ("inbox#..."), 0 for anything else.
 */
public class MessageTypes {

    public static int typeOf(String payload) {
        if (!TextUtils.isEmpty(payload) && new MessageParser(payload).isInbox()) {
            return 1;
        }
        return 0;
    }
}
