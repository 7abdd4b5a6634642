package com.lorvinor.oladriver.communication.response;

import ui.BaseResponse;

/**
 * The device id the server assigns; kept only when status is SUCCESS.
 */
public class GetUniqueIdResponse extends BaseResponse {
    private String status;
    private String id;

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }
}
