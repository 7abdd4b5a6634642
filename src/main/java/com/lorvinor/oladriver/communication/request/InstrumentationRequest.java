/*
 * Builds one analytics event payload holding an event name, a source tag, a schema version and
 * string key-value data.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import analytics3.EventPriorityConfig;

import ui.ApiRequest;

public class InstrumentationRequest extends ApiRequest {
    public String event;
    public String source;
    public int schemaVersion;
    public Map<String,String> data;
    public long id;

    public InstrumentationRequest(String event, Map<String, String> data) {
        this.event = event;
        // The two-argument constructor takes schemaVersion from the event's priority in
        // EventPriorityConfig and fixes source to driver_app.
        this.schemaVersion = EventPriorityConfig.getPriority(event);
        this.source = "driver_app";
        this.data = data;
    }

    public InstrumentationRequest(String source,int schemaVersion,String event,Map<String,String> data,Context context) {
        this.event = event;
        this.schemaVersion = schemaVersion;
        this.source = source;

        // The caller's map is changed in place, not copied. Each empty or null value becomes NA,
        // so {a=""} becomes {a=NA}. A null map is stored as null.
        if (data != null) {

            // Empty values are sent as "NA"
            for (Map.Entry<String, String> entry : data.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if(TextUtils.isEmpty(value))
                    data.put(key, "NA");
            }
        }

        this.data = data;
    }


}
