package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;

import app.duty.HomeScreenFragment;
import app.duty.HomeScreenViewModel;
import app.duty.OffDutyState;
import app.duty.OnDutyState;
import app.preferences.AppPreferences;
import backend.QualityRoutes;

import com.lorvinor.oladriver.dashboard.DashboardActivity;

/**
 * The operator turns the A/B config's new home screen on for a driver. The duty screen the driver
 * lands on after login fetches the config; at the next start the home tab is HomeScreenFragment,
 * whose duty switch goes on duty and off duty through its view model, and the backend follows; the
 * analytics (sent up in batches of 3) track the switch's change from the mode it left.
 */
public class AdvancedHomeDutyTest extends LoginSteps {

    @Test
    public void driverGoesOnAndOffDutyOnTheNewHomeScreen() throws Exception {
        backend.setAbTestingFlag(PHONE, "isNewHomeScreenUiEnabled", true);
        backend.setAbTestingValue(PHONE, "instrumentationBatchCount", 3);
        Robolectric.buildActivity(DashboardActivity.class, logIn()).setup();
        // The answer is applied off the main thread; the app clears its pending mark once it is.
        for (int i = 0; i < 20 && AppPreferences.getInstance().isAbTestingPending(); i++) LaunchApp.waitForBackground();
        assertTrue(backend.requests().toString(), backend.requests().contains("POST /api/v2/device/getABTesting 200"));

        // The driver allowed drawing over other apps meanwhile, and starts the app again.
        started();
        ShadowSettings.setCanDrawOverlays(true);
        FragmentActivity dashboard = (FragmentActivity) HomeStart.startApp();
        Fragment home = dashboard.getSupportFragmentManager().findFragmentByTag("duty");
        assertTrue(String.valueOf(home), home instanceof HomeScreenFragment);
        HomeScreenViewModel viewModel = new ViewModelProvider(home).get(HomeScreenViewModel.class);
        CompoundButton dutySwitch = dashboard.findViewById(R.id.duty_switch);

        dutySwitch.performClick();
        LaunchApp.waitForBackground();
        assertEquals("on_duty", backend.dutyStatus(PHONE));
        assertSame(OnDutyState.INSTANCE, viewModel.getDutyState().getValue());
        assertTrue(dutySwitch.isChecked());

        dutySwitch.performClick();
        LaunchApp.waitForBackground();
        assertEquals("off_duty", backend.dutyStatus(PHONE));
        assertEquals("off_duty", AppPreferences.getInstance().getCurrentDutyMode());
        assertSame(OffDutyState.INSTANCE, viewModel.getDutyState().getValue());
        assertFalse(dutySwitch.isChecked());

        // Back on duty, the session was taken over on another phone and the operator revoked the tokens:
        // the refused change off duty says it did not go through, and the driver stays on duty.
        dutySwitch.performClick();
        LaunchApp.waitForBackground();
        backend.logIn(PHONE);
        backend.revokeTokens(PHONE);
        dutySwitch.performClick();
        LaunchApp.waitForBackground();
        assertEquals("on_duty", backend.dutyStatus(PHONE));
        assertTrue(dutySwitch.isChecked());
        assertEquals("Could not change to Off Duty. Please try again.", ((android.widget.TextView) org.robolectric.shadows.ShadowToast
                .getLatestToast().getView().findViewById(R.id.text)).getText().toString());

        // The switch's first change, on duty, is tracked from the mode it left.
        JsonObject change = null;
        for (int i = 0; i < 10 && change == null; i++) {
            LaunchApp.waitForBackground();
            for (JsonObject e : QualityRoutes.events(backend)) {
                JsonObject data = e.has("data") && e.get("data").isJsonObject() ? e.getAsJsonObject("data") : new JsonObject();
                if (e.has("event") && "DutyMode".equals(e.get("event").getAsString()) && data.has("source")
                        && "switch button".equals(data.get("source").getAsString()) && change == null) change = data;
            }
        }
        assertNotNull(QualityRoutes.events(backend).toString(), change);
        assertEquals(change.toString(), "off_duty", change.get("previous_mode").getAsString());
    }
}
