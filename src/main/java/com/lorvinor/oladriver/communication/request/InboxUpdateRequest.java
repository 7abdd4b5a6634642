/*
 * Request with a single os field, fixed to "android" at construction.
 */
package com.lorvinor.oladriver.communication.request;

import ui.ApiRequest;

public class InboxUpdateRequest extends ApiRequest {
    public String os;

    public InboxUpdateRequest() {
        os = "android";
    }
}
