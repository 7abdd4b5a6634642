/*
 * Carries an array of BookingInfo entries alongside the shared cancel reason and timestamp.
 */
package com.lorvinor.sharedriver.vos.request;

/**
 * 
 * Cancel request for multiple bookings.
 * 
 */
public class CancelMultipleBookingRequest extends CancelbookingRequest {

    private BookingInfo[] booking_info;
    
    public CancelMultipleBookingRequest(String cancelReason, String timestamp,
                                        BookingInfo[] booking_info) {
        super(cancelReason, timestamp);
        this.booking_info = booking_info;
    }

    /**
     * Copies each entry's booking_id into a new array in the same order, so entries with ids a and
     * b give {"a", "b"}. booking_info and each of its entries must be non-null, or the loop throws
     * NullPointerException.
     */
    @Override
    public String[] getBookingIds() {
        String[] ids = new String[booking_info.length];
        int index = 0;
        for (BookingInfo bookingInfo : booking_info) {
            ids[index] = bookingInfo.booking_id;
            index++;
        }
        return ids;
    }

}
