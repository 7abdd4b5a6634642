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
 * have: the web screen refuses the page and shows its error sheet. A message shown full screen or
 * as a blocker shows once, whole, after a configuration change recreates the dashboard.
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
        HomeStart.startApp();
        // A configuration change recreates the dashboard: a message it shows, full screen or a
        // blocker, shows once, whole.
        push("fullscreen", "tips", "Weekly tips");
        HomeStart.recreate();
        assertShownOnce("Weekly tips");
        // Its close button closes it.
        showing().get(0).findViewById(R.id.full_screen_close).performClick();
        LaunchApp.waitForBackground();
        assertTrue(showing().isEmpty());
        push("blocker", "terms", "New terms");
        Activity dashboard = HomeStart.recreate();
        assertShownOnce("New terms");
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

    /** A message of the type and family, titled, pushed to the driver. */
    private static void push(String type, String family, String title) {
        Bundle data = new Bundle();
        data.putString("msg", "{\"messageType\":\"commProperty\",\"message\":{\"communicationType\":\"" + type + "\","
                + "\"title\":\"" + title + "\",\"body\":\"Read the " + title + "\",\"pushFamily\":\"" + family + "\","
                + "\"propertyId\":\"" + family + "-1\",\"primaryActionText\":\"Read\",\"primaryActionId\":11,"
                + "\"primaryActionExtra\":\"https://elsewhere.example/" + family + "\"}}");
        data.putString("rId", "r-" + family);
        Robolectric.setupService(OlaFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        LaunchApp.waitForBackground();
    }

    private static List<Dialog> showing() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) shown.add(d);
        return shown;
    }

    /** One dialog only shows, with the title. */
    private static void assertShownOnce(String title) {
        List<Dialog> shown = showing();
        assertEquals(1, shown.size());
        assertNotNull(withText(shown.get(0).getWindow().getDecorView(), title));
    }
}
