/*
 * Holds the keys and fixed values used in tracking payloads. It also picks the device_source
 * client type from the app flavour in SdkManager's config.
 */
package com.ixtatix.sdk.deviceplatform.tracking.util;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;

public class TrackingConstants {
    /**
     * These three are instance fields, not static, so they can only be read through a
     * TrackingConstants object. Their values are 2100, 5000 and 1500.
     */
    public final int LAST_LOCATION_WINDOW = 35 * 60;
    public final int LOCATION_DEFUALT_INTERVAL = 5 * 1000;
    public final int LOCATION_DEFUALT_FASTEST_INTERVAL = 1500;

    public static final String DEVICE_TYPE = "mobile";
    public static final String OPTIMUS_DATA_TYPE = "location";
    public static final String AUTH_STATE = "auth_state";

    //device source client keys
    public static final String CLIENT_TYPE_CQA = "city_taxi";
    /**
     * The CQA and stage values are the same string.
     */
    public static final String CLIENT_TYPE_STAGE = "city_taxi";
    public static final String CLIENT_TYPE_PROD = "YOUR_CLIENT_TYPE_PROD";

    public static final String LOCATION_SYNC_REQUEST_TAG = "com.lorvinor.deviceplatform.LOCATION_SYNC_REQUEST";

    public static final String ACTION_GOOGLE_LOCATION_CATEGORY = "google_location";

    public static final String DEVICE_SOURCE = "device_source";

    public static final String NOT_AVAILABLE = "NA";

    /**
     * Flavour 1 or 3 gives CLIENT_TYPE_STAGE, and any other value, such as 0 or 2, gives
     * CLIENT_TYPE_PROD. CLIENT_TYPE_CQA is never returned here.
     */
    public static String getClientType() {
        int flavour = SdkManager.getInstance().getAppConfig().getAppFlavour();
        // flavours 1 and 3 use the stage client type
        if (flavour == 1 || flavour == 3) {
            return TrackingConstants.CLIENT_TYPE_STAGE;
        } else {
            return TrackingConstants.CLIENT_TYPE_PROD;
        }
    }

}
