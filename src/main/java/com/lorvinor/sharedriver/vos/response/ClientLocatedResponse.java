/*
 * Carries a message, a status and two TimeDetails values, each an int value with its unit string,
 * one for the booking-cancel countdown and one for the driver's pickup wait.
 */
package com.lorvinor.sharedriver.vos.response;

public class ClientLocatedResponse {
    public class TimeDetails {
        public int value;
        public String unit;
    }
    public String message;
    public String status;
    public TimeDetails booking_cancel_coutdown_time;
    public TimeDetails driver_pickup_wait_time;
}
