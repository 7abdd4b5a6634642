/*
 * Accepts a soft-allotted booking, carrying booking, service, allotment and unicast types, an
 * agreed offline bill and the driver's location.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class SoftAllotmentBookingAcceptRequest extends BaseRequestMessagePostLogin {

    public String bookingId;

    public int offlineAgreedBill;

    public int status;

    public String serviceType;

    public String allotmentType;

    public String unicast_type;

    /**
     * Boxed Doubles, so latitude, longitude and accuracy stay null when unset, while the int
     * fields default to 0.
     */
    public Double latitude;  //location

    public Double longitude;

    public Double accuracy;

    public SoftAllotmentBookingAcceptRequest(Context context) {
        super(context);
    }

    @Override
    public String toString() {
        return "{" + ", bookingId=" + bookingId + ", serviceType=" + serviceType + ", allotmentType=" + allotmentType + ", unicastType=" + unicast_type + '}';
    }
}
