/*
 * Launches the app the way its manifest declares and checks the entry point: the application
 * object is OlaApplication, the first screen is SplashActivity, and both its login and register
 * buttons are shown. A backend runs around the test and is stopped afterwards.
 */
package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import backend.BackendServer;

/** The app's start from its manifest, as on a fresh install of a supported phone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashStartTest {

    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = LaunchApp.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void freshInstallLandsOnSplashWithLoginAndRegister() throws Exception {
        Activity activity = LaunchApp.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof OlaApplication);
        // Compared by class name as text, so the test needs no compile-time reference to the
        // splash activity class.
        assertEquals("com.lorvinor.oladriver.activity.SplashActivity", activity.getClass().getName());
        // isShown is true only when the view and every ancestor are visible and attached to the
        // window.
        assertTrue(activity.findViewById(R.id.login_btn).isShown());
        assertTrue(activity.findViewById(R.id.register_btn).isShown());
    }
}
