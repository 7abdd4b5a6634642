/*
 * Carries one tracking event as public fields: a crn, a drop geohash, an event type and a
 * timestamp, all set once by the constructor.
 */
package com.lorvinor.oladriver.communication.request;

import ui.ApiRequest;

public class TrackingEventRequest extends ApiRequest {

    public String crn;
    public String dropGeoHash;
    public String eventType;
    public long timestamp;

    public TrackingEventRequest(String crn, String dropGeoHash, String eventType, long timestamp) {
        this.crn = crn;
        this.timestamp = timestamp;
        this.dropGeoHash = dropGeoHash;
        this.eventType = eventType;
    }
}
