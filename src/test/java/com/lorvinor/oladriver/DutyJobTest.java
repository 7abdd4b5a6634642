package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import com.lorvinor.oladriver.dashboard.DashboardActivity;

import app.config2.DriverStateMachine;
import app.preferences.AppPreferences;
import backend.BackendServer;

/**
 * A logged-in driver starts the app, reaches the dashboard and goes on duty and off duty with the
 * duty switch: the backend replacement's duty state follows, and the foreground service runs
 * while on duty and stops off duty. A change the server refuses shows the app's error.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DutyJobTest {
    private BackendServer backend;
    private ServiceController<OlaForegroundService> service;
    private int startId;

    @Before
    public void loggedInDriver() throws Exception {
        backend = LaunchApp.startBackend();
        HomeStart.loggedInDriver(backend);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Hands the app's starts of OlaForegroundService to the one service instance, as the system
     * does; a stop request destroys it. Returns whether it is still running.
     */
    private boolean foregroundServiceRuns() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start;
        while ((start = shadowOf(app).getNextStartedService()) != null) {
            if (start.getComponent() == null
                    || !OlaForegroundService.class.getName().equals(start.getComponent().getClassName())) continue;
            if (service == null) service = Robolectric.buildService(OlaForegroundService.class, start).create();
            service.withIntent(start).startCommand(0, ++startId);
            LaunchApp.waitForBackground();
        }
        Intent stop;
        while ((stop = shadowOf(app).getNextStoppedService()) != null) {
            if (service != null && stop.getComponent() != null
                    && OlaForegroundService.class.getName().equals(stop.getComponent().getClassName())) {
                service.destroy();
                service = null;
            }
        }
        if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
            service.destroy();
            service = null;
        }
        return service != null;
    }

    @Test
    public void driverGoesOnAndOffDutyFromTheDashboard() throws Exception {
        DriverStateMachine.getInstance().updateSubState(21); // left by an earlier screen
        Activity dashboard = HomeStart.startApp();
        assertEquals(DashboardActivity.class, dashboard.getClass());
        // The dashboard's resume syncs the machine to its idle state, sub-state 0.
        assertEquals(0, DriverStateMachine.getInstance().getCurrentSubState());
        // Two seconds in, the tooltip "Your car category" points at the car button; its Close, a
        // finger's size, closes it for good.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        android.view.View tooltip = dashboard.findViewById(R.id.tooltip_wrapper);
        assertEquals(java.util.List.of(dashboard.getString(R.string.tooltip_category)), LaunchApp.visibleTexts(tooltip));
        LaunchApp.savePng(dashboard, "car_category_tooltip");
        LaunchApp.touch(tooltip.findViewById(R.id.close));
        assertEquals(1, AppPreferences.getInstance().getTooltipCategory());
        assertFalse(LaunchApp.visibleTexts(tooltip).contains(dashboard.getString(R.string.tooltip_category)));
        CompoundButton dutySwitch = dashboard.findViewById(R.id.duty_switch);

        dutySwitch.performClick();
        LaunchApp.waitForBackground();
        assertEquals("on_duty", backend.dutyStatus(HomeStart.PHONE));
        assertEquals("on_duty", AppPreferences.getInstance().getCurrentDutyMode());
        assertTrue(foregroundServiceRuns());
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        LaunchApp.savePng(dashboard, "duty_on");

        dutySwitch.performClick();
        LaunchApp.waitForBackground();
        assertEquals("off_duty", backend.dutyStatus(HomeStart.PHONE));
        assertEquals("off_duty", AppPreferences.getInstance().getCurrentDutyMode());
        assertFalse(foregroundServiceRuns());
        LaunchApp.savePng(dashboard, "duty_off");

        // The driver's session was taken over on another phone: the server refuses the change,
        // the app says so and stays off duty.
        backend.logIn(HomeStart.PHONE);
        dutySwitch.performClick();
        LaunchApp.waitForBackground();
        assertEquals("off_duty", backend.dutyStatus(HomeStart.PHONE));
        assertEquals("off_duty", AppPreferences.getInstance().getCurrentDutyMode());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(java.util.Arrays.asList(dashboard.getString(R.string.unable_to_change_status), dashboard.getString(R.string.duty_network_issue),
                dashboard.getString(R.string.ok)), LaunchApp.visibleTexts(dialog.getWindow().getDecorView()));
        assertFalse(foregroundServiceRuns());
    }
}
