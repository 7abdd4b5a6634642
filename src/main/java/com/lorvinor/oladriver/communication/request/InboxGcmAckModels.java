/*
 * One delivery acknowledgement. It stores the request id, sets the event to "delivered" and
 * records the current epoch time in milliseconds as a string.
 */
package com.lorvinor.oladriver.communication.request;

public class InboxGcmAckModels {

    private String requestId;
    private String event;
    private String timestamp;

    public InboxGcmAckModels(String requestId) {
        this.requestId = requestId;
        this.timestamp = String.valueOf(System.currentTimeMillis());
        this.event = "delivered";
    }

    /**
     * Quotes each value for readable log output.
     */
    @Override
    public String toString() {
        return "InboxGcmAckModels{" +
                "requestId='" + requestId + '\'' +
                ", event='" + event + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
