/*
 * Post-login request that uploads a batch of DriverRateCustomer entries together with a request
 * timestamp.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

import java.util.ArrayList;

public class DriverRatingCustomerUploadRequest extends BaseRequestMessagePostLogin {
    public ArrayList<DriverRateCustomer> feedbacks;
    public long request_timestamp;

    public DriverRatingCustomerUploadRequest(ArrayList<DriverRateCustomer> uploadList, Context context) {
        super(context);
        feedbacks = new ArrayList<>();
        // feedbacks ends up pointing at the caller's own list, so later changes to uploadList
        // appear in this request, and a null uploadList leaves feedbacks null.
        feedbacks = uploadList;
    }
}
