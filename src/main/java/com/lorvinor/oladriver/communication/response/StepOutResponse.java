/*
 * Step-out reply with an error heading, an error message, a sub error code and a status, all
 * strings. Each getter and setter is named after its snake_case field.
 */
package com.lorvinor.oladriver.communication.response;

import ui.BaseResponse;

public class StepOutResponse extends BaseResponse {
    private String error_heading;
    private String error_message;
    private String sub_error_code;
    private String status;

    public String getError_heading() {
        return error_heading;
    }

    public String getError_message() {
        return error_message;
    }

    public String getStatus() {
        return status;
    }

    public String getSub_error_code() {
        return sub_error_code;
    }

    public void setError_heading(String error_heading) {
        this.error_heading = error_heading;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSub_error_code(String sub_error_code) {
        this.sub_error_code = sub_error_code;
    }
}
