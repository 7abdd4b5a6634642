package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import com.lorvinor.oladriver.dashboard.fragment.WebFragment;
import com.lorvinor.oladriver.home.HomeActivity;

import app.dashboard.MenuItem2;
import backend.BackendServer;

/**
 * On the in-car tablet, the category page the tablet home opens from its duty screen calls the
 * app as its script does (the page's JSInterface): its duty change goes on duty at the backend, and
 * its KYC done closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TabletWebPageCallsTest {
    private BackendServer backend;

    @Before
    public void loggedInDriverOnTheTablet() throws Exception {
        // The in-car tablet's maker, as in TabletHomeTest.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Tricheer");
        backend = LaunchApp.startBackend();
        HomeStart.loggedInDriver(backend);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void categoryPageGoesOnDuty() throws Exception {
        FragmentActivity home = (FragmentActivity) HomeStart.startApp();
        assertEquals(HomeActivity.class, home.getClass());
        ViewGroup menu = ((ViewGroup) home.findViewById(R.id.menuHolder)).getChildAt(0).findViewById(R.id.menuHolder);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("duty".equals(((MenuItem2) menu.getChildAt(i).getTag()).getLabel())) menu.getChildAt(i).performClick();
        }
        LaunchApp.waitForBackground();
        ViewGroup apps = home.findViewById(R.id.apps);
        for (int i = 0; i < apps.getChildCount(); i++) {
            if (LaunchApp.visibleTexts(apps.getChildAt(i)).contains(home.getString(R.string.menu_duty))) apps.getChildAt(i).performClick();
        }
        LaunchApp.waitForBackground();
        home.findViewById(R.id.category_switch).performClick();
        LaunchApp.waitForBackground();
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(String.valueOf(page), page instanceof WebFragment);

        // A tel: link on the page offers the number alone in the call-us dialog.
        android.webkit.WebView web = WebPageCallsTest.findWebView(page.getView());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:08033553355");
        LaunchApp.waitForBackground();
        String texts = "";
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                texts += LaunchApp.visibleTexts(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView());
            }
        }
        assertTrue(texts, texts.contains("08033553355") && !texts.contains("tel:"));

        WebPageCallsTest.call(shadowOf(WebPageCallsTest.findWebView(page.getView())).getJavascriptInterface("JSInterface"),
                "changeDutyMode", "on_duty");
        assertEquals("on_duty", backend.dutyStatus(HomeStart.PHONE));

        // The category page opened again reports the KYC done: the tablet home closes it.
        home.findViewById(R.id.category_switch).performClick();
        LaunchApp.waitForBackground();
        Fragment kycPage = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(String.valueOf(kycPage), kycPage instanceof WebFragment);
        Object script = shadowOf(WebPageCallsTest.findWebView(kycPage.getView())).getJavascriptInterface("JSInterface");
        java.lang.reflect.Method kycDone = script.getClass().getMethod("setKycDone", boolean.class);
        kycDone.setAccessible(true);
        kycDone.invoke(script, true);
        LaunchApp.waitForBackground();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(String.valueOf(shown), !(shown instanceof WebFragment));
    }
}
