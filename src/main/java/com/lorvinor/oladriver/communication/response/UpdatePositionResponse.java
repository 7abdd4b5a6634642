/*
 * Position-update reply with status, timestamp, reason, a request type from request_type and a
 * nested Data holding a msg string, all public.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ui.BaseResponse;

public class UpdatePositionResponse extends BaseResponse {

    public String status;

    public long timestamp;

    public Data data;

    public String reason;

    @SerializedName("request_type")
    @Expose
    public String requestType;

    @Override
    public String toString() {
        // Summarises status, requestType, data (through Data.toString), reason and the inherited
        // http_code and message; timestamp is not included.
        return "UpdatePositionResponse [status=" + status + ", request_type=" + requestType +", data="+data+", reason="+reason+", http_code="+http_code+", message="+message;
    }

    /**
     * A non-static inner class, so writing new Data() needs an enclosing UpdatePositionResponse
     * instance.
     */
    public class Data {

        public String msg;

        @Override
        public String toString() {
            return"Data [msg="+msg+"]";
        }
    }

}
