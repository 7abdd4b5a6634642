package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import app.menu.FeatureApp;
import backend.BackendServer;

import com.lorvinor.oladriver.dashboard.fragment.WebFragment;

/**
 * The category page the driver opens from more calls the app as its script does (the page's
 * JSInterface): its payment gets the payment service's answer, unpaid, as a failure, and its
 * duty change goes on duty at the backend, and its KYC done closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebPageCallsTest {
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
    public void categoryPageHearsTheUnpaidPayment() throws Exception {
        dashboard = (FragmentActivity) HomeStart.startApp();
        ViewGroup bar = dashboard.findViewById(R.id.menu_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if ("more".equals(((FeatureApp) bar.getChildAt(i).getTag()).getAppId())) bar.getChildAt(i).performClick();
        }
        LaunchApp.waitForBackground();
        ViewGroup rows = dashboard.findViewById(R.id.recycler_view_menu);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (LaunchApp.visibleTexts(rows.getChildAt(i)).contains(dashboard.getString(R.string.menu_category_switch))) {
                rows.getChildAt(i).performClick();
            }
        }
        LaunchApp.waitForBackground();
        Fragment page = dashboard.getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
        assertTrue(String.valueOf(page), page instanceof WebFragment);
        WebView web = findWebView(page.getView());
        Object script = shadowOf(web).getJavascriptInterface("JSInterface");
        // A link to an outside page does not load beside the page's JSInterface; the page's own links do.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://outside.example/offer"));
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, shadowOf(web).getLastLoadedUrl() + "#next"));

        call(script, "startPayment", "{\"order_id\":\"order_7\",\"amount\":100}");
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(String.valueOf(answer), answer != null && answer.startsWith("razorPayFailure("));

        call(script, "changeDutyMode", "on_duty");
        assertEquals("on_duty", backend.dutyStatus(HomeStart.PHONE));

        // The page reports the KYC done: the dashboard closes it.
        java.lang.reflect.Method kycDone = script.getClass().getMethod("setKycDone", boolean.class);
        kycDone.setAccessible(true);
        kycDone.invoke(script, true);
        LaunchApp.waitForBackground();
        assertNull(dashboard.getSupportFragmentManager().findFragmentById(R.id.full_screen_container));
    }

    static void call(Object script, String method, String argument) throws Exception {
        java.lang.reflect.Method m = script.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(script, argument);
        LaunchApp.waitForBackground();
    }

    static WebView findWebView(View view) {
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
