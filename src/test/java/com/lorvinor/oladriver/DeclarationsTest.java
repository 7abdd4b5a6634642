package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.CompoundButton;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * What the manifest declares for the app's own doors, with declarations enforced as on a phone: a
 * logged-in driver's start reaches the dashboard, and while it is shown the process is resumed; a
 * client bound by the device-platform SDK's action hears the driver go on duty; the share-driver
 * app's back-overlay start reaches the foreground service; a browser link on the app's link host
 * opens DeepLinkActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeclarationsTest {
    private BackendServer backend;

    @Before
    public void loggedInDriver() throws Exception {
        backend = LaunchApp.startBackend();
        HomeStart.loggedInDriver(backend);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theAppsDoorsResolveThroughItsManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity dashboard = HomeStart.startApp();
        assertEquals(DashboardActivity.class, dashboard.getClass());
        assertEquals(Lifecycle.State.RESUMED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());

        // As on a phone, a start of a screen the manifest does not declare fails.
        assertThrows(ActivityNotFoundException.class, () -> app.startActivity(new Intent()
                .setClassName(app.getPackageName(), "com.lorvinor.oladriver.activity.NoSuchActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));

        // The device-platform SDK binds RemoteService by action in the app's package; a client so
        // bound hears the driver go on duty.
        Intent bind = new Intent("com.lorvinor.connservice").setPackage(app.getPackageName());
        assertEquals(RemoteService.class.getName(), app.getPackageManager().resolveService(bind, 0).serviceInfo.name);
        ServiceController<RemoteService> remote = Robolectric.buildService(RemoteService.class, bind).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, RemoteService.class), remote.get().onBind(bind));
        List<Message> heard = new ArrayList<>();
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                heard.add(Message.obtain(msg));
            }
        });
        assertTrue(app.bindService(bind, new ServiceConnection() {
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
        }, Context.BIND_AUTO_CREATE));
        LaunchApp.waitForBackground();
        assertEquals(5, heard.get(1).what);
        assertEquals(0, heard.get(1).arg1);
        heard.clear();
        ((CompoundButton) dashboard.findViewById(R.id.duty_switch)).performClick();
        LaunchApp.waitForBackground();
        assertEquals("on_duty", backend.dutyStatus(HomeStart.PHONE));
        // The app's starts of RemoteService reach the running one, as the system hands them.
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            if (start.getComponent() != null && RemoteService.class.getName().equals(start.getComponent().getClassName())) {
                remote.withIntent(start).startCommand(0, 1);
            }
        }
        LaunchApp.waitForBackground();
        boolean onDuty = false;
        for (Message message : heard) {
            onDuty |= message.what == 5 && message.arg1 == 1;
        }
        assertTrue("no duty change heard: " + heard.size() + " messages", onDuty);

        // The share-driver app starts the back overlay by action in this package, under INT_PUSH.
        ResolveInfo overlay = app.getPackageManager().resolveService(
                new Intent("olacabs.oladriver.add_back_overlay").setPackage(app.getPackageName()), 0);
        assertEquals(OlaForegroundService.class.getName(), overlay.serviceInfo.name);
        assertTrue(overlay.serviceInfo.exported);
        assertEquals("com.lorvinor.oladriver.permission.INT_PUSH", overlay.serviceInfo.permission);

        // A link on the app's link host, opened from a browser.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://partner.example/?id=promo42"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo linked = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(DeepLinkActivity.class.getName(), linked.activityInfo.name);

    }
}
