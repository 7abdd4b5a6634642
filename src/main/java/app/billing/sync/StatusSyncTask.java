/*
 * Sends one driver state change to the server, or uploads the backlog of stored changes, depending
 * on whether an Intent was supplied. With an Intent, run builds a status record from its extras
 * and stores it in the database. If a session is active it sends the record synchronously,
 * retrying up to a preference-set count; on success it saves some server timestamps and deletes
 * the stored row. When the session is inactive or the retries run out, it saves a locally
 * estimated ping time and sends a fallback SMS. Without an Intent, all stored records go in one
 * upload request and are deleted on success.
 */
package app.billing.sync;

import app.util.Logger2;

import android.content.Context;
import android.content.Intent;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.request.AppStatusRequest;
import com.lorvinor.oladriver.communication.request.StatusUpdateRequest;
import com.lorvinor.oladriver.communication.request.StatusUploadRequest;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.StatusUpdateResponse;
import com.lorvinor.oladriver.communication.response.StatusUploadResponse;

import java.util.ArrayList;

import app.preferences.AppPreferences;
import app.preferences.BillingPreferences;
import app.preferences.BookingPreferences;

import app.database.DriverDatabaseHelper;

import app.broadcast.ReportMessageUtils;

import app.location3.DistanceCalculator;

import app.config2.DriverStateMachine;

import app.log.AuthManager;

import app.network3.VolleyRequest;

import app.network2.VolleyCommunicationService;

import ui.BaseResponse;

public class StatusSyncTask implements Runnable {
    private Context context;
    private StatusUpdateRequest statusRequest;
    private ArrayList<AppStatusRequest> pendingStatuses = new ArrayList<>();
    private Intent intent;
    /**
     * Counts send attempts. run raises it to 1 before the first send, and the value is also passed
     * to setTimeout.
     */
    private int retryCount = 0;

    public StatusSyncTask(Intent intent, Context context) {
        this.context = context;
        this.intent = intent;
    }

    /**
     * Expects the Intent to carry extras. Besides returning the request, this assigns it to the
     * statusRequest field, which the response and retry methods read.
     */
    private StatusUpdateRequest buildStatusUpdateRequest() {
        statusRequest = new StatusUpdateRequest(context);
        AppStatusRequest appStatusRequest = new AppStatusRequest();
        appStatusRequest.setRequest_type("STATUS_UPDATE");
        appStatusRequest.setRequest_timestamp(System.currentTimeMillis());
        String sessionId = intent.getExtras().getString("session_id");
        // The attendance id is attached only when session_id is present and current_state is not
        // 110. Int, float and long extras that are absent read as 0 through Bundle defaults.
        if (sessionId != null && intent.getExtras().getInt("current_state") != 110) {
            appStatusRequest.setAttendance_id(sessionId);
        }

        appStatusRequest.setBooking_id(intent.getExtras().getString("booking_id"));
        appStatusRequest.setPrevious(intent.getExtras().getInt("previous_state"));
        appStatusRequest.setCurrent(intent.getExtras().getInt("current_state"));
        appStatusRequest.setNext(intent.getExtras().getInt("next_state"));
        appStatusRequest.setDistance(intent.getExtras().getFloat("distance"));
        appStatusRequest.setGps_coverage(intent.getExtras().getLong("location_coverage"));
        // Altitudes are always sent as zero.
        appStatusRequest.setMin_altitude(0L);
        appStatusRequest.setMax_altitude(0L);
        if (intent.getExtras().getString("start_location") != null) {
            appStatusRequest.setStart(intent.getExtras().getString("start_location"));
        } else {
            appStatusRequest.setStart(null);
        }

        if (intent.getExtras().getString("end_location") != null) {
            appStatusRequest.setEnd(intent.getExtras().getString("end_location"));
        } else {
            // A missing end_location falls back to the last stored location. The end point then
            // always gets a time, unlike the start, which is null-checked.
            appStatusRequest.setEnd(DistanceCalculator.getLastOlaLocation(context));
        }
        if (appStatusRequest.getStart() != null) {
            appStatusRequest.getStart().setTime(intent.getExtras().getLong("start_time"));
        }
        appStatusRequest.getEnd().setTime(intent.getExtras().getLong("end_time"));

        // If end_time is before start_time, the start time is clamped to the end time. For
        // example, start 5000 and end 4000 gives a start of 4000.
        if (appStatusRequest.getStart() != null
                && (intent.getExtras().getLong("end_time") - intent.getExtras().getLong("start_time")) < 0) {
            appStatusRequest.getStart().setTime(intent.getExtras().getLong("end_time"));
        }

        statusRequest.status = appStatusRequest;
        return statusRequest;
    }

    /**
     * Success needs a non-null, 200, StatusUpdateResponse with status SUCCESS; anything else goes
     * to retryOnFailure. Server timestamps are multiplied by 1000, so 1200 becomes 1200000. The
     * row is deleted by request timestamp, which the request object keeps across retries.
     */
    private void onStatusUpdateResponse(final BaseResponse baseResponse) {
        if (baseResponse != null && baseResponse.http_code == 200 && baseResponse instanceof StatusUpdateResponse) {
            StatusUpdateResponse pingResponse = (StatusUpdateResponse) baseResponse;
            String status = pingResponse.status;
            if (status != null && "SUCCESS".equalsIgnoreCase(status)) {
                // Transitions 4→5 and 115→5 set both the server start-trip time and the previous
                // ping time; 3→4 sets only the client-located time.
                if ((statusRequest != null && statusRequest.status != null && statusRequest.status.getCurrent() == 4 && statusRequest.status.getNext() == 5)
                        || (statusRequest.status.getCurrent() == 115 && statusRequest.status.getNext() == 5)) {
                    Logger2.logDebug("Billing", "Setting Server start trip time to : " + pingResponse.timestamp * 1000L);
                    AppPreferences.getInstance().setServerStartTripTime(pingResponse.timestamp * 1000L);
                    Logger2.logDebug("Billing", "Setting Ping time to : " + pingResponse.timestamp * 1000L);
                    AppPreferences.getInstance().setPreviousPingTime(pingResponse.timestamp * 1000L);
                } else if (statusRequest.status.getCurrent() == 3
                          && statusRequest.status.getNext() == 4) {
                    AppPreferences.getInstance().setServerClientLocatedTime(pingResponse.timestamp * 1000L);
                }
                DriverDatabaseHelper.getInstance(context).deleteStatusUpdateByTimestamp(statusRequest.status.getRequest_timestamp());
            } else {
                retryOnFailure();
            }
        } else {
            retryOnFailure();
        }
    }

    /**
     * On success this deletes exactly the list that was uploaded. Any failure does nothing, so
     * those rows are included in the next upload.
     */
    private void onStatusUploadResponse(final BaseResponse baseResponse) {
        if (baseResponse != null && baseResponse.http_code == 200 && baseResponse instanceof StatusUploadResponse) {
            StatusUploadResponse upload_response = (StatusUploadResponse) baseResponse;
            String status = upload_response.status;
            if (status != null && "SUCCESS".equalsIgnoreCase(status)) {
                DriverDatabaseHelper.getInstance(context).deleteStatusUpdates(pendingStatuses);
            }
        }
    }

    /**
     * Retries recurse through sendStatusUpdate and onStatusUpdateResponse. With a retry count of
     * 3: run sets the counter to 1 and sends; failures raise it to 2 and then 3; the third failure
     * fails the 3 < 3 test, so three sends happen in total. After exhaustion the stored row
     * remains for a later upload.
     */
    private void retryOnFailure() {
        Logger2.logVerbose("VolleySync", "\n retryOnFailure currentRetryCount=" + retryCount);
        if (retryCount < AppPreferences.getInstance().getStatusUpdateRetryCount()) {
            retryCount += 1;
            sendStatusUpdate();
        } else {
            updatePingTime();
            ReportMessageUtils.sendFallbackSms(ReportMessageUtils.buildStatusMessage(context, statusRequest.status), context, "status update");
        }

    }

    private void sendStatusUpdate() {
        Logger2.logInfo(AuthManager.TAG, "Auth : " + "Status Update " + "Success");
        // Each retry passes a larger retryCount as the timeout value.
        VolleyRequest statusUpdReq = new VolleyRequest.Builder()
                .setRequestModel(statusRequest)
                .setResponseModel(new StatusUpdateResponse())
                .setTimeout(retryCount)
                .build();

        BaseResponse resp = new VolleyCommunicationService().executeSyncRequest(statusUpdReq);
        onStatusUpdateResponse(resp);
    }

    private void uploadPendingStatuses() {
        // Send the stored status updates in a single upload request
        if (OlaApplication.isSessionActive()) {
            // The list is kept in the field so that onStatusUploadResponse deletes the same
            // records that were sent.
            pendingStatuses = DriverDatabaseHelper.getInstance(context).getStatusUpdates();
            if (pendingStatuses != null && pendingStatuses.size() > 0) {
                StatusUploadRequest statusUploadRequest = new StatusUploadRequest(pendingStatuses, context);
                statusUploadRequest.request_timestamp = System.currentTimeMillis();
                VolleyRequest statusUpdReq = new VolleyRequest.Builder()
                        .setRequestModel(statusUploadRequest)
                        .setResponseModel(new StatusUploadResponse())
                        .build();

                BaseResponse resp = new VolleyCommunicationService().executeSyncRequest(statusUpdReq);
                onStatusUploadResponse(resp);
            }
        }
    }

    /**
     * Estimates the trip-start ping time locally, but only for a 4→5 transition.
     */
    private void updatePingTime() {
        if (statusRequest == null || statusRequest.status == null) {
            return;
        }

        if (!(statusRequest.status.getCurrent() == 4
                && statusRequest.status.getNext() == 5)) {
            return;
        }

        BookingPreferences bookingPreferences = BookingPreferences.getInstance();
        BillingPreferences billingPreferences = BillingPreferences.getInstance();

        long currentDeviceTimeStamp = DriverStateMachine.getInstance().getStateTime();
        BookingDetailResponse bookingDetailResponse = bookingPreferences == null ? null : bookingPreferences.getBookingDetails();
        long allocationTime = bookingPreferences.getTimeStamp();
        // A nonzero allotment timestamp from the booking details that differs from the stored one
        // replaces it. The value is then scaled from seconds to milliseconds.
        if (bookingDetailResponse != null
                && bookingDetailResponse.getAllotmentTimeStamp() != 0
                && bookingDetailResponse.getAllotmentTimeStamp() != allocationTime) {
            allocationTime = bookingDetailResponse.getAllotmentTimeStamp();
        }
        allocationTime = allocationTime * 1000;
        // For example, an allocation of 1000 becomes 1000000. A device time of 1030000 with a max
        // deviation of 60000 is within range, so the device time is used. A device time of 1100000
        // exceeds it by 100000, so the allocation plus the start-trip buffer is used, as it is
        // when the device time is before the allocation.
        if (currentDeviceTimeStamp < allocationTime
                || (currentDeviceTimeStamp - allocationTime) > billingPreferences.getBookingStartMaxDeviation()) {
            Logger2.logDebug("Billing", "Setting Ping time from buffer : " + allocationTime + billingPreferences.getStartTripBufferTime());
            AppPreferences.getInstance().setPreviousPingTime(allocationTime + billingPreferences.getStartTripBufferTime());
        } else {
            Logger2.logDebug("Billing", "Setting Ping time from device : " + currentDeviceTimeStamp);
            AppPreferences.getInstance().setPreviousPingTime(currentDeviceTimeStamp);
        }
    }

    @Override
    public void run() {
        if (intent != null) {
            // Intent received from status update //
            statusRequest = buildStatusUpdateRequest();
            // Store the status in db
            DriverDatabaseHelper.getInstance(context).insertStatusUpdate(statusRequest);
            if (OlaApplication.isSessionActive()) {
                // This counts the first send as attempt 1.
                retryCount += 1;
                sendStatusUpdate();
            } else {
                // With no active session nothing is sent. The ping time is estimated locally, the
                // fallback SMS goes out, and the stored record waits for a later upload.
                Logger2.logInfo(AuthManager.TAG, "Auth : " + "Status Update Failure");
                updatePingTime();
                ReportMessageUtils.sendFallbackSms(ReportMessageUtils.buildStatusMessage(context, statusRequest.status), context, "status update");
            }

        } else {
            // No intent: upload the pending status updates //
            uploadPendingStatuses();
        }
    }
}
