package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorvinor.oladriver.activity.BillingDetailActivity;
import com.lorvinor.oladriver.activity.DriverRatingCustomerActivity;
import com.lorvinor.oladriver.communication.request.ABTestingRequest;
import com.lorvinor.oladriver.communication.response.ABTestingResponse;
import com.lorvinor.oladriver.dashboard.DashboardActivity;
import com.lorvinor.oladriver.bookingflow.BookingBaseActivity;

import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A trip with changes from the backend: the pickup map draws the route the backend serves
 * (/nemo/v1/api/directions); the customer changes the stops twice (the ack_based_update
 * push, validated and acked) and the trip screen heads for the added stop, then, once it is
 * reached, for the latest drop; an offer pushed during
 * the trip shows over it and its accept (status 5) is kept by the backend; the bill request
 * carries the stops as travelled (the new drop reached); after the bill and the rating, home syncs
 * with the backend (booking restore on) and the booking accepted during the trip shows its pickup.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookingTripChangesJobTest extends BookingJobs {

    @Test
    public void stopsChangedAndOfferAcceptedDuringTheTrip() throws Exception {
        // The operator has the app take up the booking the backend holds the driver on.
        backend.setAbTestingFlag(PHONE, "enableBookingRestore", true);
        send(new ABTestingRequest(app), new ABTestingResponse());
        dutyPermissionsGranted();
        // The driver's position, as the app's location manager broadcasts each fix.
        Location here = new Location("gps");
        here.setLatitude(12.9750);
        here.setLongitude(77.5900);
        app.sendStickyBroadcast(new Intent("action.location.update").addCategory("category.location.update")
                .putExtra("location.update", here));
        String id = backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245);
        tap(offered(id), R.id.accept);
        BookingBaseActivity trip = started(BookingBaseActivity.class);
        settle();
        // The pickup map draws the route the backend gives from here to the pickup.
        Fragment map = trip.getSupportFragmentManager().findFragmentById(R.id.navigation_fragment_container)
                .getChildFragmentManager().findFragmentByTag("trip_map");
        Field lines = map.getClass().getDeclaredField("routePolylines");
        lines.setAccessible(true);
        assertTrue(backend.requests().contains("POST /nemo/v1/api/directions 200"));
        assertFalse(((List<?>) lines.get(map)).isEmpty());
        tap(trip, R.id.trip_map_action); // arrived
        tap(trip, R.id.trip_step_action); // start trip
        enterOtp(trip, backend.customerOtp(id));
        assertEquals(5, state());

        // The customer adds a stop before the drop: the trip screen heads for the stop.
        push(backend.changeStops(id, 12.9500, 77.6000, 12.9100, 77.6400));
        assertEquals("success", backend.updateAcks().get(0).get("status").getAsString());
        trip = started(BookingBaseActivity.class);
        settle();
        LaunchApp.savePng(trip, "trip_next_stop");
        assertTrue(LaunchApp.visibleTexts(trip.getWindow().getDecorView()).contains("12.95000, 77.60000"));
        assertMarkerAt(trip, 12.95, 77.60);
        // A second change keeps the next stop and moves the drop (version 2): the screen still heads for the stop.
        push(backend.changeStops(id, 12.9500, 77.6000, 12.9000, 77.6500));
        trip = started(BookingBaseActivity.class);
        settle();
        assertTrue(LaunchApp.visibleTexts(trip.getWindow().getDecorView()).contains("12.95000, 77.60000"));
        // The stop reached (the backend's word, pushed): the screen heads for the latest drop.
        push(backend.stopReached(id, 1));
        trip = started(BookingBaseActivity.class);
        settle();
        assertTrue(LaunchApp.visibleTexts(trip.getWindow().getDecorView()).contains("12.90000, 77.65000"));
        assertMarkerAt(trip, 12.90, 77.65);

        String next = backend.createBooking(PHONE, "Meera", 12.9105, 77.6402, 12.9716, 77.5946);
        // The operator keeps the media volume at least half up (the A/B config's minimum); the phone's is at 1.
        AppPreferences.getInstance().setMinVolumeThreshold(50);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        push(backend.bookingPush(next));
        trip = started(BookingBaseActivity.class);
        settle();
        // The offer's tone raised the media volume to full.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        tapOnDialogView(R.id.accept_layout);
        assertEquals("ACCEPTED", backend.booking(next).get("status").getAsString());

        tap(trip, R.id.trip_map_action); // end trip
        BillingDetailActivity bill = started(BillingDetailActivity.class);
        settle();
        JsonObject billed = backend.stops(id).getAsJsonObject("billed");
        assertNotNull("no stops in the bill request", billed);
        // The trip ended at the customer's latest drop (stop 2 of version 2), after stop 1, both reached.
        assertEquals(2, billed.get("version").getAsInt());
        JsonArray stops = billed.getAsJsonArray("waypoints");
        assertEquals(2, stops.size());
        assertEquals(2, stops.get(stops.size() - 1).getAsJsonObject().get("serialId").getAsInt());

        // After the bill and the rating, home syncs with the backend and shows the accepted booking's pickup.
        tap(bill, R.id.bill_details_ok);
        DriverRatingCustomerActivity rating = started(DriverRatingCustomerActivity.class);
        settle();
        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(5);
        settle();
        ((ViewGroup) rating.findViewById(R.id.recycler_view_customer_feedback)).getChildAt(0)
                .findViewById(R.id.recyclerViewItemParentLayout).performClick();
        tap(rating, R.id.rating_submit);
        started(DashboardActivity.class);
        settle();
        toThePickup();
        assertEquals(next, BookingPreferences.getInstance().getBookingId());

        // The stops pushed as "wp" with one serial more than stops still reach the stored booking.
        push(backend.waypointPush(next, 1, "1$2$3", 12.9500, 77.6000, 12.9300, 77.6200));
        assertEquals(2, BookingPreferences.getInstance().getBookingDetails().getWaypoints().getWaypoints().size());
        assertEquals("12.93000, 77.62000", BookingPreferences.getInstance().getBookingDetails().getDropLoc().getAddress());
        // A later "wp" push (version 2) moves the drop east only, on the same latitude: the new drop is stored.
        Thread.sleep(1_100);
        push(backend.waypointPush(next, 2, "1$2$3", 12.9500, 77.6000, 12.9300, 77.6300));
        assertEquals("12.93000, 77.63000", BookingPreferences.getInstance().getBookingDetails().getDropLoc().getAddress());
    }

    /** The trip map's marker stands at this point. */
    private static void assertMarkerAt(BookingBaseActivity trip, double lat, double lng) throws Exception {
        Fragment map = trip.getSupportFragmentManager().findFragmentById(R.id.navigation_fragment_container)
                .getChildFragmentManager().findFragmentByTag("trip_map");
        Field marker = map.getClass().getDeclaredField("pickupMarker");
        marker.setAccessible(true);
        LatLng at = ((Marker) marker.get(map)).getPosition();
        assertEquals(lat, at.latitude, 1e-6);
        assertEquals(lng, at.longitude, 1e-6);
    }

    private static void tapOnDialogView(int id) throws InterruptedException {
        View view = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (view == null && dialog.isShowing()) view = dialog.findViewById(id);
        }
        assertNotNull("no such view on a dialog", view);
        view.performClick();
        settle();
    }
}
