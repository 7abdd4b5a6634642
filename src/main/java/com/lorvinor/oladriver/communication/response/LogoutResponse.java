package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.SerializedName;

import ui.BaseResponse;

/**
 * Outcome of a logout: status SUCCESS, or a failure reason with the error to show.
 */
public class LogoutResponse extends BaseResponse {
    public String status;

    @SerializedName("reason")
    private String failureReason;

    @SerializedName("error_data")
    public ErrorDataInfo errorDataInfo;

    public String getFailureReason() {
        return failureReason;
    }
}
