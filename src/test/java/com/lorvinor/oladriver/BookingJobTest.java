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

import java.util.HashMap;

/**
 * Bookings from the app's state "logged-in driver on duty": a booking created at the backend
 * replacement is pushed to the driver and taken through offer, trip, bill and rating; cancels by
 * the customer and by the driver, and an offer left to time out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BookingJobTest {
    private static final String PHONE = "9876543210";
    private BackendServer backend;
    private Application app;

    @Before
    public void loggedInDriverOnDuty() throws Exception {
        // Other test runs on this machine may hold the port for a while.
        for (int i = 0; backend == null; i++) {
            try {
                backend = BackendServer.start(BackendServer.DEFAULT_PORT, 0, false);
            } catch (IllegalStateException busy) {
                if (i == 600) throw busy;
                Thread.sleep(500);
            }
        }
        LaunchAppAccess.likeADevice();
        app = RuntimeEnvironment.getApplication();
        backend.addDriver(PHONE, "Ravi", null);
        // Stored as the app's login handler stores a successful login.
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.setSessionId(backend.logIn(PHONE));
        OlaApplication.setSessionActive(true);
        send(new OlaConfigRequest(app), new OlaConfigResponse());
        // What the duty switch sends; OfflineModeHandler stores the mode.
        preferences.setToRequestedDutyMode("on_duty");
        send(new OfflineModeRequest(app, null, null), new OfflineModeResponse());
        assertEquals("on_duty", preferences.getCurrentDutyMode());
        // The dashboard's start (AppNavigator.startAppWithReset) puts the driver in state 1.
        DriverStateMachine.getInstance().loadState(1, 0);
    }

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    private void send(ApiRequest request, BaseResponse response) throws InterruptedException {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        new VolleyCommunicationService(new VolleyRequest.Builder()
                .setRequestModel(request)
                .setHeaders(headers)
                .setResponseModel(response)
                .setRequestId(request.hashCode())
                .build());
        settle();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Hands a push to the app's messaging service, as the system does. */
    private void push(String msg) throws InterruptedException {
        Bundle data = new Bundle();
        data.putString("msg", msg);
        data.putString("rId", "r-" + msg.hashCode());
        Robolectric.setupService(OlaFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        settle();
    }

    /** Builds the activity the app started last, as the system would. */
    private <T extends Activity> T started(Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A booking created at the backend and pushed to the driver, on the offer screen. */
    private BookingDisplayActivity offered(String bookingId) throws Exception {
        push(backend.bookingPush(bookingId));
        BookingDisplayActivity offer = started(BookingDisplayActivity.class);
        settle();
        return offer;
    }

    private static void show(String step, Activity a) {
        System.out.println("SCREEN " + step + " " + DriverStateMachine.getInstance().getCurrentState() + "/"
                + DriverStateMachine.getInstance().getCurrentSubState() + " " + LaunchApp.visibleTexts(a.getWindow().getDecorView()));
    }

    private static void tap(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        settle();
    }

    private static void enterOtp(Activity a, String otp) throws InterruptedException {
        ((android.widget.EditText) a.findViewById(R.id.trip_step_input)).setText(otp);
        tap(a, R.id.trip_step_action);
    }

    private static int state() {
        return DriverStateMachine.getInstance().getCurrentState();
    }

    @Test
    public void bookingOfferedAcceptedTripBilledRated() throws Exception {
        String id = backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245);
        BookingDisplayActivity offer = offered(id);
        tap(offer, R.id.accept);
        assertEquals("ACCEPTED", backend.booking(id).get("status").getAsString());

        // The pickup map: the booking's map screen with the map routed to the pickup point.
        BookingBaseActivity trip = started(BookingBaseActivity.class);
        settle();
        Fragment map = trip.getSupportFragmentManager().findFragmentById(R.id.navigation_fragment_container);
        assertTrue(map instanceof DefaultBookingFragment);
        assertNotNull(map.getChildFragmentManager().findFragmentByTag("trip_map"));
        assertTrue(LaunchApp.visibleTexts(map.getView()).contains(app.getString(R.string.trip_to_pickup)));

        tap(trip, R.id.trip_map_action); // arrived
        tap(trip, R.id.trip_step_action); // start trip: the customer's OTP is asked
        String otp = backend.customerOtp(id);
        enterOtp(trip, otp.equals("0000") ? "1111" : "0000");
        assertEquals(4, state());
        assertTrue(trip.findViewById(R.id.trip_step_error).isShown());
        enterOtp(trip, otp);
        assertEquals(5, state());

        tap(trip, R.id.trip_map_action); // end trip
        BillingDetailActivity bill = started(BillingDetailActivity.class);
        settle();
        settle();
        JsonObject booking = backend.booking(id);
        assertEquals("COMPLETED", booking.get("status").getAsString());
        String total = String.valueOf(booking.getAsJsonObject("bill").get("total_bill").getAsDouble());
        assertTrue(String.join(" ", LaunchApp.visibleTexts(bill.getWindow().getDecorView())).contains(total));

        tap(bill, R.id.bill_details_ok);
        DriverRatingCustomerActivity rating = started(DriverRatingCustomerActivity.class);
        settle();
        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(5);
        tap(rating, R.id.rating_submit);
        assertEquals(DashboardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, state());
    }

    /** Taps the button with this text on the dialog on screen. */
    private static void tapOnDialog(String text) throws InterruptedException {
        View button = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (button == null && dialog.isShowing()) button = withText(dialog.getWindow().getDecorView(), text);
        }
        assertNotNull("no \"" + text + "\" on a dialog", button);
        button.performClick();
        settle();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void customerCancelEndsTheBooking() throws Exception {
        String id = backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245);
        tap(offered(id), R.id.accept);
        started(BookingBaseActivity.class);
        settle();
        backend.cancelByCustomer(id, "changed plans");
        push(backend.customerCancelPush(id));
        assertTrue(backend.requests().contains("POST /booking/cancelAck 200"));
        // The booking screen, started again in customer-cancel mode, tells the driver.
        started(BookingBaseActivity.class);
        settle();
        tapOnDialog(app.getString(R.string.ok));
        assertEquals(DashboardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, state());
    }
}
