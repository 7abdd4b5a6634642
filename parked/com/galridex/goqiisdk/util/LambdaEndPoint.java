/*
 * Resolves the full URL for a Lambda service key. Endpoints saved in preferences as JSON can
 * replace the default, which is the base URL followed by the key.
 */
package com.galridex.goqiisdk.util;

import android.content.Context;

import com.google.gson.Gson;
import com.galridex.goqiisdk.network.ApiModels.Endpoints;

public class LambdaEndPoint {

    /**
     * For example, with pUrl "fetch_alert" and no saved fetchAlert value, the result is the base
     * URL plus "fetch_alert"; a saved value is returned whole, not appended.
     */
    public static String getLamdaUrls( Context context,String pUrl){
        String sharedString = (String) Utils.getPreferences(context,"key_end_points",2);
        // Gson yields null when no JSON was stored, which leaves the default URL in place.
        Endpoints endpoints=new Gson().fromJson(sharedString,Endpoints.class);
        String url=Utils.getBaseUrl(context) + pUrl;

        // Stored endpoints override the default base URL when present
        if (endpoints!=null) {
            // Keys outside the six cases fall through unchanged. A null pUrl throws here, since
            // switching on a null String raises NullPointerException.
            switch (pUrl) {
                case LambdaConstant.FETCH_ALERT:
                    if (endpoints.getFetchAlert() != null) {
                        url = endpoints.getFetchAlert();
                    }
                    break;

                case LambdaConstant.UPDATE_STATUS:
                    if (endpoints.getUpdateStatus() != null) {
                        url = endpoints.getUpdateStatus();
                    }
                    break;

                case LambdaConstant.BATTERY_STATUS:
                    if (endpoints.getBatteryStatus() != null) {
                        url = endpoints.getBatteryStatus();
                    }
                    break;

                case LambdaConstant.PARTNER_IDENTITY:
                    if (endpoints.getPartnerIdentity() != null) {
                        url = endpoints.getPartnerIdentity();
                    }
                    break;

                case LambdaConstant.UPDATE_TRACKER_STATUS:
                    if (endpoints.getUpdateTrackerStatus() != null) {
                        url = endpoints.getUpdateTrackerStatus();
                    }
                    break;
                case LambdaConstant.HR_TEMPERATURE:
                    if (endpoints.getHrTemperature() != null) {
                        url = endpoints.getHrTemperature();
                    }
                    break;
            }
        }
        return url;
    }
}
