package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.lorvinor.oladriver.utility.service.OlaFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import app.chat4.ChatPrefs;
import app.config2.DriverStateMachine;
import backend.BackendServer;

/**
 * A customer's chat message pushed to a driver in a trip (state 3) reaches the chat handler
 * (code 93): the chat's channel is stored, the message is kept among the unread messages the
 * notification collects, and a heads-up notification shows it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatIntakeTest {
    private BackendServer backend;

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
        LaunchAppAccess.likeADevice();
        RuntimeEnvironment.getApplication();
        DriverStateMachine.getInstance().loadState(3, 0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void customerMessageIsKeptAndShown() throws Exception {
        Bundle data = new Bundle();
        data.putString("msg", "{\"messageType\":\"chatInitialize\",\"message\":{\"text\":\"I am at gate 2\","
                + "\"header\":\"\",\"host\":\"localhost:1883\",\"uid\":\"d-1\",\"code\":\"c-1\","
                + "\"pub_topic\":\"chat.ch-9.driver\",\"sub_topic\":\"chat.ch-9.customer\",\"channel_id\":\"ch-9\","
                + "\"client_id\":\"driver-d-1\",\"receiver\":{\"entity_type\":\"customer\",\"entity_value\":\"c-77\"}}}");
        data.putString("rId", "r-chat-1");
        Robolectric.setupService(OlaFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("ch-9", ChatPrefs.getChatData().getChannelId());
        assertEquals(true, ChatPrefs.getUnreadMessages().contains("I am at gate 2"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("I am at gate 2", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A message with a header and no text is kept and shown by its header.
        data.putString("msg", data.getString("msg").replace("\"I am at gate 2\",\"header\":\"\"", "null,\"header\":\"Customer is here\""));
        data.putString("rId", "r-chat-2");
        Robolectric.setupService(OlaFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(true, ChatPrefs.getUnreadMessages().contains("Customer is here"));
    }
}
