package com.lorvinor.sharedriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.lorvinor.oladriver.PlayServicesOnThePhone;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.constants.IntentActions;
import com.lorvinor.sharedriver.fragments.BillingFragment;
import com.lorvinor.sharedriver.fragments.SDBookingFragment;
import com.lorvinor.sharedriver.fragments.StartTripOtpFragment;
import com.lorvinor.sharedriver.fragments.TripSummaryFragment;
import com.lorvinor.sharedriver.fragments.WebFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import backend.BackendServer;

/**
 * A share trip the operator books at the backend: a first rider comes to the driver as the
 * server's SMS (acked to the backend), and the driver picks the rider up with the start-trip code;
 * the backend bills the rider's trip, and while the driver drives a second rider is booked on the
 * same share trip. After the first drop the booking screen moves to the second rider, who is
 * billed by the backend the same way; each completion carries the distance the app measured. At the
 * trip summary partner care opens the page the backend's config names.
 */
@RunWith(ShareDriverTestRunner.class)
@Config(shadows = {PlayServicesOnThePhone.class, ShareDriverLoginTest.PlayServicesCheck.class})
public class ShareDriverShareTripTest {

    private static final String PHONE = "9812345674";

    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = ShareDriverLoginTest.startBackendWhenFree();
        backend.addDriver(PHONE, "Kiran Shetty", null);
        ShareDriverBookingTest.installOsApiService();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void twoRidersAreBilledByTheBackendAndTheNextBookingFollowsTheFirstDrop() {
        PreferencesManager.setString("session_id", backend.logIn(PHONE));
        ShadowSettings.setCanDrawOverlays(true);
        // The first rider's booking reaches the driver app as the server's SMS (its push is lost),
        // and the driver app hands it over with its booking launch (ExternalAppLauncher.launchBooking).
        String first = backend.createShareBooking(PHONE, "SH-501", "Meera Nair", 12.9756, 77.6050, 12.9719, 77.6412, 1);
        backend.sharePushes(PHONE);
        Intent launch = driverAppLaunch("#os#bk" + backend.shareBooking(first));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        assertTrue(ShareDriverBookingTest.screen(activity) instanceof SDBookingFragment);
        // Its app_type "byod" marks the driver's own phone: the device checks run, and a reboot
        // with the exit flags this trip leaves starts the app's exit launch.
        assertTrue(PreferencesManager.getBool("byod_device", false));
        assertNotNull(activity.getSelfCheckObserver().selfCheckService);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(IntentActions.ACTION_EXIT, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        ShareDriverBookingTest.runOsApiService();
        assertTrue(backend.requests().contains("POST /v1/driver/booking_ack 200"));
        // The backend's pickup time is 10 minutes ahead: the screen counts down the minutes left to reach it.
        String reach = ((TextView) ((ViewGroup) activity.findViewById(R.id.card_notifier_top)).getChildAt(0)).getText().toString();
        assertTrue(reach, reach.matches("[5-9] " + activity.getString(R.string.sd_reach_time)));

        drive(12.9756, 77.6050);
        pickUpAndPay(controller, activity, first);
        drive(12.9719, 77.6412);

        // While the first rider rides, the operator books a second rider on the same share trip.
        String second = backend.createShareBooking(PHONE, "SH-501", "Arjun Menon", 12.9740, 77.6200, 12.9352, 77.6245, 2);
        deliverPushes(controller);
        ShareDriverBookingTest.runOsApiService();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_timeline_container).getVisibility());
        assertEquals(first, BookingManager.getInstance().getCurrentBooking().getKrn());

        // The first drop: stop trip and rating; the booking screen moves to the second rider.
        ShareDriverBookingTest.swipe(activity.findViewById(R.id.btn_stop_trip));
        ((RatingBar) activity.findViewById(R.id.waiting_driver_rating)).setRating(5f);
        activity.findViewById(R.id.btn_submit_feedback).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShareDriverBookingTest.screen(activity) instanceof SDBookingFragment);
        assertEquals(second, BookingManager.getInstance().getCurrentBooking().getKrn());
        assertEquals(second, ShareDriverBookingTest.screen(activity).getArguments().getString("booking_id"));

        pickUpAndPay(controller, activity, second);

        // The last drop: the trip summary, where partner care opens the page the config names.
        ShareDriverBookingTest.swipe(activity.findViewById(R.id.btn_stop_trip));
        ((RatingBar) activity.findViewById(R.id.waiting_driver_rating)).setRating(4f);
        activity.findViewById(R.id.btn_submit_feedback).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShareDriverBookingTest.screen(activity) instanceof TripSummaryFragment);
        ShareDriverBookingTest.runOsApiService();
        // The summary's distance is the trip driven: 3.94 km, from the first pickup to the first drop.
        ListView summary = activity.findViewById(R.id.trip_details_list_view);
        assertEquals("3.9 km", ((TextView) summary.getAdapter().getView(1, null, summary).findViewById(R.id.item_value)).getText().toString());
        activity.findViewById(R.id.partner_care).performClick();
        ShadowLooper.idleMainLooper();
        Fragment care = activity.getSupportFragmentManager().findFragmentById(R.id.partner_care_container);
        assertTrue(care instanceof WebFragment);
        assertEquals(backend.baseUrl() + "/share/partner_care", care.getArguments().getString("param_url"));

        // The backend billed each rider's trip, pickup to drop (25 + 9 a km, per seat: 3.94 km for
        // one seat, 4.34 km for two), and kept each step.
        JsonObject one = backend.shareBooking(first);
        JsonObject two = backend.shareBooking(second);
        assertEquals(60.0, one.getAsJsonObject("invoice").get("total_bill").getAsDouble(), 0.001);
        assertEquals(128.0, two.getAsJsonObject("invoice").get("total_bill").getAsDouble(), 0.001);
        // Each completion is sent as PUT with the distance the app's odometer measured (3.94 km at the first drop).
        assertTrue(backend.requests().contains("PUT /v1/driver/booking/completed/" + first + " 200"));
        assertEquals(3940, one.get("distance").getAsDouble(), 50);
        for (String step : new String[]{"accepted_at", "driver_reached_at", "trip_started_at", "invoice_at", "payment_at", "completed_at"}) {
            assertTrue(step, one.has(step) && two.has(step));
        }
    }

    /** At the pickup: client located, the start-trip code, the backend's bill shown and the cash collected. */
    private void pickUpAndPay(ActivityController<MainActivity> controller, MainActivity activity, String krn) {
        activity.findViewById(R.id.btn_client_located).performClick();
        ShadowLooper.idleMainLooper();
        ShareDriverBookingTest.swipe(activity.findViewById(R.id.btn_start_trip));
        assertTrue(ShareDriverBookingTest.screen(activity) instanceof StartTripOtpFragment);
        String osn = krn.substring(krn.length() - 4);
        int[] digits = {R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4};
        for (int i = 0; i < 4; i++) {
            ((EditText) activity.findViewById(digits[i])).setText(osn.substring(i, i + 1));
        }
        activity.findViewById(R.id.btn_common).performClick();
        ShadowLooper.idleMainLooper();
        ShareDriverBookingTest.runOsApiService();
        deliverPushes(controller);
        assertTrue(ShareDriverBookingTest.screen(activity) instanceof BillingFragment);
        assertNotNull(BookingManager.getInstance().getBooking(krn).getBookingResponse().getInvoice());
        ShareDriverBookingTest.swipe(activity.findViewById(R.id.bill_details_ok));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        ShareDriverBookingTest.runOsApiService();
        assertEquals("payment", BookingManager.getInstance().getBooking(krn).getStatus());
        assertTrue(ShareDriverBookingTest.screen(activity) instanceof SDBookingFragment);
    }

    /**
     * The driver app's launch of this app with a booking, with exactly the extras its
     * ExternalAppLauncher.launchBooking puts (the apps config's booking intent).
     */
    private static Intent driverAppLaunch(String payload) {
        return new Intent("com.lorvinor.sharedriver.bms.action.default").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("payload", payload)
                .putExtra("driver_mobile_number", PHONE).putExtra("dialing_code", "+91").putExtra("app_type", "byod");
    }

    /** A fix of the tablet's GPS at that place. */
    private static void drive(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The driver app forwards each push the backend made for this app. */
    private void deliverPushes(ActivityController<MainActivity> controller) {
        for (String push : backend.sharePushes(PHONE)) {
            ShareDriverBookingTest.deliver(controller, push);
        }
    }
}
