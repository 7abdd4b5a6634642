/*
 * Second form of the message acknowledgement: the caller passes medium, content type, app status
 * and serving booking directly, and the timestamp is taken when the object is built.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

/**
 * Message acknowledge request_v2
 */

public class MsgRcvdAckRequest_V2 extends BaseRequestMessagePostLogin {

    private String content;
    private String contentType;
    private String medium;
    private String requestId;
    /**
     * status is the only public field and the only one the constructor leaves for the caller to
     * set.
     */
    public String status;
    private String appStatus;

    private String appServingBooking;

    private long timestamp = System.currentTimeMillis();


    public MsgRcvdAckRequest_V2(Context context, String content, String contentType,
                                String requestId, String appServingBooking, String appStatus, String medium) {
        super(context);
        this.content = content;
        this.contentType = contentType;
        this.medium = medium;
        this.requestId = requestId;
        this.appServingBooking = appServingBooking;
        this.appStatus = appStatus;
    }


}
