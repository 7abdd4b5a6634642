package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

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

import app.preferences.AppPreferences;
import backend.BackendServer;

/**
 * From the start on a phone on an Indian network: the country info's handler keeps the detected
 * country and its partner-care number, so a second start does not fetch the country info again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CountryDetectedTest {

    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = LaunchApp.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private long countryInfoFetches() {
        return backend.requests().stream().filter(r -> r.contains("/api/v2/device/getCountryInfo")).count();
    }

    @Test
    public void secondStartDoesNotFetchTheCountryInfoAgain() throws Exception {
        LaunchApp.likeADevice();
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setNetworkCountryIso("in");
        LaunchApp.launch();
        LaunchApp.waitForBackground();
        assertEquals(1, countryInfoFetches());
        assertEquals("in", AppPreferences.getInstance().getCountryCodeDetected());
        assertEquals("08033553355", AppPreferences.getInstance().getCountrySpecificPcNumber());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(SplashActivity.class, main).setup();
        LaunchApp.waitForBackground();
        assertEquals(1, countryInfoFetches());
    }
}
