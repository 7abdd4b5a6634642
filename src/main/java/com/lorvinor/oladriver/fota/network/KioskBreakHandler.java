/*
 * Handles a broadcast that turns kiosk mode off or on. It reads a timestamp from key 220 and acts
 * only when that timestamp is newer than the last one stored. It stores the timestamp first, then
 * reads key 228: "break" disables the kiosk and "set" enables it, both matched ignoring case.
 */
package com.lorvinor.oladriver.fota.network;

import com.lorvinor.oladriver.appstate.broadcast.handler.BaseBroadcastHandler;

import app.broadcast.MessageParser;

import app.preferences.AppPreferences;

import kiosk.KioskController;

public class KioskBreakHandler extends BaseBroadcastHandler {

    private final String BREAK= "break";
    private final String SET= "set";

    public KioskBreakHandler(int brand) {
        super(brand);
    }

    @Override
    protected void handleBroadcast(MessageParser parser) {

        String timeStamp  = parser.getValue(220);
        AppPreferences preferences = AppPreferences.getInstance();

        try {
            // Long.parseLong throws NumberFormatException on null or non-numeric text, so a
            // missing or bad timestamp makes the broadcast be ignored.
            long ts = Long.parseLong(timeStamp);
            long oldTs = preferences.getLastKioskBreakerTime();
            // Strictly greater, so a replayed or equal timestamp is ignored. A newer one is saved
            // even when key 228 matches neither word.
            if(oldTs < ts) {
                preferences.setLastKioskBreakerTime(ts);
                if(BREAK.equalsIgnoreCase(parser.getValue(228))) {
                    KioskController.disableKiosk("KioskPush");
                }else if(SET.equalsIgnoreCase((parser.getValue(228)))) {
                    KioskController.enableKiosk("KioskPush");
                }
            }
        }catch (NumberFormatException e) {

        }
    }
}
