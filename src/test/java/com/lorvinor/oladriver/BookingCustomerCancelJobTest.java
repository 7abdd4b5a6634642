package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import com.google.firebase.messaging.RemoteMessage;
import com.lorvinor.oladriver.activity.BillingDetailActivity;
import com.lorvinor.oladriver.activity.BookingDisplayActivity;
import com.lorvinor.oladriver.activity.DriverRatingCustomerActivity;
import com.lorvinor.oladriver.bookingflow.BookingBaseActivity;
import com.lorvinor.oladriver.bookingflow.DefaultBookingFragment;
import com.lorvinor.oladriver.dashboard.DashboardActivity;
import com.lorvinor.oladriver.communication.request.OfflineModeRequest;
import com.lorvinor.oladriver.communication.request.OlaConfigRequest;
import com.lorvinor.oladriver.communication.response.OfflineModeResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import com.lorvinor.oladriver.utility.service.OlaFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import app.config2.DriverStateMachine;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import backend.BackendServer;
import ui.ApiRequest;
import ui.BaseResponse;

import java.time.Duration;
import java.util.HashMap;

/**
 * The customer cancels an accepted booking: the push (17) is acknowledged, the driver is told and
 * goes home.
 */
public class BookingCustomerCancelJobTest extends BookingJobs {

    @Test
    public void customerCancelEndsTheBooking() throws Exception {
        String id = backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245);
        tap(offered(id), R.id.accept);
        started(BookingBaseActivity.class);
        settle();
        backend.cancelByCustomer(id, "changed plans");
        push(backend.customerCancelPush(id));
        assertTrue(backend.requests().contains("POST /booking/cancelAck 200"));
        // The booking screen, started again in customer-cancel mode with the customer's reason, tells the driver.
        assertEquals("changed plans", shadowOf(app).peekNextStartedActivity().getStringExtra("booking_cancel_reason"));
        started(BookingBaseActivity.class);
        settle();
        tapOnDialog(app.getString(R.string.ok));
        backHome();
    }
}
