/*
 * Holds the reason and status strings returned for an app-feedback call, read through getters.
 */
package com.lorvinor.oladriver.apprating.action;

import ui.BaseResponse;

public class AppFeedbackResponse extends BaseResponse {

    private String reason;
    private String status;

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }
}
