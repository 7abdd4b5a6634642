/*
 * Holds one analytics event, a name plus string-to-string attributes, as a Gson and
 * Java-serializable model that EventAckRequest collects into its events list.
 */
package com.ixtatix.sdk.deviceplatform.common.analytics.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * SdkEvent implements Serializable
 * eventName = event name
 * eventAttributes = other params related to event
 */
public class SdkEvent implements Serializable{

    /**
     * Fixed serialization version; changing it makes previously serialized SdkEvent instances
     * unreadable.
     */
    static final long serialVersionUID = 2781279821L;
    @SerializedName("eventName")
    @Expose
    private String eventName;

    @SerializedName("eventAttributes")
    @Expose
    private Map<String, String> eventAttributes;


    /**
     * Keeps the caller's map itself rather than a copy, so changes the caller makes afterwards are
     * reflected here.
     */
    public SdkEvent(String eventName, Map<String, String> eventAttributes) {
        this.eventName = eventName;
        this.eventAttributes = eventAttributes;
    }

    public Map<String, String> getEventAttributes() {
        return eventAttributes;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Accepts only a HashMap, while the constructor and getter use the wider Map type.
     */
    public void setEventAttributes(HashMap<String, String> eventAttributes) {
        this.eventAttributes = eventAttributes;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return "SdkEvent [" +
                "eventName = " + eventName +
                "eventAttributes =" + eventAttributes +
                "]";
    }
}
