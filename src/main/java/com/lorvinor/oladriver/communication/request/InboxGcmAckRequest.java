/*
 * Carries a list of InboxGcmAckModels entries, kept as the caller's own list and read back through
 * getJsonArray.
 */
package com.lorvinor.oladriver.communication.request;

import java.util.ArrayList;

import ui.ApiRequest;

public class InboxGcmAckRequest extends ApiRequest {

    private ArrayList<InboxGcmAckModels> jsonArray;

    public InboxGcmAckRequest(ArrayList<InboxGcmAckModels> jsonArray) {
        this.jsonArray = jsonArray;
    }

    public ArrayList<InboxGcmAckModels> getJsonArray() {
        return jsonArray;
    }
}
