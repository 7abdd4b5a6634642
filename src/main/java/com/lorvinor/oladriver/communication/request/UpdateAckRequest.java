/*
 * Carries an acknowledgement made of a status, a reason and any payload object. The constructor
 * stores those three, while payloadType is public and left for the caller to assign.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

import ui.ApiRequest;

/**
 * Class representing a {@link UpdateAckRequest} object.
 */
public class UpdateAckRequest extends ApiRequest {

    public String payloadType;
    String status;
    String reason;
    Object payload;

    public UpdateAckRequest(Context context, String status, String reason, Object payload) {
        this.status = status;
        this.reason = reason;
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "UpdateAckRequest [status = " + status + " reason=" + reason + " payload =" + payload + " paylaodType =" + payloadType + "  ]";
    }
}
