/*
 * Base for handlers that need to know how a push arrived, derived from the received intent's
 * extras.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

public abstract class MediumHandler extends BaseBroadcastHandler {

    public MediumHandler(int broadcastSource) {
        super(broadcastSource);
    }

    /**
     * When a "msg" extra is present, a missing "medium" extra becomes FCM; otherwise the given
     * medium is returned unchanged.
     */
    protected String getMedium() {
        String medium = data.getStringExtra("medium");
        // Without a "msg" extra the booking came by SMS
        if (data.getStringExtra("msg") == null)
            medium = "SMS";
        else if (medium == null)
            medium = "FCM";
        return medium;
    }
}
