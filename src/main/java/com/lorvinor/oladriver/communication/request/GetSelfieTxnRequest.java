/*
 * Request type that adds no fields and no setup to ApiRequest.
 */
package com.lorvinor.oladriver.communication.request;

import ui.ApiRequest;

public class GetSelfieTxnRequest extends ApiRequest {

    public GetSelfieTxnRequest() {
    }
}
