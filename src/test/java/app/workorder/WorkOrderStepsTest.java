package app.workorder;

import static app.workorder.WorkOrderPushTest.push;
import static app.workorder.WorkOrderPushTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.lorvinor.oladriver.LaunchAppAccess;
import com.lorvinor.oladriver.R;
import com.lorvinor.partner.wom.TheActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.ref.WeakReference;

import app.config2.DriverStateMachine;
import app.preferences.AppPreferences;
import backend.BackendServer;

/**
 * A logged-in delivery driver takes a pushed work order through its steps on the work-order
 * screen (receive, reach the restaurant, pick up, start and reach the delivery, deliver); each
 * step reaches the backend replacement, whose work order follows to completed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WorkOrderStepsTest {
    private static final String PHONE = "9876543210";
    private BackendServer backend;
    private Application app;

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
        app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().setBusinessCategory("bike_delivery");
        DriverStateMachine.getInstance().loadState(1, 0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The task's status at the backend replacement. */
    private String taskAtBackend(String id, int index) {
        return backend.workOrder(id).getAsJsonArray("tasks").get(index).getAsJsonObject().get("status").getAsString();
    }

    @Test
    public void driverTakesOrderThroughItsSteps() throws Exception {
        backend.addDriver(PHONE, "Ravi", "KA01AB1234");
        // A logged-in driver: the token stored where the device-platform SDK keeps it after login.
        AccountManager accounts = AccountManager.get(app);
        Account account = new Account("Ola", "com.ixtatix.authenticate");
        accounts.addAccountExplicitly(account, "", null);
        accounts.setAuthToken(account, "Full access", backend.authenticate(PHONE));
        String id = backend.createWorkOrder(PHONE, "accept_order", "reach_restaurant", "pickup_order",
                "reach_drop", "deliver_order", "complete_order");
        push(app, "workOrder", "createWorkOrder", backend.workOrder(id), System.currentTimeMillis());
        ActivityController<TheActivity> opened = Robolectric.buildActivity(TheActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        TheActivity screen = opened.get();
        WeakReference<WorkOrderViewModel> model = new WeakReference<>(new ViewModelProvider(screen).get(WorkOrderViewModel.class));
        settle();
        // Receive, reach the restaurant, pick up, start and reach the delivery, deliver: each
        // tap on the screen's action completes its task at the backend replacement.
        int[] titles = {R.string.wo_title_order_receive, R.string.wo_title_reach_restaurant, R.string.wo_title_pickup,
                R.string.wo_title_start_delivery, R.string.wo_title_reach_delivery, R.string.wo_title_deliver_order};
        for (int step = 0; step < 6; step++) {
            assertEquals(app.getString(titles[step]), ((TextView) screen.findViewById(R.id.wo_title)).getText().toString());
            screen.findViewById(R.id.wo_action).performClick();
            settle();
            assertEquals("step " + step, "COMPLETED", taskAtBackend(id, step));
        }
        assertEquals("COMPLETED", backend.workOrder(id).get("status").getAsString());
        // With no task left the work-order screen hands back to the duty screen.
        assertTrue(screen.isFinishing());
        // Once the finished screen is destroyed, nothing keeps its view model.
        opened.pause().stop().destroy();
        settle();
        for (int i = 0; i < 20 && model.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(model.get());
    }
}
