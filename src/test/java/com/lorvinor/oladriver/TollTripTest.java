package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.lorvinor.oladriver.activity.BillingDetailActivity;
import com.lorvinor.oladriver.bookingflow.BookingBaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import app.util.CommonUtility;

/**
 * The operator sets a toll point across the road south of the pickup. The driver's app gets it with
 * the offline billing info its login asks for; the trip, driven south through it (fixes handed on
 * as the location client hands them to the foreground service, more than the toll check's 10 s
 * apart), is found crossing it, and the bill the device computes and the backend records carries
 * the toll.
 */
public class TollTripTest extends BookingJobs {

    @Test
    public void tripThroughATollPointCarriesItToTheBill() throws Exception {
        backend.setTollPoint("Silk Board toll", 12.9700, 77.5936, 12.9700, 77.5956, 12.9690, 77.5946, 45);
        CommonUtility.sendOfflineBillingInfo(null); // as the login handlers ask at every login
        settle();

        String id = backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245);
        tap(offered(id), R.id.accept);
        BookingBaseActivity trip = started(BookingBaseActivity.class);
        settle();
        tap(trip, R.id.trip_map_action); // arrived
        tap(trip, R.id.trip_step_action);
        enterOtp(trip, backend.customerOtp(id));
        assertEquals(5, state());

        // North of the toll line, then 11 s later 200 m south of the first fix, past it.
        ServiceController<OlaForegroundService> service = Robolectric.buildService(OlaForegroundService.class).create();
        double[] latitudes = {12.9710, 12.9692};
        for (int i = 0; i < latitudes.length; i++) {
            if (i > 0) Thread.sleep(11_000);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitudes[i]);
            fix.setLongitude(77.5946);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            service.withIntent(new Intent(app, OlaForegroundService.class).setAction("google_location")
                    .putExtra("location_extras", fix)).startCommand(0, i + 1);
        }
        settle();

        tap(trip, R.id.trip_map_action); // end trip
        BillingDetailActivity bill = started(BillingDetailActivity.class);
        settle();
        settle();
        JsonObject booked = backend.booking(id).getAsJsonObject("bill");
        assertEquals(45.0, booked.get("toll_charges").getAsDouble(), 0.001);
        String total = String.valueOf(booked.get("total_bill").getAsDouble());
        assertTrue(String.join(" ", LaunchApp.visibleTexts(bill.getWindow().getDecorView())).contains(total));
    }
}
