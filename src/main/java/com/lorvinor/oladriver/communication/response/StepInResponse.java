package com.lorvinor.oladriver.communication.response;

import ui.BaseResponse;

/**
 * Answer to a companion step-in; payload carries the job status message, when there is one, that
 * the app re-broadcasts like a push message.
 */
public class StepInResponse extends BaseResponse {
    private String status;
    private String payload;

    public String getStatus() {
        return status;
    }

    public String getPayload() {
        return payload;
    }
}
