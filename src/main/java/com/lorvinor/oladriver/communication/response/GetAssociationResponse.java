/*
 * Holds the server's reply to an association request as plain public fields, with a toString that
 * prints every field for logging.
 */
package com.lorvinor.oladriver.communication.response;

import ui.BaseResponse;

public class GetAssociationResponse extends BaseResponse {

    public String status;
    public String reason;
    public String request_type;
    public String error_heading;
    public String error_msg;
    public String timestamp;

    /**
     * code is a primitive int, so it reads 0 when the reply leaves it out, while the String fields
     * stay null.
     */
    public int code;
    public String flag;
    public String duty_state;

    @Override
    public String toString() {
        return "GetAssociationResponse{" +
                "status='" + status + '\'' +
                ", reason='" + reason + '\'' +
                ", request_type='" + request_type + '\'' +
                ", error_heading='" + error_heading + '\'' +
                ", error_msg='" + error_msg + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", code=" + code +
                ", flag='" + flag + '\'' +
                ", duty_state='" + duty_state + '\'' +
                '}';
    }
}
