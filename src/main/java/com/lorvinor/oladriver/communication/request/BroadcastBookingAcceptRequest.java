/*
 * Request body for accepting a broadcast booking, carrying status, service and allotment types and
 * the driver position with its accuracy as nullable Doubles.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class BroadcastBookingAcceptRequest extends BaseRequestMessagePostLogin {

    public int status;
    public Double latitude;
    public Double longitude;
    public String serviceType;
    public String bookingId;
    public Double accuracy;
    public String allotmentType;
    public boolean isCusEvRefEligible;

    public BroadcastBookingAcceptRequest(Context context) {
        super(context);
    }

    /**
     * Prints only bookingId and serviceType, so status and location never reach the logs through
     * this method.
     */
    @Override
    public String toString() {
        return "{" +
                ", bookingId=" + bookingId +
                ", serviceType=" + serviceType +
                '}';
    }
}
