package com.lorvinor.sharedriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvinor.oladriver.PlayServicesOnThePhone;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.custom.ShareDriverSwipeButton;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.fragments.BillingFragment;
import com.lorvinor.sharedriver.fragments.FeedBackFragment;
import com.lorvinor.sharedriver.fragments.IdleScreenFragment;
import com.lorvinor.sharedriver.fragments.SDBookingFragment;
import com.lorvinor.sharedriver.fragments.StartTripOtpFragment;
import com.lorvinor.sharedriver.fragments.TripSummaryFragment;
import com.lorvinor.sharedriver.osapiservice.OsApiService;
import com.lorvinor.sharedriver.service.DbStatus;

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
import java.util.Locale;

import backend.BackendServer;
import backend.ShareDriverRoutes;

/**
 * A logged-in driver's share trip: a booking the driver app forwards reaches the booking screen,
 * and the driver walks it through the start-trip code, the bill, the drop and the rating; once the
 * tablet's OS API service has sent every call, the trip summary closes the trip and hands back to
 * the driver app.
 */
@RunWith(ShareDriverTestRunner.class)
@Config(shadows = {PlayServicesOnThePhone.class, ShareDriverLoginTest.PlayServicesCheck.class})
public class ShareDriverBookingTest {

    private static final String PHONE = "9812345671";
    private static final String KRN = "SB10024817";
    private static final ComponentName OS_API = new ComponentName("com.lorvinor.oladriver", OsApiService.class.getName());
    private static final ComponentName DRIVER_APP_LAUNCH =
            new ComponentName("com.lorvinor.oladriver", "com.lorvinor.oladriver.dashboard.LaunchFromOlaApps");

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = ShareDriverLoginTest.startBackendWhenFree();
        backend.addDriver(PHONE, "Asha Rao", null);
        installOsApiService();
    }

    /**
     * The tablet's OS API service, installed with the driver app's package, and the driver app's
     * launch door that the app's exit opens.
     */
    static void installOsApiService() {
        IntentFilter filter = new IntentFilter(OsApiService.ACTION_START);
        filter.addAction(OsApiService.ACTION_STOP);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(OS_API);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(OS_API, filter);
        IntentFilter launch = new IntentFilter("com.lorvinor.oladriver.launch");
        launch.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(DRIVER_APP_LAUNCH);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(DRIVER_APP_LAUNCH, launch);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void forwardedBookingWalksThroughBillingAndTheTripSummaryBackToTheDriverApp() {
        // A logged-in driver: the session as the app's own login keeps it.
        PreferencesManager.setString("session_id", backend.logIn(PHONE));
        ShadowSettings.setCanDrawOverlays(true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("driver_mobile_number", PHONE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        assertTrue(screen(activity) instanceof IdleScreenFragment);

        // The server's booking, forwarded by the driver app as its PackageEventHandler does.
        forward(controller, "{\"bookings\":[" + booking("accepted", "") + "]}");
        assertTrue(screen(activity) instanceof SDBookingFragment);

        // At the pickup: client located, then the start-trip swipe asks for the code (OSN); a
        // wrong code is refused with the attempts left.
        activity.findViewById(R.id.btn_client_located).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("driver_reached", BookingManager.getInstance().getBooking(KRN).getStatus());
        swipe(activity.findViewById(R.id.btn_start_trip));
        assertTrue(screen(activity) instanceof StartTripOtpFragment);
        String osn = KRN.substring(KRN.length() - 4);
        int[] digits = {R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4};
        for (int i = 0; i < 3; i++) {
            ((EditText) activity.findViewById(digits[i])).setText(osn.substring(i, i + 1));
        }
        EditText last = activity.findViewById(R.id.digit4);
        last.setText(String.valueOf((osn.charAt(3) - '0' + 1) % 10));
        assertFalse(activity.findViewById(R.id.btn_common).isEnabled());
        assertEquals(String.format(Locale.ENGLISH, activity.getString(R.string.sd_msg_osn_wrong), 9),
                ((TextView) activity.findViewById(R.id.osn_error)).getText().toString());
        last.setText(osn.substring(3));
        assertTrue(activity.findViewById(R.id.btn_common).isEnabled());
        activity.findViewById(R.id.btn_common).performClick();
        ShadowLooper.idleMainLooper();

        // The server starts the trip and bills it: the bill shows, and the cash is collected.
        forward(controller, "{\"action\":\"existing_bookings\",\"bookings\":["
                + booking("invoice", ",\"invoice\":{\"total_bill\":145.0,\"cash_payable\":145.0}") + "]}");
        assertTrue(screen(activity) instanceof BillingFragment);
        swipe(activity.findViewById(R.id.bill_details_ok));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("payment", BookingManager.getInstance().getBooking(KRN).getStatus());
        assertTrue(screen(activity) instanceof SDBookingFragment);

        // A stop-trip drag the screen takes over (a cancel mid-drag) ends the swipe.
        ShareDriverSwipeButton stopTrip = activity.findViewById(R.id.btn_stop_trip);
        View root = stopTrip.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        long t = SystemClock.uptimeMillis();
        stopTrip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 10f, 0));
        stopTrip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200f, 10f, 0));
        stopTrip.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 200f, 10f, 0));
        assertFalse(stopTrip.isSwiping());

        // At the drop: stop trip, rate the customer, and the share trip's summary follows.
        swipe(activity.findViewById(R.id.btn_stop_trip));
        assertEquals("completed", BookingManager.getInstance().getBooking(KRN).getStatus());
        Fragment feedback = activity.getSupportFragmentManager().findFragmentById(R.id.feedback_fragment_frame);
        assertTrue(feedback instanceof FeedBackFragment);
        ((RatingBar) activity.findViewById(R.id.waiting_driver_rating)).setRating(4f);
        activity.findViewById(R.id.btn_submit_feedback).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen(activity) instanceof TripSummaryFragment);

        // The OS API service sends the calls; with all replied, the summary asks for the config,
        // and once the server holds the trip engaged its buttons show: Continue closes the trip.
        runOsApiService();
        assertTrue(DbStatus.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_btn_container).getVisibility());
        activity.findViewById(R.id.btn_continue_duty).performClick();
        runOsApiService();
        assertEquals(KRN, ShareDriverRoutes.trip(backend, "SH-77").getAsJsonArray("krns").get(0).getAsString());
        assertTrue(activity.isFinishing());
        assertEquals("com.lorvinor.oladriver.launch",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    static String booking(String status, String more) {
        return "{\"krn\":\"" + KRN + "\",\"status\":\"" + status + "\",\"share_id\":\"SH-77\",\"seat_count\":1,"
                + "\"sent_at\":\"" + System.currentTimeMillis() + "\",\"features\":[\"OSN_AUTH_CHECK\"],"
                + "\"customer_info\":{\"name\":\"Meera Nair\",\"phone_no\":\"9000000001\",\"user_id\":\"u-4711\"},"
                + "\"pick_up_info\":{\"address\":\"MG Road\",\"lat\":\"12.9756\",\"lng\":\"77.6050\"},"
                + "\"drop_info\":{\"address\":\"Indiranagar\",\"lat\":\"12.9719\",\"lng\":\"77.6412\"}" + more + "}";
    }

    /**
     * The driver app's PackageEventHandler forwards a push for this app: its raw text under
     * PAYLOAD, sent to this package under the INT_PUSH permission. The booking intent the app
     * starts reaches the running MainActivity (singleTask) as a new intent, between its pause and resume.
     */
    static void forward(ActivityController<MainActivity> controller, String message) {
        deliver(controller, "app#int#bk#" + RuntimeEnvironment.getApplication().getPackageName() + "#" + message);
    }

    /** The driver app's forward of a push text (app#int#bk#package#message) as the server sent it. */
    static void deliver(ActivityController<MainActivity> controller, String pushText) {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent push = new Intent("com.lorvinor.oladriver.action.pushreceived")
                .putExtra("PAYLOAD", pushText)
                .setPackage(packageName)
                .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        RuntimeEnvironment.getApplication().sendBroadcast(push, "com.lorvinor.oladriver.permission.INT_PUSH");
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        controller.pause().newIntent(started).resume();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The system's part: each service intent the app started that resolves to the OS API service
     * starts it; then its replies come back, and what they start in turn, until none is left.
     */
    static void runOsApiService() {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        for (boolean started = true; started; ) {
            started = false;
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                ResolveInfo service = packages.resolveService(i, 0);
                if (service != null && OS_API.getClassName().equals(service.serviceInfo.name)) {
                    Robolectric.buildService(OsApiService.class, i).create().startCommand(0, 1);
                    started = true;
                }
            }
            ShareDriverLoginTest.waitForReplies();
        }
    }

    /** The screen MainActivity shows in its content containers. */
    static Fragment screen(MainActivity activity) {
        Fragment with = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_with_timeline);
        return with != null ? with : activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_without_timeline);
    }

    /** Drags the swipe button's handle from its left end across the button. */
    static void swipe(View button) {
        View root = button.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        long t = SystemClock.uptimeMillis();
        float y = 10f;
        float end = 20f + button.getRight();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, end, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, end, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
