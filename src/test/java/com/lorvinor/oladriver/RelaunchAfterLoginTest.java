/*
 * Logs in, then relaunches the app through its launcher intent and checks that the screens started
 * after the relaunch include the dashboard and not login.
 */
package com.lorvinor.oladriver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorvinor.oladriver.activity.LoginActivity;
import com.lorvinor.oladriver.activity.SplashActivity;
import com.lorvinor.oladriver.dashboard.DashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** After login, a relaunch from the launcher goes straight to home. */
public class RelaunchAfterLoginTest extends LoginSteps {

    @Test
    public void relaunchAfterLoginGoesStraightToHome() throws Exception {
        logIn();
        // Its result is discarded; only the screens reported by the later call, after the
        // relaunch, are checked.
        started();
        // A launcher-style MAIN intent scoped to the app's own package, as a tap on the app icon
        // sends.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The driver allowed drawing over other apps on the settings page meanwhile.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(SplashActivity.class, main).setup();
        LaunchApp.waitForBackground();
        List<String> screens = started();
        assertTrue(screens.toString(), screens.contains(DashboardActivity.class.getName()));
        assertFalse(screens.toString(), screens.contains(LoginActivity.class.getName()));
    }
}
