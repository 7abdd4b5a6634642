/*
 * Handles a customer-cancellation push by parsing it into a booking, checking it against the
 * stored booking, and then accepting or rejecting it. The push must match the stored booking id
 * and auth key, must not be delayed past the configured timeout, and must be newer than the stored
 * booking. An accepted push marks the stored booking cancelled and opens a screen chosen from the
 * driver state. It then reports success and builds an acknowledgement request carrying the booking
 * id, driver state, time and medium. Each rejection is logged through CommonUtility with a short
 * reason.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.util.ActivityRouter;
import app.util.BookingValidator;
import app.util.CommonUtility;
import app.preferences.BookingPreferences;
import app.config2.DriverStateMachine;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.broadcast.MessageParser;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.request.BookingCancelAckRequest;
import com.lorvinor.oladriver.communication.response.BookingCancelAckResponse;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.Customer;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;

public class CustomerCancelHandler extends BaseBroadcastHandler {

    public CustomerCancelHandler(int broadcastSource) {
        super(broadcastSource);
    }

    private void handleCancellation(MessageParser parser) {
        // The action of the incoming data is read before any checks and later sent as the
        // acknowledgement's medium.
        String medium = data.getAction();
        final BookingDetailResponse cancellation = parseCancelBooking(parser);
        if (cancellation == null) {
            CommonUtility.logCancelValidationFail("customer",
                    "push booking null",
                    "NA");
            delegateFailure("Cancel booking is null");
            return;
        }
        String currentBookingId = BookingPreferences.getInstance().getBookingId();
        String cBookingId = cancellation.getBookingId();
        String cAuthKey = cancellation.getAuthKey();
        if (currentBookingId != null
                && cBookingId != null
                && cAuthKey != null
                && currentBookingId.equalsIgnoreCase(cBookingId)) {
            final BookingDetailResponse storedBooking = BookingPreferences.getInstance().getBookingDetails();
            // Rejected when there is no stored booking, no stored auth key, a differing auth
            // key, or a delayed push.
            if (storedBooking == null
                    || storedBooking.getAuthKey() == null
                    || !storedBooking.getAuthKey().equalsIgnoreCase(cAuthKey)
                    || isDelayedPush(parser, context)) {
                // Finds the first failing check, in the same order as the rejection test above,
                // and logs it. isDelayedPush runs again here and reads the clock a second time.
                if(storedBooking == null) {
                    CommonUtility.logCancelValidationFail("customer",
                            "stored booking null",
                            cBookingId);
                } else if(storedBooking.getAuthKey() == null) {
                    CommonUtility.logCancelValidationFail("customer",
                            "stored auth key null",
                            cBookingId);
                } else if(!storedBooking.getAuthKey().equalsIgnoreCase(cAuthKey)){
                    CommonUtility.logCancelValidationFail("customer",
                            "auth key mismatch",
                            cBookingId);
                } else if(isDelayedPush(parser, context)){
                    CommonUtility.logCancelValidationFail("customer",
                            "delayed push",
                            cBookingId);
                }

                delegateFailure("Not a valid stored booking");
                return;
            }

            // Runs only after identity and delay checks pass; the ordering test itself is
            // delegated to BookingValidator.
            if(!BookingValidator.isNewerPush(cancellation, storedBooking)) {
                delegateFailure("Not a valid cancellation");
                return;
            }

            if (currentBookingId.equalsIgnoreCase(cBookingId)) {
                String reason = cancellation.getCancellationReason();
                if (!TextUtils.isEmpty(reason)) {
                    // The reason goes on the incoming data as well as on the intent built in
                    // launchCancelScreen.
                    data.putExtra("booking_cancel_reason", reason);
                }
                // The booking is marked cancelled before the screen is launched and before success
                // is reported.
                BookingPreferences.getInstance().markBookingCancelled(true);
                launchCancelScreen(reason);
                delegateSuccess();
                // The status sent is the driver state when the acknowledgement is built, and the
                // timestamp is wall-clock milliseconds.
                BookingCancelAckRequest apiObject = new BookingCancelAckRequest(context);
                apiObject.bookingId = cBookingId;
                apiObject.status = DriverStateMachine.getInstance().getCurrentState();
                apiObject.timestamp = System.currentTimeMillis();
                apiObject.medium = medium;
                // Request id -2 tags this acknowledgement; the response is mapped into
                // BookingCancelAckResponse.
                new VolleyCommunicationService(new VolleyRequest.Builder()
                        .setRequestModel(apiObject)
                        .setResponseModel(new BookingCancelAckResponse())
                        .setRequestId(-2)
                        .build());
            }
        } else {
            if(currentBookingId == null) {
                CommonUtility.logCancelValidationFail("customer",
                        "stored booking id null",
                        cBookingId);
            } else if(cBookingId == null){
                CommonUtility.logCancelValidationFail("customer",
                        "push booking id null",
                        "NA");
            } else if (cAuthKey == null) {
                CommonUtility.logCancelValidationFail("customer",
                        "push auth key null",
                        cBookingId);
            } else if (!currentBookingId.equalsIgnoreCase(cBookingId)){
                CommonUtility.logCancelValidationFail("customer",
                        "booking id mismatch",
                        cBookingId);
            }
        }
    }

    /**
     * Maps message keys to fields: 14 is the customer name, 4 the timestamp, 5 the booking id, 6
     * the auth key and 103 the cancellation reason. It always returns a new object, so missing
     * keys leave fields null rather than producing null.
     */
    private BookingDetailResponse parseCancelBooking(MessageParser parser) {
        BookingDetailResponse booking = new BookingDetailResponse();
        Customer customer = new Customer();
        customer.setName(parser.getValue(14));
        booking.setCustomer(customer);
        // Long.parseLong throws if key 4 is not a number; a missing key 4 leaves the timestamp unset.
        if (parser.getValue(4) != null)
            booking.setTimestamp(Long.parseLong(parser.getValue(4)));
        booking.setBookingId(parser.getValue(5));
        booking.setAuthKey(parser.getValue(6));
        if (parser.getValue(103) != null)
            booking.setCancellationReason(parser.getValue(103));
        return booking;
    }

    // The push is delayed when it is older than the configured cancel timeout (in seconds)
    private boolean isDelayedPush(MessageParser parser, Context context) {

        boolean isDelayedPush = false;

        final String timeStamp = parser.getValue(4);

        if (timeStamp != null) {

            final long currentTime = System.currentTimeMillis();
            final long pushTimeStamp = Long.parseLong(timeStamp);
            // Current milliseconds are cut to seconds before subtracting, so key 4 is treated as
            // epoch seconds. For example, now = 1,000,000,000 ms gives 1,000,000 s; with a push at
            // 999,940 the delay is 60, which counts as delayed when cancel_timeout is 30.
            final long delayedTimeInSecs = (currentTime / 1000) - pushTimeStamp;
            // With a null context, a missing config response or a missing config, the push counts
            // as not delayed.
            if (context != null) {
                OlaConfigResponse configResponse = ((OlaApplication) context.getApplicationContext()).configResponse;
                if ((configResponse != null) &&
                        (configResponse.config != null)) {
                    isDelayedPush = delayedTimeInSecs > ((OlaApplication) context.getApplicationContext()).configResponse.config.cancel_timeout;
                }
            }
        }

        return isDelayedPush;
    }

    protected void launchCancelScreen(String reason) {

        int state = DriverStateMachine.getInstance().getCurrentState();
        ActivityRouter activityRouter = new ActivityRouter();
        // The target activity depends on the current driver state, resolved by ActivityRouter.
        Class<?> className = activityRouter.resolveActivity(state, OlaApplication.getBaseAppContext());
        Intent intent = new Intent(OlaApplication.getBaseAppContext(),
                className);
        intent.putExtra("source", "DAPP_CCR");
        intent.putExtra("mode", "customer_cancel");
        if (!TextUtils.isEmpty(reason)) {
            intent.putExtra("booking_cancel_reason", reason);
        }
        // The start comes from the application context rather than an activity, which Android
        // allows only with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        OlaApplication.getBaseAppContext().startActivity(intent);
    }

    @Override
    protected void handleBroadcast(MessageParser parser){
        handleCancellation(parser);
    }
}
