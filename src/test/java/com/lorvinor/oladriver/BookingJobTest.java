package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.annotation.GraphicsMode;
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
 * A booking created at the backend replacement is pushed to the on-duty driver, who accepts it,
 * sees the pickup map, is refused a wrong OTP, starts the trip with the customer's OTP (checked at
 * the backend, which starts the trip), ends it,
 * sees the bill computed from the trip, rates the customer and is back home.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookingJobTest extends BookingJobs {

    @Test
    public void bookingOfferedAcceptedTripBilledRated() throws Exception {
        String id = backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245);
        BookingDisplayActivity offer = offered(id);
        LaunchApp.savePng(offer, "offer");
        tap(offer, R.id.accept);
        assertEquals("ACCEPTED", backend.booking(id).get("status").getAsString());

        // The pickup map: the booking's map screen with the map routed to the pickup point.
        BookingBaseActivity trip = started(BookingBaseActivity.class);
        settle();
        Fragment map = trip.getSupportFragmentManager().findFragmentById(R.id.navigation_fragment_container);
        assertTrue(map instanceof DefaultBookingFragment);
        assertNotNull(map.getChildFragmentManager().findFragmentByTag("trip_map"));
        assertTrue(LaunchApp.visibleTexts(map.getView()).contains(app.getString(R.string.trip_to_pickup)));
        LaunchApp.savePng(trip, "trip");

        tap(trip, R.id.trip_map_action); // arrived
        tap(trip, R.id.trip_step_action); // start trip: the customer's OTP is asked
        String otp = backend.customerOtp(id);
        enterOtp(trip, otp.equals("0000") ? "1111" : "0000");
        assertEquals(4, state());
        assertTrue(trip.findViewById(R.id.trip_step_error).isShown());
        enterOtp(trip, otp);
        assertEquals(5, state());
        // The start OTP is the server's to check: the trip starts at the backend.
        assertEquals("STARTED", backend.booking(id).get("status").getAsString());

        tap(trip, R.id.trip_map_action); // end trip
        BillingDetailActivity bill = started(BillingDetailActivity.class);
        settle();
        settle();
        JsonObject booking = backend.booking(id);
        assertEquals("COMPLETED", booking.get("status").getAsString());
        String total = String.valueOf(booking.getAsJsonObject("bill").get("total_bill").getAsDouble());
        assertTrue(String.join(" ", LaunchApp.visibleTexts(bill.getWindow().getDecorView())).contains(total));
        LaunchApp.savePng(bill, "bill");

        assertTrue(bill.findViewById(R.id.bill_details_ok).isShown());
        tap(bill, R.id.bill_details_ok);
        DriverRatingCustomerActivity rating = started(DriverRatingCustomerActivity.class);
        settle();
        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(5);
        settle();
        LaunchApp.savePng(rating, "rating");
        // Submit waits for a reason, as on the phone.
        assertFalse(rating.findViewById(R.id.rating_submit).isEnabled());
        ((android.view.ViewGroup) rating.findViewById(R.id.recycler_view_customer_feedback)).getChildAt(0)
                .findViewById(R.id.recyclerViewItemParentLayout).performClick();
        assertTrue(rating.findViewById(R.id.rating_submit).isEnabled());
        tap(rating, R.id.rating_submit);
        backHome();
        // Home uploads the stored rating (api 15).
        assertEquals(5, backend.booking(id).get("rating").getAsInt());
    }
}
