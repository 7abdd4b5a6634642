package com.lorvinor.oladriver.communication.response;

import ui.BaseResponse;

/**
 * Answer to accepting a soft-locked unicast booking; on failure the reason, with the id of the
 * booking that is no longer available as data.
 */
public class SoftLockUcAcceptResponse extends BaseResponse {
    private String status;
    private String reason;
    private String data;

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getData() {
        return data;
    }
}
