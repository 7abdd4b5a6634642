/*
 * Merges waypoints from a waypoint-reached response into the stored booking details when the
 * server's list has a higher version than the local one, then reports success with no payload. A
 * failed call that still carries a body also ends in success, but merges only when its status code
 * is 409. Only a missing body fails (code 1), and a body of another type fails with code 0.
 */
package com.lorvinor.oladriver.handlers;

import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.WaypointReachedResponse;

import app.preferences.BookingPreferences;

public class WaypointReachedResponseHandler extends BaseResponseHandler {

    public WaypointReachedResponseHandler(int apiCode, ResponseListener listener) {
        this.mApiCode = apiCode;
        this.mListener = listener;
    }

    @Override
    protected void handleResponse() {
        try {
            if (!success || (responseMessage == null)) {
                if (responseMessage != null) {
                    // This cast can also throw ClassCastException, which the catch turns into
                    // failure code 0.
                    final WaypointReachedResponse results = (WaypointReachedResponse) responseMessage;
                    // a conflict still carries the server's newer waypoints
                    if (results.getStatusCode() != 0 && results.getStatusCode() == 409) {
                        BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
                        // Every part must be non-null and the incoming version strictly greater:
                        // with local version 3, server version 4 replaces the waypoints, while
                        // server version 3 leaves them.
                        if (bookingDetails != null
                                && results.getWaypoints() != null
                                && bookingDetails.getWaypoints() != null
                                && results.getWaypoints().getVersion() > bookingDetails.getWaypoints().getVersion()
                                && results.getWaypoints().getWaypoints() != null
                                && bookingDetails.getWaypoints().getWaypoints() != null) {

                            // The whole waypoints object, version included, replaces the
                            // booking's, so a later merge needs a higher version still.
                            BookingPreferences.getInstance().getBookingDetails().setWaypoints(results.getWaypoints());
                        }
                    }
                    // Once a body arrived, the failed call is reported as success whether or not a
                    // merge happened.
                    delegateSuccess(null);
                } else {
                    delegateFailure(1, null);
                }
            } else {
                final WaypointReachedResponse results = (WaypointReachedResponse) responseMessage;
                BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
                // Same version test as the conflict path: all parts non-null and the server
                // version strictly newer.
                if (bookingDetails != null
                        && results.getWaypoints() != null
                        && bookingDetails.getWaypoints() != null
                        && results.getWaypoints().getVersion() > bookingDetails.getWaypoints().getVersion()
                        && results.getWaypoints().getWaypoints() != null
                        && bookingDetails.getWaypoints().getWaypoints() != null) {

                    BookingPreferences.getInstance().getBookingDetails().setWaypoints(results.getWaypoints());
                }
                // Success carries no payload; any merge is visible only through
                // BookingPreferences.
                delegateSuccess(null);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
            delegateFailure(0, null);
        }
    }

    @Override
    public void run() {
        handleResponse();
    }

}
