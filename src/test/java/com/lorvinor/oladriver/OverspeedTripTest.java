package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.RatingBar;

import com.lorvinor.oladriver.activity.BillingDetailActivity;
import com.lorvinor.oladriver.activity.BookingDisplayActivity;
import com.lorvinor.oladriver.activity.DriverRatingCustomerActivity;
import com.lorvinor.oladriver.bookingflow.BookingBaseActivity;
import com.lorvinor.oladriver.communication.request.ABTestingRequest;
import com.lorvinor.oladriver.communication.response.ABTestingResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import app.preferences.AppPreferences;

/**
 * The operator turns overspeed alerts on for the driver. After a first trip with no threshold, the
 * next booking has a 30 km/h threshold: its trip's fixes, handed on as the location client hands
 * them to the foreground service, come 16 m a second apart (58 km/h), and at the bill the booking
 * counts as one with a speed breach.
 */
public class OverspeedTripTest extends BookingJobs {

    @Test
    public void tripAboveTheThresholdCountsAnOverspeedAlert() throws Exception {
        backend.setAbTestingFlag(PHONE, "overspeedingAlertEnabled", true);
        send(new ABTestingRequest(app), new ABTestingResponse());
        // A first trip with no threshold, driven slowly; then a booking with the operator's threshold.
        tap(trip(backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245), 0), R.id.bill_details_ok);
        DriverRatingCustomerActivity rating = started(DriverRatingCustomerActivity.class);
        settle();
        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(5);
        tap(rating, R.id.rating_submit);
        backHome();
        assertEquals(0, AppPreferences.getInstance().getNumberOfBookingWithSpeedBreach());

        String id = backend.createBooking(PHONE, "Meera", 12.9716, 77.5946, 12.9352, 77.6245);
        backend.setSpeedThreshold(id, 30);
        trip(id, 15); // 15 m a second: 54 km/h
        assertEquals(1, AppPreferences.getInstance().getNumberOfBookingWithSpeedBreach());
    }

    /** Accepts the booking, starts its trip, drives it at the speed (metres a second) and ends it at the bill. */
    private BillingDetailActivity trip(String id, double metresPerSecond) throws Exception {
        BookingDisplayActivity offer = offered(id);
        tap(offer, R.id.accept);
        BookingBaseActivity trip = started(BookingBaseActivity.class);
        settle();
        tap(trip, R.id.trip_map_action); // arrived
        tap(trip, R.id.trip_step_action);
        enterOtp(trip, backend.customerOtp(id));
        assertEquals(5, state());

        // The fixes as the location client hands them to the foreground service.
        ServiceController<OlaForegroundService> service = Robolectric.buildService(OlaForegroundService.class).create();
        for (int i = 0; i < 10; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(12.9716 - (metresPerSecond + 1) * 0.000009 * (i + 1));
            fix.setLongitude(77.5946);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            service.withIntent(new Intent(app, OlaForegroundService.class).setAction("google_location")
                    .putExtra("location_extras", fix)).startCommand(0, i + 1);
            Thread.sleep(1000);
        }

        tap(trip, R.id.trip_map_action); // end trip
        BillingDetailActivity bill = started(BillingDetailActivity.class);
        settle();
        return bill;
    }
}
