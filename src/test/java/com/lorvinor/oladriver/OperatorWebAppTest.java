package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.lorvinor.oladriver.activity.SplashActivity;
import com.lorvinor.oladriver.dashboard.DashboardActivity;

import app.menu.FeatureApp;
import backend.BackendServer;

/**
 * The operator gives the driver a web app with its page: the app stores it at one start, and at
 * the next start (which checks the stored apps' packages) it shows in the more section and opens
 * its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OperatorWebAppTest {
    private BackendServer backend;
    private FragmentActivity dashboard;

    @Before
    public void loggedInDriver() throws Exception {
        backend = LaunchApp.startBackend();
        HomeStart.loggedInDriver(backend);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void operatorsWebAppShowsInMoreAndOpensItsPage() {
        String page = backend.baseUrl() + "/pages/fuel-offers";
        backend.setWebApp(HomeStart.PHONE, "fuel_offers", "more", "Fuel offers", page, 1);
        // The first start fetches the apps config and stores it; the driver leaves the app.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName())).setup();
        for (int i = 0; i < 10 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            LaunchApp.waitForBackground();
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<DashboardActivity> first = Robolectric.buildActivity(DashboardActivity.class, next).setup();
        LaunchApp.waitForBackground();
        assertTrue(backend.requests().toString(), backend.requests().contains("POST /api/v3/externalApp/getOlaAppsConfig 200"));
        first.pause().stop().destroy();
        splash.pause().stop().destroy();
        LoginSteps.started();

        // The next start shows the operator's web app in more, and it opens its page.
        dashboard = (FragmentActivity) HomeStart.startApp();
        assertEquals(DashboardActivity.class, dashboard.getClass());
        openTab("more");
        Fragment webApp = openMoreRow("Fuel offers");
        WebView web = findWebView(webApp.getView());
        assertTrue(String.valueOf(shadowOf(web).getLastLoadedUrl()), shadowOf(web).getLastLoadedUrl().startsWith(page + "?locale="));
    }

    private void openTab(String appId) {
        ViewGroup bar = dashboard.findViewById(R.id.menu_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (appId.equals(((FeatureApp) bar.getChildAt(i).getTag()).getAppId())) bar.getChildAt(i).performClick();
        }
        LaunchApp.waitForBackground();
    }

    private Fragment openMoreRow(String text) {
        ViewGroup rows = dashboard.findViewById(R.id.recycler_view_menu);
        boolean found = false;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (LaunchApp.visibleTexts(row).contains(text)) {
                found = true;
                row.performClick();
            }
        }
        assertTrue(text + " not in more", found);
        LaunchApp.waitForBackground();
        List<Fragment> shown = dashboard.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
