package com.lorvinor.oladriver.communication.response;

import ui.BaseResponse;

/**
 * Response to be fetched when inbox feedback is sent to server
 *
 */
public class InboxFeedbackResponseMessage extends BaseResponse {
    public String status;        //Status for the Inbox feedback sent to the server

    public InboxFeedbackResponseMessage() {
    }

    @Override
    public String toString() {
        // Prints only status. A null status shows as the text null.
        return " status: " + status;
    }
}
