package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorvinor.oladriver.dashboard.DashboardActivity;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * A kpauto bidding offer the operator makes shows its row; the driver opens the bid sheet from
 * the row, picks another bid and confirms: the backend records the bid and its accept comes back,
 * so the booking is the driver's and the booking screen shows the way to the pickup.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BiddingOfferJobTest extends BookingJobs {

    @Test
    public void bidFromTheSheetReachesTheBackendAndIsAccepted() throws Exception {
        String id = backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245);
        ActivityController<DashboardActivity> dashboard = dutyScreen();
        push(backend.biddingPush(id, 60, 70, 80));
        DashboardActivity home = delivered(dashboard).get();

        Fragment offer = home.getSupportFragmentManager().findFragmentByTag("Broadcast");
        assertTrue(String.valueOf(offer), offer instanceof BroadcastBookingFragment);
        RecyclerView rows = offer.getView().findViewById(R.id.my_recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        // A second on the offer: the row is laid out, and its tap is not taken for a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        View row = rows.getLayoutManager().findViewByPosition(0);
        assertNotNull("the offer's row is not laid out", row);
        View bid = row.findViewById(R.id.rlytBtnBidPrice);
        assertTrue(bid.getVisibility() == View.VISIBLE);
        bid.performClick();
        settle();

        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("BiddingBottomSheetDialogFragment");
        assertNotNull("no bid sheet", sheet);
        ViewGroup options = sheet.getView().findViewById(R.id.bid_options);
        assertEquals(3, options.getChildCount());
        LaunchApp.savePng(home, "bidding_offer");
        View seventy = withText(options, "₹70");
        assertNotNull("no ₹70 bid", seventy);
        seventy.performClick();
        sheet.getView().findViewById(R.id.bid_for_button).performClick();
        settle();

        JsonObject placed = backend.bid(id);
        assertNotNull("the bid did not reach the backend", placed);
        assertEquals(70, placed.get("amount").getAsInt());
        assertEquals("ACCEPTED", backend.booking(id).get("status").getAsString());
        toThePickup();
    }
}
