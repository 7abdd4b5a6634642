/*
 * Shows that an unanswered offer expires on its own. The booking is pushed to the driver and the
 * offer screen is left untouched. The looper's clock is then moved past the offer's lifetime, and
 * the driver must be back on the dashboard in state 1. The backend must still hold the booking as
 * not accepted.
 */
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
 * An offer left unanswered past its time to live closes and the driver is back home; the booking
 * stays unaccepted.
 */
public class BookingOfferTimeoutJobTest extends BookingJobs {

    @Test
    public void offerLeftToTimeOutReturnsHome() throws Exception {
        String id = backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245);
        // The returned offer screen is not needed, because nothing is tapped on it.
        offered(id);
        // idleFor advances Robolectric's virtual clock by 31 seconds and runs every main-looper
        // task due in that span, so the offer timer fires without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // Lets the work started by the timeout, such as starting the dashboard, finish.
        settle();
        backHome();
        // ALLOTTED rather than ACCEPTED shows that the timeout sent no acceptance to the backend.
        assertEquals("ALLOTTED", backend.booking(id).get("status").getAsString());
    }
}
