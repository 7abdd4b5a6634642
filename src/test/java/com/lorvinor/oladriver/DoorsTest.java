package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.lorvinor.oladriver.dashboard.DashboardActivity;
import com.lorvinor.oladriver.dashboard.DeepLinkActivity;
import com.lorvinor.oladriver.mivero.CameraActivity;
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
 * DeepLinkActivity, a browser link with an id goes through DeeplinkRouter to the dashboard, which
 * opens the link's module, a client bound to RemoteService gets the driver's state and duty, and
 * the DriverDB provider answers with the states the app stored and refuses a row it cannot store,
 * and the Driver provider answers a query for all its columns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DoorsTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void startApp() throws Exception {
        backend = LaunchApp.startBackend();
        HomeStart.loggedInDriver(backend);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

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
        providerRefusesARowWhoseStatesAreNotSaved();
        launchActionFromTheShareDriverAppOpensTheHomeScreen();
        browserLinkOpensItsModule();
        stateProviderAnswersAQueryForAllColumns();
    }

    /**
     * A browser link with the id of a link the operator made reaches DeepLinkActivity through the
     * manifest; the dashboard it opens asks the backend for the link's target and opens its module,
     * the selfie screen with the link's payload and action.
     */
    private void browserLinkOpensItsModule() throws Exception {
        String selfie = String.join("-", "t-31", HomeStart.PHONE, "0", "0", "0", "70",
                String.valueOf(System.currentTimeMillis() + 30 * 60_000L), "selfie", "0", "0");
        String id = backend.addDeepLink(13, "moduleName:miveRo;extras:" + selfie + ";action:selfie");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://partner.example/open?id=" + id))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo door = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(DeepLinkActivity.class.getName(), door.activityInfo.name);
        Robolectric.buildActivity(DeepLinkActivity.class, link.setClassName(app, door.activityInfo.name)).setup();
        settle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(DashboardActivity.class, next).setup();
        Intent module = null;
        for (int i = 0; i < 10 && module == null; i++) {
            LaunchApp.waitForBackground();
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (CameraActivity.class.getName().equals(started.getComponent().getClassName())) module = started;
            }
        }
        assertTrue(backend.requests().toString(), module != null);
        assertEquals(selfie, module.getStringExtra("payload"));
        assertEquals("selfie", module.getStringExtra("action"));
        // The selfie screen takes the link's payload; with no selfie transaction of the driver's
        // under way it closes again.
        Robolectric.buildActivity(CameraActivity.class, module).setup();
        LaunchApp.waitForBackground();
    }

    /** An insert whose access states the app cannot save is refused, and no row is left. */
    private void providerRefusesARowWhoseStatesAreNotSaved() throws Exception {
        Uri table = Uri.parse("content://com.lorvinor.oladriver.provider.DriverDB/recent_activity_table");
        ContentValues row = new ContentValues();
        row.put("app_name", "Music");
        row.put("pkg_name", "com.example.music");
        row.put("launch_intent", "com.example.music.PLAY");
        row.put("icon_url", "");
        row.put("extras", "");
        row.put("access_states", "on-duty");
        try {
            app.getContentResolver().insert(table, row);
            throw new AssertionError("insert accepted");
        } catch (SQLException refused) {
            // the provider's failure branch
        }
        Cursor cursor = app.getContentResolver().query(table, null, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    private void launchActionFromTheShareDriverAppOpensTheHomeScreen() throws Exception {
        AppPreferences.getInstance().setCurrentDutyMode("off_duty");
        Intent launch = new Intent("com.lorvinor.oladriver.launch")
                .putExtra("source", "com.lorvinor.sharedriver").putExtra("mode", "on_duty");
        ComponentName target = launch.resolveActivity(app.getPackageManager());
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
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, RemoteService.class), service.onBind(bind));
        List<Message> answers = new ArrayList<>();
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(Message.obtain(msg));
            }
        });
        app.bindService(bind, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                Message register = Message.obtain(null, 1);
                register.replyTo = client;
                try {
                    new Messenger(binder).send(register);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, 0);
        settle();
        assertEquals(2, answers.size());
        assertEquals(3, answers.get(0).what);
        assertEquals(1, answers.get(0).arg1);
        assertEquals(5, answers.get(1).what);
        assertEquals(1, answers.get(1).arg1);
    }

    private void driverDbProviderAnswersWithTheStoredDriverState() throws Exception {
        DriverStateMachine.getInstance().loadState(1, 0);
        settle();
        Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://com.lorvinor.oladriver.provider.DriverDB/device_state_table"),
                new String[]{"state_type", "state_value"}, "state_type=?", new String[]{"driver_state"}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(1, cursor.getInt(cursor.getColumnIndexOrThrow("state_value")));
        cursor.close();
    }

    /** A query with no projection, the usual way to ask for all columns, gets the state's row. */
    private void stateProviderAnswersAQueryForAllColumns() throws Exception {
        DriverStateMachine.getInstance().loadState(1, 0);
        settle();
        Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://com.lorvinor.oladriver.provider.Driver/state_machine_preference"),
                null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(1, cursor.getInt(cursor.getColumnIndexOrThrow("current_state")));
        cursor.close();
    }
}
