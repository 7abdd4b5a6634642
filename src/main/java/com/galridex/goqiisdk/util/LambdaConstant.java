/*
 * Names the service keys that LambdaEndPoint matches in its switch and appends to the base URL
 * when no stored endpoint overrides them.
 */
package com.galridex.goqiisdk.util;

/**
 * This helper class define constant for Lambda services
 */
public class LambdaConstant {

    public static final String FETCH_ALERT = "fetch_alert";
    public static final String UPDATE_STATUS = "update_status";
    public static final String BATTERY_STATUS = "battery_status";
    public static final String PARTNER_IDENTITY = "partner_identity";
    public static final String UPDATE_TRACKER_STATUS = "update_tracker_status";
    public static final String HR_TEMPERATURE = "hr_temperature";

}
