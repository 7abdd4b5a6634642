package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;

import com.lorvinor.oladriver.bookingflow.BookingBaseActivity;
import com.lorvinor.oladriver.communication.request.ABTestingRequest;
import com.lorvinor.oladriver.communication.response.ABTestingResponse;
import com.lorvinor.oladriver.fragments.navigation.webviews.OlaTBTWebViewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * With the operator's in-app maps and navigation on (A/B config), the driver on the trip taps the
 * navigation button of a message the backend pushes (launch navigation to the drop's geohash), which
 * opens the turn-by-turn screen: its map reports ready, the app asks the backend for the route
 * (/v1/locations/directions) from the driver's position to the drop, and the map shows it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TurnByTurnJobTest extends BookingJobs {

    @Test
    public void navigationShowsTheBackendsRoute() throws Exception {
        backend.setAbTestingFlag(PHONE, "isOlaMapsEnabled", true);
        backend.setAbTestingFlag(PHONE, "isOlaMapNavigationEnabled", true);
        send(new ABTestingRequest(app), new ABTestingResponse());
        Location here = new Location("gps");
        here.setLatitude(12.9750);
        here.setLongitude(77.5900);
        app.sendStickyBroadcast(new Intent("action.location.update").addCategory("category.location.update")
                .putExtra("location.update", here));
        String id = backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245);
        tap(offered(id), R.id.accept);
        BookingBaseActivity trip = started(BookingBaseActivity.class);
        settle();
        tap(trip, R.id.trip_map_action); // arrived
        tap(trip, R.id.trip_step_action); // start trip
        enterOtp(trip, backend.customerOtp(id));
        assertEquals(5, state());

        // The operator's message on the trip screen: its button carries the drop's geohash (action 6).
        push(backend.navigationPush(id));
        tapOnDialog("Navigate");
        OlaTBTWebViewActivity tbt = started(OlaTBTWebViewActivity.class);
        settle();
        LaunchApp.savePng(tbt, "turn_by_turn");
        assertTrue(backend.requests().toString(), backend.requests().contains("POST /v1/locations/directions 200"));
        // The map's stand-in shows in words the route it was handed: 5.8 km from here to the drop.
        String shown = LaunchApp.visibleTexts(tbt.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("Route: 5.8 km, 14 mins\nDrive to 12.93520, 77.62450"));
    }
}
