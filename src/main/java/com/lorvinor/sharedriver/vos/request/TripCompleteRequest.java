/*
 * A trip-completion request built on KPCommonRequest. The shareId constructor passes isSharedTrip
 * as true and then stores share_id, while the other constructor leaves share_id null.
 */
package com.lorvinor.sharedriver.vos.request;

import android.content.Context;

public class TripCompleteRequest extends KPCommonRequest {
    private String share_id;

    public TripCompleteRequest(Context context, boolean isSharedTrip) {
        super(context, isSharedTrip);
    }

    public String getShare_id() {
        return share_id;
    }
    public TripCompleteRequest(Context context,String shareId) {
        this(context,true);
        share_id = shareId;
    }

}
