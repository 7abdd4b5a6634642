package com.lorvinor.oladriver.communication.response;

import ui.BaseResponse;

/**
 * Response model class for the OTP generation request.
 *
 */

public class GenerateOtpResponse extends BaseResponse {
    /**
     * Both fields stay null when the reply omits them.
     */
    public String status;
    public String reason;
}
