/*
 * Extends CommonRideShareRequest with the seat the driver selected and a retry count. Both can
 * only be set through setters and stay 0 until then.
 */
package com.lorvinor.sharedriver.vos.request;

public class StartTripOtpRequest extends CommonRideShareRequest {

    private int driver_selected_seat;
    private int retry_attempts;

    public void setDriver_selected_seat(int driver_selected_seat) {
        this.driver_selected_seat = driver_selected_seat;
    }

    public void setRetryAttempts(int noofattempts) {
        retry_attempts = noofattempts;
    }
}
