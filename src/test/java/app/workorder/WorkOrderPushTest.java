package app.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.lorvinor.oladriver.LaunchAppAccess;
import com.lorvinor.oladriver.utility.service.OlaFirebaseMessagingService;
import com.lorvinor.partner.wom.TheActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import app.config2.DriverStateMachine;
import app.preferences.AppPreferences;
import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * A work order created at the backend replacement reaches the driver as an FCM push through the
 * app's messaging service and broadcast intake (push handler 91) and is stored with its tasks in the Room database; a
 * cancel push marks it cancelled, and once the driver has read the reason on the work-order
 * screen it is removed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WorkOrderPushTest {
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
        // A delivery driver: work orders are taken only on a delivery vehicle.
        AppPreferences.getInstance().setBusinessCategory("bike_delivery");
        // On duty and free (state 1), where the push intake lets work-order pushes (91) through.
        DriverStateMachine.getInstance().loadState(1, 0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Hands a push to the app's messaging service, as the system does. */
    static void push(Application app, String messageType, String updateType, JsonObject message, long timestamp) throws Exception {
        JsonObject raw = new JsonObject();
        raw.addProperty("messageType", messageType);
        raw.addProperty("updateType", updateType);
        raw.addProperty("source", "update");
        raw.addProperty("timestamp", timestamp);
        raw.addProperty("requestId", "req-" + timestamp);
        raw.add("message", message);
        Bundle data = new Bundle();
        data.putString("msg", raw.toString());
        data.putString("rId", "r-" + timestamp);
        Robolectric.setupService(OlaFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        settle();
    }

    /** Lets the app's background work finish and runs what it posted to the main thread. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private String[] storedOrder(String id) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("work_order.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor order = db.rawQuery("SELECT status, version FROM WomOrder WHERE id = ?", new String[]{id});
             Cursor tasks = db.rawQuery("SELECT count(*) FROM WomTask WHERE workOrderId = ?", new String[]{id})) {
            tasks.moveToFirst();
            return order.moveToFirst()
                    ? new String[]{order.getString(0), order.getString(1), tasks.getString(0)} : null;
        } finally {
            db.close();
        }
    }

    @Test
    public void createdOrderIsStoredAndCancelRemovesIt() throws Exception {
        backend.addDriver(PHONE, "Ravi", "KA01AB1234");
        String id = backend.createWorkOrder(PHONE, "accept_order", "reach_restaurant", "pickup_order",
                "reach_drop", "deliver_order", "complete_order");
        push(app, "workOrder", "createWorkOrder", backend.workOrder(id), System.currentTimeMillis());
        String[] stored = storedOrder(id);
        assertEquals("1", stored[1]);
        assertEquals("6", stored[2]);
        // The push opened the work-order screen, as the system starts it on a device.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TheActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(TheActivity.class, opened).setup();
        settle();
        assertEquals("1", storedOrder(id)[0]); // STARTED

        backend.cancelWorkOrder(id);
        JsonObject cancel = new JsonObject();
        cancel.addProperty("jobId", id + "-J1");
        cancel.addProperty("workOrderId", id);
        cancel.addProperty("workOrderVersion", backend.workOrder(id).get("version").getAsInt());
        cancel.addProperty("cancellationReason", "VENDOR_CLOSED");
        cancel.addProperty("communicationId", "c-" + id);
        cancel.addProperty("timestamp", System.currentTimeMillis());
        push(app, "workOrderUpdate", "cancelJob", cancel, System.currentTimeMillis() + 1);
        assertEquals("3", storedOrder(id)[0]); // CANCELLED
        // The screen tells the driver why; once read, the cancelled order is closed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(storedOrder(id));
    }
}
