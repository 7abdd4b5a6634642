package com.ixtatix.sdk.deviceplatform.tracking.callback;

import java.util.HashMap;

public interface SocketCallback {

    /**
     * callback to be called whenever a BB message is received at client.
     */
    HashMap<String, Object> onBBMessageReceived(String bbMsg);

    /**
     * callback to be called whenever a gold bug message is received.
     */
    HashMap<String, String> onGoldBugMessageReceived(String msg);
}
