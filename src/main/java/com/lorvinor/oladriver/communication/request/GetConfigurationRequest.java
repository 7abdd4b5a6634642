/*
 * Request holding just a city, which the caller sets; the constructor is empty.
 */
package com.lorvinor.oladriver.communication.request;

import ui.ApiRequest;

public class GetConfigurationRequest extends ApiRequest {

    public String city;

    public GetConfigurationRequest() {
    }
}
