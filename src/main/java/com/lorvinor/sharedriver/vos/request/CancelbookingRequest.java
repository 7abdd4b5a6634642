/*
 * Base for cancel requests. It stores the cancel reason and an is_ddd flag that stays false unless
 * setDDD is called, and its getBookingIds returns null unless a subclass overrides it.
 */
package com.lorvinor.sharedriver.vos.request;

public class CancelbookingRequest extends CommonRideShareRequest {

    private String cancel_reason;
    
    private boolean is_ddd = false;

    public CancelbookingRequest(String cancelReason, String timestamp) {
        super(timestamp);
        this.cancel_reason = cancelReason;
    }
    
    public void setDDD(boolean is_ddd) {
        this.is_ddd = is_ddd;
    }

    public String[] getBookingIds() {
        return null;
    }
}
