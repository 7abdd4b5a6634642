package app.moengage;

import com.lorvinor.oladriver.communication.request.TrackingEventRequest;

import java.util.HashMap;

import app.network2.VolleyCommunicationService;
import ui.ApiRequest;
import ui.BaseResponse;
import app.network3.VolleyRequest;

public class TrackingSender {

    public static void send(ApiRequest request) {
            // The only header set is Content-Type. The request id is fixed for every tracking
            // request.
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            VolleyRequest req = new VolleyRequest.Builder()
                    .setRequestModel(request)
                    .setResponseModel(new BaseResponse())
                    .setHeaders(headers)
                    .setRequestId(-2)
                    .build();
            new VolleyCommunicationService(req);
        }

    public static void sendTrackingEvent(String endpoint, String appType, String driverId) {
        // The constructor takes the driver id before the app type, which is the reverse of this
        // method's parameter order. The timestamp is wall-clock milliseconds at creation.
        TrackingEventRequest request = new TrackingEventRequest(endpoint,
                driverId, appType, System.currentTimeMillis());
        TrackingSender.send(request);
    }
}
