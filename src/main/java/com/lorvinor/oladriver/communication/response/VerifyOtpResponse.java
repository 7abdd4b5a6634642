/*
 * Adds public status and reason strings to the fields inherited from BaseResponse.
 */
package com.lorvinor.oladriver.communication.response;

import ui.BaseResponse;

public class VerifyOtpResponse extends BaseResponse {

    public String status;

    public String reason;
}
