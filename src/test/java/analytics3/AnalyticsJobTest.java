/*
 * Robolectric test that starts a local backend server, logs in a driver, and sets the event batch
 * size to three. It then opens the diagnostics screen from a submitted report and polls until the
 * backend has received at least three events, including DiagnosticLaunch. Setup retries while the
 * port is busy, the test drives the main looper by hand, and teardown stops the server.
 */
package analytics3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.lorvinor.oladriver.LaunchAppAccess;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.PlayServicesOnThePhone;
import com.lorvinor.oladriver.selfserve.diagnostics.check.DiagnosticsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import app.booking.DiagnosticManager;
import app.gps.GpsStatusCheck;
import app.preferences.AppPreferences;
import backend.BackendServer;
import backend.QualityRoutes;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Events the screens log (the diagnostics launch and its self-checks) are stored by
 * OfflineDataSyncManager and, once the configured batch is full, reach the backend replacement in
 * one bulk upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AnalyticsJobTest {
    private static final String PHONE = "9876500001";
    private BackendServer backend;

    @Before
    public void startApp() throws Exception {
        // Retries every 500 ms while another run holds the default port; a failure at i == 240,
        // after about two minutes of waiting, is rethrown.
        for (int i = 0; backend == null; i++) {
            try {
                backend = BackendServer.start(BackendServer.DEFAULT_PORT, 0, false);
            } catch (IllegalStateException busy) {
                if (i == 240) throw busy;
                Thread.sleep(500);
            }
        }
        LaunchAppAccess.likeADevice();
        backend.addDriver(PHONE, "Ravi", null);
        // A logged-in driver, stored as the login handler stores it; the batch size as the
        // AB-testing handler stores it.
        AppPreferences.getInstance().setSessionId(backend.logIn(PHONE));
        OlaApplication.setSessionActive(true);
        // The wait loop and the final assertion both count to three to match this batch size.
        AppPreferences.getInstance().setInstrumentationBatchCount(3);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Maps each received event to its event field, or null when it has none, so the assertion
     * messages list every event.
     */
    private List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (JsonObject e : QualityRoutes.events(backend)) names.add(e.has("event") ? e.get("event").getAsString() : null);
        return names;
    }

    @Test
    public void screenEventsReachTheBackendInBulk() throws Exception {
        GpsStatusCheck gps = new GpsStatusCheck();
        gps.setEnabled(true);
        DiagnosticManager.getInstance().setCurrentSignal(gps);
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiagnosticManager.getInstance().submitReport(screen, "dialog", "billing");
        // The report starts an activity; its intent is replayed into a real DiagnosticsActivity so
        // that screen's launch is logged.
        Intent started = shadowOf(screen).getNextStartedActivity();
        Robolectric.buildActivity(DiagnosticsActivity.class, started).setup().get();
        // Runs main-looper work due within the first 200 ms of emulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // Polls at most 100 times, 100 ms apart, for about ten seconds in all, idling the looper
        // each round so work posted back to it can run.
        for (int i = 0; i < 100 && eventNames().size() < 3; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Events received: " + eventNames() + " " + backend.requests());
        assertTrue(eventNames().toString(), eventNames().contains("DiagnosticLaunch"));
        // At least three rather than exactly three, so extra events from the launch do not fail
        // the test.
        assertTrue(eventNames().toString(), eventNames().size() >= 3);
    }
}
