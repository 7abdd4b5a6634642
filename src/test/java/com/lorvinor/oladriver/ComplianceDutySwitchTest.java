package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import backend.BackendServer;
import backend.QualityRoutes;

/**
 * The operator wants a vehicle video before the driver's next duty: the driver's tap on the duty
 * switch opens the compliance video screen, and the switch shows off duty, as the backend has it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ComplianceDutySwitchTest {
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
    public void switchShowsOffWhileTheComplianceVideoIsDue() {
        QualityRoutes.requestComplianceVideo(backend, HomeStart.PHONE);
        Activity dashboard = HomeStart.startApp();
        CompoundButton dutySwitch = dashboard.findViewById(R.id.duty_switch);
        dutySwitch.performClick();
        LaunchApp.waitForBackground();

        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.lorvinor.oladriver.qms.VideoActivity", video.getComponent().getClassName());
        assertEquals("off_duty", backend.dutyStatus(HomeStart.PHONE));
        assertFalse(dutySwitch.isChecked());
    }
}
