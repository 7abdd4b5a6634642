/*
 * Accepts a soft lock by id with a status and an allotment type. Source is fixed to dapp, and the
 * timestamp is taken when the object is built.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class SoftLockUcAcceptRequest extends BaseRequestMessagePostLogin {

    public String source="dapp";

    public long timeStamp = System.currentTimeMillis();

    public String softLockId;

    public int status;

    public String allotmentType;

    public SoftLockUcAcceptRequest(Context context) {
        super(context);
    }

    @Override
    public String toString() {
        // allotmentType is not included in this log string.
        return "SoftLockUcAcceptRequest{" +
                "softLockId='" + softLockId + '\'' +
                ", source='" + source + '\'' +
                ", timeStamp=" + timeStamp +
                ", status=" + status +
                '}';
    }
}
