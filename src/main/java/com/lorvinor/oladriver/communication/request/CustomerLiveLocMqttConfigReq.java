/*
 * Request carrying a single bookingId, set by the caller; the constructor does nothing.
 */
package com.lorvinor.oladriver.communication.request;

import ui.ApiRequest;

public class CustomerLiveLocMqttConfigReq extends ApiRequest {
    public String bookingId;

    public CustomerLiveLocMqttConfigReq() {
    }
}
