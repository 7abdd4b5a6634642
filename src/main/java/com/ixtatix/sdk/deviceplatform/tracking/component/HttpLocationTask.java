/*
 * Sends one location protobuf to the location update endpoint as a single request through
 * NetworkFacade.executeSync, with a JSON Content-Type header. LocationSyncWorker submits it to
 * TaskExecutor at most once per HTTP push interval, and only while on duty. A response code other
 * than 200 is logged and reported as an HTTP-LOCATION-FAILURE analytics event carrying the code.
 */
package com.ixtatix.sdk.deviceplatform.tracking.component;

import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.model.LocationPB;
import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaHeaders;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRequest;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;

class HttpLocationTask implements Runnable {

    private static final String LOCATION_UPDATE_ENDPOINT = "/loc/api/v1/update";
    private LocationPB.Location mPayload;

    HttpLocationTask(LocationPB.Location payload) {
        mPayload = payload;
    }

    @Override
    public void run() {
        OlaHeaders olaHeaders = new OlaHeaders();
        olaHeaders.addHeader("Content-Type", "application/json");

        OlaRequest olaRequest = new OlaRequest.Builder()
                .endpoint(LOCATION_UPDATE_ENDPOINT)
                .methodType(5)
                .payload(mPayload.toByteArray())
                .headers(olaHeaders)
                .build();
        Logger.e("[HttpLocationTask] *** sending Location updates");

        OlaResponse locationUpdateResponse = NetworkFacade.getInstance().executeSync(olaRequest);
        // Null is excluded first so getResponseCode is only called on a real response; a null
        // response is ignored silently. For example, a 500 response sends the event value "500".
        if (locationUpdateResponse != null && locationUpdateResponse.getResponseCode() != 200) {
            Logger.e("[HttpLocationTask] *** sending Location updates error " + locationUpdateResponse.getResponseCode());
            AnalyticsFacade.getInstance().sendEvent("HTTP-LOCATION-FAILURE", locationUpdateResponse.getResponseCode() + "");
        }
    }
}
