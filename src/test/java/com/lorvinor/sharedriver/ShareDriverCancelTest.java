package com.lorvinor.sharedriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lorvinor.oladriver.PlayServicesOnThePhone;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.fragments.IdleScreenFragment;
import com.lorvinor.sharedriver.fragments.OTPFailureFragment;
import com.lorvinor.sharedriver.fragments.SDBookingFragment;
import com.lorvinor.sharedriver.fragments.StartTripOtpFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import backend.BackendServer;

/**
 * A rider's start-trip code fails as often as the config allows: the failure screen lets the driver
 * cancel the booking with one of the reasons the backend's config carries, and the backend keeps the
 * cancellation with its reason.
 */
@RunWith(ShareDriverTestRunner.class)
@Config(shadows = {PlayServicesOnThePhone.class, ShareDriverLoginTest.PlayServicesCheck.class})
public class ShareDriverCancelTest {

    private static final String PHONE = "9812345675";

    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = ShareDriverLoginTest.startBackendWhenFree();
        backend.addDriver(PHONE, "Suresh Babu", null);
        ShareDriverBookingTest.installOsApiService();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void failedStartTripCodesLeadToACancellationWithTheBackendsReason() {
        PreferencesManager.setString("session_id", backend.logIn(PHONE));
        ShadowSettings.setCanDrawOverlays(true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("driver_mobile_number", PHONE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        ShareDriverBookingTest.runOsApiService();

        String krn = backend.createShareBooking(PHONE, "SH-601", "Divya Iyer", 12.9756, 77.6050, 12.9719, 77.6412, 1);
        for (String push : backend.sharePushes(PHONE)) {
            ShareDriverBookingTest.deliver(controller, push);
        }
        assertTrue(ShareDriverBookingTest.screen(activity) instanceof SDBookingFragment);
        activity.findViewById(R.id.btn_client_located).performClick();
        ShadowLooper.idleMainLooper();
        ShareDriverBookingTest.swipe(activity.findViewById(R.id.btn_start_trip));
        assertTrue(ShareDriverBookingTest.screen(activity) instanceof StartTripOtpFragment);

        // Wrong codes until the retry limit (10 unless the config says otherwise).
        String osn = krn.substring(krn.length() - 4);
        int[] digits = {R.id.digit1, R.id.digit2, R.id.digit3};
        for (int i = 0; i < 3; i++) {
            ((EditText) activity.findViewById(digits[i])).setText(osn.substring(i, i + 1));
        }
        int right = osn.charAt(3) - '0';
        for (int attempt = 0; attempt < 10 && ShareDriverBookingTest.screen(activity) instanceof StartTripOtpFragment; attempt++) {
            ((EditText) activity.findViewById(R.id.digit4)).setText(String.valueOf((right + 1 + attempt % 2) % 10));
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShareDriverBookingTest.screen(activity) instanceof OTPFailureFragment);

        activity.findViewById(R.id.btn_cancel_booking).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, reasons.getListView().getAdapter().getCount());
        shadowOf(reasons).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        ShareDriverBookingTest.runOsApiService();

        JsonObject booking = backend.shareBooking(krn);
        assertEquals("cancelled", booking.get("status").getAsString());
        assertEquals("Start trip code did not match", booking.get("cancel_reason").getAsString());
        // The cancelled booking leaves the screen: with no other booking, the idle screen shows.
        assertTrue(ShareDriverBookingTest.screen(activity) instanceof IdleScreenFragment);
    }
}
