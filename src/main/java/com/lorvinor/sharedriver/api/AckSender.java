package com.lorvinor.sharedriver.api;

import com.google.gson.Gson;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.service.BookingObserverRegistry;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Acknowledges to the server, through the driver app's OS API service, that the app took the
 * reply of an api (send), or that it no longer waits for one (cancelAck).
 */
public class AckSender {

    private static final int POST = 1;

    public void send(String api, String... params) {
        post("ACK_API", api, params);
    }

    public void cancelAck(String api) {
        post("ACK_CANCEL_API", api);
    }

    private void post(String ackApi, String api, String... params) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("api", api);
        body.put("params", Arrays.asList(params));
        SDApplication.getInstance().sendOsApiRequest(ackApi, POST, new HashMap<String, String>(),
                new Gson().toJson(body), (BookingObserverRegistry.OsApiRequest.OsApiRequestCallback) null, ackApi + ":" + api);
    }
}
