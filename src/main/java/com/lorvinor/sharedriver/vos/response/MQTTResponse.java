package com.lorvinor.sharedriver.vos.response;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

/**
 * This is a wrapper class
 * Payload_type refers to the entity you are expecting here.
 * Data refers to the payload. It has to be deserialized as per the payload_type.
 */
@Instrumented
public class MQTTResponse {

    public static String PAYLOAD_TYPE_BOOKING = "booking";

    private String payload_type;
    private String data;

    public MQTTResponse() {
    }

    /**
     * Returns null unless type matches payload_type ignoring case; a null payload_type never
     * matches. Each call parses data anew into a new object.
     */
    private Object getData(String type) {
        if (type.equalsIgnoreCase(payload_type)) {
            return GsonInstrumentation.fromJson(new Gson(), data, SDBookingData.BookingResponse.class);
        }
        return null;
    }

    /**
     * Non-null only for payload_type "booking", in any letter case.
     */
    public SDBookingData.BookingResponse getBookingData() {
        return (SDBookingData.BookingResponse) getData(PAYLOAD_TYPE_BOOKING);
    }

    public String getPayload_type() {
        return payload_type;
    }
}
