package app.chat.push;

import android.content.Intent;

/**
 * Callback for broadcast handlers to report the result of processing an action.
 */
public interface ResultListener {
    void onActionResult(int broadcastType, boolean status, Intent intent);
}
