/*
 * Response for disassociating a car, adding a status string and a numeric code to BaseResponse.
 * toString prints both values.
 */
package com.lorvinor.oladriver.communication.request;

import ui.BaseResponse;

public class DisassociateCarApiResponse extends BaseResponse {

    public String status;
    public int code;

    @Override
    public String toString() {
        return "DisassociateCarApiResponse{" +
                "status='" + status + '\'' +
                ", code=" + code +
                '}';
    }
}
