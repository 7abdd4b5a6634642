/*
 * Sends booking-completion requests stored in the local database to the server, one at a time, and
 * deletes each booking's stored entry once the server's answer makes a resend pointless.
 * sendBillingRequests reads the pending requests and picks a request and response model by each
 * request's concrete type. It runs each request through executeSyncRequest and passes the result
 * to onBookingCompleteResponse. The status, reason and bookingId fields are shared scratch state:
 * each failure path sets them just before reportDebugEvent sends them, so they hold the values of
 * the latest report.
 */
package app.billing.sync;

import app.util.Logger2;

import android.content.Context;
import android.content.Intent;

import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v1;
import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v2;
import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v3;
import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v4;
import com.lorvinor.oladriver.communication.response.CompleteBookingResponse_v1;
import com.lorvinor.oladriver.communication.response.CompleteBookingResponse_v2;
import com.lorvinor.oladriver.communication.response.CompleteBookingResponse_v3;
import com.lorvinor.oladriver.communication.response.CompleteBookingResponse_v4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import analytics3.InstrumentationManager;

import app.chat.push.BroadcastManager;

import app.database.DriverDatabaseHelper;

import ui.ApiRequest;
import ui.BaseResponse;

import app.network3.VolleyRequest;

import app.network2.VolleyCommunicationService;

public class BookingCompleteTask implements Runnable {

    private final Context context;
    private final String source;

    /**
     * These start as "undefined" so an event sent before any booking is seen still has a value for
     * every key.
     */
    private String status = "undefined";
    private String reason = "undefined";
    private String bookingId = "undefined";

    public BookingCompleteTask(Context context, String source) {
        this.context = context;
        this.source = source;
    }

    /**
     * Sends the current status, reason, source and bookingId fields as a "DebugBookingComplete"
     * event, so callers must set those fields before calling it.
     */
    private void reportDebugEvent() {
        final Map<String, String> eventValues = new HashMap<>();
        eventValues.put("status", status);
        eventValues.put("reason", reason);
        eventValues.put("source", source);
        eventValues.put("booking_id", bookingId);
        InstrumentationManager.getInstance().sendEvent(3, "DebugBookingComplete", eventValues);
    }

    /**
     * Synchronized on this instance, so two runs of the same task cannot interleave requests or
     * overwrite each other's scratch fields; separate instances are not serialised by this lock.
     */
    private synchronized void sendBillingRequests() {
        ArrayList<ApiRequest> bookRequest = DriverDatabaseHelper.getInstance(context).getUpdateBillingRequests();
        // A null list and an empty list are both logged as a count of 0.
        Logger2.logDebug("BILL", "sendBillingCompleteRequest total booking count : " + (bookRequest == null || bookRequest.isEmpty() ? 0 : bookRequest.size()));
        if (bookRequest != null) {
            for (ApiRequest val : bookRequest) {
                VolleyRequest booking_request = null;
                // The first matching type wins. Only the v4 request gets an explicit JSON
                // Content-Type header.
                if (val instanceof BookingCompleteRequest_v4) {
                    BookingCompleteRequest_v4 bookRequest_v4 = (BookingCompleteRequest_v4) val;
                    // bookingId is set before sending so a later failure report names this
                    // booking.
                    bookingId = bookRequest_v4.bookingId;
                    HashMap<String, String> header = new HashMap<String, String>();
                    header.put("Content-Type", "application/json");
                    booking_request = new VolleyRequest.Builder()
                            .setRequestModel(bookRequest_v4)
                            .setHeaders(header)
                            .setResponseModel(new CompleteBookingResponse_v4())
                            .build();
                    Logger2.logDebug("BILL", "sent completeRequest_v4 for " + bookRequest_v4.bookingId);
                } else if (val instanceof BookingCompleteRequest_v3) {
                    BookingCompleteRequest_v3 bookRequest_v3 = (BookingCompleteRequest_v3) val;
                    bookingId = bookRequest_v3.bookingId;
                    booking_request = new VolleyRequest.Builder()
                            .setRequestModel(bookRequest_v3)
                            .setResponseModel(new CompleteBookingResponse_v3())
                            .build();
                } else if (val instanceof BookingCompleteRequest_v2) {
                    BookingCompleteRequest_v2 bookRequestv2 = (BookingCompleteRequest_v2) val;
                    bookingId = bookRequestv2.bookingId;
                    booking_request = new VolleyRequest.Builder()
                            .setRequestModel(bookRequestv2)
                            .setResponseModel(new CompleteBookingResponse_v2())
                            .build();
                } else if (val instanceof BookingCompleteRequest_v1) {
                    BookingCompleteRequest_v1 bookRequestv1 = (BookingCompleteRequest_v1) val;
                    bookingId = bookRequestv1.bookingId;
                    // Only v1 requests have their lazy flag set to true before the request is
                    // built.
                    bookRequestv1.lazy = true;
                    booking_request = new VolleyRequest.Builder()
                            .setRequestModel(bookRequestv1)
                            .setResponseModel(new CompleteBookingResponse_v1())
                            .build();
                }

                // A request of none of the four types leaves booking_request null. It is reported
                // as a failure with bookingId reset to "undefined", and nothing deletes its
                // database entry.
                if (booking_request != null) {
                    //utilize this method for complete request
                    Logger2.logInfo("BILL", "BookingComplete -- before api call -- src :: " + source);
                    // Each request's result is handled before the next one is built, so the
                    // requests go out one after another.
                    BaseResponse baseResponse = new VolleyCommunicationService().executeSyncRequest(booking_request);
                    Logger2.logInfo("BILL", "BookingComplete -- response:-- " + "src :: " + source
                            + (baseResponse == null ? ":: response null" : ":: resCode :: " + baseResponse.http_code + " :: " + baseResponse.message));
                    //process requests
                    onBookingCompleteResponse(baseResponse);
                } else {
                    status = "FAILURE";
                    reason = "request builder null";
                    bookingId = "undefined";
                    reportDebugEvent();
                }
            }
        }
    }

    /**
     * A null or non-200 response records a failure, sends the event and returns without touching
     * the database, so the stored entry is picked up again on a later run.
     */
    public void onBookingCompleteResponse(BaseResponse baseResponse) {
        Logger2.logDebug("BILL", "onBookingComplete");
        Logger2.logInfo("BILL", "BookingComplete -- after api call -- src :: " + source);
        if (baseResponse == null || baseResponse.http_code != 200) {
            if (baseResponse == null) {
                status = "FAILURE";
                reason = "response null";
            } else {
                status = "FAILURE";
                // For example, code 500 with message "busy" gives the reason "http error-500,
                // -busy".
                reason = "http error-" + baseResponse.http_code + ", -" + baseResponse.message;
            }
            reportDebugEvent();
            return;
        }
        String bookingID = null;
        // This local status shadows the field, which is why the field is written through
        // this.status below.
        String status = "NA";
        String failureReason = "NA";
        // Only the v4 response overrides isRecoverable. For older responses a FAILURE therefore
        // deletes the entry only when the reason is ALREADY_COMPLETED.
        boolean isRecoverable = true;

        //noinspection ConstantConditions,ConstantConditions
        if (baseResponse instanceof CompleteBookingResponse_v4) {
            CompleteBookingResponse_v4 response = (CompleteBookingResponse_v4) baseResponse;
            bookingID = response.getBooking_id();
            status = response.getStatus();
            failureReason = response.getReason();
            isRecoverable = response.isRecoverable();
            Logger2.logDebug("BILL", "onBookingComplete bookingId " + bookingID);
            Logger2.logDebug("BILL", "onBookingComplete status " + status);
            Logger2.logDebug("BILL", "onBookingComplete failureReason " + failureReason);
        } else if (baseResponse instanceof CompleteBookingResponse_v3) {
            CompleteBookingResponse_v3 response = (CompleteBookingResponse_v3) baseResponse;
            bookingID = response.getBooking_id();
            status = response.getStatus();
            failureReason = response.getReason();
        } else if (baseResponse instanceof CompleteBookingResponse_v2) {
            CompleteBookingResponse_v2 response = (CompleteBookingResponse_v2) baseResponse;
            bookingID = response.getBooking_id();
            status = response.getStatus();
            failureReason = response.getReason();
        } else if (baseResponse instanceof CompleteBookingResponse_v1) {
            CompleteBookingResponse_v1 response = (CompleteBookingResponse_v1) baseResponse;
            bookingID = response.getBooking_id();
            status = response.getStatus();
            failureReason = response.getReason();
        }

        // The entry is deleted when bookingID is non-null and either status is SUCCESS, or status
        // is FAILURE and the error is unrecoverable or the reason is ALREADY_COMPLETED. Because &&
        // binds tighter than ||, the FAILURE part forms one group. For example, FAILURE with
        // recoverable true and reason "TIMEOUT" keeps the entry, while the same with reason
        // ALREADY_COMPLETED deletes it. The constants on the left make the comparisons null-safe
        // and case-insensitive.
        if (bookingID != null &&
                ("SUCCESS".equalsIgnoreCase(status)
                        || "FAILURE".equalsIgnoreCase(status) && (!isRecoverable
                        || "ALREADY_COMPLETED".equalsIgnoreCase(failureReason)))) {
            Logger2.logInfo("BILL", "Bookingcomplete -- deleting bookingID : " + bookingID + " from DB -- src :: " + source);
            DriverDatabaseHelper.getInstance(context).deleteBillingInfo(bookingID);
            // One broadcast is sent for each deleted booking.
            Intent completeIntent = new Intent("com.lorvinor.oladriver.BOOKING_SYNC_COMPLETE");
            BroadcastManager.getInstance().forwardToOlaReceiver(completeIntent);
        }

        // Every FAILURE is reported, whether or not the entry was deleted. SUCCESS sends no event,
        // and a 200 response of an unlisted type leaves status "NA", so it neither deletes nor
        // reports.
        if ("FAILURE".equalsIgnoreCase(status)) {
            this.status = status;
            this.reason = failureReason;
            this.bookingId = bookingID;
            reportDebugEvent();
        }
    }


    /**
     * Runs the whole pending batch on the calling thread.
     */
    @Override
    public void run() {
        sendBillingRequests();
    }
}
