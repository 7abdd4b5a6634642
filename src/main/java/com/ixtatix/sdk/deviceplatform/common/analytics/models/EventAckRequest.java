/*
 * Carries a batch of analytics events, with a session value and a client-side timestamp, as a
 * Gson-mapped request body. Each field is keyed by @SerializedName and marked @Expose, so it is
 * still written when Gson outputs only exposed fields. The class is also Java Serializable, which
 * holds because its SdkEvent elements are Serializable too.
 */
package com.ixtatix.sdk.deviceplatform.common.analytics.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EventAckRequest implements Serializable {

    static final long serialVersionUID = 1487L;
    @SerializedName("ssn")
    @Expose
    private String ssn;

    @SerializedName("clientTimestamp")
    @Expose
    private long clientTimestamp;

    @SerializedName("events")
    @Expose
    private ArrayList<SdkEvent> events;

    /**
     * Stores the list reference as given, so later edits to that list show up in this request.
     */
    public EventAckRequest(String ssn, long clientTimestamp, ArrayList<SdkEvent> events) {
        this.ssn = ssn;
        this.clientTimestamp = clientTimestamp;
        this.events = events;
    }

    public long getClientTimestamp() {
        return clientTimestamp;
    }

    public ArrayList<SdkEvent> getEvents() {
        return events;
    }

    public String getSsn() {
        return ssn;
    }

    public void setClientTimestamp(long clientTimestamp) {
        this.clientTimestamp = clientTimestamp;
    }

    public void setEvents(ArrayList<SdkEvent> events) {
        this.events = events;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    @Override
    public String toString() {
        return "EventAckRequest [" +
                "ssn = " + ssn +
                "clientTimestamp =" + clientTimestamp +
                "events =" + events +
                "]";
    }
}
