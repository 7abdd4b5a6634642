package inbox;

import java.util.HashMap;

import analytics3.InstrumentationManager;

/**
 * Inbox screen events.
 */
public class InboxAnalytics {

    /** Sent when the driver opens the inbox, with the unread count at that moment. */
    public static void logInboxOpened(int unreadCount) {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("unread_count", String.valueOf(unreadCount));
        InstrumentationManager.getInstance().sendEvent(1, "InboxOpened", attributes);
    }
}
