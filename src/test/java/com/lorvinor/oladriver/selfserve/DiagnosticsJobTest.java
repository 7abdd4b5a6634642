package com.lorvinor.oladriver.selfserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorvinor.oladriver.LaunchApp;
import com.lorvinor.oladriver.LaunchAppAccess;
import com.lorvinor.oladriver.OlaForegroundService;
import com.lorvinor.oladriver.PlayServicesOnThePhone;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.selfserve.diagnostics.check.DiagnosticsActivity;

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

import backend.BackendServer;
import backend.DiagnosticsRoutes;
import backend.QualityRoutes;
import selfcheck.SelfCheckRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The operator's config allows a driver's position updates 1 s to get through and has analytics
 * sent up in batches of 3. The driver goes on duty with the switch: the app reports its
 * diagnostics to the backend; with the phone's location off the foreground service's updates get
 * no fix, so the dashboard shows the internet/GPS blocker, whose Fix now opens the diagnostics
 * screen with the GPS self-check failing; the duty change's event has reached the backend in bulk.
 * The phone's data saver is on for the app, so the background data self-check fails too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DiagnosticsJobTest {
    private BackendServer backend;
    private ServiceController<OlaForegroundService> service;

    @Before
    public void loggedInDriver() throws Exception {
        backend = LaunchAppAccess.startBackend();
        LaunchAppAccess.loggedInDriver(backend);
        DiagnosticsRoutes.setInternetGpsInterval(backend, LaunchAppAccess.PHONE, 1);
        backend.setAbTestingValue(LaunchAppAccess.PHONE, "instrumentationBatchCount", 3);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The view showing this text, or null. */
    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Hands the app's starts of OlaForegroundService to the one service instance, as the system does. */
    private void runForegroundService() {
        for (Intent start; (start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (start.getComponent() == null || !OlaForegroundService.class.getName().equals(start.getComponent().getClassName())) continue;
            if (service == null) service = Robolectric.buildService(OlaForegroundService.class, start).create();
            service.withIntent(start).startCommand(0, 1);
        }
    }

    private List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (JsonObject e : QualityRoutes.events(backend)) names.add(e.has("event") ? e.get("event").getAsString() : null);
        return names;
    }

    @Test
    public void gpsWithoutFixOnDutyOpensTheFailingCheck() throws Exception {
        Application phone = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) phone.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        shadowOf((ConnectivityManager) phone.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
        Activity dashboard = LaunchAppAccess.startApp();
        dashboard.findViewById(R.id.duty_switch).performClick();
        LaunchAppAccess.waitForBackground();
        List<JsonObject> reports = DiagnosticsRoutes.reports(backend, LaunchAppAccess.PHONE);
        assertEquals(reports.toString(), "on_duty", reports.get(0).get("dutyStatus").getAsString());

        // The service's position updates (every 90 s) get no fix, so none reaches the backend within the 1 s allowed.
        runForegroundService();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        LaunchAppAccess.waitForBackground();
        View blocker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View fix = shown(blocker, dashboard.getString(R.string.diagnostic_blocker_primary_action_text));
        assertTrue(LaunchAppAccess.visibleTexts(blocker).toString(), fix != null);
        // The card reads its image, title, message, then Later and Fix now, each in view.
        assertEquals(List.of(dashboard.getString(R.string.internet_gps_issue_detected), dashboard.getString(R.string.internet_gps_issue_detected_body),
                dashboard.getString(R.string.diagnostic_blocker_secondary_action_text), dashboard.getString(R.string.diagnostic_blocker_primary_action_text)),
                LaunchAppAccess.visibleTexts(blocker));
        for (int id : new int[] {R.id.dl_image, R.id.dl_title, R.id.dl_message, R.id.dl_button_negative, R.id.dl_button_positive}) {
            View view = blocker.findViewById(id);
            Rect seen = new Rect();
            assertTrue(dashboard.getResources().getResourceEntryName(id) + " " + view.getWidth() + "x" + view.getHeight(),
                    view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight());
        }
        LaunchApp.savePng(dashboard, blocker, "diagnostics_blocker");
        fix.performClick();

        Intent started = shadowOf(phone).getNextStartedActivity();
        assertEquals(DiagnosticsActivity.class.getName(), started.getComponent().getClassName());
        DiagnosticsActivity diagnostics = Robolectric.buildActivity(DiagnosticsActivity.class, started).setup().get();
        String gpsHeader = app.selfcheck.GpsCheck.INSTANCE.getHeader(diagnostics);
        // The checks run one after another in the background; drawn at phone size they take longer.
        for (int i = 0; i < 30 && (shown(diagnostics.getWindow().getDecorView(), gpsHeader) == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            LaunchAppAccess.waitForBackground();
        }
        List<String> texts = LaunchAppAccess.visibleTexts(diagnostics.getWindow().getDecorView());
        LaunchApp.savePng(diagnostics, "diagnostics");
        assertTrue(texts.toString(), texts.contains(gpsHeader));
        assertTrue(texts.toString(), texts.contains(diagnostics.getString(R.string.diag_check_failed)));
        for (int i = 0; i < 10 && !eventNames().contains("DutyMode"); i++) LaunchAppAccess.waitForBackground();
        assertTrue(eventNames().toString(), eventNames().contains("DutyMode"));
        // The phone's data saver restricts the app's background data, so that self-check fails.
        String results = SelfCheckRegistry.INSTANCE.runSelfChecks(true).toString();
        assertTrue(results, results.contains("BACKGROUND_DATA_RESTRICTION -> false"));
    }
}

