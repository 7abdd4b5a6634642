package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lorvinor.oladriver.utility.service.OlaFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.preferences.AppPreferences;

/**
 * A new push token handed to the messaging service as the system does (onNewToken) is stored and,
 * for a logged-in driver, sent at once as GcmRegisterRequest (api 3, triggerRequest(3)); the
 * backend replacement keeps it as the driver's token.
 */
public class PushTokenTest extends LoginSteps {

    @Test
    public void newTokenIsRegisteredForTheDriver() throws Exception {
        logIn();
        // The login itself registers the instance token (LoginActivity's FcmTokenListener).
        assertNotNull(backend.pushToken(PHONE));
        Robolectric.setupService(OlaFirebaseMessagingService.class).onNewToken("fcm-token-2");
        LaunchApp.waitForBackground();
        assertEquals("fcm-token-2", AppPreferences.getInstance().getFcmId());
        assertEquals("fcm-token-2", backend.pushToken(PHONE));
    }
}
