package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.lorvinor.oladriver.activity.BillingDetailActivity;
import com.lorvinor.oladriver.activity.DriverRatingCustomerActivity;
import com.lorvinor.oladriver.bookingflow.BookingBaseActivity;
import com.lorvinor.oladriver.communication.request.ABTestingRequest;
import com.lorvinor.oladriver.communication.response.ABTestingResponse;
import com.lorvinor.oladriver.fragments.QrPaymentFragment;

import org.junit.Test;

import app.preferences.AppPreferences;

/**
 * The operator allows QR payment for the driver (A/B config): the trip's bill shows the QR the
 * customer pays by. The customer pays at the backend, which pushes the payment status (push 96):
 * the bill screen asks the backend for the booking's payment status and leaves the QR for the
 * paid bill, whose continue button opens the customer's rating.
 */
public class QrPaymentJobTest extends BookingJobs {

    @Test
    public void paymentPushChangesTheBillScreen() throws Exception {
        backend.setAbTestingFlag(PHONE, "isQrPaymentAllowed", true);
        send(new ABTestingRequest(app), new ABTestingResponse());
        for (int i = 0; i < 20 && !AppPreferences.getInstance().isQrPaymentAllowed(); i++) settle();
        assertTrue(AppPreferences.getInstance().isQrPaymentAllowed());

        String id = backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245);
        tap(offered(id), R.id.accept);
        BookingBaseActivity trip = started(BookingBaseActivity.class);
        settle();
        tap(trip, R.id.trip_map_action); // arrived
        tap(trip, R.id.trip_step_action); // start trip
        enterOtp(trip, backend.customerOtp(id));
        tap(trip, R.id.trip_map_action); // end trip
        BillingDetailActivity bill = started(BillingDetailActivity.class);
        settle();
        settle();
        Fragment shown = bill.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(shown), shown instanceof QrPaymentFragment);
        assertEquals("PAYMENT_INPROGRESS", backend.qrPayment(id));

        push(backend.customerPays(id));
        settle();
        assertTrue(backend.requests().toString(), backend.requests().contains("POST /api/v2/bookings/getQrCodePaymentStatus 200"));
        shown = bill.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(shown), !(shown instanceof QrPaymentFragment));
        assertTrue(AppPreferences.getInstance().isUpiPaymentSuccess());
        // The paid bill's continue button shows and leads to the customer's rating.
        assertTrue(bill.findViewById(R.id.bill_details_ok).isShown());
        tap(bill, R.id.bill_details_ok);
        started(DriverRatingCustomerActivity.class);

        // A payment push whose message has no payment status is refused as invalid; the app
        // keeps running.
        int crashes = AppPreferences.getInstance().getDidOlaAppCrashed();
        push("{\"messageType\":\"qrPaymentStatus\",\"timestamp\":" + System.currentTimeMillis()
                + ",\"message\":{\"bookingId\":\"" + id + "\"}}");
        assertEquals(crashes, AppPreferences.getInstance().getDidOlaAppCrashed());
    }
}
