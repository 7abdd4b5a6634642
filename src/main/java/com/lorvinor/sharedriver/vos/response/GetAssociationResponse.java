/*
 * Flat public fields for an association result. timestamp is kept as text and code defaults to 0.
 * The imported volley ErrorResponse is the base class here, not the same-named class in this
 * package.
 */
package com.lorvinor.sharedriver.vos.response;

import com.lorvinor.volley.network.response.ErrorResponse;

public class GetAssociationResponse extends ErrorResponse {
    public String status;
    public String reason;
    public String request_type;
    public String error_heading;
    public String error_msg;
    public String timestamp;
    public int code;
    public String flag;
    public String duty_state;

    /**
     * Quotes the string fields, so a null prints as 'null' in quotes.
     */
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
