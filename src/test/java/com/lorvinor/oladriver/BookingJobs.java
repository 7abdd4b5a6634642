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
import org.robolectric.android.controller.ActivityController;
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
 * The start of the booking jobs (one test class each, as each needs a fresh app): the app's state
 * "logged-in driver on duty", the backend replacement, and what a driver and the system do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class BookingJobs {
    protected static final String PHONE = "9876543210";
    protected BackendServer backend;
    protected Application app;
    /** The screens built so far, oldest first. */
    private final java.util.List<ActivityController<? extends Activity>> screens = new java.util.ArrayList<>();

    /** The driver leaves the app (Home). */
    protected void leaveApp() {
        LaunchApp.leaveApp(screens);
    }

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

    protected void send(ApiRequest request, BaseResponse response) throws InterruptedException {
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

    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Hands a push to the app's messaging service, as the system does. */
    protected void push(String msg) throws InterruptedException {
        Bundle data = new Bundle();
        data.putString("msg", msg);
        data.putString("rId", "r-" + msg.hashCode());
        Robolectric.setupService(OlaFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        settle();
    }

    /** Builds the activity the app started last, as the system would. */
    protected <T extends Activity> T started(Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, next).setup();
        screens.add(screen);
        return screen.get();
    }

    /** A booking created at the backend and pushed to the driver, on the offer screen. */
    protected BookingDisplayActivity offered(String bookingId) throws Exception {
        push(backend.bookingPush(bookingId));
        BookingDisplayActivity offer = started(BookingDisplayActivity.class);
        settle();
        return offer;
    }

    /** The permissions the duty screen asks for in turn, granted at login. */
    protected void dutyPermissionsGranted() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACTIVITY_RECOGNITION, android.Manifest.permission.POST_NOTIFICATIONS);
    }

    /** The on-duty driver's duty screen. */
    protected ActivityController<DashboardActivity> dutyScreen() throws InterruptedException {
        dutyPermissionsGranted();
        ActivityController<DashboardActivity> duty = Robolectric.buildActivity(DashboardActivity.class).setup();
        settle();
        return duty;
    }

    /**
     * The dashboards the app started (an offer's push), as the system takes them: the running one
     * on top gets the intent when its declared launch mode lets it, otherwise a new one is built.
     */
    protected ActivityController<DashboardActivity> delivered(ActivityController<DashboardActivity> top) throws Exception {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
            if (app.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE) {
                top.newIntent(next);
            } else {
                top = Robolectric.buildActivity(DashboardActivity.class, next).setup();
            }
            settle();
        }
        return top;
    }

    /** The booking screen the app opened after an accept shows the way to the pickup (state 3). */
    protected BookingBaseActivity toThePickup() throws InterruptedException {
        BookingBaseActivity trip = started(BookingBaseActivity.class);
        settle();
        assertEquals(3, state());
        Fragment map = trip.getSupportFragmentManager().findFragmentById(R.id.navigation_fragment_container);
        assertTrue(String.valueOf(map), map instanceof DefaultBookingFragment);
        assertTrue(LaunchApp.visibleTexts(map.getView()).contains(app.getString(R.string.trip_to_pickup)));
        return trip;
    }

    protected static void tap(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        settle();
    }

    protected static void enterOtp(Activity a, String otp) throws InterruptedException {
        ((android.widget.EditText) a.findViewById(R.id.trip_step_input)).setText(otp);
        tap(a, R.id.trip_step_action);
    }

    /** The app is back home: it starts the dashboard, which comes up with the driver idle (state 1). */
    protected void backHome() throws InterruptedException {
        started(DashboardActivity.class);
        settle();
        assertEquals(1, state());
    }

    protected static int state() {
        return DriverStateMachine.getInstance().getCurrentState();
    }

    /** Taps the button with this text on the dialog on screen. */
    protected static void tapOnDialog(String text) throws InterruptedException {
        View button = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (button == null && dialog.isShowing()) button = withText(dialog.getWindow().getDecorView(), text);
        }
        assertNotNull("no \"" + text + "\" on a dialog", button);
        button.performClick();
        settle();
    }

    protected static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
