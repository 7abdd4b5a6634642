/*
 * Plain payload naming a booking and an action, with no constructor logic.
 */
package com.lorvinor.oladriver.communication.request;

import ui.ApiRequest;

public class OlaEvSuggestionReq extends ApiRequest {
    public String bookingId;
    public String action;

}
