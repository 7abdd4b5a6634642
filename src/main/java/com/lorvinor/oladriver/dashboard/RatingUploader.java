/*
 * Uploads the customer ratings stored in the local driver database on a background thread.
 * uploadIfOnline calls uploadPendingRatings only when CommonUtility.isDevelopmentBuild returns
 * true. The thread takes the class lock, reads every stored rating and, if any exist, sends them
 * all in one request through VolleyCommunicationService. The static isUploading flag is shared by
 * all instances and is set before the request goes out.
 */
package com.lorvinor.oladriver.dashboard;

import app.util.CommonUtility;

import android.content.Context;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.request.DriverRateCustomer;
import com.lorvinor.oladriver.communication.request.DriverRatingCustomerUploadRequest;
import com.lorvinor.oladriver.communication.response.DriverRatingCustomerUploadResponse;

import java.util.ArrayList;

import app.database.DriverDatabaseHelper;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;

public class RatingUploader {

    /**
     * Shared by every instance. While it is true, new upload threads skip both the database read
     * and the send.
     */
    public static volatile boolean isUploading = false;

    /**
     * The method lock covers only starting the thread. The flag check and update below run on the
     * new thread, under a lock on the class.
     */
    private synchronized void uploadPendingRatings() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lock is on the class, not the instance, so threads started from different
                // RatingUploader objects cannot both see false and both send.
                synchronized (RatingUploader.class) {
                if (isUploading == false) {
                    ArrayList<DriverRateCustomer> customerRatings = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getCustomerRatings();
                    // A null or empty result sends nothing and leaves the flag false.
                    if (customerRatings != null && customerRatings.size() > 0) {
                        DriverRatingCustomerUploadRequest driverRatingCustomerUploadRequest = new DriverRatingCustomerUploadRequest(customerRatings, OlaApplication.getBaseAppContext());
                        driverRatingCustomerUploadRequest.request_timestamp = System.currentTimeMillis();
                        // The flag is set while the class lock is still held, so a thread waiting
                        // on the lock sees true.
                        isUploading = true;
                        // The created service instance is not stored.
                        new VolleyCommunicationService(new VolleyRequest.Builder()
                                .setRequestModel(driverRatingCustomerUploadRequest)
                                .setResponseModel(new DriverRatingCustomerUploadResponse()).setRequestId(-2).build());
                    }
                }
                }
            }
        }).start();
    }

    /**
     * Uploads only while the device has a connected network (CommonUtility.isDevelopmentBuild
     * checks it).
     */
    public void uploadIfOnline(Context context) {
        boolean isDevelopmentBuild = CommonUtility.isDevelopmentBuild(context);
        // When the check is false, nothing runs and the stored ratings stay in the database.
        if (isDevelopmentBuild) {
            uploadPendingRatings();
        }
    }

}
