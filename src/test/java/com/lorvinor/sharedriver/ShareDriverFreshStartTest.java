package com.lorvinor.sharedriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.lorvinor.oladriver.PlayServicesOnThePhone;
import com.lorvinor.permission.PermissionRequestActivity;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.dialog.BookingEvents.BookingEventType;
import com.lorvinor.sharedriver.dialog.BookingSubscriptions;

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
 * A fresh install started as the driver app starts it: the app asks for its permissions, and once
 * the driver has given them it offers the login, which opens a session.
 */
@RunWith(ShareDriverTestRunner.class)
@Config(shadows = {PlayServicesOnThePhone.class, ShareDriverLoginTest.PlayServicesCheck.class})
public class ShareDriverFreshStartTest {

    private static final String PHONE = "9812345672";

    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = ShareDriverLoginTest.startBackendWhenFree();
        backend.addDriver(PHONE, "Ravi Kumar", null);
        ShareDriverBookingTest.installOsApiService();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void freshInstallAsksForPermissionsThenOffersTheLogin() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("driver_mobile_number", PHONE).putExtra("dialing_code", "+91");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        // No overlay right yet: the app asks for it, and its permission screen asks for the phone state.
        assertTrue(BookingSubscriptions.isShown(activity, BookingEventType.OVERLAY_PERMISSION));
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.getStringExtra("arg_permission"));

        // The driver allows both and comes back: the config poll is answered, the app stays, and
        // the login is offered.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        controller.pause().resume();
        ShareDriverBookingTest.runOsApiService();
        assertFalse(activity.isFinishing());
        assertTrue(BookingSubscriptions.isShown(activity, BookingEventType.LOGIN_DIALOG));

        logIn(backend, activity, PHONE);
        assertTrue(backend.loggedIn(PHONE));
        assertFalse(activity.isFinishing());
    }

    /** Taps Login on the logged-out dialog and enters the OTP the backend sent. */
    static void logIn(BackendServer backend, MainActivity activity, String phone) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShareDriverLoginTest.waitForReplies();
        String otp = backend.otpFor(phone);
        assertNotNull(otp);
        ((EditText) activity.findViewById(R.id.sd_et_enter_otp)).setText(otp);
        activity.findViewById(R.id.sd_continue_btn).performClick();
        ShareDriverLoginTest.waitForReplies();
    }
}
