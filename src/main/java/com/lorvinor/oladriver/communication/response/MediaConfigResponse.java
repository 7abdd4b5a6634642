/*
 * Media configuration reply with a status, a hash and a MediaData block, all private and read
 * through getters only.
 */
package com.lorvinor.oladriver.communication.response;

import ui.BaseResponse;

public class MediaConfigResponse extends BaseResponse{

    private String status;
    private String hash;
    private MediaData data;

    public MediaData getData() {
        return data;
    }

    public String getHash() {
        return hash;
    }

    public String getStatus() {
        return status;
    }
}
