/*
 * Holds a configuration response: status, failure reason, a hash object, the nested configuration
 * and several hash and id strings. `toString` prints only the configuration, status and failure
 * reason.
 */
package com.lorvinor.oladriver.communication.response;

import com.lorvinor.oladriver.communication.request.ApiHash;

import ui.BaseResponse;

public class OlaConfigResponse extends BaseResponse {

    public String status;
    public String failureReason;
    public ApiHash hash;
    public OlaConfigSubResonse config;
    public String selfieTxnId;
    public String configurationHash;
    public String chatHash;
    public String mediaHash;

    @Override
    public String toString() {
        return "OlaConfigResponse [config=" + config + ", status=" + status + ", failureReason=" + failureReason + "]";
    }

}
