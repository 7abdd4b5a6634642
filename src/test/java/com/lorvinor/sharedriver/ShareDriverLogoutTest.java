package com.lorvinor.sharedriver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvinor.oladriver.PlayServicesOnThePhone;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.dialog.BookingEvents.BookingEventType;
import com.lorvinor.sharedriver.dialog.BookingSubscriptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import backend.BackendServer;

/**
 * The operator ends a logged-in driver's session: the app's next config poll is refused, and the
 * app logs the driver out and offers the login again.
 */
@RunWith(ShareDriverTestRunner.class)
@Config(shadows = {PlayServicesOnThePhone.class, ShareDriverLoginTest.PlayServicesCheck.class})
public class ShareDriverLogoutTest {

    private static final String PHONE = "9812345676";

    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = ShareDriverLoginTest.startBackendWhenFree();
        backend.addDriver(PHONE, "Nisha Pai", null);
        ShareDriverBookingTest.installOsApiService();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theBackendEndingTheSessionLogsTheDriverOut() {
        PreferencesManager.setString("session_id", backend.logIn(PHONE));
        ShadowSettings.setCanDrawOverlays(true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("driver_mobile_number", PHONE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        ShareDriverBookingTest.runOsApiService();
        assertFalse(BookingSubscriptions.isShown(activity, BookingEventType.LOGIN_DIALOG));

        backend.endSession(PHONE);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ShareDriverBookingTest.runOsApiService();

        assertTrue(PreferencesManager.getString("session_id", "").isEmpty());
        assertTrue(BookingSubscriptions.isShown(activity, BookingEventType.LOGIN_DIALOG));
        assertFalse(activity.isFinishing());
    }
}
