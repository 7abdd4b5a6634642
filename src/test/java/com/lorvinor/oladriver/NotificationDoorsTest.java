package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.lorvinor.oladriver.dashboard.DashboardActivity;
import com.lorvinor.oladriver.dashboard.DeepLinkActivity;
import com.lorvinor.oladriver.dashboard.fragment.WebActivity;
import com.lorvinor.oladriver.utility.service.OlaFirebaseMessagingService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import app.preferences.AppPreferences;
import backend.BackendServer;

/**
 * The app's notifications as doors back in, for a driver who opened the app earlier: a work order pushed
 * with showNotification shows the order notification, and when the system clears it its delete
 * intent reaches NotificationClearIntent, which logs the "auto_cancel" event with the shown time; a
 * promotional push ("notification") shows its message, and its tap goes through DeepLinkActivity
 * (PromoActionHandler) to the dashboard with the push's action and URL, which opens the page when
 * the city's configuration (fetched at an earlier start) allows the URL and refuses one off the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NotificationDoorsTest {
    private static final String PHONE = HomeStart.PHONE;
    private BackendServer backend;
    private OlaFirebaseMessagingService service;

    @Before
    public void startApp() throws Exception {
        for (int i = 0; backend == null; i++) {
            try {
                backend = BackendServer.start(BackendServer.DEFAULT_PORT, 0, false);
            } catch (IllegalStateException busy) {
                if (i == 480) throw busy;
                Thread.sleep(500);
            }
        }
        HomeStart.loggedInDriver(backend);
        AppPreferences.getInstance().setDriverCity("Bengaluru"); // the login's service city
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACTIVITY_RECOGNITION);
        // The app was opened earlier on the dashboard, which fetched the city's configuration.
        backend.allowPromoUrl("Bengaluru", "https://driver.example");
        HomeStart.startApp();
        HomeStart.leaveApp();
        AppPreferences.getInstance().setBusinessCategory("bike_delivery");
        service = Robolectric.setupService(OlaFirebaseMessagingService.class);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private void push(String msg) throws InterruptedException {
        Bundle data = new Bundle();
        data.putString("msg", msg);
        data.putString("rId", "r-" + msg.hashCode());
        service.onMessageReceived(new RemoteMessage(data));
        settle();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The screens started since the last look, oldest first. */
    private static List<Intent> started() {
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) started.add(next);
        return started;
    }

    private static Notification shown(String title) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
        }
        throw new AssertionError("no notification " + title);
    }

    @Test
    public void notificationsLeadBackIntoTheApp() throws Exception {
        String id = backend.createWorkOrder(PHONE, "accept_order", "deliver_order");
        long ts = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("messageType", "workOrder");
        order.addProperty("updateType", "createWorkOrder");
        order.addProperty("source", "update");
        order.addProperty("timestamp", ts);
        order.addProperty("requestId", "req-" + ts);
        order.add("message", backend.workOrder(id));
        order.addProperty("showNotification", true);
        order.addProperty("title", "New order");
        order.addProperty("body", "Pick up at Koramangala");
        push(order.toString());
        // Shown: the time it was shown is kept for the event the dismissal logs.
        assertTrue(Long.parseLong(AppPreferences.getInstance().getShownTime()) >= ts);
        shown("New order").deleteIntent.send();
        settle();
        // NotificationClearIntent logged "auto_cancel" with that time, which the logger then resets.
        assertEquals("invalid_time", AppPreferences.getInstance().getShownTime());

        push("{\"messageType\":\"notification\",\"message\":{\"title\":\"Earn more tonight\",\"body\":\"Peak hours\","
                + "\"cta\":{\"actionId\":11,\"actionExtra\":\"https://driver.example/peak\"},\"communicationId\":\"c-5\"}}");
        shown("Earn more tonight").contentIntent.send();
        settle();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeepLinkActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(DeepLinkActivity.class, tap).setup();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(11, home.getIntExtra("actionId", 0));
        assertEquals("https://driver.example/peak", home.getStringExtra("actionExtra"));
        Robolectric.buildActivity(DashboardActivity.class, home).setup();
        Intent page = started().get(0);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals("https://driver.example/peak", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // A URL off the city's list: the dashboard refuses it and opens no page.
        push("{\"messageType\":\"notification\",\"message\":{\"title\":\"Win a bonus\",\"body\":\"Today only\","
                + "\"cta\":{\"actionId\":11,\"actionExtra\":\"https://elsewhere.example/bonus\"},\"communicationId\":\"c-6\"}}");
        shown("Win a bonus").contentIntent.send();
        settle();
        Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Robolectric.buildActivity(DashboardActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        settle();
        for (Intent next : started()) assertNotEquals(WebActivity.class.getName(), next.getComponent().getClassName());

        // Two promos in a row: the earlier one, tapped after the later came, keeps its own URL.
        push("{\"messageType\":\"notification\",\"message\":{\"title\":\"Earn more today\",\"body\":\"Peak hours\","
                + "\"cta\":{\"actionId\":11,\"actionExtra\":\"https://driver.example/today\"},\"communicationId\":\"c-7\"}}");
        Notification today = shown("Earn more today");
        push("{\"messageType\":\"notification\",\"message\":{\"title\":\"Earn more tomorrow\",\"body\":\"Peak hours\","
                + "\"cta\":{\"actionId\":11,\"actionExtra\":\"https://driver.example/tomorrow\"},\"communicationId\":\"c-8\"}}");
        started();
        today.contentIntent.send();
        settle();
        assertEquals("https://driver.example/today", started().get(0).getStringExtra("actionExtra"));
    }
}
