package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorvinor.oladriver.dashboard.DashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** From the start, a new driver enters the phone number and the OTP the SMS brings, and lands on home. */
public class LoginJobTest extends LoginSteps {

    @Test
    public void newDriverEntersTheSmsOtpAndLandsOnHome() throws Exception {
        Intent home = logIn();
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(backend.loggedIn(PHONE));
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class, home).setup().get();
        LaunchApp.waitForBackground();
        assertFalse(dashboard.isFinishing());
    }
}
