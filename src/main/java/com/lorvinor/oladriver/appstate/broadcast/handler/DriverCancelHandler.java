/*
 * Handles a push saying the driver cancelled the booking. It reads the timestamp, booking id and
 * to-idle value from numbered message fields and checks them against the booking held in
 * BookingPreferences. When the push is valid, it marks that booking cancelled and opens the screen
 * for the current driver state with a cancellation heading and message. Each rejection ends in
 * delegateFailure, and most also log a reason through logCancelValidationFail.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.broadcast.MessageParser;
import app.preferences.BookingPreferences;
import app.config2.DriverStateMachine;
import app.util.ActivityRouter;
import app.util.CommonUtility;
import app.util.BookingValidator;
import app.util.Logger2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.model.DriverCancelSmsResponse;

public class DriverCancelHandler extends BaseBroadcastHandler {
    @Override
    protected void handleBroadcast(MessageParser serverPushMessage) {
        handleCancel(serverPushMessage);
    }

    private void handleCancel(MessageParser pushMessage) {
        // parse cancel push
        DriverCancelSmsResponse dcr = parseCancelSms(pushMessage);
        // validate push
        if (dcr == null) {
            CommonUtility.logCancelValidationFail("driver", "push booking null", "NA");
            delegateFailure("Cancel booking is null");
            return;
        }

        // Both the stored and the pushed booking ids must be non-empty. The validator runs before
        // the id comparison, so a push whose id matches can still be rejected by it, and that path
        // logs no reason.
        if (!TextUtils.isEmpty(BookingPreferences.getInstance().getBookingId()) && !TextUtils.isEmpty(dcr.bookingId)) {
            if (!BookingValidator.isValidDriverCancelPush(dcr, BookingPreferences.getInstance().getBookingDetails())) {
                delegateFailure("Cancel booking : not a valid driver cancellation");
                return;
            }
            // Ids are compared ignoring case. The booking is marked cancelled before the screen
            // opens, so the launched screen already sees the cancelled flag.
            if (dcr.bookingId != null && dcr.bookingId.equalsIgnoreCase(BookingPreferences.getInstance().getBookingId())) {
                BookingPreferences.getInstance().markBookingCancelled(true);
                launchCancelScreen();
                delegateSuccess();
            } else {
                CommonUtility.logCancelValidationFail("driver", "booking id mismatch", dcr.bookingId);
                delegateFailure("Cancel booking ids are not equal");
            }
        } else {
            // When both ids are empty, only the push-side reason is logged.
            if (TextUtils.isEmpty(dcr.bookingId)) {
                CommonUtility.logCancelValidationFail("driver", "push booking id null", "NA");
            } else if (TextUtils.isEmpty(BookingPreferences.getInstance().getBookingId())) {
                CommonUtility.logCancelValidationFail("driver", "stored booking id null", dcr.bookingId);
            }
            delegateFailure("Cancel booking id is null");
        }
    }


    private DriverCancelSmsResponse parseCancelSms(MessageParser pushMessage) {
        DriverCancelSmsResponse dcr = new DriverCancelSmsResponse();
        // Field 4 is the timestamp, 5 the booking id and 72 the to-idle value. An unparsable
        // to-idle value is logged and leaves the model's default.
        dcr.timeStamp = Long.parseLong(pushMessage.getValue(4));
        dcr.bookingId = pushMessage.getValue(5);
        try {
            dcr.toIdle = Integer.parseInt(pushMessage.getValue(72));
        } catch (NumberFormatException e) {
            Logger2.logInfo("DCH", e.getMessage());
        }
        return dcr;
    }

    protected void launchCancelScreen() {
        int currentState = DriverStateMachine.getInstance().getCurrentState();
        ActivityRouter activityRouter = new ActivityRouter();
        // The activity to open is resolved from the state machine's current state, so the cancel
        // screen follows whatever flow the driver is in.
        Class<?> homeClass = activityRouter.resolveActivity(currentState, OlaApplication.getBaseAppContext());

        Intent intent = new Intent(OlaApplication.getBaseAppContext(), homeClass);
        intent.putExtra("source", "DAPP_DCR");
        intent.putExtra("mode", "driver_cancel");

        Context context = OlaApplication.getContext();
        String heading = context.getString(R.string.booking_cancelled_by_driver);
        String message = context.getString(R.string.booking_cancel_success);

        intent.putExtra("heading", heading);
        intent.putExtra("message", message);

        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        OlaApplication.getBaseAppContext().startActivity(intent);
    }

    public DriverCancelHandler(int type) {
        super(type);
    }
}
