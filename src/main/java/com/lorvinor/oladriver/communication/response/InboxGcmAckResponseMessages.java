package com.lorvinor.oladriver.communication.response;

import ui.BaseResponse;

/**
 * Response fetched once the Gcm Ack is sent to the server
 *
 */
public class InboxGcmAckResponseMessages extends BaseResponse {

    /**
     * Primitive int, so an absent total reads as 0.
     */
    public int total; // Total number of messages
    public String requestId; // Request id of the call

    public InboxGcmAckResponseMessages() {
    }

    @Override
    public String toString() {
        return " total: " + total + " requestId: " + requestId;
    }
}
