/*
 * Carries one inbox feedback event, which InboxFragment builds as an "inbox_open" record for
 * OfflineDataSyncManager. Fields are set only through the constructor and have no accessors, so
 * argument order is the sole mapping.
 */
package com.lorvinor.oladriver.inbox.model;

public class InboxFeedbackModel {
    private String provider;
    private String requestId;
    private String event;
    private String channel;
    private String campaign_id;
    private String timestamp;
    private String cta;
    private String request_type;

    public InboxFeedbackModel(String provider, String requestId, String event, String channel, String campaign_id, String timestamp, String cta, String request_type) {
        this.provider = provider;
        this.requestId = requestId;
        this.event = event;
        this.channel = channel;
        this.campaign_id = campaign_id;
        this.timestamp = timestamp;
        this.cta = cta;
        this.request_type = request_type;
    }


}
