/*
 * Wraps one page of inbox messages from the server, which Gson reads into content, hasNext and
 * status alongside BaseResponse's own fields.
 */
package com.lorvinor.oladriver.inbox.rest.response;

import com.google.gson.annotations.SerializedName;
import com.lorvinor.oladriver.inbox.model.InboxMessageModel;

import java.util.List;

import ui.BaseResponse;

public class ConnectNotificationsResponse extends BaseResponse {
    @SerializedName("content")
    private List<InboxMessageModel> content;
    /**
     * Boxed Boolean, so a response without hasNext leaves it null, and unboxing it to boolean
     * would then throw NullPointerException.
     */
    @SerializedName("hasNext")
    private Boolean hasNext;
    @SerializedName("status")
    private String status;

    public List<InboxMessageModel> getContent() {
        return content;
    }

    public Boolean getHasNext() {
        return hasNext;
    }

    public String getStatus() {
        return status;
    }

}
