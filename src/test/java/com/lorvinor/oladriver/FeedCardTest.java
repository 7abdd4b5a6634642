package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import backend.BackendServer;

import java.util.List;

/**
 * The operator posts a feed card to a logged-in driver (which turns the driver's feed on); once the
 * driver goes on duty, the app's feed work fetches it and the duty screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedCardTest {
    private static final String FEED_PULL = "POST /toOlaConnect/olaconnect/olacast/inbox/get_notifications/driverapp 200";
    private BackendServer backend;

    @Before
    public void loggedInDriver() throws Exception {
        backend = LaunchApp.startBackend();
        HomeStart.loggedInDriver(backend);
        LaunchAppAccess.driverToken(backend, HomeStart.PHONE);
        // As on a phone: the app runs in its main process, named after the package (WorkManager,
        // which fetches the feed, runs work only there), on a network that reaches the internet.
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication.setProcessName(app.getPackageName());
        app.getApplicationInfo().processName = app.getPackageName();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), internet);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void postedCardShowsOnTheDutyScreen() throws Exception {
        backend.postFeedCard(HomeStart.PHONE, "Rain bonus", "Extra 50 on every trip tonight");
        Activity dashboard = HomeStart.startApp();
        // Off duty the feed is not fetched (feeds are not on off duty for this driver).
        assertFalse(backend.requests().contains(FEED_PULL));
        assertTrue(LaunchApp.visibleTexts(dashboard.findViewById(R.id.feeds_recycler_view)).isEmpty());

        dashboard.findViewById(R.id.duty_switch).performClick();
        LaunchApp.waitForBackground();
        assertEquals("on_duty", backend.dutyStatus(HomeStart.PHONE));
        // The feed's work runs in the background: its pull, the card's store, the screen's list.
        List<String> shown = List.of();
        for (int i = 0; i < 10 && shown.isEmpty(); i++) {
            LaunchApp.waitForBackground();
            shown = LaunchApp.visibleTexts(dashboard.findViewById(R.id.feeds_recycler_view));
        }
        assertTrue(backend.requests().contains(FEED_PULL));
        assertEquals(List.of("Rain bonus", "Extra 50 on every trip tonight"), shown);
    }
}
