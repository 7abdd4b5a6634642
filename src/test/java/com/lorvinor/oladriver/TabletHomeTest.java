package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import com.lorvinor.oladriver.home.HomeActivity;

import app.dashboard.MenuItem2;
import backend.BackendServer;

import java.util.List;

/**
 * On the in-car tablet, a logged-in driver's app stores the packages the operator lets its kiosk run
 * and opens the tablet home, whose duty tab lists its apps; its brightness button opens the popup of
 * high, medium and low.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TabletHomeTest {
    private BackendServer backend;

    @Before
    public void loggedInDriverOnTheTablet() throws Exception {
        // The in-car tablet's maker, the device the app's kiosk check supports.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Tricheer");
        backend = LaunchApp.startBackend();
        HomeStart.loggedInDriver(backend);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void tabletHomeShowsItsApps() throws Exception {
        backend.setKioskPackages(java.util.Arrays.asList("com.example.maps", "com.example.music"));
        Activity home = HomeStart.startApp();
        // The start asked for the packages the kiosk lets run and stored the operator's.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("com.example.maps", "com.example.music")),
                new java.util.HashSet<>(app.preferences.AppPreferences.getInstance().getFotaWhiteListedPackages()));
        assertEquals(HomeActivity.class, home.getClass());
        // The home's brightness button, a finger's size, opens the popup; the driver picks High.
        LaunchApp.touch(home.findViewById(R.id.brightness));
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews();
        View popup = windows.get(windows.size() - 1);
        assertEquals(List.of(home.getString(R.string.brightness_high), home.getString(R.string.brightness_medium),
                home.getString(R.string.brightness_low)), LaunchApp.visibleTexts(popup));
        // Each choice is a finger's size (48dp at mdpi).
        assertTrue(popup.findViewById(R.id.low).getHeight() >= 48);
        LaunchApp.savePng(home, popup, "brightness");
        popup.findViewById(R.id.high).performClick();
        assertEquals(255, android.provider.Settings.System.getInt(home.getContentResolver(),
                android.provider.Settings.System.SCREEN_BRIGHTNESS));

        ViewGroup menu = ((ViewGroup) home.findViewById(R.id.menuHolder)).getChildAt(0).findViewById(R.id.menuHolder);
        View dutyTab = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("duty".equals(((MenuItem2) menu.getChildAt(i).getTag()).getLabel())) dutyTab = menu.getChildAt(i);
        }
        dutyTab.performClick();
        LaunchApp.waitForBackground();
        List<String> texts = LaunchApp.visibleTexts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.select_an_app)));
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.menu_duty)));
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.menu_settings)));
        LaunchApp.savePng(home, "tablet_home");
    }
}
