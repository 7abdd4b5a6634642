package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import app.duty.HomeScreenFragment;
import app.duty.HomeScreenViewModel;
import app.duty.OffDutyState;
import app.duty.OnDutyState;
import app.preferences.AppPreferences;
import backend.BackendServer;

/**
 * With the A/B config's new home screen on, a logged-in driver's home tab is HomeScreenFragment:
 * the duty switch goes on duty and off duty through its view model, and the backend follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdvancedHomeDutyTest {
    private BackendServer backend;

    @Before
    public void loggedInDriver() throws Exception {
        backend = LaunchApp.startBackend();
        HomeStart.loggedInDriver(backend);
        // Stored as ABTestingResponseHandler stores the A/B config of an earlier start.
        AppPreferences.getInstance().setNewUiHomeScreen(true);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void driverGoesOnAndOffDutyOnTheNewHomeScreen() {
        FragmentActivity dashboard = (FragmentActivity) HomeStart.startApp();
        Fragment home = null;
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeScreenFragment) home = f;
        }
        HomeScreenViewModel viewModel = new ViewModelProvider(home).get(HomeScreenViewModel.class);
        CompoundButton dutySwitch = dashboard.findViewById(R.id.duty_switch);

        dutySwitch.performClick();
        LaunchApp.waitForBackground();
        assertEquals("on_duty", backend.dutyStatus(HomeStart.PHONE));
        assertSame(OnDutyState.INSTANCE, viewModel.getDutyState().getValue());
        assertTrue(dutySwitch.isChecked());

        dutySwitch.performClick();
        LaunchApp.waitForBackground();
        assertEquals("off_duty", backend.dutyStatus(HomeStart.PHONE));
        assertEquals("off_duty", AppPreferences.getInstance().getCurrentDutyMode());
        assertSame(OffDutyState.INSTANCE, viewModel.getDutyState().getValue());
        assertFalse(dutySwitch.isChecked());
    }
}
