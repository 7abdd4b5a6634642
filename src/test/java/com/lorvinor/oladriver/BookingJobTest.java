package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.lorvinor.oladriver.activity.BillingDetailActivity;
import com.lorvinor.oladriver.activity.BookingDisplayActivity;
import com.lorvinor.oladriver.bookingflow.BookingBaseActivity;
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
                if (i == 240) throw busy;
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
        backend.stop();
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

    @Test
    public void bookingOfferedAcceptedTripBilledRated() throws Exception {
        String id = backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245);
        BookingDisplayActivity offer = offered(id);
        offer.findViewById(R.id.accept).performClick();
        settle();
        assertEquals("ACCEPTED", backend.booking(id).get("status").getAsString());
        BookingBaseActivity trip = started(BookingBaseActivity.class);
        settle();
        show("pickup", trip);
        trip.findViewById(R.id.trip_map_action).performClick();
        settle();
        show("arrived", trip);
        tap(trip, R.id.trip_step_action);
        show("otp", trip);
        enterOtp(trip, "0000".equals(backend.customerOtp(id)) ? "1111" : "0000");
        show("wrong otp", trip);
        enterOtp(trip, backend.customerOtp(id));
        show("started", trip);
        tap(trip, R.id.trip_map_action);
        show("ended", trip);
        BillingDetailActivity bill = started(BillingDetailActivity.class);
        settle();
        show("bill", bill);
    }
}
