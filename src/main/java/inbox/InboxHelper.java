package inbox;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.inbox.model.InboxMessageModel;

import java.util.HashMap;

import analytics3.InstrumentationManager;

/**
 * Inbox message helpers: the icon for an action and the message events.
 */
public class InboxHelper {

    /** The action's icon; every action id shows the inbox icon. */
    public static int getIconResId(Integer iconId) {
        return R.drawable.ic_inbox;
    }

    /** Sends an inbox message event with the message id and whether it has actions. */
    public static void trackInboxEvent(InboxMessageModel message, String eventName, String hasActions) {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("message_id", message != null ? message.getRequestId() : null);
        attributes.put("has_actions", hasActions);
        InstrumentationManager.getInstance().sendEvent(1, eventName, attributes);
    }
}
