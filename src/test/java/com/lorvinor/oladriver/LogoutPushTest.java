/*
 * Logs a driver in through the shared login steps, opens the dashboard, then hands the push
 * service a session-logout message naming the stored session id. The test then builds the screen
 * the app starts and expects login with the phone field, and no session id left in preferences.
 */
package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.lorvinor.oladriver.activity.LoginActivity;
import com.lorvinor.oladriver.dashboard.DashboardActivity;
import com.lorvinor.oladriver.utility.service.OlaFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.preferences.AppPreferences;

/** A session-logout push, handed to the push service as the system does, ends the session and returns to login. */
public class LogoutPushTest extends LoginSteps {

    @Test
    public void logoutPushEndsTheSessionAndReturnsToLogin() throws Exception {
        Intent home = logIn();
        Robolectric.buildActivity(DashboardActivity.class, home).setup();
        LaunchApp.waitForBackground();
        // Drains the screens started so far, so next() below builds the one the push starts rather
        // than an earlier one.
        started();
        String session = AppPreferences.getInstance().getSessionId();
        Bundle data = new Bundle();
        // The message carries the session id the login stored, read just above.
        data.putString("msg", "ct#session#logout#" + session);
        data.putString("rId", "r-logout");
        Robolectric.setupService(OlaFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        LaunchApp.waitForBackground();
        Activity login = next().get();
        assertEquals(LoginActivity.class, login.getClass());
        assertNotNull(login.findViewById(R.id.input_phone));
        // The push must also clear the stored session, not only change screens.
        assertFalse(AppPreferences.getInstance().hasSessionId());
    }
}
