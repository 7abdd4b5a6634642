package com.lorvinor.sharedriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.lorvinor.oladriver.PlayServicesOnThePhone;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.common.PreferencesManager;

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
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * During a share trip the driver takes no more bookings from the timeline: confirmed, the app ends
 * the driver's duty at the backend and says so.
 */
@RunWith(ShareDriverTestRunner.class)
@Config(shadows = {PlayServicesOnThePhone.class, ShareDriverLoginTest.PlayServicesCheck.class})
public class ShareDriverOffDutyTest {

    private static final String PHONE = "9812345677";

    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = ShareDriverLoginTest.startBackendWhenFree();
        backend.addDriver(PHONE, "Farhan Ali", null);
        ShareDriverBookingTest.installOsApiService();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void noMoreBookingsEndsTheDutyAtTheBackend() {
        PreferencesManager.setString("session_id", backend.logIn(PHONE));
        ShadowSettings.setCanDrawOverlays(true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("driver_mobile_number", PHONE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        backend.createShareBooking(PHONE, "SH-701", "Latha Rao", 12.9756, 77.6050, 12.9719, 77.6412, 1);
        for (String push : backend.sharePushes(PHONE)) {
            ShareDriverBookingTest.deliver(controller, push);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_timeline_container).getVisibility());

        activity.findViewById(R.id.no_more_bookings).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShareDriverLoginTest.waitForReplies();

        assertTrue(backend.requests().contains("POST /api/v3/session/end_duty 200"));
        assertEquals(activity.getString(R.string.sd_success), ShadowToast.getTextOfLatestToast());
    }
}
