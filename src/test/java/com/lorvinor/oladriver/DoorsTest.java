/*
 * Checks the ways other apps reach the driver app inside one Robolectric test: a provider query, a
 * bound Messenger client, a launch action and a deep link. The sub-steps share one Application,
 * one backend replacement and the DriverStateMachine and AppPreferences singletons, so each sets
 * the state it asserts on. Each activity check reads the next started activity from the
 * application's queue, so the steps run one after another in a fixed order.
 */
package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.lorvinor.oladriver.dashboard.DashboardActivity;
import com.lorvinor.oladriver.dashboard.DeepLinkActivity;
import com.lorvinor.oladriver.utility.service.RemoteService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import app.config2.DriverStateMachine;
import app.preferences.AppPreferences;
import backend.BackendServer;

/**
 * The app's doors for other apps: the launch action opens the home screen through
 * DeepLinkActivity, a link with an id goes through DeeplinkRouter to the dashboard, a client bound
 * to RemoteService gets the driver's state and duty, and the DriverDB provider answers with the
 * states the app stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DoorsTest {
    /**
     * Backend replacement started before each test and stopped after it.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void startApp() throws Exception {
        // Retries while the port is busy: 481 tries with 500 ms sleeps between them, so it gives
        // up after about four minutes and rethrows the last failure.
        for (int i = 0; backend == null; i++) {
            try {
                backend = BackendServer.start(BackendServer.DEFAULT_PORT, 0, false);
            } catch (IllegalStateException busy) {
                if (i == 480) throw busy;
                Thread.sleep(500);
            }
        }
        // Must run before the Application exists: with lazy application loading, the
        // getApplication call below is what creates it.
        LaunchAppAccess.likeADevice();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        // Frees the backend's port for the next test class, which may be waiting in its own retry
        // loop.
        backend.stop();
    }

    /**
     * Gives background threads about a second, in 20 rounds of 50 ms, to post their work, and runs
     * whatever they queued on the main looper after each round.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** One app start per test class: the SDK it starts may be initialised once a process. */
    @Test
    public void sisterAppsReachTheDriverApp() throws Exception {
        driverDbProviderAnswersWithTheStoredDriverState();
        boundClientGetsStateAndDuty();
        launchActionFromTheShareDriverAppOpensTheHomeScreen();
        urlDeeplinkOpensTheDashboardWithItsId();
    }

    /** A link with an id, handed to the app's deep-link entry, opens the dashboard of a driver in state 1. */
    private void urlDeeplinkOpensTheDashboardWithItsId() throws Exception {
        // The dashboard route is expected for a driver in state 1, so that state is loaded before
        // the link is handled.
        DriverStateMachine.getInstance().loadState(1, 0);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://driver.example/open?id=u-77"))
                .setClassName(app, "com.lorvinor.oladriver.dashboard.DeepLinkActivity");
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        settle();
        // getNextStartedActivity removes the intent it returns, so each check sees only what was
        // started after the previous one.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u-77", next.getStringExtra("extra_uuid"));
        assertEquals("URL_DEEPLINK", next.getStringExtra("extra_source"));
    }

    private void launchActionFromTheShareDriverAppOpensTheHomeScreen() throws Exception {
        // Starts from off_duty so the launch intent's "on_duty" mode has something to change.
        AppPreferences.getInstance().setCurrentDutyMode("off_duty");
        Intent launch = new Intent("com.lorvinor.oladriver.launch")
                .putExtra("source", "com.lorvinor.sharedriver").putExtra("mode", "on_duty");
        ComponentName target = launch.resolveActivity(app.getPackageManager());
        // The launch action resolves to an activity-alias, whose ActivityInfo.targetActivity names
        // the class that actually runs and that buildActivity needs.
        Robolectric.buildActivity(Class.forName(app.getPackageManager().getActivityInfo(target, 0).targetActivity)
                .asSubclass(android.app.Activity.class), launch.setComponent(target)).setup();
        settle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("OlaDriverApp", AppPreferences.getInstance().getActiveDutyApp());
    }

    private void boundClientGetsStateAndDuty() throws Exception {
        DriverStateMachine.getInstance().loadState(1, 0);
        AppPreferences.getInstance().setCurrentDutyMode("on_duty");
        RemoteService service = Robolectric.buildService(RemoteService.class).create().get();
        Intent bind = new Intent().setClassName(app.getPackageName(), RemoteService.class.getName());
        // Makes bindService hand the service's own onBind binder to the connection below.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, RemoteService.class), service.onBind(bind));
        List<Message> answers = new ArrayList<>();
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied, because the looper recycles the original message once handleMessage
                // returns.
                answers.add(Message.obtain(msg));
            }
        });
        app.bindService(bind, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Registers the client: the service replies through replyTo.
                Message register = Message.obtain(null, 1);
                register.replyTo = client;
                try {
                    new Messenger(binder).send(register);
                } catch (Exception e) {
                    // Turns a failed send into a test failure.
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, 0);
        settle();
        // Exactly two replies are expected, in this order; both carry 1 in arg1, the state loaded
        // above.
        assertEquals(2, answers.size());
        assertEquals(3, answers.get(0).what);
        assertEquals(1, answers.get(0).arg1);
        assertEquals(5, answers.get(1).what);
        assertEquals(1, answers.get(1).arg1);
    }

    private void driverDbProviderAnswersWithTheStoredDriverState() throws Exception {
        DriverStateMachine.getInstance().loadState(1, 0);
        // Runs what is queued on the main looper before the provider is read.
        settle();
        Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://com.lorvinor.oladriver.provider.DriverDB/device_state_table"),
                new String[]{"state_type", "state_value"}, "state_type=?", new String[]{"driver_state"}, null);
        // Fails if no row has state_type "driver_state".
        assertTrue(cursor.moveToFirst());
        assertEquals(1, cursor.getInt(cursor.getColumnIndexOrThrow("state_value")));
        cursor.close();
    }
}
