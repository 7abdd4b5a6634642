package com.lorvinor.oladriver.communication.request;

import ui.BaseResponse;

/**
 * Class representing a {@link VerifyOtpKerbsideResponse} object.
 */
public class VerifyOtpKerbsideResponse extends BaseResponse{
    /**
     * Both fields stay null when the response omits them.
     */
    public String status;
    public String reason;
}
