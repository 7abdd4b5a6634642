/*
 * Public-field holder for one booking id, user id and retry count, where retry_attempts defaults
 * to 0.
 */
package com.lorvinor.sharedriver.vos.request;

public class BookingInfo {

    public String booking_id;
    
    public String user_id;
    
    public int retry_attempts;

    public BookingInfo() {
    }

    public BookingInfo(int retry_attempts) {
        this.retry_attempts = retry_attempts;
    }

}
