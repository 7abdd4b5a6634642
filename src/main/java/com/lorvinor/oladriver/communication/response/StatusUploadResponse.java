/*
 * Status-upload reply with status, reason and request type, plus a single requestTimestamp and a
 * list requestTimestamps.
 */
package com.lorvinor.oladriver.communication.response;

import java.util.ArrayList;

import ui.BaseResponse;

public class StatusUploadResponse extends BaseResponse {
    public String status;

    public String reason;

    public String requestType;

    public long requestTimestamp;

    /**
     * List of boxed Longs that stays null unless set; toString then prints it as null.
     */
    public ArrayList<Long> requestTimestamps;

    @Override
    public String toString() {
        return "StatusUploadResponse [status=" + status + " reason= " + reason + " request_type= "
               + requestType + " request_timestamp= " + requestTimestamp + " request_timestamps= " + requestTimestamps +"]";
    }
}
