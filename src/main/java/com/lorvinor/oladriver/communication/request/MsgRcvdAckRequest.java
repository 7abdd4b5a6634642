/*
 * Acknowledges a received message to the server. Every constructor chains through the two-argument
 * one, which stamps the current time. The three-argument form sets medium to GCM and records a
 * request id. The four-argument form sets medium to SMS with a type and sender id.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

/**
 * Message received acknowledge request
 */

public class MsgRcvdAckRequest extends BaseRequestMessagePostLogin {

    public String content;
    public String type;
    public String senderId;
    public String medium;
    public String requestId;
    /**
     * Defaults to FG, and no constructor changes it.
     */
    public String appStatus = "FG";
    public long timestamp;

    public MsgRcvdAckRequest(Context context, String content) {
        super(context);
        this.content = content;
        this.timestamp = System.currentTimeMillis();
    }

    public MsgRcvdAckRequest(Context context, String content, String requestId) {
        this(context, content);
        this.medium = "GCM";
        this.requestId = requestId;
    }

    public MsgRcvdAckRequest(Context context, String content, String type, String senderId) {
        this(context, content);
        this.type = type;
        this.medium = "SMS";
        this.senderId = senderId;
    }

    @Override
    public String toString() {
        // Lists every field for logging; fields that were never set print as null.
        return "MsgRcvdAckRequest [content=" + content + " timestamp =" + timestamp +
                " type=" + type + " senderId =" + senderId +
                " medium=" + medium + " requestId =" + requestId + " appStatus =" + appStatus + "  ]";
    }


}
