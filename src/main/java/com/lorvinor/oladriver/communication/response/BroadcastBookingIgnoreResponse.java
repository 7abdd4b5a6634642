package com.lorvinor.oladriver.communication.response;

import ui.BaseResponse;

/**
 * The server's answer to a driver ignoring a broadcast booking (api 72).
 */
public class BroadcastBookingIgnoreResponse extends BaseResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
