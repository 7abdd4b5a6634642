package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvinor.oladriver.dashboard.DashboardActivity;
import com.lorvinor.oladriver.fragments.CityTaxiBroadcastBookingFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.preferences.AppPreferences;

import java.time.Duration;

/**
 * Two bookings the operator offers as p2p broadcast offers reach the on-duty driver one push each:
 * the first opens the broadcast offer over the dashboard, the second adds its row beside it and
 * both stay on top; the driver accepts the first and the booking screen shows the way to its pickup.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BroadcastOfferJobTest extends BookingJobs {

    @Test
    public void twoBroadcastOffersShowAsTwoRowsAndAnAcceptGoesToThePickup() throws Exception {
        String first = backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245);
        String second = backend.createBooking(PHONE, "Bala", 12.9750, 77.6050, 12.9141, 77.6101);
        ActivityController<DashboardActivity> dashboard = dutyScreen();
        // The operator keeps the media volume at least half up (the A/B config's minimum); the phone's is at 1.
        AppPreferences.getInstance().setMinVolumeThreshold(50);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        push(backend.broadcastPush(first));
        dashboard = delivered(dashboard);
        push(backend.broadcastPush(second));
        DashboardActivity home = delivered(dashboard).get();

        Fragment offer = home.getSupportFragmentManager().findFragmentByTag("Broadcast");
        assertTrue(String.valueOf(offer), offer instanceof CityTaxiBroadcastBookingFragment);
        RecyclerView rows = offer.getView().findViewById(R.id.my_recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(offer.getView().isShown());
        LaunchApp.savePng(home, "broadcast_offer");
        // The offers' tone raised the media volume to full.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A second on the offers, so the tap is not taken for a double tap.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.accept_layout).performClick();
        settle();
        assertEquals("ACCEPTED", backend.booking(first).get("status").getAsString());
        toThePickup();
    }
}
