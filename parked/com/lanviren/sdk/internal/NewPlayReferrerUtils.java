package com.lanviren.sdk.internal;

import android.content.Context;

import com.android.c.a.a_2;
import com.android.c.a.c_2;
import com.android.c.a.d_2;

public class NewPlayReferrerUtils {
    private static final LanvirenLog logger = LanvirenLog.getLogger(NewPlayReferrerUtils.class.getSimpleName());

    /**
     * Returns immediately. The callback, which may be null, is invoked later from the setup
     * listener.
     */
    public static void queryNewPlayReferrerValue(Context context, final NewPlayReferrerCallback callback) {
        final a_2 referrerClient = a_2.a(context).a();
        referrerClient.a(new c_2() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                logger.debug("onInstallReferrerSetupFinished: responseCode=" + responseCode);
                // Codes 1 to 3 all end in handleNotSupported(). Only 0 reads and forwards a value,
                // and any other code calls neither callback method.
                switch (responseCode) {
                    case 0:
                        try {
                            d_2 response = referrerClient.b();
                            if (callback != null) {
                                callback.handleReferrerValue(response.a(), response.b(), response.c());
                            }
                        } catch (Exception e) {
                            logger.error("onInstallReferrerSetupFinished: failed to get referrer value");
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
                referrerClient.a(); // close connection
            }

            // A disconnect is ignored, and no callback method runs for it.
            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    /**
     * Both methods do nothing by default, so subclasses override only the ones they need.
     */
    public static class NewPlayReferrerCallback {
        public void handleNotSupported() {}

        public void handleReferrerValue(String referrer, long referrerClickTimestamp, long installBeginTimestamp) {}
    }
}
