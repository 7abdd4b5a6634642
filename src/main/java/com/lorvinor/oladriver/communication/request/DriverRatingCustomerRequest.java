package com.lorvinor.oladriver.communication.request;

/**
 * A driver's rating of the customer as the rating screen builds it. It is not sent itself: its
 * rating is stored in the local database and goes out later in a
 * DriverRatingCustomerUploadRequest batch.
 */
public class DriverRatingCustomerRequest {
    public DriverRateCustomer rateCustomer;
}
