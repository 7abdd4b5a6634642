/*
 * A trip-summary request on KPCommonRequest. The shareId constructor passes isSharedTrip as true
 * before storing share_id, and the boolean constructor leaves share_id null.
 */
package com.lorvinor.sharedriver.vos.request;

public class TripSummaryRequest extends KPCommonRequest {
    private String share_id;

    public TripSummaryRequest(boolean isSharedTrip) {
        super(isSharedTrip);
    }

    public String getShare_id() {
        return share_id;
    }
    public TripSummaryRequest(String shareId) {
        this(true);
        share_id = shareId;
    }

}
