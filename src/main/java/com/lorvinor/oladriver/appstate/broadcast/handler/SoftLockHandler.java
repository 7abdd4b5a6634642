/*
 * Handles a soft lock push by first building an acknowledgement request from the intent. The push
 * is rejected unless the driver is in state 1 with no booking screen up. Otherwise the JSON
 * payload is parsed into a SoftLockMessage, its geohash is decoded into a pickup location, and the
 * message is stored with a receive time before the soft allocation screen opens. The whole handler
 * runs under a class-wide lock. Most rejections send a failure acknowledgement and log a
 * validation failure, but a message that is empty or not a soft lock push is dropped without
 * either.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.util.Logger2;
import app.util.CommonUtility;
import app.util.GeoHash;
import app.util.NotificationHelper;
import analytics3.CrashReporter;
import app.preferences.BookingPreferences;
import app.config2.DriverStateMachine;
import app.booking2.SmsBookingParser;
import app.broadcast.JsonMessageParser;
import app.broadcast.MessageParser;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.activity.SoftAllocationActivity;
import com.lorvinor.oladriver.communication.request.MsgRcvdAckRequest_V2;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.SoftLockMessage;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment2;
import com.lorvinor.oladriver.fragments.CityTaxiBroadcastBookingFragment;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SoftLockHandler extends MediumHandler {

    private static final String TAG = Logger2.buildTag("SoftLock");

    public SoftLockHandler(int broadcastSource) {
        super(broadcastSource);
    }

    /**
     * Returns the raw "msg" extra, which may be null.
     */
    public static String getSoftLockMessage(Intent intent) {
        return intent.getStringExtra("msg");
    }

    /**
     * For a soft lock JSON push, the acknowledgement carries a new JSON object with messageType
     * and the inner message, typed "json"; any other payload is sent as read, typed "string".
     */
    private MsgRcvdAckRequest_V2 buildAckRequest(Intent intent) {
        String message = SmsBookingParser.getMessagePayload(intent);

        String type;

        if ((message != null) && JsonMessageParser.isSoftLockPush(message)) {

            type = "json";

            JSONObject params = new JSONObject();

            try {
                params.put("messageType", "softLock");
                params.put("message", JsonMessageParser.getMessage(message));
            } catch (JSONException e) {
                // A failed put is only logged, and whatever was already added is still serialized.
                Logger2.logVerbose(TAG, "getSoftLockMsgAckRequest :: JSONException : " + e.getMessage());
            }

            message = JSONObjectInstrumentation.toString(params);

        } else {
            type = "string";
        }

        // A missing booking id becomes an empty string.
        String bookingId = BookingPreferences.getInstance().getBookingId() == null ?
                "" : BookingPreferences.getInstance().getBookingId();
        String state = String.valueOf(DriverStateMachine.getInstance().getCurrentState());
        String transactionId = intent.getStringExtra("rId");
        String medium = intent.getStringExtra("medium");

        return new MsgRcvdAckRequest_V2(OlaApplication.getBaseAppContext(), message,
                type, transactionId, bookingId, state, medium);
    }

    /**
     * Cancels notification 1, opens SoftAllocationActivity as a new task from the handler's
     * context, and then clears the pending timestamp.
     */
    private void launchSoftAllocation() {
        NotificationHelper.cancelNotification(context, 1);
        Intent logoutIntent = new Intent(context, SoftAllocationActivity.class);
        logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(logoutIntent);
        CommonUtility.clearPendingTimestamp();
    }

    /**
     * Sets the status on the shared request before logging and sending, so one request object
     * serves whichever outcome occurs.
     */
    private void sendAck(MsgRcvdAckRequest_V2 msgRequest, String status) {
        msgRequest.status = status;
        Logger2.logVerbose(TAG, "SAH :: sendAckReceived : " + msgRequest.toString());
        CommonUtility.sendMessageReceivedAckV2(msgRequest);
    }

    @Override
    protected void handleBroadcast(MessageParser parser) {
        // Locking on the class object means two pushes handled on different threads, even by
        // different instances, never interleave in this block.
        synchronized (SoftLockHandler.class) {
            Logger2.logVerbose(TAG, "SAH Push received");
            // The acknowledgement is built first so that each rejection below can send it.
            MsgRcvdAckRequest_V2 msgRequest = buildAckRequest(data);
            // A soft lock is only taken in state 1 with no booking screen showing
            if ((DriverStateMachine.getInstance().getCurrentState() != 1) ||
                    BroadcastBookingFragment.isFragmentActive ||
                    CityTaxiBroadcastBookingFragment.initialized ||
                    BroadcastBookingFragment2.created) {
                Logger2.logVerbose(TAG, "SAH :: Booking in progress");
                sendAck(msgRequest, "failure");
                CommonUtility.logBookingValidationFail(data.getStringExtra("medium"),
                        "invalid state", null, "sa");
                return;
            }

            BookingPreferences bookingPreferences = BookingPreferences.getInstance();
            String message = getSoftLockMessage(data);

            // An empty message, or one that is not a soft lock push, falls through with no
            // acknowledgement and no result for the base handler.
            if (!TextUtils.isEmpty(message) && JsonMessageParser.isSoftLockPush(message)) {
                JSONObject json = JsonMessageParser.getMessage(message);

                if (json == null) {
                    Logger2.logVerbose(TAG, "SAH :: Null JSON Soft lock message");
                    sendAck(msgRequest, "failure");
                    CommonUtility.logBookingValidationFail(data.getStringExtra("medium"),
                            "soft lock json empty", null, "sa");
                    return;
                }

                SoftLockMessage softLockMessage;

                try {
                    softLockMessage = GsonInstrumentation.fromJson(new Gson(), JSONObjectInstrumentation.toString(json), SoftLockMessage.class);
                    Logger2.logVerbose(TAG, "SAH :: JSON Soft lock parsing success :: " + softLockMessage);
                } catch (Exception e) {
                    // The raw message is reported with the handled exception before the failure
                    // acknowledgement is sent.
                    CrashReporter.recordHandledException(new Exception(message));
                    Logger2.logVerbose(TAG, "SAH :: Exception JSON Soft lock parsing");
                    sendAck(msgRequest, "failure");
                    CommonUtility.logBookingValidationFail(data.getStringExtra("medium"),
                            "parsing fail", null, "sa");
                    return;
                }

                if (softLockMessage != null) {

                    // Only a non-empty geohash sets a pickup location; if decoding returns null,
                    // the location is set without coordinates being assigned.
                    if (!TextUtils.isEmpty(softLockMessage.getGeoHash())) {
                        String geohash = softLockMessage.getGeoHash();
                        OlaLocation olaLocation = new OlaLocation();
                        if (geohash != null) {
                            double[] pickupLocationDouble = GeoHash.getInstance().decode(geohash);
                            if (pickupLocationDouble != null) {
                                // Index 0 of the decoded pair is used as latitude and index 1 as
                                // longitude.
                                olaLocation.setLatitude(pickupLocationDouble[0]);
                                olaLocation.setLongitude(pickupLocationDouble[1]);
                            }
                        }
                        softLockMessage.setPickupLocation(olaLocation);
                    }

                    // The success acknowledgement goes out before receivedAt is set and the
                    // message is stored.
                    sendAck(msgRequest, "success");
                    // receivedAt is whole seconds as a string; for example 12,345,678 ms gives
                    // "12345".
                    softLockMessage.setReceivedAt(Long.toString((System.currentTimeMillis()) / 1000L));

                    bookingPreferences.setSoftLockMessage(softLockMessage);

                    Logger2.logVerbose(TAG, "SAH :: ****** PUSH STORED SUCCESS ******" + softLockMessage.toString());
                    // Success is reported before the soft allocation activity starts.
                    delegateSuccess();
                    launchSoftAllocation();
                } else {
                    // A null parse result logs a failure but sends no acknowledgement.
                    CommonUtility.logBookingValidationFail(data.getStringExtra("medium"),
                            "soft lock message empty", null, "sa");
                }
            }
        }
    }
}
