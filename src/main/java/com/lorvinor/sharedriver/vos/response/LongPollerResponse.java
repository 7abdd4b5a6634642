/*
 * Pairs a booking response payload with a payload_type string; both are public and mutable.
 */
package com.lorvinor.sharedriver.vos.response;

public class LongPollerResponse {

    public SDBookingData.BookingResponse data;
    public String payload_type;

}
