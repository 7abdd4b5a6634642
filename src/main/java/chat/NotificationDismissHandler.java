/*
 * Handles a tap on a chat suggestion inside a notification: it counts the tap, clears the app's
 * notifications and sends the chosen reply as a chat message.
 */
package chat;

import app.util.Logger2;

import android.app.NotificationManager;

import app.chat4.ChatPrefs;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.appstate.broadcast.handler.BaseBroadcastHandler;

import app.broadcast.MessageParser;

/**
 * Handler for Notification CTA click.
 */
public class NotificationDismissHandler extends BaseBroadcastHandler {
    public NotificationDismissHandler(int moduleId) {
        super(moduleId);
    }

    @Override
    protected void handleBroadcast(MessageParser parser) {
        // The count rises on every broadcast, before the suggestion check, so non-suggestion
        // intents are counted as well.
        ChatPrefs.setPushNotificationClickCount(ChatPrefs.getPushNotificationClickCount() + 1);
        if (ChatManager.getInstance().isSuggestionClickIntent(data)) {
            try {
                // A missing or non-numeric id makes parseInt throw NumberFormatException; the
                // catch only logs, and the message below is still sent.
                int notificationId = Integer.parseInt(data.getStringExtra("notification_id"));
                NotificationManager notificationManager = (NotificationManager) OlaApplication.getBaseAppContext().getSystemService(OlaApplication.getBaseAppContext().NOTIFICATION_SERVICE);
                notificationManager.cancel(notificationId);
                // After the tapped notification is cancelled, every other notification from the
                // app is cleared too.
                notificationManager.cancelAll();

            } catch (NumberFormatException e) {
                Logger2.logInfo("inDeeplinkActivity", "Could not get notification id");
            }

            String userMessage = data.getStringExtra("user_message");
            String messageId = data.getStringExtra("user_message_id");
            ChatManager.getInstance().sendChatMessage(userMessage, "", messageId, false);
            // Once these extras are removed, later reads of this intent no longer find the type or
            // the notification id.
            data.removeExtra("type");
            data.removeExtra("notification_id");
        }
    }
}
