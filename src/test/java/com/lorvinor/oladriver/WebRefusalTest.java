package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.lorvinor.oladriver.dashboard.fragment.WebActivity;
import com.lorvinor.oladriver.utility.service.OlaFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

/**
 * A message pushed to the driver whose button opens a web page the city's allow-list does not
 * have: the web screen refuses the page and shows its error sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebRefusalTest {
    private BackendServer backend;

    @Before
    public void loggedInDriver() throws Exception {
        backend = LaunchApp.startBackend();
        HomeStart.loggedInDriver(backend);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static View withText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) roots.add(d.getWindow().getDecorView());
        return roots;
    }

    @Test
    public void refusedPageShowsTheWebScreensError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity dashboard = HomeStart.startApp();
        Bundle data = new Bundle();
        data.putString("msg", "{\"messageType\":\"commProperty\",\"message\":{\"communicationType\":\"blocker\","
                + "\"title\":\"New terms\",\"body\":\"Read the new terms\",\"pushFamily\":\"terms\","
                + "\"propertyId\":\"terms-1\",\"primaryActionText\":\"Read\",\"primaryActionId\":11,"
                + "\"primaryActionExtra\":\"https://elsewhere.example/terms\"}}");
        data.putString("rId", "r-terms");
        Robolectric.setupService(OlaFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        LaunchApp.waitForBackground();
        View read = null;
        for (View root : roots(dashboard)) if (read == null) read = withText(root, "Read");
        assertNotNull("no message with its button", read);
        read.performClick();
        LaunchApp.waitForBackground();
        Intent page = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (WebActivity.class.getName().equals(i.getComponent().getClassName())) page = i;
        }
        assertNotNull("no web screen", page);
        assertEquals("https://elsewhere.example/terms", page.getStringExtra("paramUrl"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        LaunchApp.waitForBackground();
        View error = null;
        for (View root : roots(web)) if (error == null) error = withText(root, web.getString(R.string.login_more_page_refused));
        assertNotNull("no error sheet", error);
        assertTrue(web.getSupportFragmentManager().getFragments().isEmpty());
    }
}
