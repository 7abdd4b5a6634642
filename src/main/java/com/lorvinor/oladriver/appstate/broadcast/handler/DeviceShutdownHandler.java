/*
 * On a shutdown broadcast, sends one analytics event named DeviceShutdown carrying the driver's
 * current state, the stored booking id and the active app name; the message parser is ignored.
 * Values are read at the moment the event is built, and a missing booking id goes into the map as
 * null.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import java.util.HashMap;
import java.util.Map;

import app.config2.DriverStateMachine;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.broadcast.MessageParser;
import analytics3.InstrumentationManager;

public class DeviceShutdownHandler extends BaseBroadcastHandler {

    public DeviceShutdownHandler(int broadcastSource) {
        super(broadcastSource);
    }

    private void sendShutdownEvent() {
        Map<String, String> eventExtras = new HashMap<>();
        eventExtras.put("state", String.valueOf(DriverStateMachine.getInstance().getCurrentState()));
        eventExtras.put("booking_id", BookingPreferences.getInstance().getBookingId());
        eventExtras.put("active_app_name", AppPreferences.getInstance().getActiveOlaAppStr());
        InstrumentationManager.getInstance().sendEvent(3, "DeviceShutdown", eventExtras);
    }

    @Override
    protected void handleBroadcast(MessageParser parser) {
        sendShutdownEvent();
    }
}
