package feedback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorvinor.oladriver.LaunchAppAccess;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.PlayServicesOnThePhone;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.dashboard.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.lorvinor.oladriver.LaunchApp;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import app.database.DriverDatabaseHelper;
import app.menu.MenuItems;
import app.preferences.AppPreferences;
import backend.BackendServer;
import backend.QualityRoutes;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A logged-in driver opens "report app issue" from the dashboard menu, ticks a reason and submits:
 * the report is stored, sent to the backend replacement, its reply is handled by
 * FeedbackResponseHandler, and the submitted screen is shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedbackJobTest {
    private static final String PHONE = "9876500002";
    private BackendServer backend;

    @Before
    public void startApp() throws Exception {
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
        AppPreferences.getInstance().setSessionId(backend.logIn(PHONE));
        OlaApplication.setSessionActive(true);
        LaunchAppAccess.driverToken(backend, PHONE);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(find(((ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView t : find(view, TextView.class)) if (t.isShown() && t.getText().length() > 0) out.add(t.getText().toString());
        return out;
    }

    @Test
    public void reportOfAnAppIssueIsSent() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        settle();
        dashboard.onMenuItemClicked(MenuItems.Companion.getReportAppIssueItem());
        settle();
        View screen = dashboard.findViewById(R.id.full_screen_container);
        RecyclerView reasons = screen.findViewById(R.id.recycler_view_reasons);
        System.out.println("Feedback reasons: " + texts(reasons));
        LaunchApp.savePng(dashboard, "feedback");
        CheckBox reason = find(reasons, CheckBox.class).get(0);
        reason.performClick();
        settle();
        screen.findViewById(R.id.btn_submit_feedback).performClick();
        for (int i = 0; i < 60 && QualityRoutes.appFeedback(backend, PHONE).isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
        List<JsonObject> sent = QualityRoutes.appFeedback(backend, PHONE);
        System.out.println("Feedback sent: " + sent + " screen now: " + texts(dashboard.findViewById(R.id.full_screen_container)));
        assertEquals(1, sent.size());
        assertEquals("FEEDBACK_PROVIDED", sent.get(0).get("action").getAsString());
        assertEquals(1, sent.get(0).getAsJsonArray("feedback").size());
        // The accepted report is no longer kept for a later sync.
        assertEquals(0, DriverDatabaseHelper.getInstance(dashboard).countSyncApis(102));
        assertNotNull(dashboard.findViewById(R.id.feedback_submitted_close));
        assertTrue(dashboard.findViewById(R.id.feedback_submitted_close).isShown());

        // A report from before, still stored for a later sync, is not lost when the next one is sent.
        com.lorvinor.oladriver.communication.request.SyncApi earlier = new com.lorvinor.oladriver.communication.request.SyncApi();
        earlier.setApiCode(102);
        earlier.setApiRequestJson("{\"action\":\"RATING_SKIPED\"}");
        DriverDatabaseHelper.getInstance(dashboard).insertSyncApi(earlier);
        dashboard.onMenuItemClicked(MenuItems.Companion.getReportAppIssueItem());
        settle();
        screen = dashboard.findViewById(R.id.full_screen_container);
        find(screen.findViewById(R.id.recycler_view_reasons), CheckBox.class).get(0).performClick();
        settle();
        screen.findViewById(R.id.btn_submit_feedback).performClick();
        for (int i = 0; i < 60 && QualityRoutes.appFeedback(backend, PHONE).size() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
        // The earlier report went out first; the new one stays stored for the next sync.
        assertEquals("RATING_SKIPED", QualityRoutes.appFeedback(backend, PHONE).get(1).get("action").getAsString());
        assertEquals(1, DriverDatabaseHelper.getInstance(dashboard).countSyncApis(102));
    }
}
