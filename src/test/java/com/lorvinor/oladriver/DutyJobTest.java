package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvinor.oladriver.communication.request.OfflineModeRequest;
import com.lorvinor.oladriver.communication.response.OfflineModeResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import backend.BackendServer;

import java.util.HashMap;

/**
 * A logged-in driver goes on duty and off duty: the duty-change request (api 14) reaches the
 * backend replacement, and OfflineModeHandler stores the accepted mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DutyJobTest {
    private static final String PHONE = "9876543210";
    private BackendServer backend;

    @Before
    public void startApp() throws Exception {
        // Other test runs on this machine may hold the port for a while.
        for (int i = 0; backend == null; i++) {
            try {
                backend = BackendServer.start(BackendServer.DEFAULT_PORT, 0, false);
            } catch (IllegalStateException busy) {
                if (i == 120) throw busy;
                Thread.sleep(500);
            }
        }
        LaunchAppAccess.likeADevice();
        backend.addDriver(PHONE, "Ravi", null);
        // Stored as the app's login handler stores a successful login.
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.setSessionId(backend.logIn(PHONE));
        OlaApplication.setSessionActive(true);
        preferences.setCurrentDutyMode(backend.dutyStatus(PHONE));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * What the duty screen's switch sends (DutyFragment.sendDutyRequest): the requested mode is
     * stored, then an OfflineModeRequest goes out through the app's Volley service.
     */
    private void requestDuty(String mode) throws Exception {
        AppPreferences.getInstance().setToRequestedDutyMode(mode);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        new VolleyCommunicationService(new VolleyRequest.Builder()
                .setRequestModel(new OfflineModeRequest(RuntimeEnvironment.getApplication(), null, null))
                .setHeaders(headers)
                .setResponseModel(new OfflineModeResponse())
                .setRequestId(hashCode())
                .build());
        settle();
    }

    @Test
    public void driverGoesOnAndOffDuty() throws Exception {
        requestDuty("on_duty");
        assertEquals("on_duty", backend.dutyStatus(PHONE));
        assertEquals("on_duty", AppPreferences.getInstance().getCurrentDutyMode());

        requestDuty("off_duty");
        assertEquals("off_duty", backend.dutyStatus(PHONE));
        assertEquals("off_duty", AppPreferences.getInstance().getCurrentDutyMode());
    }
}
