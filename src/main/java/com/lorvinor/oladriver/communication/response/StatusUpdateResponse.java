/*
 * Status-update reply with public reason, status, request, timestamp, attendance and booking
 * fields, plus a private id that is reachable only through toString.
 */
package com.lorvinor.oladriver.communication.response;

import ui.BaseResponse;

public class StatusUpdateResponse extends BaseResponse {

    public String reason;

    public String status;

    private long id;

    public String request_type;

    public  long request_timestamp;

    public long timestamp;

    public long attendance_id;

    public String booking_id;

    @Override
    public String toString() {
        // Builds the text from this class's fields and the inherited http_code and message. It
        // then appends getClass(), hashCode() and super.toString().
        return "StatusUpdateResponse [reason=" + reason + ", status=" + status + ", id=" + id + ", request_type=" + request_type + ", request_timestamp="
               + request_timestamp + ", attendance_id=" + attendance_id + ", booking_id=" + booking_id + "http_code=" + http_code +", message="+message+", getClass()=" + getClass() + ", hashCode()=" + hashCode()
               + ", toString()=" + super.toString() + "]";
    }
}
