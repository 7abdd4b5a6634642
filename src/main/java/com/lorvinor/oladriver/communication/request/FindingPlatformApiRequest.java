package com.lorvinor.oladriver.communication.request;

import android.content.Context;

/**
 * A route request to the finding platform's directions api (api 101): from the origin to the
 * destination, through the waypoints when given, for the booking on trip.
 */
public class FindingPlatformApiRequest extends BaseRequestMessagePostLogin {
    public String origin;
    public String destination;
    public String waypoints;
    public String booking_id;

    public FindingPlatformApiRequest(Context context) {
        super(context);
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setWaypoints(String waypoints) {
        this.waypoints = waypoints;
    }

    public void setBookingId(String bookingId) {
        this.booking_id = bookingId;
    }
}
