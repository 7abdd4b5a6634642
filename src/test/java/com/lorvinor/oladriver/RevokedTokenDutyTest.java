package com.lorvinor.oladriver;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixtatix.sdk.deviceplatform.network.manager.AuthenticationFacade;
import com.lorvinor.oladriver.dashboard.DashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Logged in through the screens, the driver taps the duty switch after the backend revoked the
 * tokens: the app's own call (dutyChange) is refused, so is the SDK's refresh it leads to, and
 * handler 47 ends the session and opens login.
 */
@Config(shadows = UnAuthenticatedTest.SystemAccountTokens.class)
public class RevokedTokenDutyTest extends LoginSteps {

    @Test
    public void dutyTapWithRevokedTokensEndsAtLogin() throws Exception {
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class, logIn()).setup().get();
        LaunchApp.waitForBackground();
        UnAuthenticatedTest.SystemAccountTokens.bindAuthenticator(RuntimeEnvironment.getApplication());
        backend.revokeTokens(PHONE);
        // Five minutes on: the SDK's grace after the login (in which it lets a refused token be) has run out.
        AuthenticationFacade.getInstance(OlaApplication.class).clearGrace();
        tap(dashboard, R.id.duty_switch);
        UnAuthenticatedTest.loginAfterLogout();
        assertTrue(backend.requests().toString(), backend.requests().contains("POST /api/v2/device/dutyChange 401"));
        assertTrue(backend.requests().toString(), backend.requests().contains("POST /oauth/api/v2/tokens/refresh 401"));
    }
}
