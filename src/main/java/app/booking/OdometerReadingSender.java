/*
 * Sends one odometer reading for a booking at the start or end of an outstation trip, using the
 * start and stop readings kept in app preferences. At start only the start reading is sent. At end
 * the stop reading is sent with the travel duration and the distance, which is stop minus start;
 * for example, 1350 minus 1200 gives 150. The request id is the context's hash.
 */
package app.booking;

import android.content.Context;

import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;

import com.lorvinor.oladriver.communication.request.OdoMeterReadingCaptureRequest;
import com.lorvinor.oladriver.communication.response.OdoMeterReadingCaptureResponse;

import java.util.HashMap;

public class OdometerReadingSender {
    private Context context;

    public OdometerReadingSender(Context context) {
        this.context = context;
    }

    public void sendOdometerReading(String bookingID, Boolean isStart, long travelDuration) {
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        AppPreferences appPreferences = AppPreferences.getInstance();
        int startReading = appPreferences.getStartOdometerReading();
        int stopReading = appPreferences.getStopOdometerReading();
        
        int kmDifference = stopReading - startReading;
        OdoMeterReadingCaptureRequest baseRequestModel = new OdoMeterReadingCaptureRequest(context, isStart);
        baseRequestModel.bookingId = bookingID;
        if (isStart) {
            baseRequestModel.type = "START_TRIP_OUTSTATION";
            baseRequestModel.km = startReading;
        } else {
            baseRequestModel.type = "END_TRIP_OUTSTATION";
            baseRequestModel.km = stopReading;
            baseRequestModel.extra.travelDuration = travelDuration;
            baseRequestModel.extra.kmDifference = kmDifference;
        }
        new VolleyCommunicationService(new VolleyRequest.Builder()
                .setRequestModel(baseRequestModel)
                .setResponseModel(new OdoMeterReadingCaptureResponse())
                .setHeaders(headers)
                .setRequestId(context.hashCode())
                .build());
    }
}
