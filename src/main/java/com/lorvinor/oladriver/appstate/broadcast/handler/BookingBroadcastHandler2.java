/*
 * Handles a pickup-update push for the booking saved on the device. It builds a model from the
 * parsed message and checks it against the saved booking, which acknowledges the result to the
 * server. If the update passes, it copies any changed landmark, address or coordinates into the
 * saved booking. handleBroadcast goes to handlePickupUpdate, which holds a lock on the application
 * context while it reads the booking, calls buildPickupUpdate and validatePickup, then saves.
 * After a changed update it disables analytics, relaunches the activity for the current driver
 * state and reports success; on a failed check it reports failure with the reason.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.util.ActivityRouter;

import android.content.Intent;
import android.text.TextUtils;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.request.UpdateAckRequest;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.model.PickupUpdateModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.broadcast.MessageParser;
import app.config2.DriverStateMachine;
import app.preferences.Analytics;
import app.preferences.BookingPreferences;
import app.util.CommonUtility;
import app.util.GeoHash;
import app.util.Logger2;

/**
 * Handles pickup location update pushes
 */
public class BookingBroadcastHandler2 extends BaseBroadcastHandler {

    /**
     * The push type is handed to the base handler unchanged.
     */
    public BookingBroadcastHandler2(int type){
        super(type);
    }

    @Override protected void handleBroadcast(MessageParser parser) {
        handlePickupUpdate(parser);
    }

    private void logPickupEvent(String event, String extra) {


                // Every pickup event is logged with "server" as its source.
                CommonUtility.logBookingNotification(event, extra, "server");

        }

    /**
     * This method will handle pickup changes
     */
    private void handlePickupUpdate(MessageParser parser) {
        // Locking on the shared application context keeps two pushes from running this read,
        // modify and save of the stored booking at the same time, as long as other code locks on
        // the same object.
        synchronized (OlaApplication.getBaseAppContext()) {
            Logger2.logVerbose("PickupUpdateHandler", "Push received in PickupUpdateHandler");
            BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
            PickupUpdateModel pickupUpdateModel = buildPickupUpdate(parser);

            // Validation runs before the timestamp is copied below, so it compares the push
            // against the old stored time.
            String reason = validatePickup(bookingDetailResponse, pickupUpdateModel);
            if (bookingDetailResponse != null && pickupUpdateModel.getBookingId() != null
                    && pickupUpdateModel.getBookingId().equals(bookingDetailResponse.getBookingId())
                    && pickupUpdateModel.getPickupTimestamp() > bookingDetailResponse.getPickupTimestamp()) {
                // A newer push time for the same booking is stored even when validation fails, and
                // both branches save it. A resend with the same time is then reported as a duplicate.
                bookingDetailResponse.setPickupTimestamp(pickupUpdateModel.getPickupTimestamp());
            }
            boolean isInfoChanged = false;
            if ("SUCCESS".equalsIgnoreCase(reason)) {
                Logger2.logVerbose("PickupUpdateHandler", "Validation passed!!");
                if (bookingDetailResponse.getPickUpLoc() == null) {
                    bookingDetailResponse.setPickUpLoc(new OlaLocation());
                }

                // A blank landmark in the push never clears the stored one; only a non-blank,
                // different value replaces it.
                String LM = pickupUpdateModel.getPickUpLoc().getLandmark();
                if (!CommonUtility.isBlankOrNullString(LM)) {
                    if (!LM.equals(bookingDetailResponse.getPickUpLoc().getLandmark())) {
                        bookingDetailResponse.getPickUpLoc().setLandmark(pickupUpdateModel.getPickUpLoc().getLandmark());
                        isInfoChanged = true;
                    }
                }

                // Address follows the same rule: blank values are ignored and an equal value does
                // not count as a change.
                if (!CommonUtility.isBlankOrNullString(pickupUpdateModel.getPickUpLoc().getAddress())) {
                    if (!pickupUpdateModel.getPickUpLoc().getAddress().equals(bookingDetailResponse.getPickUpLoc().getAddress())) {
                        bookingDetailResponse.getPickUpLoc().setAddress(pickupUpdateModel.getPickUpLoc().getAddress());
                        isInfoChanged = true;
                    }
                }

                // Latitude and longitude are compared with exact equality, so any difference in
                // either one replaces both.
                if ((pickupUpdateModel.getPickUpLoc().isValidLocation()) &&
                        (pickupUpdateModel.getPickUpLoc().getLongitude() != bookingDetailResponse.getPickUpLoc().getLongitude()
                                || pickupUpdateModel.getPickUpLoc().getLatitude() != bookingDetailResponse.getPickUpLoc().getLatitude())) {

                    bookingDetailResponse.getPickUpLoc().setLatitude(pickupUpdateModel.getPickUpLoc().getLatitude());
                    bookingDetailResponse.getPickUpLoc().setLongitude(pickupUpdateModel.getPickUpLoc().getLongitude());
                    isInfoChanged = true;
                }
                // The booking is saved even when nothing changed, which persists the newer pickup
                // timestamp.
                BookingPreferences.getInstance().saveBookingDetails(bookingDetailResponse);
                // The UI work runs only when a field really differs, so an update that passes but
                // matches the stored data relaunches nothing.
                if (isInfoChanged) {
                    Analytics.getInstance().setEnabled(false);
                    launchOverlayRestore();
                    delegateSuccess();
                }
            } else {
                Logger2.logVerbose("PickupUpdateHandler", "Validation failed!!\nReason: " + reason);
                // Saving here keeps the newer timestamp recorded by the earlier step even though
                // the update was rejected.
                BookingPreferences.getInstance().saveBookingDetails(bookingDetailResponse);
                delegateFailure(reason);
            }
        }
    }

    private String validatePickup(BookingDetailResponse savedBookingResponse, PickupUpdateModel pickupUpdateModel) {

        // The checks run in a fixed order and the first failing one sets the reason; only
        // "SUCCESS" lets the caller apply the update.
        String reason = "";
        if (savedBookingResponse == null) {
            reason = "stored booking null";
        } else if (savedBookingResponse.getBookingId() == null || pickupUpdateModel.getBookingId() == null) {
            reason = "stored or updated booking null";
        } else if (!savedBookingResponse.getBookingId().equals(pickupUpdateModel.getBookingId())) {
            reason = "stored and updated booking mismatch";
        } else if (pickupUpdateModel.getPickupTimestamp() == savedBookingResponse.getPickupTimestamp()) {
            reason = "duplicate push";
        } else if (pickupUpdateModel.getPickupTimestamp() > savedBookingResponse.getPickupTimestamp()) {
            // Both timestamps are cut to whole seconds and the time to live is compared in
            // seconds. Example: push at 100,000 ms and now 130,000 ms gives 30 s, which expires
            // with a time to live of 20 but passes with 60.
            long timeDiff = System.currentTimeMillis() / 1000 - pickupUpdateModel.getPickupTimestamp() / 1000;
            int ttl = pickupUpdateModel.getTimeToLive();

            // a time to live of -1 means the update never expires
            if (ttl != -1 && (timeDiff < 0 || timeDiff >= ttl)) {
                if (timeDiff < 0) {
                    reason = "device time mismatch";
                } else {
                    reason = "updated booking expired";
                }
            } else {
                // The states field is split on commas with no trimming, so "3,5" allows states 3
                // and 5, while "3, 5" holds " 5", which never matches. An empty field allows no
                // state.
                List<String> allowedStates = new ArrayList<>();
                String states = pickupUpdateModel.getStates();
                if (!TextUtils.isEmpty(states)) {
                    allowedStates.addAll(Arrays.asList(states.split(",")));
                }
                if (!isStateAllowed(allowedStates)) {
                    reason = "device not in allowed state";
                } else {
                    // This creates an empty location on the stored booking itself, and the caller
                    // then saves it in both branches.
                    if (savedBookingResponse.getPickUpLoc() == null) {
                        savedBookingResponse.setPickUpLoc(new OlaLocation());
                    }

                    boolean isInfoChanged = false;

                    // Only address and coordinates count here, so a push that changes just the
                    // landmark is rejected as "booking update failed".
                    if ((!CommonUtility.isBlankOrNullString(pickupUpdateModel.getPickUpLoc().getAddress())) &&
                            (!pickupUpdateModel.getPickUpLoc().getAddress().equals(savedBookingResponse.getPickUpLoc().getAddress()))) {
                        isInfoChanged = true;
                    }

                    if ((pickupUpdateModel.getPickUpLoc().isValidLocation()) && (pickupUpdateModel.getPickUpLoc().getLongitude()
                            != savedBookingResponse.getPickUpLoc().getLongitude()
                            || pickupUpdateModel.getPickUpLoc().getLatitude() != savedBookingResponse.getPickUpLoc().getLatitude())) {
                        isInfoChanged = true;
                    }

                    if (!isInfoChanged) {
                        reason = "booking update failed";
                    } else {
                        reason = "SUCCESS";
                    }
                }
            }
        } else {
            reason = "stored and updated booking times mismatch";
        }
        // Duplicates are not acknowledged, so a resend gets no second ack; every other reason,
        // success or failure, is sent to the server.
        if (!"duplicate push".equalsIgnoreCase(reason)) {
            sendPickupAck(reason, pickupUpdateModel.getPayload());
        }
        // The log entry goes out for every reason, duplicates included.
        logPickupEvent("pickup location", "request_id = " + pickupUpdateModel.getRequestId() + ", reason = " + reason);
        return reason;
    }


    private PickupUpdateModel buildPickupUpdate(MessageParser parser) {
        PickupUpdateModel pickupUpdateObj = new PickupUpdateModel();

        // Absent text fields become null, while the timestamp and time to live fall back to 0.
        String prefixId = parser.getValueOrDefault(0, null);
        String bookingId = parser.getValueOrDefault(5, null);
        String requestId = parser.getValueOrDefault(239, null);
        long timestamp = parser.getLong(4, 0);
        int ttl = parser.getInt(172, 0);

        String strPickupLoc = parser.getValueOrDefault(96, null);
        String address = parser.getValueOrDefault(19, null);
        String landmark = parser.getValueOrDefault(127, null);
        // The landmark is stripped of HTML and non-ASCII characters before it is compared with or
        // stored over the saved landmark.
        landmark = CommonUtility.stripHtmlAndNonAscii(landmark);

        OlaLocation pickupLoc = new OlaLocation();
        pickupLoc.setAddress(address);
        pickupLoc.setLandmark(landmark);
        double loc[];
        if (strPickupLoc != null) {
            // The pickup point comes as a geohash decoded to latitude then longitude. If it is
            // missing or cannot be decoded, the coordinates keep the defaults of a new location.
            loc = GeoHash.getInstance().decode(strPickupLoc);
            if (loc != null) {
                pickupLoc.setLatitude(loc[0]);
                pickupLoc.setLongitude(loc[1]);
            }
        }
        String states = parser.getValueOrDefault(23, null);
        String updateType = parser.getValueOrDefault(240, null);


        pickupUpdateObj.setPrefix(prefixId);
        pickupUpdateObj.setBookingId(bookingId);
        pickupUpdateObj.setRequestId(requestId);
        pickupUpdateObj.setPickupTimestamp(timestamp);
        pickupUpdateObj.setTimeToLive(ttl);
        pickupUpdateObj.setPickUpLoc(pickupLoc);
        pickupUpdateObj.setStates(states);
        pickupUpdateObj.setUpdateType(updateType);

        // The raw message is kept so the acknowledgement can send it back to the server.
        pickupUpdateObj.setPayload(parser.getRaw());

        return pickupUpdateObj;
    }


    /**
     * Check whether the states in the push are matching the current state of app or not
     *
     * @param allowedStates states in which handler can handle the push
     * @return true if handler can allowed in current state
     */
    private boolean isStateAllowed(List<String> allowedStates) {
        // The current state number is turned into a string so it can match the text entries split
        // from the push.
        int currentState = DriverStateMachine.getInstance().getCurrentState();
        return allowedStates.contains(String.valueOf(currentState));
    }

    /**
     * Launch the activity for the current state to show the updated pickup
     */
    private void launchOverlayRestore() {
        int currentState = DriverStateMachine.getInstance().getCurrentState();
        Class<?> activityClass = new ActivityRouter().resolveActivity(currentState, OlaApplication.getBaseAppContext());
        // The activity is chosen by the router for the current driver state, not fixed to one
        // screen.
        Intent splashIntent = new Intent(OlaApplication.getBaseAppContext(), activityClass);
        splashIntent.putExtra("source", "window overlay restore");
        splashIntent.putExtra("launch_source", "window overlay restore");
        // Starting an activity from an application context rather than an activity requires the
        // new-task flag on Android.
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        OlaApplication.getBaseAppContext().startActivity(splashIntent);
    }

    /**
     * Sending ACK to server
     * msgCode --> will be 'success' for success, else 'failure'
     * message --> the validation result
     */

    private void sendPickupAck(String message, String payload) {
        Logger2.logVerbose("PickupUpdateHandler", "Sending Pickup update acknowledgement\nReason: " + message);
        // Every reason except "SUCCESS", compared without case, is sent with the "failure" code,
        // and the reason text goes along as the message.
        String msgCode = "failure";
        if ("SUCCESS".equalsIgnoreCase(message)) {
            msgCode = "success";
        }
        UpdateAckRequest updateAckRequest = new UpdateAckRequest(OlaApplication.getBaseAppContext(), msgCode, message, payload);

        CommonUtility.sendUpdateAck(updateAckRequest);
    }
}
