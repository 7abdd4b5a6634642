package com.lorvinor.oladriver;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;

import com.lorvinor.oladriver.communication.request.ABTestingRequest;
import com.lorvinor.oladriver.communication.response.ABTestingResponse;
import com.lorvinor.oladriver.fragments.navigation.webviews.OlaTBTWebViewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * With the operator's in-app maps and navigation on (A/B config), the driver on duty taps the
 * navigation button of a message the backend pushes to the duty screen (launch navigation to a point's
 * geohash), which opens the turn-by-turn screen: its map reports ready, the app asks the backend for
 * the route (/v1/locations/directions) from the driver's position to the point, and the map shows it.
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
        dutyScreen();
        // The operator's message on the duty screen (state 1): its button carries the point's geohash (action 6).
        push(backend.navigationPush(PHONE, 12.9352, 77.6245, "1"));
        tapOnDialog("Navigate");
        OlaTBTWebViewActivity tbt = started(OlaTBTWebViewActivity.class);
        settle();
        LaunchApp.savePng(tbt, "turn_by_turn");
        assertTrue(backend.requests().toString(), backend.requests().contains("POST /v1/locations/directions 200"));
        // The map's stand-in shows in words the route it was handed: 5.8 km from here to the point.
        String shown = LaunchApp.visibleTexts(tbt.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("Route: 5.8 km, 14 mins\nDrive to 12.93520, 77.62450"));
    }
}
