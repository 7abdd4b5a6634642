package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;

import com.google.firebase.messaging.RemoteMessage;
import com.lorvinor.oladriver.dashboard.DashboardActivity;
import com.lorvinor.oladriver.dashboard.fragment.WebFragment;
import com.lorvinor.oladriver.inbox.ui.InboxFragment;
import com.lorvinor.oladriver.inbox.ui.InboxMessageFragment;
import com.lorvinor.oladriver.setting.moresection.MoreSectionFragment;
import com.lorvinor.oladriver.setting.nativesetting.NativeSettingFragment;
import com.lorvinor.oladriver.utility.service.OlaFirebaseMessagingService;

import app.menu.FeatureApp;
import app.preferences.AppPreferences;

import java.util.List;

/** The dashboard's sections open from its menu bar and the more section, each with its data. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DashboardSectionsTest extends LoginSteps {
    private FragmentActivity dashboard;

    /** Taps the menu bar's tab for the app id and returns the section shown on top. */
    private Fragment openTab(String appId) {
        ViewGroup bar = dashboard.findViewById(R.id.menu_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (appId.equals(((FeatureApp) bar.getChildAt(i).getTag()).getAppId())) bar.getChildAt(i).performClick();
        }
        LaunchApp.waitForBackground();
        return top();
    }

    /** Taps the more section's row that shows the text and returns the section shown on top. */
    private Fragment openMoreRow(int text) {
        ViewGroup rows = dashboard.findViewById(R.id.recycler_view_menu);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (LaunchApp.visibleTexts(row).contains(dashboard.getString(text))) row.performClick();
        }
        LaunchApp.waitForBackground();
        return top();
    }

    private Fragment top() {
        List<Fragment> shown = dashboard.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    /** A section covers what it opens over, as a screen does: its container's height, opaque, taking the touches. */
    private static void assertCovers(Fragment section) {
        View view = section.getView();
        assertEquals(((View) view.getParent()).getHeight(), view.getHeight());
        assertTrue(view.isClickable() && view.getBackground() != null && view.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);
    }

    private List<String> texts(Fragment section) {
        return LaunchApp.visibleTexts(section.getView());
    }

    @Test
    public void sectionsOpenWithTheirData() throws Exception {
        // A cab driver (mini), a trip done earlier today (10 km, 20 min: 200 + 5% tax), and the
        // daily summary turned on in the driver's A/B config, which the duty screen fetches after login.
        backend.setServiceCategory(PHONE, "mini");
        backend.completedTrip(PHONE, 10, 20);
        backend.setAbTestingFlag(PHONE, "dailySummaryEnabled", true);
        // The operator's apps config holds a native entry with no package (the tablet's companion
        // QR), which the next start's check of the installed duty apps passes over.
        backend.setApp(PHONE, "qr", "native", "duty", "Phone companion", 1);
        Robolectric.buildActivity(DashboardActivity.class, logIn()).setup();
        // The answer is applied off the main thread; the app clears its pending mark once it is.
        for (int i = 0; i < 20 && AppPreferences.getInstance().isAbTestingPending(); i++) LaunchApp.waitForBackground();
        started();
        // The driver allowed drawing over other apps meanwhile, and starts the app again.
        ShadowSettings.setCanDrawOverlays(true);
        dashboard = (FragmentActivity) HomeStart.startApp();
        assertTrue(backend.requests().toString(), backend.requests().contains("POST /daily_summary_v3 200"));
        assertEquals(List.of("1", dashboard.getString(R.string.earn_bookings), "210", dashboard.getString(R.string.earn_total)),
                LaunchApp.visibleTexts(dashboard.findViewById(R.id.earning_container)));

        Fragment inbox = openTab("inbox");
        assertEquals(InboxFragment.class, inbox.getClass());
        assertTrue(texts(inbox).toString(), texts(inbox).contains(dashboard.getString(R.string.label_inbox_empty)));

        // The operator posts a message; its push makes the app pull it into the inbox.
        dashboard.onBackPressed();
        backend.postInbox(PHONE, "Holiday bonus", "Drive on Sunday");
        push("inbox#1");
        inbox = openTab("inbox");
        assertTrue(texts(inbox).toString(), texts(inbox).contains("Holiday bonus"));
        LaunchApp.savePng(dashboard, "inbox");
        // The driver opens it: the message's screen, its toolbar first, covers the inbox.
        android.widget.ListView list = dashboard.findViewById(R.id.list_view_inbox);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        LaunchApp.waitForBackground();
        List<String> message = texts(top());
        assertEquals(List.of(dashboard.getString(R.string.title_inbox_message), "Holiday bonus"), message.subList(0, 2));
        assertTrue(message.toString(), message.contains("Drive on Sunday"));
        assertCovers(top());
        LaunchApp.savePng(dashboard, "inbox_message");
        // Its toolbar's Back, a finger's size, goes back to the inbox.
        LaunchApp.touch(top().getView().findViewById(R.id.toolbar_home));
        assertEquals(InboxFragment.class, top().getClass());
        // A message screen whose message does not parse shows its toolbar, whose Back goes back too.
        dashboard.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, InboxMessageFragment.newInstance("not a message"), "inbox_message").commitNow();
        LaunchApp.waitForBackground();
        assertEquals(dashboard.getString(R.string.title_inbox_message), texts(top()).get(0));
        LaunchApp.touch(top().getView().findViewById(R.id.toolbar_home));
        assertEquals(InboxFragment.class, top().getClass());

        Fragment more = openTab("more");
        assertEquals(MoreSectionFragment.class, more.getClass());
        assertTrue(texts(more).toString(), texts(more).containsAll(List.of(dashboard.getString(R.string.menu_change_car),
                dashboard.getString(R.string.menu_settings), dashboard.getString(R.string.menu_category_switch))));
        assertCovers(more);
        LaunchApp.savePng(dashboard, "more");

        Fragment settings = openMoreRow(R.string.menu_settings);
        assertEquals(NativeSettingFragment.class, settings.getClass());
        assertTrue(texts(settings).toString(), texts(settings).contains(dashboard.getString(R.string.menu_manage_profile)));
        assertCovers(settings);
        LaunchApp.savePng(dashboard, "settings");

        // Its title's Back closes it.
        LaunchApp.touch(settings.getView().findViewById(R.id.title_text));
        assertFalse(settings.isAdded());
        openTab("more");
        Fragment webApp = openMoreRow(R.string.menu_category_switch);
        assertEquals(WebFragment.class, webApp.getClass());
        assertEquals("category", webApp.getTag());
        assertCovers(webApp);
        LaunchApp.savePng(dashboard, "web");

        // The driver enters a FIFO zone (its info shows) and gets a token there (the FIFO strip shows it),
        // back from the page by its toolbar's Back.
        LaunchApp.touch(webApp.getView().findViewById(R.id.toolbar_home));
        assertFalse(webApp.isAdded());
        openTab("duty");
        long now = System.currentTimeMillis();
        push("{\"messageType\":\"fifoEntry\",\"timestamp\":" + now + ",\"message\":{\"zoneId\":\"Z-7\","
                + "\"info\":{\"infoTitle\":\"Airport queue\",\"infoMessage\":[\"Wait in the bay\"]}}}");
        push("{\"messageType\":\"fifoUpdate\",\"timestamp\":" + (now + 1) + ",\"message\":{\"zoneId\":\"Z-7\","
                + "\"label\":\"Airport T1\",\"token\":\"17\"}}");
        List<String> shown = LaunchApp.visibleTexts(dashboard.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Airport queue", "Wait in the bay")));
        assertCovers(dashboard.getSupportFragmentManager().findFragmentByTag("FIFOZoneInfoFragment"));
        LaunchApp.savePng(dashboard, "fifo_info");
        assertTrue(dashboard.findViewById(R.id.fifo_strip).isShown());
        assertEquals(List.of("Airport T1", "17"), LaunchApp.visibleTexts(dashboard.findViewById(R.id.fifo_strip)));
    }

    /** A push as the system hands it to the app's messaging service. */
    private void push(String msg) {
        Bundle data = new Bundle();
        data.putString("msg", msg);
        data.putString("rId", "r-" + msg.hashCode());
        Robolectric.setupService(OlaFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        LaunchApp.waitForBackground();
    }
}
