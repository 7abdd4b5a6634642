/*
 * Asks the Play install referrer service once for how the app was installed and reports the result
 * through a callback. A client is built and connected; when setup finishes, code 0 reads the
 * details and passes on the referrer string and the click and install-begin times in seconds.
 * Codes 1 to 3, or a failure while reading, go to handleNotSupported instead. The connection is
 * ended after any setup result, and a null callback is allowed.
 */
package com.lanviren.sdk.internal;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class NewPlayReferrerUtils {
    private static final LanvirenLog logger = LanvirenLog.getLogger(NewPlayReferrerUtils.class.getSimpleName());

    /**
     * Returns as soon as the connection is started; the callback runs later from the listener.
     */
    public static void queryNewPlayReferrerValue(Context context, final NewPlayReferrerCallback callback) {
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                logger.debug("onInstallReferrerSetupFinished: responseCode=" + responseCode);
                switch (responseCode) {
                    // Codes follow the library's response codes: 0 OK, 1 service unavailable, 2
                    // feature not supported, 3 developer error; any other code reaches no callback
                    // method.
                    case 0:
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            if (callback != null) {
                                callback.handleReferrerValue(response.getInstallReferrer(), response.getReferrerClickTimestampSeconds(), response.getInstallBeginTimestampSeconds());
                            }
                        } catch (Exception e) {
                            logger.error("onInstallReferrerSetupFinished: failed to get referrer value: " + e);
                            if (callback != null) {
                                callback.handleNotSupported();
                            }
                        }
                        break;
                    case 1:
                        if (callback != null) {
                            callback.handleNotSupported();
                        }
                        logger.debug("onInstallReferrerSetupFinished: SERVICE_UNAVAILABLE");
                        break;

                    case 2:
                        if (callback != null) {
                            callback.handleNotSupported();
                        }
                        logger.debug("onInstallReferrerSetupFinished: FEATURE_NOT_SUPPORTED");
                        break;
                    case 3:
                        if (callback != null) {
                            callback.handleNotSupported();
                        }
                        logger.error("onInstallReferrerSetupFinished: DEVELOPER_ERROR");
                        break;
                }
                // The connection is ended after every setup result, so a later query builds a new
                // client.
                referrerClient.endConnection(); // close connection
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    /**
     * Both methods are empty, so callers override only the outcomes they care about.
     */
    public static class NewPlayReferrerCallback {
        public void handleNotSupported() {}

        public void handleReferrerValue(String referrer, long referrerClickTimestamp, long installBeginTimestamp) {}
    }
}
