/*
 * Rejects a soft lock by id with a reject type and an allotment type. Source is fixed to dapp, and
 * the timestamp is taken when the object is built.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class SoftLockUcRejectRequest extends BaseRequestMessagePostLogin {

    public String source="dapp";

    public long timeStamp = System.currentTimeMillis();

    public String softLockId;

    public String rejectType;

    public String allotmentType;

    public SoftLockUcRejectRequest(Context context) {
        super(context);
    }

    @Override
    public String toString() {
        // allotmentType is not included in this log string.
        return "SoftLockUcRejectRequest{" +
                "softLockId='" + softLockId + '\'' +
                ", source='" + source + '\'' +
                ", timeStamp=" + timeStamp +
                ", rejectType='" + rejectType + '\'' +
                '}';
    }
}
