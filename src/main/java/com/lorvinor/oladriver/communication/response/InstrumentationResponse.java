/*
 * Carries only the status string returned for an instrumentation upload.
 */
package com.lorvinor.oladriver.communication.response;

import ui.BaseResponse;

public class InstrumentationResponse extends BaseResponse {
    public String status;

    public InstrumentationResponse() {
    }
}
