package com.lorvinor.oladriver.communication.request;

import android.content.Context;

/**
 * One driver-state transition, sent to /status/update; the stored copy is removed once the server
 * accepts it.
 */
public class StatusUpdateRequest extends BaseRequestMessagePostLogin {

    public AppStatusRequest status;

    public StatusUpdateRequest(Context context) {
        super(context);
    }
}
