/*
 * Carries a booking cancel message with its booking id, imei, reason, request type and status.
 */
package com.lorvinor.oladriver.communication.response;

import ui.BaseResponse;

public class BookingCancelResponse extends BaseResponse {
    public String booking_id;
    public String imei;
    public String reason;
    public String request_type;
    public String status;
    /**
     * to_idle stays false unless set.
     */
    public boolean to_idle;
}
