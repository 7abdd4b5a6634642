package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lorvinor.oladriver.bookingflow.BookingBaseActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver cancels an accepted booking through the call centre: the backend cancels it and
 * pushes the driver-cancel message (action 20); the trip screen the app opens for it tells the
 * driver, and OK ends the booking on the phone too (home, state 1).
 */
public class DriverCancelPushTest extends BookingJobs {

    @Test
    public void driverCancelPushEndsTheTripScreensBooking() throws Exception {
        String id = backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245);
        tap(offered(id), R.id.accept);
        started(BookingBaseActivity.class);
        settle();
        assertEquals(3, state());

        push(backend.driverCancelPush(id));
        JsonObject booking = backend.booking(id);
        assertEquals("CANCELLED", booking.get("status").getAsString());
        assertEquals("driver", booking.get("cancelledBy").getAsString());
        // The booking screen, started again in driver-cancel mode, tells the driver.
        started(BookingBaseActivity.class);
        settle();
        List<String> shown = dialogTexts();
        // Its cancellation dialog (the push's, or the one its fresh config check finds first: the
        // backend no longer has the booking to restore) ends the booking with OK.
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.booking_cancelled_by_driver))
                || shown.contains(app.getString(R.string.booking_cancel_config)));
        tapOnDialog(app.getString(R.string.ok));
        backHome();
    }

    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) texts.addAll(LaunchApp.visibleTexts(dialog.getWindow().getDecorView()));
        }
        return texts;
    }
}
