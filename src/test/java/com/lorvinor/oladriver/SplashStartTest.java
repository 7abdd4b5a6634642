package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start from its manifest, as on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    @Test
    public void freshInstallLandsOnSplashWithLoginAndRegister() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof OlaApplication);
        Activity activity = LaunchApp.launch();
        assertEquals("com.lorvinor.oladriver.activity.SplashActivity", activity.getClass().getName());
        assertTrue(activity.findViewById(R.id.login_btn).isShown());
        assertTrue(activity.findViewById(R.id.register_btn).isShown());
    }
}
