package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import com.google.firebase.messaging.RemoteMessage;
import com.lorvinor.oladriver.activity.BillingDetailActivity;
import com.lorvinor.oladriver.activity.BookingDisplayActivity;
import com.lorvinor.oladriver.activity.DriverRatingCustomerActivity;
import com.lorvinor.oladriver.bookingflow.BookingBaseActivity;
import com.lorvinor.oladriver.bookingflow.DefaultBookingFragment;
import com.lorvinor.oladriver.dashboard.DashboardActivity;
import com.lorvinor.oladriver.communication.request.OfflineModeRequest;
import com.lorvinor.oladriver.communication.request.OlaConfigRequest;
import com.lorvinor.oladriver.communication.response.OfflineModeResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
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

import app.config2.DriverStateMachine;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import audio.tone.ToneManager;
import backend.BackendServer;
import ui.ApiRequest;
import ui.BaseResponse;

import java.time.Duration;
import java.util.HashMap;

/**
 * An offer shows its pickup and drop addresses and a filling bar; left unanswered it stays until its
 * pushed time to live (30 s), then closes and the driver is back home; the booking stays unaccepted.
 * Its tone went to the headset the driver had on; with the headset off, the next offer rings on the phone.
 */
public class BookingOfferTimeoutJobTest extends BookingJobs {

    @Test
    public void offerLeftToTimeOutReturnsHome() throws Exception {
        // The permissions the driver granted at login: the offer screen asks for them in turn while the
        // app is in front, and a prompt would take the screen before the offer's time is up.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACTIVITY_RECOGNITION, android.Manifest.permission.POST_NOTIFICATIONS);
        // A headset is on while this offer rings, so its tone goes to the headset, not the phone's player.
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        shadowOf(bluetooth).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        String id = backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245);
        long pushedAt = SystemClock.uptimeMillis();
        BookingDisplayActivity offer = offered(id);
        java.util.List<String> texts = LaunchApp.visibleTexts(offer.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("12.97160, 77.59460") && texts.contains("12.93520, 77.62450"));
        // The clock runs on through the map's pulse animation while the screen comes up: the
        // offer's time counts from the push.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pushedAt + 29_000 - SystemClock.uptimeMillis()));
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
        assertTrue(((android.widget.ProgressBar) offer.findViewById(R.id.progressBarTime)).getProgress() > 9000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        backHome();
        assertEquals("ALLOTTED", backend.booking(id).get("status").getAsString());
        assertEquals(null, ToneManager.getInstance().getCurrentTag());

        // With the headset off, the next offer rings on the phone.
        shadowOf(bluetooth).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_DISCONNECTED);
        offered(backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245));
        assertEquals("BOOKING_TONE", ToneManager.getInstance().getCurrentTag());
    }
}
