package app.chat.push;

import android.content.Intent;

/**
 * Simple listener interface for receiving broadcasts
 */
public interface BroadcastListener {
    /**
     * Called when a broadcast/intent is received
     * @param intent The received intent
     * @param actionCode The action code associated with the broadcast
     */
    void onReceive(Intent intent, int actionCode);
}
