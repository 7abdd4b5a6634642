/*
 * Post-login request for an account summary, with summaryId taken from AppPreferences when the
 * request is constructed.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

import app.preferences.AppPreferences;

public class DailySummaryRequest extends BaseRequestMessagePostLogin {
    public String details;
    public String summaryId;

    public DailySummaryRequest(Context context) {
        super(context);
        details = "account_summary";
        // Read only here, so a summary id saved later needs a new request object.
        summaryId = AppPreferences.getInstance().getDriverSummaryId();
    }
}
