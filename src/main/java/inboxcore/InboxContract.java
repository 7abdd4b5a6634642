package inboxcore;

import android.net.Uri;

/**
 * The inbox content provider's address: its authority and the URI of its message table.
 */
public final class InboxContract {

    public static final String AUTHORITY = "com.lorvinor.oladriver.inbox";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/inbox");

    private InboxContract() {
    }
}
