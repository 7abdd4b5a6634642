/*
 * Accepts in-trip ETA pushes. An ETA is stored only if the push is newer than the last one
 * accepted, refers to the stored booking, and arrives while the driver state is 5. The accepted
 * push time is stored as the new baseline, so stale or repeated pushes are dropped. Success is
 * delegated whether or not the ETA was stored, and failure only if parsing throws.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import android.text.TextUtils;

import app.broadcast.MessageParser;
import app.config2.DriverStateMachine;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.util.Logger2;

/**
 * Handles ETA pushes received while on a trip.
 */

public class LocationHandler extends BaseBroadcastHandler {
    private static final String TAG = Logger2.buildTag("Geoinfo");

    @Override
    protected void handleBroadcast(MessageParser parser) {
        try {
            long currPushTime = parser.getLong(187, 0);
            // The booking id defaults to an empty string, which never matches a non-empty stored
            // id, so pushes without an id are ignored.
            String bookingId = parser.getValueOrDefault(184,"");
            Long eta = parser.getLong(186, 0);
            if (isNewEtaPush(currPushTime, bookingId)){
                AppPreferences.getInstance().setEtaIntrip(eta);
            }
            delegateSuccess();
        } catch (Exception e) {
            delegateFailure("Exception Occurred while parsing data");
        }
    }

    /**
     * Check whether push has updated ETA or not
     */
    private boolean isNewEtaPush(long currPushTime,String bookingID){
        AppPreferences appPreferences = AppPreferences.getInstance();
        long lastPushTime = appPreferences.getLastLocationTimestamp();
        int currState = DriverStateMachine.getInstance().getCurrentState();
        String prefBookingId = BookingPreferences.getInstance().getBookingId();
        Logger2.logVerbose(TAG,"lastPushTime : " +lastPushTime);
        Logger2.logVerbose(TAG,"currPushTime : " +currPushTime);
        // only newer pushes for the stored booking while in state 5
        if (currPushTime > lastPushTime && !TextUtils.isEmpty(prefBookingId) && bookingID.equalsIgnoreCase(prefBookingId)
             && currState == 5) {
            Logger2.logVerbose(TAG,"validETAPush");
            appPreferences.setLastLocationTimestamp(currPushTime);
            return true;
        }return false;
    }

    public LocationHandler(int type) {
        super(type);
    }
}
