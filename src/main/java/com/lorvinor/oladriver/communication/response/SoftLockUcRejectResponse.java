/*
 * A response model that keeps only the status string of this reject reply.
 */
package com.lorvinor.oladriver.communication.response;

import ui.BaseResponse;

public class SoftLockUcRejectResponse extends BaseResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
