/*
 * Adds its own booking id and user id to the shared cancel fields. It does not override
 * getBookingIds, so that call returns null.
 */
package com.lorvinor.sharedriver.vos.request;

/**
 * Cancel request for a single booking.
 * 
 */
public class CancelSingleBookingRequest extends CancelbookingRequest {

    private String booking_id;

    private String user_id;

    public CancelSingleBookingRequest(String booking_id, String user_id,
                                      String cancelReason, String timestamp) {
        super(cancelReason, timestamp);
        this.booking_id = booking_id;
        this.user_id = user_id;
    }

}
