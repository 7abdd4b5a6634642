/*
 * Wraps a list of InboxFeedbackModel entries for acknowledgement. The list is kept by reference
 * and read only through getJsonArray.
 */
package com.lorvinor.oladriver.communication.request;

import com.lorvinor.oladriver.inbox.model.InboxFeedbackModel;

import java.util.ArrayList;

import ui.ApiRequest;

public class InboxFeedbackAckRequest extends ApiRequest {

    private ArrayList<InboxFeedbackModel> jsonArray;

    public InboxFeedbackAckRequest(ArrayList<InboxFeedbackModel> jsonArray) {
        this.jsonArray = jsonArray;
    }

    public ArrayList<InboxFeedbackModel> getJsonArray() {
        return jsonArray;
    }
}
