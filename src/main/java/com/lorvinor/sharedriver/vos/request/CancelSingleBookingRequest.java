package com.lorvinor.sharedriver.vos.request;

/**
 * Cancel request for a single booking.
 * 
 */
public class CancelSingleBookingRequest extends CancelbookingRequest {

    /**
     * booking_id and user_id go into the fields of CommonRideShareRequest, so that each is one
     * JSON field.
     */
    public CancelSingleBookingRequest(String booking_id, String user_id,
                                      String cancelReason, String timestamp) {
        super(cancelReason, timestamp);
        setBooking_id(booking_id);
        setUser_id(user_id);
    }

}
