/*
 * Appends the current message from ChatPrefs to the stored unread-message list, saves the list
 * back as JSON and returns it. When nothing is stored yet, it starts a new list holding only that
 * message. Any exception, malformed JSON included, is printed and turns into a null return.
 */
package app.chat4;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixtatix.chat.chatfeature.model.ChatUnreadMessages;

import java.util.ArrayList;

@Instrumented
public class UnreadMessagesHelper {
  public static ArrayList<String> collectUnreadMessages() {
    try {
      String unreadMessageJSON = ChatPrefs.getUnreadMessages();
      if (unreadMessageJSON != null) {
        ChatUnreadMessages chatUnread = GsonInstrumentation.fromJson(new Gson(), unreadMessageJSON, ChatUnreadMessages.class);
        ArrayList<String> unreadMessageList = chatUnread.getUnreadMessages();
        // getCurrentMessage() may return null, in which case a null entry is appended; a stored
        // list ["a"] with current message "b" gives ["a", "b"].
        unreadMessageList.add(ChatPrefs.getCurrentMessage());
        // The whole model is serialized again and replaces the stored JSON.
        ChatPrefs.setUnreadMessages(GsonInstrumentation.toJson(new Gson(), chatUnread));
        return unreadMessageList;
      } else {
        ArrayList<String> unreadMessageList = new ArrayList<>();
        unreadMessageList.add(ChatPrefs.getCurrentMessage());
        ChatUnreadMessages chatUnread = new ChatUnreadMessages();
        chatUnread.setUnreadMessages(unreadMessageList);
        ChatPrefs.setUnreadMessages(GsonInstrumentation.toJson(new Gson(), chatUnread));
        return unreadMessageList;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
