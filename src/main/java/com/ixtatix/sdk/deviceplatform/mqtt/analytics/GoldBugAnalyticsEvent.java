/*
 * Holds one analytics payload for Gson: a connection flag, the time it was recorded, and a
 * two-level map of counters keyed by string, written under the names in the SerializedName
 * annotations.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.analytics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class GoldBugAnalyticsEvent
{
    @SerializedName("connected")
    private boolean connected;
    @SerializedName("connected_timestamp")
    private long connectedTimestamp;
    /**
     * Only this field carries Expose, so a Gson instance built with
     * excludeFieldsWithoutExposeAnnotation writes the counter map and skips both connection
     * fields.
     */
    @Expose
    @SerializedName("mqttEvent")
    private HashMap<String, HashMap<String, Integer>> eventMap;

    public GoldBugAnalyticsEvent(boolean isConnected, long isConnectedTimestamp, HashMap<String, HashMap<String, Integer>> mqttEvents)
    {
        connected = isConnected;
        connectedTimestamp = isConnectedTimestamp;
        // Keeps the caller's map itself rather than a copy, so later changes to it appear in this
        // event.
        eventMap = mqttEvents;
    }

    public HashMap<String, HashMap<String, Integer>> getEventMap()
    {
        return eventMap;
    }

    public boolean isConnected()
    {
        return connected;
    }

    public long isConnectedTimestamp()
    {
        return connectedTimestamp;
    }

    public void setConnected(boolean connected)
    {
        this.connected = connected;
    }

    public void setConnectedTimestamp(long connectedTimestamp)
    {
        this.connectedTimestamp = connectedTimestamp;
    }

    public void setEventMap(HashMap<String, HashMap<String, Integer>> eventMap)
    {
        this.eventMap = eventMap;
    }
}
