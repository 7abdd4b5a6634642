package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvinor.oladriver.dashboard.DashboardActivity;
import com.lorvinor.oladriver.fragments.CityTaxiBroadcastBookingFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Two bookings the operator offers as p2p broadcast offers reach the on-duty driver one push each:
 * the first opens the broadcast offer over the dashboard, the second adds its row beside it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BroadcastOfferJobTest extends BookingJobs {

    /** The dashboard the offer started, as the system builds it (and recreates it). */
    private ActivityController<DashboardActivity> dashboard() throws InterruptedException {
        android.content.Intent next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup();
        settle();
        return dashboard;
    }

    @Test
    public void twoBroadcastOffersShowAsTwoRows() throws Exception {
        String first = backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245);
        String second = backend.createBooking(PHONE, "Bala", 12.9750, 77.6050, 12.9141, 77.6101);
        Robolectric.buildActivity(DashboardActivity.class).setup(); // the driver's duty screen
        settle();
        push(backend.broadcastPush(first));
        ActivityController<DashboardActivity> dashboard = dashboard();
        DashboardActivity home = dashboard.get();
        push(backend.broadcastPush(second));
        home = dashboard.get();

        Fragment offer = home.getSupportFragmentManager().findFragmentByTag("Broadcast");
        assertTrue(String.valueOf(offer), offer instanceof CityTaxiBroadcastBookingFragment);
        RecyclerView rows = offer.getView().findViewById(R.id.my_recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(offer.getView().isShown());
        LaunchApp.savePng(home, "broadcast_offer");
    }
}
