package com.lorvinor.oladriver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.lorvinor.oladriver.activity.AppCompatibleCheckActivity;
import com.lorvinor.oladriver.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.robolectric.Shadows.shadowOf;

import backend.BackendServer;

/** From the start, a phone whose model the operator blacklisted gets the compatibility screen, not Login. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BlacklistedDeviceTest {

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
    public void blacklistedModelGetsTheCompatibilityScreenWithItsReason() throws Exception {
        // The compatibility check names the phone by its manufacturer and product.
        backend.blacklistDevice(Build.MANUFACTURER + "/" + Build.PRODUCT);
        LaunchApp.likeADevice();
        // The driver allowed the phone-state permission the start asks before the check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        LaunchApp.waitForBackground();
        LaunchApp.waitForBackground();
        assertTrue(splash.isFinishing());
        Intent next = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (AppCompatibleCheckActivity.class.getName().equals(i.getComponent().getClassName())) next = i;
        }
        assertNotNull("no compatibility screen", next);
        Activity screen = Robolectric.buildActivity(AppCompatibleCheckActivity.class, next).setup().get();
        assertFalse(screen.findViewById(R.id.txt_device_model).isEnabled());
        assertTrue(screen.findViewById(R.id.txt_rooted).isEnabled());
        assertTrue(screen.findViewById(R.id.txt_os_version).isEnabled());
    }
}
