package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lorvinor.oladriver.activity.BookingDisplayActivity;
import com.lorvinor.oladriver.bookingflow.BookingBaseActivity;
import com.lorvinor.oladriver.dashboard.DeepLinkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.chat.MessagingClient;
import backend.BackendServer;

/**
 * A driver on a chat-enabled booking: the app fetches the booking's chat channel and connects to the
 * chat broker; the customer's message arrives over it as a heads-up notification, whose tap opens
 * the booking screen's chat with the message; the driver's reply reaches the customer's channel.
 */
public class ChatScreenTest extends BookingJobs {
    {
        // The booking jobs' backend, here with its broker (the chat's).
        for (int i = 0; backend == null; i++) {
            try {
                backend = BackendServer.start(BackendServer.DEFAULT_PORT);
            } catch (IllegalStateException busy) {
                if (i == 600) throw busy;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Test
    public void customerMessageShownAndDriverReplies() throws Exception {
        String id = backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245);
        backend.enableChat(id);
        BookingDisplayActivity offer = offered(id);
        tap(offer, R.id.accept);
        started(BookingBaseActivity.class);
        for (int i = 0; i < 20 && !MessagingClient.INSTANCE.isConnected(); i++) settle();
        assertTrue("chat client not connected", MessagingClient.INSTANCE.isConnected());
        // The driver is in another app when the customer writes: the message comes as a notification.
        leaveApp();

        backend.customerSays(id, "I am at gate 2");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 20 && shadowOf(nm).getAllNotifications().isEmpty(); i++) settle();
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        Robolectric.buildActivity(DeepLinkActivity.class, tapped).setup();
        BookingBaseActivity trip = started(BookingBaseActivity.class);
        settle();

        Fragment chat = trip.getSupportFragmentManager().findFragmentByTag("CHAT_FRAGMENT");
        assertNotNull("chat screen not shown", chat);
        assertTrue(LaunchApp.visibleTexts(chat.getView()).contains("I am at gate 2"));

        EditText input = editText(chat.getView());
        input.setText("Coming in 2 minutes");
        withText(chat.getView(), "OK").performClick();
        for (int i = 0; i < 20 && backend.driverSaid(id).isEmpty(); i++) settle();
        assertEquals("Coming in 2 minutes", backend.driverSaid(id).get(0));
        for (int i = 0; i < 20 && !LaunchApp.visibleTexts(chat.getView()).contains("Coming in 2 minutes"); i++) settle();
        assertTrue(LaunchApp.visibleTexts(chat.getView()).contains("Coming in 2 minutes"));
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
