/*
 * Drives a driver-side cancellation of an accepted booking. After accepting, the driver taps
 * cancel on the trip map. The test picks the first entry in the dialog's reason list, then submits
 * and confirms. The backend's record must show the booking cancelled by the driver with the reason
 * code the first list entry maps to. The result dialog is then dismissed, and the driver must be
 * back on the dashboard in state 1.
 */
package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import com.google.firebase.messaging.RemoteMessage;
import com.lorvinor.oladriver.activity.BillingDetailActivity;
import com.lorvinor.oladriver.activity.BookingDisplayActivity;
import com.lorvinor.oladriver.activity.DriverRatingCustomerActivity;
import com.lorvinor.oladriver.bookingflow.BookingBaseActivity;
import com.lorvinor.oladriver.bookingflow.DefaultBookingFragment;
import com.lorvinor.oladriver.dashboard.DashboardActivity;
import com.lorvinor.oladriver.communication.request.OfflineModeRequest;
import com.lorvinor.oladriver.communication.request.OlaConfigRequest;
import com.lorvinor.oladriver.communication.response.OfflineModeResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import com.lorvinor.oladriver.utility.service.OlaFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import app.config2.DriverStateMachine;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import backend.BackendServer;
import ui.ApiRequest;
import ui.BaseResponse;

import java.time.Duration;
import java.util.HashMap;

/**
 * The driver cancels an accepted booking with a reason from the cancel list: the backend records
 * the driver's reason and the driver goes home.
 */
public class BookingDriverCancelJobTest extends BookingJobs {

    @Test
    public void driverCancelWithAReasonEndsTheBooking() throws Exception {
        String id = backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245);
        tap(offered(id), R.id.accept);
        // The trip screen is kept so its cancel button can be tapped directly.
        BookingBaseActivity trip = started(BookingBaseActivity.class);
        settle();
        tap(trip, R.id.trip_map_cancel);
        // getShownDialogs also returns dialogs that were shown earlier and since dismissed. The
        // isShowing check skips those, and the null check keeps the first list found.
        ListView reasons = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && reasons == null) reasons = dialog.findViewById(R.id.popup_cancel_booking_list);
        }
        assertNotNull("no cancel reasons shown", reasons);
        shadowOf(reasons).performItemClick(0);
        // Submit and confirm are separate dialogs, so each tap looks up its button by text among
        // the dialogs then showing.
        tapOnDialog(app.getString(R.string.popup_cancel_booking_submit));
        tapOnDialog(app.getString(R.string.dialog_confirmation_yes));
        settle();
        // The backend's stored booking is read after the settle so the cancel request has been
        // handled.
        JsonObject booking = backend.booking(id);
        assertEquals("CANCELLED", booking.get("status").getAsString());
        assertEquals("driver", booking.get("cancelledBy").getAsString());
        assertEquals("CANCEL_DRIVER_DEST_FAR", booking.get("cancelReason").getAsString());
        // Dismissing the result dialog is what makes the app start the dashboard that backHome
        // expects.
        tapOnDialog(app.getString(R.string.ok));
        backHome();
    }
}
