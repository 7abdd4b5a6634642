/*
 * Request carrying country, action and version strings for a terms-and-conditions call, all set by
 * the caller.
 */
package com.lorvinor.oladriver.communication.request;

import ui.ApiRequest;

public class DriveTermsAndConditionRequestModel extends ApiRequest {

    public String country;
    public String action;
    public String version;

    public DriveTermsAndConditionRequestModel() {
    }
}
