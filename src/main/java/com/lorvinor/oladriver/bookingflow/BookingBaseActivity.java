/*
 * Hosts the screens of one booking from pickup to trip end. It picks the first fragment from the
 * current driver state, then swaps or drives fragments when BookingFlowRouter asks, and passes
 * broadcasts and network responses on to listeners those screens register. At trip start it stores
 * corrected start times and locations in the preference singletons. At trip end it waits for
 * running distance or toll calls, derives start, stop and prewait times, saves billing values and
 * opens BillingDetailActivity. It also keeps in-trip booking requests in an IntripBookingManager
 * that survives recreation, and puts the map navigation fragment into picture-in-picture.
 */
package com.lorvinor.oladriver.bookingflow;

import app.booking.BookingUpdateManager;
import app.booking.DiagnosticManager;
import app.booking.IntripBookingManager;
import app.booking.OdometerReadingSender;
import app.booking.WaypointsUpdateManager;

import app.util.AppNavigator;
import app.util.CommonUtility;
import app.util.Logger2;
import app.util.SdkVersionHelper;
import app.util.SmartWifiController;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Rational;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BillingDetailActivity;
import com.lorvinor.oladriver.activity.BookingActivity;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse;
import com.lorvinor.oladriver.communication.response.OlaWaypoint;
import com.lorvinor.oladriver.dashboard.fragment.WebFragment;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment2;
import com.lorvinor.oladriver.fragments.CityTaxiBroadcastBookingFragment;
import com.lorvinor.oladriver.fragments.navigation.NavigationMapFragment;
import com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation;
import com.lorvinor.oladriver.model.ResponseHandlerModel;

import chat.ChatFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics3.InstrumentationManager;
import analytics3.OfflineDataSyncManager;

import app.chat4.ChatPrefs;

import app.callback2.ConnectionListener;
import app.callback2.LifecycleCallbacks;
import app.callback2.ResponseListener;

import app.preferences.AppPreferences;
import app.preferences.Analytics;
import app.preferences.BillingPreferences;
import app.preferences.BookingPreferences;

import app.dialog.DialogManager;
import app.dialog.MediaDialogFragment;

import app.database.DriverDatabaseHelper;
import app.database.MediaDataTable;

import app.config.ClassLogFlags;
import app.config2.DriverStateMachine;

import app.deeplink.ParseRequest;
import app.deeplink.PlayStoreModule;

import chat.ChatManager;
import app.chat.push.BroadcastManager;

import app.location3.CustomLocationManager;
import app.location3.DistanceCalculator;
import app.location3.TollHaversineTracker;

import audio.tone.ToneManager;

import pelterel.PelteRelManager;

import playstore.PlayStoreNavigator;

/*
 * Booking flow handler
 *
 */
public class BookingBaseActivity extends BookingActivity implements LifecycleCallbacks,
        BookingFlowRouter.BookingNavigator, WebFragment.WebFragmentListener, ChatFragment.ChatListener,
        ConnectionListener, diagnostic.EventKey {

    /**
     * Keys under which startBillingActivity puts the trip distance, the wait time in seconds and
     * the elapsed time in seconds on the billing intent.
     */
    public static String DISTANCE_EXTRA = "distance";
    public static String WAIT_TIME_EXTRA = "wait_time";
    public static String ELAPSED_TIME_EXTRA = "elapsed_time";

    /**
     * Created in onCreate, registered in onStart and unregistered in onStop; cleanupFragments
     * unregisters it again inside a try block.
     */
    private CloseActivityReceiver closeReceiver;
    /**
     * Created in onCreate only after the state-jump check passes, and set to null in onDestroy, so
     * it can be null early in creation and after destruction; the billing wait loop posts on it.
     */
    private Handler handler;
    /**
     * Reference to this activity, set first in onCreate and cleared at the end of onDestroy.
     */
    private BookingBaseActivity activityContext;
    /**
     * Listeners set by the flow's screens through the setters below; onWebFragmentBack, onReceive
     * and the onResponse callbacks forward to them when set, and clearListeners drops all three.
     */
    private WebFragment.WebFragmentListener webListener;
    ResponseListener responseListener;
    private ReceiverCallback receiverCallback;
    /**
     * Makes onDataReceived hand the first matching state update to BookingFlowRouter once per
     * flow; release and finishBookingFlow clear it so a new flow routes again.
     */
    private boolean flowStarted;

    /**
     * Created only by ensureHiddenBookingManager or onRestoreInstanceState; broadcast 34 and the
     * launch intent's booking extra reach it only while it exists, and onDestroy dismisses it and
     * sets it back to null.
     */
    private IntripBookingManager pendingBookingManager = null;
    /**
     * Registration keys built from the class and this instance's hashCode, so each activity
     * instance registers and unregisters only its own entry; both are registered in onCreate and
     * removed in onDestroy.
     */
    BookingUpdateManager.RegistrationKey bookingToneListener = new BookingUpdateManager.RegistrationKey(BookingBaseActivity.class, hashCode());
    WaypointsUpdateManager.ListenerKey bookingEventListener = new WaypointsUpdateManager.ListenerKey(BookingBaseActivity.class, hashCode());

    /**
     * Set by finishBooking; retryBilling acts only after it is true, so distance callbacks that
     * arrive earlier in the trip do not start billing.
     */
    private boolean billingRequested = false;
    /**
     * Counts the 10 s billing waits; startBillingActivity resets it to 0.
     */
    private int waitRetryCount = 0;
    /**
     * Billing wait loop. It re-checks every 10 s while a distance or toll call is running and the
     * retry count is below 3, then proceeds anyway. finishBooking sets the count to 1, so
     * without other triggers billing starts about 30 s after the first wait.
     */
    private final Runnable billingWaitRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.logVerbose(LOG_TAG, "in runnable");
            // Proceeds to billing once neither the distance call nor the pickup or drop toll call
            // is running, or after the count reaches 3 even if one still is.
            if ((DistanceCalculator.getInstance().isApiCallInProgress() || BillingPreferences.getInstance().isPickupOrDropTollApiRunning()) && waitRetryCount < 3) {
                waitRetryCount++;
                if (handler != null) {
                    // Removing before posting keeps at most one pending copy of this runnable on
                    // the handler.
                    handler.removeCallbacks(billingWaitRunnable);
                    handler.postDelayed(billingWaitRunnable, 10000);
                }
            } else {
                // Same billing path as the direct branch of finishBooking, plus hiding the
                // progress shown while waiting.
                hideProgress();
                DistanceCalculator.getInstance().setListener(null);
                SmartWifiController.getInstance().sendStopTrip();
                recordTripStartStop(false);
                startBillingActivity(new Intent(BookingBaseActivity.this, BillingDetailActivity.class));
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityContext = this;
        closeReceiver = new CloseActivityReceiver(activityContext);

        // When the state check jumps, the activity relaunches and returns before super.onCreate,
        // the layout, the handler and every registration below.
        if (checkStateJump(3)) {
            relaunchForState(savedInstanceState);
            return;
        }
        // The state is set before super.onCreate, which hands it to the state machine.
        currentState = DriverStateMachine.getInstance().getCurrentState();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_base);
        handler = new Handler();
        // Registered before any fragment is shown; onDestroy unregisters it with the same key.
        BookingUpdateManager.getInstance().register(bookingToneListener, activityContext);

        BookingPreferences bookingPreferences = BookingPreferences.getInstance();
        // The CRN is copied only when booking details, their display block and its crn are all
        // present; otherwise the stored CRN is left unchanged.
        if (bookingPreferences.getBookingDetails() != null
                && bookingPreferences.getBookingDetails().getDisplay() != null
                && bookingPreferences.getBookingDetails().getDisplay().crn != null) {
            bookingPreferences.setCrn(bookingPreferences.getBookingDetails().getDisplay().crn);
        }

        // In state 3 the old pending bookings are cleared and the static flags of the broadcast
        // booking fragments are reset, so those fragments start fresh for this booking.
        if (DriverStateMachine.getInstance().getCurrentState() == 3) {
            BookingPreferences.getInstance().clearPendingBookings();
            BroadcastBookingFragment.isFragmentActive = false;
            CityTaxiBroadcastBookingFragment.initialized = false;
            BroadcastBookingFragment2.created = false;

            DiagnosticManager diagnosticManager = DiagnosticManager.getInstance();
            diagnosticManager.initNavigationEvent(activityContext, activityContext);
        }

        /*Landscape on a non-tablet device skips the fragment setup*/
        if (!CommonUtility.isTablet() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Returning here also skips the waypoint listener, the pending booking handling, the
            // broadcast 34 subscription, the detection service and the toll request below.
            return;
        }

        findViewById(R.id.fullscreen_fragment_container).setOnClickListener(null);

        // only one fragment must be visible at a time
        Fragment on_start_fragment = BookingFlowRouter.fragmentForState(null);
        // No fragment for the current state means the flow cannot continue, so the cancel
        // navigation path runs instead.
        if (on_start_fragment == null) {
            navigateAfterCancel("default state received");
        } else if (isNavigationFragment(on_start_fragment)) {
            // The fullscreen container is hidden and emptied so only the navigation fragment
            // shows.
            findViewById(R.id.fullscreen_fragment_container).setVisibility(View.GONE);
            removeFullscreenFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.navigation_fragment_container);
            // Any navigation fragment left from an earlier instance is removed first, so the
            // container holds only the new one.
            if (fragment != null) {
                fragmentManager.beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss();
            }
            // Retained so the fragment instance survives configuration changes; it is tagged
            // "booking_navigation" like the one added by loadNavigationFragment.
            on_start_fragment.setRetainInstance(true);
            fragmentManager.beginTransaction()
                    .add(R.id.navigation_fragment_container, on_start_fragment, "booking_navigation")
                    .commitAllowingStateLoss();
        } else {
            showFullscreenFragment(on_start_fragment);
        }

        WaypointsUpdateManager.getInstance().register(bookingEventListener, activityContext);

        // In states 5, 7 and 8 the pending booking manager is created, or asked to recheck if it
        // exists, and a booking passed in the launch intent is routed to it.
        if (DriverStateMachine.getInstance().getCurrentState() == 5
                || DriverStateMachine.getInstance().getCurrentState() == 7
                || DriverStateMachine.getInstance().getCurrentState() == 8) {
            ensureHiddenBookingManager();
            handleBroadcastBookingDetails(getIntent());
        }
        // Broadcast 34 stays subscribed until onDestroy, because onStop unsubscribes only 72 and
        // 79.
        BroadcastManager.getInstance().subscribe(activityContext, 34);
        PelteRelManager.INSTANCE.startDetectionService(activityContext);
        // Outstation bookings that have no outstation toll data yet ask the sync manager for tolls
        // at once.
        if (null != BookingPreferences.getInstance().getBookingDetails() &&
                BookingPreferences.getInstance().getBookingDetails().getServiceType().equals("outstation")
                && BillingPreferences.getInstance().getOutstationTolls() == null) {
            OfflineDataSyncManager.getInstance().requestTollNow();
        }
    }


    /**
     * Reads a serialized booking from the "broadcast_booking_details" extra and routes it only
     * when the manager exists and CommonUtility classes it as isBcP2pBooking or isBcKpautoBooking;
     * any other booking stays in the intent.
     */
    private void handleBroadcastBookingDetails(Intent intent) {
        if (intent.getSerializableExtra("broadcast_booking_details") != null) {
            BookingDetailResponse response = (BookingDetailResponse) intent.getSerializableExtra("broadcast_booking_details");
            if (pendingBookingManager != null
                    && (CommonUtility.isBcP2pBooking(response) || CommonUtility.isBcKpautoBooking(response))) {
                pendingBookingManager.routeBooking(response);
                // Removing the extra after routing stops the same booking from being routed again
                // if this intent is handled a second time.
                intent.removeExtra("broadcast_booking_details");
            }
        }
    }

    /**
     * The first call only creates the manager; later calls ask the existing one to check its
     * pending bookings.
     */
    private void ensureHiddenBookingManager() {
        if (pendingBookingManager == null) {
            pendingBookingManager = new IntripBookingManager(activityContext);
        } else {
            pendingBookingManager.checkPendingBooking();
        }
    }

    /**
     * Zeroes the server and device trip times, ping data, billing response and billing state mode
     * so a new trip starts from empty values, then marks instrumentation "completed" unless it
     * already reads "billing_error", and writes and logs it.
     */
    @Override
    public void clearTripState() {
        AppPreferences.getInstance().setServerStartTripTime(0);
        AppPreferences.getInstance().setServerStopTripTime(0);
        AppPreferences.getInstance().setPreviousPingTime(0);
        AppPreferences.getInstance().setInsanePing(false);
        AppPreferences.getInstance().setDeviceStopTripTime(0);
        AppPreferences.getInstance().saveBillingResponse(null);
        AppPreferences.getInstance().setBillingStateMode(0);
        BookingOverviewInstrumentation boi = BookingOverviewInstrumentation.createInstance();
        if (!"billing_error".equals(boi.getStatus())) {
            boi.setStatus("completed");
        }
        BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
        BookingOverviewInstrumentation.createInstance().logEvent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only states 5, 7 and 8 create or recheck the manager; the extra is handled in every
        // state, but without a manager nothing is routed.
        if (DriverStateMachine.getInstance().getCurrentState() == 5
                || DriverStateMachine.getInstance().getCurrentState() == 7
                || DriverStateMachine.getInstance().getCurrentState() == 8) {
            ensureHiddenBookingManager();
        }
        handleBroadcastBookingDetails(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Pending bookings are saved under the same key the launch intent uses, and only when the
        // list is non-empty, so onRestoreInstanceState finds the key only when there is something
        // to route.
        if (pendingBookingManager != null) {
            ArrayList<BookingDetailResponse> pending = pendingBookingManager.getBookings();
            if (pending != null && !pending.isEmpty()) {
                outState.putSerializable("broadcast_booking_details", pending);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onStart, so a manager created in onCreate for states 5, 7 or 8
        // already exists and receives the restored bookings.
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState == null || !savedInstanceState.containsKey("broadcast_booking_details")) {
            return;
        }
        ArrayList<BookingDetailResponse> bookings = (ArrayList<BookingDetailResponse>) savedInstanceState
                .getSerializable("broadcast_booking_details");
        // Unlike onCreate, no state is checked here; saved bookings always get a manager.
        if (pendingBookingManager == null) {
            pendingBookingManager = new IntripBookingManager(activityContext);
        }
        for (BookingDetailResponse response : bookings) {
            pendingBookingManager.routeBooking(response);
        }
    }

    /**
     * Releases the map fragment's resources, unregisters the close receiver and drops the
     * listeners; called last in onDestroy.
     */
    private void cleanupFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            Fragment navigationFragment = fragmentManager.findFragmentById(R.id.navigation_fragment_container);
            if (navigationFragment != null &&
                    navigationFragment instanceof NavigationMapFragment) {
                ((NavigationMapFragment) navigationFragment).releaseResources();
            }
        }
        unregisterCloseReceiver();
        clearListeners();
    }

    private void unregisterCloseReceiver() {
        try {
            CloseActivityReceiver receiver = closeReceiver;
            if (receiver != null) {
                // onStop normally has unregistered the receiver already, and Android throws
                // IllegalArgumentException for a receiver that is not registered, which the catch
                // absorbs.
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this, types 2 and 4 in the response and broadcast callbacks are no longer forwarded;
     * type 2 falls back to the base class and type 4 is dropped.
     */
    public void clearListeners() {
        if (receiverCallback != null) {
            receiverCallback = null;
        }

        if (webListener != null) {
            webListener = null;
        }

        if (responseListener != null) {
            responseListener = null;
        }
    }

    @Override
    public void onWebFragmentBack() {
        // Reads the field once into a local, then forwards only when a listener is set.
        WebFragment.WebFragmentListener webListener = this.webListener;
        if (webListener != null) {
            webListener.onWebFragmentBack();
        }
    }

    @Override
    public void callCustomer() {
        String phone = ChatPrefs.getCustomerPhoneNumber();

        // In the tablet flow the customer's number is shown in a dialog instead of being dialled;
        // otherwise it is dialled unless empty.
        if (CommonUtility.isTabletFlowEnabled()) {
            Context context = OlaApplication.getContext();
            DialogManager.getInstance()
                    .show(MediaDialogFragment.newBuilder(activityContext, getSupportFragmentManager())
                            .setTitle(context.getString(R.string.call_customer_title))
                            .setMessage(phone)
                            .setTag("BOOKING_CUSTOMER_CALL")
                            .setPositiveButton(context.getString(R.string.okay), null));
        } else {
            if (!phone.equals("")) {
                CommonUtility.callPhoneNumber(phone, activityContext, false);
            }
        }
    }

    @Override
    public void release() {
        // Clearing flowStarted lets the next onDataReceived route a new flow, and resetFlow drops
        // the old screens' listeners.
        flowStarted = false;
        resetFlow();
    }

    @Override
    public void logOtpEvent(String flow, String screen, String data) {
        BookingOverviewInstrumentation boi = BookingOverviewInstrumentation.createInstance();
        // Each of flow, screen and data is stored when the stored value is empty or differs; for
        // example stored "sms" with flow "app" stores "app", while the same value is left alone.
        // The instrumentation data is then written out.
        if (TextUtils.isEmpty(boi.getStartTripValidationFlow()) || !flow.equals(boi.getStartTripValidationFlow())) {
            boi.setStartTripValidationFlow(flow);
        }
        if (TextUtils.isEmpty(boi.getStartTripValidationScreen()) || !screen.equals(boi.getStartTripValidationScreen())) {
            boi.setStartTripValidationScreen(screen);
        }
        if (TextUtils.isEmpty(boi.getStartTripValidationData()) || !data.equals(boi.getStartTripValidationData())) {
            boi.setStartTripValidationData(data);
        }
        BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
    }

    public void ensureBookingDetails() {
        // Booking details are fetched only when none are cached; onStart calls this in state 5.
        boolean booking_details_null = BookingPreferences.getInstance().getBookingDetails() == null;
        if (booking_details_null) {
            requestBookingDetails();
        }
    }

    private void requestBookingDetails() {
        CommonUtility.requestBookingDetails();
    }

    @Override
    public void onDataReceived(Bundle response, int newState, int prevState) {
        // Updates whose new and previous states do not match per isStateMatching are logged and
        // ignored.
        if (CommonUtility.isStateMatching(newState, prevState) == false) {
            CommonUtility.logStateTransitionDebug(newState, prevState, false);
            return;
        }
        CommonUtility.hideKeyboardIfFocused(this.activityContext);

        BookingDetailResponse bookingDetailResponse =
                BookingPreferences.getInstance().getBookingDetails();

        if (bookingDetailResponse != null) {
            // With details cached, state 4 with substate 42 opens the cancel list and skips
            // routing.
            if (DriverStateMachine.getInstance().getCurrentState() == 4
                    && DriverStateMachine.getInstance().getCurrentSubState() == 42) {
                closeNavigation();
                return;
            }
            // Only the first accepted update of a flow reaches the router; later ones are dropped
            // until release or finishBookingFlow clears the flag.
            if (!flowStarted) {
                flowStarted = true;
                BookingFlowRouter.onBookingStateChanged(this.activityContext, this.activityContext, response, null);
            }
        } else {
            // With no cached booking details the flow cannot be shown, so it leaves through the
            // cancel navigation path.
            CommonUtility.logBookingDetailNull();
            navigateAfterCancel("booking detail null");
        }
    }

    @Override
    public void onReset() {
        finishBookingFlow();
    }

    @Override
    public void onFlowComplete() {
        // Called when a flow finishes; creates the manager or makes the existing one recheck
        // pending bookings.
        ensureHiddenBookingManager();
    }

    @Override
    public void finishBooking() {
        // While an in-trip booking dialog is open billing is deferred and billingRequested stays
        // false, so distance callbacks do not restart it.
        if (pendingBookingManager != null && pendingBookingManager.hasActiveDialog()) {
            return;
        }
        // These checks can start a final distance or toll call, so the running flags are read only
        // after them.
        DistanceCalculator.getInstance().checkFinalDistance();
        TollHaversineTracker.getInstance().checkDropRouteIfNeeded();
        // Lets retryBilling call back in here when the distance listener from
        // registerBillingCallback reports a result.
        billingRequested = true;
        // Example: the first wait sets the count to 1; if calls still run, the runnable makes it 2
        // at 10 s and 3 at 20 s and bills at 30 s. A distance callback during the wait calls this
        // again, which bills at once if the calls are done, or raises the count and restarts the
        // 10 s timer.
        if (DistanceCalculator.getInstance().isApiCallInProgress() || BillingPreferences.getInstance().isPickupOrDropTollApiRunning()) {
            waitRetryCount++;
            handler.removeCallbacks(billingWaitRunnable);
            handler.postDelayed(billingWaitRunnable, 10000);
            showProgress("Please wait", false);
        } else {
            // The listener is cleared before billing so a late distance callback cannot call
            // retryBilling on a finishing activity.
            DistanceCalculator.getInstance().setListener(null);
            SmartWifiController.getInstance().sendStopTrip();
            recordTripStartStop(false);
            startBillingActivity(new Intent(activityContext, BillingDetailActivity.class));
            // The booking screen finishes right after the billing screen starts.
            finish();
        }
    }

    private void retryBilling() {
        // Does nothing until finishBooking has been asked to bill at least once.
        if (billingRequested) {
            finishBooking();
        }
    }

    @Override
    public void openDefaultPage() {
        // Stops distance callbacks and the trip, records the stop, clears trip state and pending
        // downloads, then opens the home or dashboard screen with a reset and finishes.
        DistanceCalculator.getInstance().setListener(null);
        SmartWifiController.getInstance().sendStopTrip();
        recordTripStartStop(false);
        clearTripState();

        MediaDataTable.getInstance().loadPendingDownloads();
        Intent intent = new Intent(this, AppNavigator.getHomeOrDashboardClass());
        intent.putExtra("source", "DriverRatingCustomerActivity.Class");
        intent.putExtra("launch_source", "DriverRatingCustomerActivity.Class");
        AppNavigator.startAppWithReset(this, intent, true, true);
        finish();
    }


    /**
     * Collects the billing inputs, stores them in BillingPreferences and starts the billing
     * screen; the call to computeTripDuration also saves the start, stop and prewait values.
     */
    private void startBillingActivity(Intent billingActivity) {
        /*reset flags for distance and tolls*/
        DistanceCalculator.getInstance().apiCallInProgress = false;
        // Clearing the running flags and the count means neither a later wait nor the next trip
        // sees this trip's calls as still running.
        BillingPreferences.getInstance().setPickupOrDropTollApiRunning(false);
        waitRetryCount = 0;
        BillingPreferences billingPreferences = BillingPreferences.getInstance();
        long calculatedETime;


        //Sending Distance
        billingActivity.putExtra(DISTANCE_EXTRA, DriverStateMachine.getInstance().getDistance());

        //Sending calculated wait time
        billingActivity.putExtra(WAIT_TIME_EXTRA, DriverStateMachine.getInstance().getWaitTime() / 1000);
        // Wait time is stored in seconds as well; 125400 ms gives 125.
        billingPreferences.saveBillingWaitTime(DriverStateMachine.getInstance().getWaitTime() / 1000);

        //Sending elapsed time
        billingActivity.putExtra(ELAPSED_TIME_EXTRA, (System.currentTimeMillis() - DriverStateMachine.getInstance().getStateTime()) / 1000);
        // Elapsed time above uses the raw state time and device clock, while the travel time here
        // uses the corrected start and stop from computeTripDuration.
        long travelTimeMillis = computeTripDuration();
        BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetails != null && "outstation".equalsIgnoreCase(bookingDetails.getServiceType())) {
            OdometerReadingSender odometerReadingSender = new OdometerReadingSender(activityContext);
            // Outstation trips send the odometer reading with false and the travel time in ms;
            // onStartTrip sends true and 0.
            odometerReadingSender.sendOdometerReading(bookingDetails.getBookingId(), false, travelTimeMillis);

        }

        long travelTimeSeconds = travelTimeMillis / 1000;

        if (bookingDetails != null && bookingDetails.getPricingInfo() != null) {
            long upfrontTimeInSeconds = 60 * (long) bookingDetails.getPricingInfo().getUpfrontTripTime();
            // When the ride-time-changed flag is set, billed travel time is capped at the upfront
            // trip time. Example: upfront 30 min gives 1800 s; a 2100 s trip is billed as 1800 s
            // and the stop source becomes "Upfront time".
            if (AppPreferences.getInstance().isRideTimeChanged() && upfrontTimeInSeconds > 0 && travelTimeSeconds > upfrontTimeInSeconds) {
                BookingPreferences.getInstance().setBookingStopTripAtSource("Upfront time");
                travelTimeSeconds = upfrontTimeInSeconds;
            }
        }

        calculatedETime = travelTimeSeconds;
        billingPreferences.saveBillingEtime(calculatedETime);
        // Location coverage from the state machine is stored divided by 1000.
        billingPreferences.saveBillingLocationCoverage(DriverStateMachine.getInstance().getLocationCoverage() / 1000);
        // A drop location already saved is kept; only a missing one is filled from the last known
        // location.
        if (billingPreferences.getDropLoc() == null) {
            billingPreferences.saveDropLoc(DistanceCalculator.getLastOlaLocation(activityContext));
        }
        AppPreferences appPreferences = AppPreferences.getInstance();
        billingPreferences.saveDistanceCorrectionEnabled(appPreferences.isDistanceCorrectionEnabled());
        billingPreferences.saveDistanceCorrectionFactor(appPreferences.getDistanceCorrectionFactor());
        billingPreferences.saveDistanceReferenceValue(appPreferences.getDistanceReferenceValue());
        billingPreferences.setCorrectedBillingDistance(DriverStateMachine.getInstance().getCorrectedDistance());

        // The waypoint list is rewritten and saved before the billing screen reads booking
        // details.
        markLastWaypointReached(bookingDetails);

        finishBookingState();

        // Calls the base class startActivity directly, after every billing value above has been
        // stored.
        super.startActivity(billingActivity);
    }

    /**
     * Allows the haversine service to be destroyed and stops the toll tracker, so no further
     * distance or toll tracking runs for this trip.
     */
    private void finishBookingState() {
        BookingPreferences.getInstance().setAllowHaversineServiceDestroy(true);
        TollHaversineTracker.getInstance().stop();
    }

    private void markLastWaypointReached(BookingDetailResponse bookingDetails) {
        // Returns without change when details, the waypoint holder, its list or the list's
        // elements are missing.
        if (bookingDetails == null || bookingDetails.getWaypoints() == null
                || bookingDetails.getWaypoints().getWaypoints() == null
                || bookingDetails.getWaypoints().getWaypoints().isEmpty()) {
            return;
        }
        ArrayList<OlaWaypoint> waypoints = bookingDetails.getWaypoints().getWaypoints();
        ArrayList<OlaWaypoint> reachedWaypoints = new ArrayList<>();
        // The last waypoint is taken as the drop; the others are kept only if their status is
        // "reached", compared by identity so only that one object is excluded.
        OlaWaypoint dropLoc = waypoints.get(waypoints.size() - 1);
        if (waypoints.size() > 1) {
            // Example: [A reached, B pending, D] becomes [A, D], with D marked reached; a single
            // waypoint list becomes just that waypoint marked reached.
            for (OlaWaypoint way_point : waypoints) {
                if (way_point != dropLoc && "reached".equals(way_point.getStatus())) {
                    reachedWaypoints.add(way_point);
                }
            }
        }
        dropLoc.setStatus("reached");
        dropLoc.setTimestamp(System.currentTimeMillis());
        // Drop coordinates come from the last broadcast location, else the last saved location,
        // else the waypoint keeps its existing coordinates.
        Location loc = DistanceCalculator.getLastBroadcastLocation(getApplicationContext());
        if (loc != null) {
            dropLoc.setLat(loc.getLatitude());
            dropLoc.setLng(loc.getLongitude());
        } else if (AppPreferences.getInstance().getLastSavedLocation() != null) {
            dropLoc.setLat(AppPreferences.getInstance().getLastSavedLocation().getLatitude());
            dropLoc.setLng(AppPreferences.getInstance().getLastSavedLocation().getLongitude());
        }
        reachedWaypoints.add(dropLoc);
        bookingDetails.getWaypoints().setWaypoints(reachedWaypoints);
        // Saved back so the billing screen and later reads see the trimmed list.
        BookingPreferences.getInstance().saveBookingDetails(bookingDetails);
    }

    /**
     * Returns the trip duration in ms and, as side effects, saves billing start, stop, calculated
     * start and prewait in seconds and may set the stop source and the insane ping flag.
     */
    private long computeTripDuration() {

        // Client located time is the value onStartTrip stored; trip start begins as the time the
        // state machine entered its current state.
        long clientLocatedTime = AppPreferences.getInstance().getClientLocatedTime();
        long tripStartTimeSystem = DriverStateMachine.getInstance().getStateTime();
        //Calculating trip stop time from device. Will be used later.
        long tripStopTimeSystem = System.currentTimeMillis();

        long tripStartTimeServer = AppPreferences.getInstance().getServerStartTripTime();
        long tripStopTimeServer = AppPreferences.getInstance().getServerStopTripTime();

        BookingPreferences bookingPreferences = BookingPreferences.getInstance();
        BillingPreferences billingPreferences = BillingPreferences.getInstance();
        BookingDetailResponse bookingDetails = bookingPreferences == null ? null : bookingPreferences.getBookingDetails();
        if (bookingDetails == null) {
            CommonUtility.logBookingDetailNoData();
        }

        Logger2.logDebug("Billing", "ET Parameters: tripStartTimeSystem : " + tripStartTimeSystem + " tripStartTimeServer : " + tripStartTimeServer
                + " tripStopTimeSystem : " + tripStopTimeSystem + " tripStopTimeServer : " + tripStopTimeServer);
        Logger2.logDebug("Billing", "booking timestamp: " + bookingPreferences.getTimeStamp() + " buffer time : " +
                billingPreferences.getStartTripBufferTime() + " allowedStartTimeDiff : " + billingPreferences.getBookingStartMaxDeviation() +
                " maxStartStopDev : " + billingPreferences.getStartStopMaxDeviation() + " defaultTripTime : " + billingPreferences.getDefaultTripTime());

        // Only service types other than local and outstation get their start time corrected; with
        // no booking details the device start time is kept.
        if (bookingDetails != null
                && !"local".equalsIgnoreCase(bookingDetails.serviceType)
                && !"outstation".equalsIgnoreCase(bookingDetails.serviceType)) {
            /*Choosing Trip Start Time out of Client time and server received time in order to avoid pre wait*/
            if (tripStartTimeServer != 0) {
                // A server start time is used when it differs from the device one by more than a
                // minute; device 10:00:00 with server 10:01:30 differs by 90 s, so the server time
                // is used.
                if ((Math.abs(tripStartTimeServer - tripStartTimeSystem) > 60 * 1000)) {
                    Logger2.logDebug("Billing", "Setting start trip time from server");
                    tripStartTimeSystem = tripStartTimeServer;
                }
            } else {

                // set the trip start time to the buffer time
                long bookingTimestamp = bookingPreferences.getTimeStamp();
                // The allotment timestamp replaces the booking timestamp when it is set and
                // different; both are in seconds and become ms below.
                if (bookingDetails.getAllotmentTimeStamp() != 0 &&
                        bookingDetails.getAllotmentTimeStamp() != bookingTimestamp) {
                    bookingTimestamp = bookingDetails.getAllotmentTimeStamp();
                }
                bookingTimestamp *= 1000;
                // A device start earlier than the booking, or further from it than the allowed
                // deviation, is replaced by the booking time plus the start buffer; with booking
                // 1,000,000 s a device start of 999,990,000 ms is earlier, so start becomes
                // 1,000,000,000 ms plus the buffer.
                if ((tripStartTimeSystem < bookingTimestamp) ||
                        (Math.abs(tripStartTimeSystem - bookingTimestamp) > billingPreferences.getBookingStartMaxDeviation())) {
                    Logger2.logDebug("Billing", "Setting start trip time with buffer value");
                    tripStartTimeSystem = bookingTimestamp + billingPreferences.getStartTripBufferTime();
                }
            }
        }

        /*Calculating Prewait time*/
        if (bookingDetails != null && !"outstation".equalsIgnoreCase(bookingDetails.getServiceType())) {
            // Scheduled pickup time is in seconds and becomes ms; with no pickup location or a
            // zero time the trip start is used instead.
            long expectedPickupTime = (bookingDetails.getPickUpLoc() != null) ?
                    bookingDetails.getPickUpLoc().getScheduledTime() * 1000L : 0;
            expectedPickupTime = expectedPickupTime == 0 ? tripStartTimeSystem : expectedPickupTime;
            long prewaitTimeMillis;
            if (!BookingPreferences.getInstance().getBookingDetails().isPickupTimeEnableFlag()) {
                // Without the pickup time flag, prewait runs from client located time to trip
                // start and is 0 if start is not later.
                prewaitTimeMillis = tripStartTimeSystem > clientLocatedTime ?
                        tripStartTimeSystem - clientLocatedTime : 0;
            } else {
                // Consider pre wait only if start trip time is greater than scheduled pickup time
                prewaitTimeMillis = 0;
                // With the flag, prewait counts only when start is after the scheduled pickup,
                // from the later of pickup and client located time. Example: pickup 10:00, located
                // 9:55, start 10:07 gives 7 min; located at 10:03 gives 4 min.
                if (tripStartTimeSystem > expectedPickupTime) {
                    prewaitTimeMillis = tripStartTimeSystem - (clientLocatedTime <= expectedPickupTime ?
                            expectedPickupTime : clientLocatedTime);
                }
            }

            prewaitTimeMillis = prewaitTimeMillis < 0 ? 0 : prewaitTimeMillis;
            Logger2.logDebug("Billing", "Setting prewait time : " + prewaitTimeMillis);
            // When the prewait-time-changed flag is set, prewait is billed as 0.
            if (AppPreferences.getInstance().isPreWaitTimeChanged()) {
                prewaitTimeMillis = 0;
            }
            BillingPreferences.getInstance().saveBillingPreWait(prewaitTimeMillis / 1000);
        }

        if (bookingDetails != null &&
                !"local".equalsIgnoreCase(bookingDetails.serviceType) &&
                !"outstation".equalsIgnoreCase(bookingDetails.serviceType)) {
            // tripStopTimeServer is reused below as the chosen stop time. A server stop time is
            // used only when the device-measured duration exceeds the maximum start-stop
            // deviation; otherwise the device time is used.
            if ((tripStopTimeServer != 0) && (Math.abs(tripStopTimeSystem - tripStartTimeSystem) > billingPreferences.getStartStopMaxDeviation())) {
                //Check if current time is more than allowed ping interval. If yes then mark server time as insane

                if (AppPreferences.getInstance().isInsanePing()) {
                    //If time is insane then take stop time as device time
                    tripStopTimeServer = AppPreferences.getInstance().getDeviceStopTripTime();
                    bookingPreferences.setBookingStopTripAtSource("device_time");
                } else {
                    Logger2.logDebug("Billing", "Setting stop trip time from server");
                    // The server stop is kept, but if it lags the device clock by more than the
                    // allowed ping interval the insane ping flag is set.
                    if (tripStopTimeSystem - tripStopTimeServer > billingPreferences.getAllowedPingInterval()) {
                        AppPreferences.getInstance().setInsanePing(true);
                    }
                    bookingPreferences.setBookingStopTripAtSource("server_time");
                }
            } else {
                // With no server stop and a duration beyond the maximum deviation, stop becomes
                // start plus the default trip time and the ping flag is set.
                if ((tripStopTimeServer == 0) && (Math.abs(tripStopTimeSystem - tripStartTimeSystem) > billingPreferences.getStartStopMaxDeviation())) {
                    Logger2.logDebug("Billing", "Setting stop trip time to default");
                    AppPreferences.getInstance().setInsanePing(true);
                    tripStopTimeServer = tripStartTimeSystem + billingPreferences.getDefaultTripTime();
                    bookingPreferences.setBookingStopTripAtSource("default_time");
                } else {
                    tripStopTimeServer = tripStopTimeSystem;
                }
            }

            // A stop at or before the start is replaced by start plus the default trip time, so
            // the duration is never zero or negative here.
            if (tripStopTimeServer <= tripStartTimeSystem) {
                tripStopTimeServer = tripStartTimeSystem + billingPreferences.getDefaultTripTime();
                bookingPreferences.setBookingStopTripAtSource("default_time");
            }
        } else {
            // Local and outstation trips, and trips with no booking details, always stop at the
            // current device time.
            tripStopTimeServer = tripStopTimeSystem;
        }
        long startTime = tripStartTimeSystem;
        long stopTime = tripStopTimeServer;
        // Example: start 10:00:00 and stop 10:25:30 give 1,530,000 ms, logged as 25.5 minutes.
        long calculatedETime = tripStopTimeServer - tripStartTimeSystem;

        Logger2.logDebug("Billing", "Start at: " + startTime + " Stop at : " + stopTime + " Trip Duration : " + calculatedETime / 60000.0);

        //Setting dates in seconds
        billingPreferences.saveBillingStartAt(startTime / 1000);
        billingPreferences.saveBillingStopAt(stopTime / 1000);
        BillingPreferences.getInstance().setCalculatedStartAt(startTime / 1000);

        return calculatedETime;
    }

    @Override
    public void showErrorScreen() {
        // Calls the base back handling directly, bypassing this class's picture-in-picture check.
        super.onBackPressed();
    }


    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {
        // A dropped connection makes the booking details fetch again.
        refetchBookingDetails();
    }

    @Override
    public void onRideStarted() {
        // Starting the ride goes through the base class's cancel-confirmed handling.
        onCancelConfirmed();
    }

    @Override
    public void onCancel() {
        // Cancelling from the chat or web screen opens the cancel list popup.
        closeNavigation();
    }

    private void refreshChatFragment() {
        // Reloads and scrolls only a chat fragment found by tag "CHAT_FRAGMENT" that is added and
        // visible; response type 105 triggers it.
        Fragment chatFragment = activityContext.getSupportFragmentManager().findFragmentByTag("CHAT_FRAGMENT");
        if (chatFragment instanceof ChatFragment
                && chatFragment.isAdded() && chatFragment.isVisible()) {
            ChatFragment fragment = (ChatFragment) chatFragment;
            fragment.reloadMessages();
            fragment.scrollToBottom();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Beyond the base handling, results are only logged.
        Logger2.logInfo("Robin", "onActivityResult() - BookingBaseActivity called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
    }

    @Override
    public void onBackPressed() {
        // The last fragment in the manager's list is taken as the one on top.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        Fragment topFragment = null;
        if (fragments != null
                && fragments.size() > 0) {
            topFragment = fragments.get(fragments.size() - 1);
        }
        // With the map fragment on top, back tries picture-in-picture instead of leaving; if
        // enterPipMode returns early, back has no further effect.
        if (topFragment != null && topFragment instanceof NavigationMapFragment) {
            Logger2.logInfo(LOG_TAG, "Fragment is TBTNavigation ... Showing PIP");
            enterPipMode();
        } else {
            Logger2.logInfo(LOG_TAG, "Fragment is Non-TBTNavigation ... onBackPressed");
            super.onBackPressed();
        }
    }

    @Override
    public boolean onInbox(PlayStoreModule playStoreModule, ParseRequest parseRequest) {
        // Opens the store page for the module's package with its extras and returns whether that
        // worked.
        return PlayStoreNavigator.open(activityContext, playStoreModule.packageName, playStoreModule.getExtras());
    }

    @Override
    protected void onResume() {
        // Clears the show-when-locked and wake flags before the base resume, then asks chat to
        // load data if it needs it.
        updateScreenLock(false);
        super.onResume();
        ChatManager.getInstance().requestChatDataIfNeeded();
    }

    private boolean isNavigationFragment(Fragment fragment) {
        // These four types go to the navigation container; any other fragment goes to the
        // fullscreen container.
        return fragment instanceof DefaultBookingFragment
                || fragment instanceof DispatchBookingFragment
                || fragment instanceof RentalBookingFragment
                || fragment instanceof NavigationMapFragment;
    }

    @Override
    public void onAppsConfigReceived(OlaAppsConfigResponse.OlaAppsConfigSubResponse response) {
        // Opens the web page described by the config through the base class.
        super.openWebPage(response);

    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving with the home button enters picture-in-picture on API 26 and up; buildPipParams
        // turns auto-enter off on API 31 and up, so this call is the only way in.
        if (SdkVersionHelper.isAtLeast(26)) {
            enterPipMode();
        }
    }

    private void showFullscreenFragment(Fragment fragment) {
        findViewById(R.id.fullscreen_fragment_container).setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Both branches add the new fragment; an existing one is removed first, so the container
        // holds one fragment at a time.
        if (fragmentManager.findFragmentById(R.id.fullscreen_fragment_container) == null) {
            // commitAllowingStateLoss lets the swap run even after the activity has saved its
            // state.
            fragmentManager.beginTransaction()
                    .add(R.id.fullscreen_fragment_container, fragment)
                    .commitAllowingStateLoss();
        } else {
            removeFullscreenFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.fullscreen_fragment_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Removes whatever fragment the fullscreen container holds, if any.
     */
    private void removeFullscreenFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fullscreen_fragment_container);
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Adds the given fragment only when the navigation container is empty; otherwise the given
     * fragment is ignored and the existing one is told what the current state needs.
     */
    private void loadNavigationFragment(Fragment fragment) {
        removeFullscreenFragment();
        findViewById(R.id.fullscreen_fragment_container).setVisibility(View.GONE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment navigationFragment = fragmentManager.findFragmentById(R.id.navigation_fragment_container);
        if (navigationFragment == null) {
            Log.d("OlaMapsTBT", "case -0");
            fragmentManager.beginTransaction()
                    .add(R.id.navigation_fragment_container, fragment, "booking_navigation")
                    .commitAllowingStateLoss();
        } else {
            Log.d("OlaMapsTBT", "case State :: " + DriverStateMachine.getInstance().getCurrentState() + "... Sub ::" + DriverStateMachine.getInstance().getCurrentSubState());
            // The existing fragment is cast to the type the flags select: H, P and G all set mean
            // NavigationMapFragment; H without both P and G means RentalBookingFragment; without
            // H, the navigation-enabled preference off the tablet flow means
            // DispatchBookingFragment, else DefaultBookingFragment. The cast holds only if the
            // same flags chose the fragment that was added.
            if (DriverStateMachine.getInstance().getCurrentState() == 5
                    && DriverStateMachine.getInstance().getCurrentSubState() == 51) {
                Log.d("OlaMapsTBT", "case -1");
                // Check whether the p2p trip has tolls
                BookingPreferences bookingPreferences = BookingPreferences.getInstance();
                boolean isRemeasure = false;
                // Remeasure is true only for p2p bookings whose pricing shows a total toll above
                // 0.
                if (bookingPreferences != null
                        && "p2p".equalsIgnoreCase(bookingPreferences.getServiceType())
                        && bookingPreferences.getBookingDetails() != null
                        && bookingPreferences.getBookingDetails().getPricingInfo() != null
                        && bookingPreferences.getBookingDetails().getPricingInfo().getTotalTollPrice() > 0) {

                    isRemeasure = true;
                }

                if (AppPreferences.getInstance().isDriverFlagH()) {
                    if (AppPreferences.getInstance().isDriverFlagP()) {
                        if (AppPreferences.getInstance().isDriverFlagG()) {
                            NavigationMapFragment navigationMapFragment = (NavigationMapFragment) navigationFragment;
                            // Each branch starts trip navigation with the same remeasure value and
                            // true.
                            navigationMapFragment.startTripNavigation(isRemeasure, true);
                        } else {
                            RentalBookingFragment rentalBookingFragment = (RentalBookingFragment) navigationFragment;
                            rentalBookingFragment.startTripNavigation(isRemeasure, true);
                        }
                    } else {
                        RentalBookingFragment rentalBookingFragment = (RentalBookingFragment) navigationFragment;
                        rentalBookingFragment.startTripNavigation(isRemeasure, true);
                    }
                } else {
                    if (AppPreferences.getInstance().isGoogleNavEnabled() && !CommonUtility.isTabletFlowEnabled()) {
                        DispatchBookingFragment dispatchFragment = (DispatchBookingFragment) navigationFragment;
                        dispatchFragment.startTripNavigation(isRemeasure, true);
                    } else {
                        DefaultBookingFragment defaultBookingFragment = (DefaultBookingFragment) navigationFragment;
                        defaultBookingFragment.startTripNavigation(isRemeasure, true);
                    }
                }
            } else if (DriverStateMachine.getInstance().getCurrentState() == 5
                    && DriverStateMachine.getInstance().getCurrentSubState() == 54) {
                if (AppPreferences.getInstance().isDriverFlagH()) {
                    if (AppPreferences.getInstance().isDriverFlagP()) {
                        if (AppPreferences.getInstance().isDriverFlagG()) {
                            NavigationMapFragment navigationMapFragment = (NavigationMapFragment) navigationFragment;
                            navigationMapFragment.showTripStarted(false);
                        } else {
                            RentalBookingFragment rentalBookingFragment = (RentalBookingFragment) navigationFragment;
                            rentalBookingFragment.showTripStarted();
                        }
                    } else {
                        RentalBookingFragment rentalBookingFragment = (RentalBookingFragment) navigationFragment;
                        rentalBookingFragment.showTripStarted();
                    }
                } else {
                    if (AppPreferences.getInstance().isGoogleNavEnabled() && !CommonUtility.isTabletFlowEnabled()) {
                        DispatchBookingFragment dispatchFragment = (DispatchBookingFragment) navigationFragment;
                        dispatchFragment.showTripStarted(false);
                    } else {
                        DefaultBookingFragment defaultBookingFragment = (DefaultBookingFragment) navigationFragment;
                        defaultBookingFragment.showTripStarted();
                    }
                }
            } else if (DriverStateMachine.getInstance().getCurrentState() == 4
                    && DriverStateMachine.getInstance().getCurrentSubState() == 41) {
                Log.d("OlaMapsTBT", "case -3");
                // State 4 with substate 41 uses only the P flag; off the tablet flow it shows
                // pickup navigation on the map fragment, and without P it does so only when the
                // navigation-enabled preference is on; otherwise nothing happens.
                if (AppPreferences.getInstance().isDriverFlagP()) {
                    if (!CommonUtility.isTabletFlowEnabled()) {
                        NavigationMapFragment dispatchFragment = (NavigationMapFragment) navigationFragment;
                        dispatchFragment.showPickupNavigation(true);
                    }
                } else {
                    if (AppPreferences.getInstance().isGoogleNavEnabled() && !CommonUtility.isTabletFlowEnabled()) {
                        DispatchBookingFragment dispatchFragment = (DispatchBookingFragment) navigationFragment;
                        dispatchFragment.showPickupNavigation(true);
                    }
                }
            } else if (DriverStateMachine.getInstance().getCurrentState() == 7 || DriverStateMachine.getInstance().getCurrentState() == 8) {
                Logger2.logInfo("ONDC-RTO", "BookingBaseActivity:: loadNavigationFragment() called with: fragment = [" + fragment + "]");
                if (AppPreferences.getInstance().isDriverFlagH()) {
                    if (AppPreferences.getInstance().isDriverFlagP()) {

                        if (AppPreferences.getInstance().isDriverFlagG()) {
                            NavigationMapFragment navigationMapFragment = (NavigationMapFragment) navigationFragment;
                            navigationMapFragment.handleReturnToOrigin();
                        } else {
                            RentalBookingFragment rentalBookingFragment = (RentalBookingFragment) navigationFragment;
                            rentalBookingFragment.handleReturnToOrigin();
                        }
                    } else {
                        RentalBookingFragment rentalBookingFragment = (RentalBookingFragment) navigationFragment;
                        rentalBookingFragment.handleReturnToOrigin();
                    }
                } else {
                    if (AppPreferences.getInstance().isGoogleNavEnabled() && !CommonUtility.isTabletFlowEnabled()) {
                        DispatchBookingFragment dispatchFragment = (DispatchBookingFragment) navigationFragment;
                        dispatchFragment.handleReturnToOrigin();
                    } else {
                        DefaultBookingFragment defaultBookingFragment = (DefaultBookingFragment) navigationFragment;
                        defaultBookingFragment.handleReturnToOrigin();
                    }
                }
            }
        }
    }

    @Override
    public void showFragment(Fragment fragment) {
        // Entry point for the router: navigation types go to the navigation container, all others
        // fill the screen.
        if (isNavigationFragment(fragment)) {
            loadNavigationFragment(fragment);
        } else {
            showFullscreenFragment(fragment);
        }
    }

    @Override
    public void onStart2() {
        // Routes to the billing state, then finishes this screen.
        BookingFlowRouter.routeBillingState(activityContext);
        finishBookingFlow();
    }

    public void setReceiverCallback(ReceiverCallback callback) {
        receiverCallback = callback;
    }

    public void setWebListener(WebFragment.WebFragmentListener webListener) {
        this.webListener = webListener;
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    protected void onDestroy() {
        // Drops every broadcast subscription, both registrations, the broadcast tone and the
        // distance listener.
        super.onDestroy();
        BroadcastManager.getInstance().unsubscribeAll(activityContext);
        BookingUpdateManager.getInstance().unregister(bookingToneListener);
        WaypointsUpdateManager.getInstance().unregister(bookingEventListener);
        ToneManager.getInstance().removeToneByTag("BROADCAST_BOOKING_TONE");
        DistanceCalculator.getInstance().setListener(null);
        // Dismisses and refreshes the pending booking manager before releasing it.
        if (pendingBookingManager != null) {
            pendingBookingManager.dismissAll();
            pendingBookingManager.refresh();
            pendingBookingManager = null;
        }
        if (handler != null) {
            // Clearing the handler queue stops a pending billing wait from running after
            // destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Runs after the handler is cleared; activityContext is nulled last because the steps
        // above use it.
        cleanupFragments();
        if (activityContext != null) {
            activityContext = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // In state 5 missing booking details are fetched when the screen becomes visible.
        if (5 == DriverStateMachine.getInstance().getCurrentState()) {
            ensureBookingDetails();
        }
        resumeChat();
        // Broadcasts 72, 79 and 60 are subscribed while started; onStop unsubscribes only 72 and
        // 79, so 60 stays until onDestroy.
        BroadcastManager.getInstance().subscribe(activityContext, 72, 79, 60);
        registerReceiver(closeReceiver, CloseActivityReceiver.Companion.getIntentFilter());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any pending billing wait; billing resumes only when finishBooking runs
        // again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Matching unsubscribe for onStart's 72 and 79; the receiver and chat are released too.
        BroadcastManager.getInstance().unsubscribe(activityContext, 72, 79);
        unregisterReceiver(closeReceiver);
        pauseChat();
    }


    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Class logging is turned on while in picture-in-picture and off after leaving it.
        ClassLogFlags.INSTANCE.setEnabled(BookingBaseActivity.class.getSimpleName(), isInPictureInPictureMode);
        Fragment navigationFragment = getSupportFragmentManager().findFragmentById(R.id.navigation_fragment_container);
        // Only the map navigation fragment is told about entering or leaving picture-in-picture.
        if (navigationFragment != null && navigationFragment instanceof NavigationMapFragment) {
            if (isInPictureInPictureMode) {
                ((NavigationMapFragment) navigationFragment).onEnterPictureInPicture();
            } else {
                ((NavigationMapFragment) navigationFragment).onExitPictureInPicture();
            }
        }
    }

    private void enterPipMode() {
        try {
            Fragment navigationFragment = getSupportFragmentManager().findFragmentById(R.id.navigation_fragment_container);
            if (navigationFragment != null && navigationFragment instanceof NavigationMapFragment) {
                // A map fragment reporting an error blocks picture-in-picture.
                boolean isErrorOccurred = ((NavigationMapFragment) navigationFragment).hasError();
                if (isErrorOccurred) {
                    Logger2.logInfo(LOG_TAG, "isErrorOccurred = true ");
                    return;
                }
            }

            if (isPipInvalidState()) {
                Logger2.logInfo(LOG_TAG, "Invalid state for PIP ");
                return;
            }

            if (isNavigationPending()) {
                return;
            }

            // getPipParams builds a new builder on each call; it is null below API 26, which this
            // check covers.
            if (getPipParams() != null && SdkVersionHelper.isAtLeast(26)) {
                this.enterPictureInPictureMode(getPipParams().build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isNavigationPending() {
        // True unless flags H, P and G are all set, so picture-in-picture is used only in the
        // configuration that shows NavigationMapFragment.
        return !(AppPreferences.getInstance().isDriverFlagH() && AppPreferences.getInstance().isDriverFlagP() && AppPreferences.getInstance().isDriverFlagG());
    }

    private boolean isPipInvalidState() {
        DriverStateMachine driverStateMachine = DriverStateMachine.getInstance();
        int currentState = driverStateMachine.getCurrentState();
        int currentSubState = driverStateMachine.getCurrentSubState();
        // In state 4, substates 64, 81, 45 and 43 block picture-in-picture; every other state
        // allows it.
        return currentState == 4 && (currentSubState == 64 || currentSubState == 81 || currentSubState == 45 || currentSubState == 43);
    }

    private PictureInPictureParams.Builder getPipParams() {
        return buildPipParams();
    }

    @Override
    public void onResponseProgress(int responseType, Object data) {
        // Only type 2 in state 4 is forwarded to the listener and checked for update code 5, which
        // stops the trip; every type then goes to the base class.
        if (responseType == 2
                && 4 == DriverStateMachine.getInstance().getCurrentState()) {
            if (responseListener != null) {
                responseListener.onResponseProgress(responseType, data);
            }
            ResponseHandlerModel rhm = (ResponseHandlerModel) data;
            if (5 == rhm.getUpdateCode()) {
                SmartWifiController.getInstance().sendStopTrip();
            }
        }
        super.onResponseProgress(responseType, data);
    }

    @Override
    public void onResponseSuccess(int responseType, Object data) {
        // Type 2 goes to the listener or else the base class; type 4 goes only to the listener and
        // is dropped without one; type 105 refreshes the chat; the rest go to the base class.
        switch (responseType) {
            case 2:
                if (responseListener != null) {
                    responseListener.onResponseSuccess(responseType, data);
                } else {
                    super.onResponseSuccess(responseType, data);
                }
                break;
            case 4:
                if (responseListener != null) {
                    responseListener.onResponseSuccess(responseType, data);
                }
                break;
            case 105:
                refreshChatFragment();
                break;
            default:
                super.onResponseSuccess(responseType, data);
                break;
        }
    }

    @Override
    public void onResponseFailure(int responseType, int statusCode, Object responseString) {
        // Type 2 failures go to the listener or else the base class; type 4 runs booking-detail
        // failure handling and then the listener; the rest go to the base class.
        if (responseType == 2) {
            if (responseListener != null) {
                responseListener.onResponseFailure(responseType, statusCode, responseString);

            } else {
                super.onResponseFailure(responseType, statusCode, responseString);
            }
        } else if (responseType == 4) {
            onBookingDetailFailure(statusCode, responseString);

            if (responseListener != null) {
                responseListener.onResponseFailure(responseType, statusCode, responseString);
            }
        } else {
            super.onResponseFailure(responseType, statusCode, responseString);
        }
    }

    @Override
    public void onProceedToTripEnd() {
        // Moves the flow on to trip end with no bundle.
        BookingFlowRouter.continueToTripEnd(activityContext, null);
    }

    private void resumeChat() {
        BookingDetailResponse bookingDetail = BookingPreferences.getInstance().getBookingDetails();
        // Chat is reconnected on start and disconnected on stop only for chat-enabled bookings in
        // states 3 or 4.
        if (bookingDetail != null && bookingDetail.getChatEnabled() &&
                (DriverStateMachine.getInstance().getCurrentState() == 3 ||
                        DriverStateMachine.getInstance().getCurrentState() == 4)) {
            ChatManager.getInstance().reconnect();
        }
    }

    private void pauseChat() {
        BookingDetailResponse bookingDetail = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetail != null && bookingDetail.getChatEnabled() &&
                (DriverStateMachine.getInstance().getCurrentState() == 3 ||
                        DriverStateMachine.getInstance().getCurrentState() == 4)) {
            ChatManager.getInstance().disconnect();
        }
    }

    public void registerBillingCallback() {
        // Each new distance result from the API retries billing; the listener is cleared once
        // billing starts, in openDefaultPage and in onDestroy.
        DistanceCalculator.getInstance().setListener(new DistanceCalculator.Listener() {
            @Override
            public void onApiDistanceAdded() {
                retryBilling();
            }
        });
    }

    @Override
    public void onReceive(Intent intent, int type) {
        // Types 32 and 43 go to the base class, 60 rebuilds the screen, 79 updates a visible chat,
        // 34 goes to the pending manager, 4 and 72 go to the receiver callback, and the rest go to
        // the base class.
        switch (type) {
            case 32:
            case 43:
                super.onReceive(intent, type);
                break;
            case 60:
                handleCancelReceived();
                break;
            case 79:
                Fragment fragment = activityContext.getSupportFragmentManager().findFragmentByTag("CHAT_FRAGMENT");
                if (fragment instanceof ChatFragment
                        && fragment.isAdded() && fragment.isVisible()) {
                    ChatFragment chatFragment = (ChatFragment) fragment;
                    chatFragment.onNewMessage();
                }
                break;
            case 34:
                Logger2.logVerbose(LOG_TAG, "Hide Booking received");
                if (pendingBookingManager != null) {
                    pendingBookingManager.onIntent(intent);
                }
                break;
            case 4:
                if (receiverCallback != null) {
                    receiverCallback.onReceive(intent, type);
                }
                break;
            case 72:
                if (receiverCallback != null) {
                    receiverCallback.onReceive(intent, type);
                }
                break;
            default:
                super.onReceive(intent, type);
        }
    }

    @Override
    public void dismissDialog() {
        // Dismissing a dialog fetches the booking details again.
        fetchBookingDetails();
    }

    private void recordTripStartStop(boolean isTripStart) {
        BookingOverviewInstrumentation boi = BookingOverviewInstrumentation.createInstance();
        // The pickup-versus-actual distance is recorded once per booking; when a value is present,
        // later calls skip it.
        if (TextUtils.isEmpty(boi.getPickup_vs_actual_loc())) {
            Location netLoc = DistanceCalculator.getLastBroadcastLocation(activityContext);
            BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
            if (netLoc != null &&
                    bookingDetails != null &&
                    bookingDetails.getPickUpLoc() != null) {
                double bookingLoc_lat = bookingDetails.getPickUpLoc().getLatitude();
                double bookingLoc_lng = bookingDetails.getPickUpLoc().getLongitude();

                Location bookingLoc = new Location("custom");
                bookingLoc.setLatitude(bookingLoc_lat);
                bookingLoc.setLongitude(bookingLoc_lng);
                // Location.distanceTo gives meters, stored as a string next to the actual position
                // in "[lat,lng]" form.
                float distance = bookingLoc.distanceTo(netLoc);

                boi.setCustomer_picked_location("[" + netLoc.getLatitude() + "," + netLoc.getLongitude() + "]");
                boi.setPickup_vs_actual_loc(Float.toString(distance));
            }
        }
        // Start stores times in ms plus the booking id for restoring; stop stores the stop time.
        // The instrumentation gets both as seconds.
        if (isTripStart) {
            BookingPreferences.getInstance().setBookingStartTripAt(System.currentTimeMillis());
            AppPreferences.getInstance().setBookingRestoreStartTripAt(System.currentTimeMillis());
            AppPreferences.getInstance().setBookingRestoreBookingId(BookingPreferences.getInstance().getBookingDetails().getBookingId());
            boi.setStart_trip_at(Long.toString(System.currentTimeMillis() / 1000));
            if (AppPreferences.getInstance().isGoogleNavEnabled()) {
                CommonUtility.notifyPickupToNavigation();
                CommonUtility.logGoogleNavigationOverview(isTripStart);
            }
        } else {
            BookingPreferences.getInstance().setBookingStopAt(System.currentTimeMillis());
            boi.setStop_trip_at(Long.toString(System.currentTimeMillis() / 1000));
            // With the navigation-enabled preference on, the navigation is told of the pickup or
            // drop and the overview is logged.
            if (AppPreferences.getInstance().isGoogleNavEnabled()) {
                CommonUtility.notifyDropoffToNavigation();
                CommonUtility.logGoogleNavigationOverview(isTripStart);
                boi.setGoogleNavigation(true);
            }
        }

        // Instrumentation data is written on both start and stop.
        BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
    }

    public void closeNavigation() {
        // Used on cancel and on state 4 with substate 42.
        showCancelListPopup();
    }

    /**
     * Callback that receives broadcast types 4 and 72 from onReceive.
     */
    public interface ReceiverCallback {
        void onReceive(Intent intent, int type);
    }

    @Override
    public void onStartTrip() {
        // Records the trip start, then logs pending billing bookings on a background thread.
        recordTripStartStop(true);
        logPendingBookingsInfo();
        BookingPreferences bookingPreferences = BookingPreferences.getInstance();
        BookingDetailResponse bookingDetails = bookingPreferences.getBookingDetails();
        BillingPreferences billingPreferences = BillingPreferences.getInstance();
        AppPreferences appPreferences = AppPreferences.getInstance();
        // Starts as the time the state machine entered its current state; the steps below may
        // correct it.
        long clientLocatedTimeStamp = DriverStateMachine.getInstance().getStateTime();
        long bookingTimestamp = bookingPreferences.getTimeStamp();

        //Saving Customer Show Location
        billingPreferences.saveStartTripLoc(DistanceCalculator.getLastOlaLocation(activityContext));

        // As in computeTripDuration, a set and different allotment timestamp replaces the booking
        // timestamp.
        if (bookingDetails != null && bookingDetails.getAllotmentTimeStamp() != 0 &&
                bookingDetails.getAllotmentTimeStamp() != bookingTimestamp) {
            bookingTimestamp = bookingDetails.getAllotmentTimeStamp();
        }
        if (bookingDetails != null && "outstation".equalsIgnoreCase(bookingDetails.getServiceType())) {
            OdometerReadingSender odometerReadingSender = new OdometerReadingSender(activityContext);
            odometerReadingSender.sendOdometerReading(bookingDetails.getBookingId(), true, 0);

        }

        // Use the server-provided time when it deviates by more than a minute
        if (appPreferences.getServerClientLocatedTime() != 0) {
            if (Math.abs(clientLocatedTimeStamp - appPreferences.getServerClientLocatedTime()) > 60 * 1000) {
                clientLocatedTimeStamp = appPreferences.getServerClientLocatedTime();
            }
        } else {
            // fall back to booking timestamp plus buffer if clientLocatedTimeStamp is invalid
            bookingTimestamp *= 1000;
            if ((clientLocatedTimeStamp < bookingTimestamp) ||
                    (Math.abs(clientLocatedTimeStamp - bookingTimestamp) > billingPreferences.getClientLocatedDeviation())) {
                clientLocatedTimeStamp = bookingTimestamp + billingPreferences.getClientLocatedBufferTime();
            }
        }

        // Only local and outstation trips store the corrected client located time; others store
        // the raw state time.
        if (bookingDetails != null && ("local".equalsIgnoreCase(bookingDetails.serviceType) ||
                "outstation".equalsIgnoreCase(bookingDetails.getServiceType()))) {
            appPreferences.setClientLocatedTime(clientLocatedTimeStamp);
        } else {
            appPreferences.setClientLocatedTime(DriverStateMachine.getInstance().getStateTime());
        }
        Location netLoc = DistanceCalculator.getLastBroadcastLocation(activityContext);
        // Start location is recorded only when latitude and longitude are both above 0; otherwise
        // it is set to null.
        if (netLoc != null && netLoc.getLatitude() > 0 && netLoc.getLongitude() > 0) {
            HashMap<String, Double> loc = new HashMap<>();
            loc.put("lat", netLoc.getLatitude());
            loc.put("long", netLoc.getLongitude());
            Analytics.getInstance().setStartTripLocation(loc);
        } else {
            Analytics.getInstance().setStartTripLocation(null);
        }
        //Resetting check point count to get new check point
        bookingPreferences.setActionCount(0);

        CustomLocationManager.clearHitPoints();

        //Clearing map data
        BookingPreferences.getInstance().appendGeoPointTrail(null);

        BillingPreferences.getInstance().setHaversineStartTime(0L);
        BillingPreferences.getInstance().saveLastTollLocation(null);
        BillingPreferences.getInstance().setLastTollLocationTime(0L);

        // Drop location state is 0 when details hold a valid drop location and -1 otherwise.
        if (bookingDetails != null && bookingDetails.getDropLoc() != null && bookingDetails.getDropLoc().isValidLocation()) {
            Analytics.getInstance().setDropLocationState(0);
        } else {
            Analytics.getInstance().setDropLocationState(-1);
        }
    }

    @Override
    public void handleIntent(Bundle bundle) {
        // Moves the flow to trip start with the given bundle.
        BookingFlowRouter.moveToTripStart(activityContext, activityContext, bundle);
    }

    private void logPendingBookingsInfo() {
        Logger2.logVerbose("PendingBookings", "logPendingBookingsInfo");
        // The database query runs on a new thread to keep it off the main thread; an event with
        // the ids and count is sent only when the list is non-empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<?> pendingBookings = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getUpdateBillingBookingIds();
                if (pendingBookings != null && pendingBookings.size() != 0) {
                    Logger2.logVerbose("PendingBookings", "pendingBookings : " + pendingBookings.toString() + ", count : " + pendingBookings.size());
                    Map<String, String> params = new HashMap<>();
                    params.put("booking_ids", pendingBookings.toString());
                    params.put("booking_count", String.valueOf(pendingBookings.size()));
                    InstrumentationManager.getInstance().sendEvent(2, "DebugPendingBookings", params);
                } else {
                    Logger2.logVerbose("PendingBookings", "pendingBookings null");
                }
            }
        }).start();
    }

    private PictureInPictureParams.Builder buildPipParams(){
        PictureInPictureParams.Builder pipBuilder = null;
        // A 16:21 portrait ratio; Android accepts ratios between 1:2.39 and 2.39:1, and this is
        // inside that range.
        Rational aspectRatio = new Rational(16, 21);
        if (SdkVersionHelper.isAtLeast(Build.VERSION_CODES.O)) {
            pipBuilder = new PictureInPictureParams.Builder();
            pipBuilder.setAspectRatio(aspectRatio);
        }
        // On API 31 and up auto-enter is off and seamless resize is on; below API 26 the method
        // returns null.
        if (SdkVersionHelper.isAtLeast(Build.VERSION_CODES.S)) {
            pipBuilder.setAutoEnterEnabled(false);
            pipBuilder.setSeamlessResizeEnabled(true);
        }
        return pipBuilder;
    }

    public boolean isInPip(){
        return this.isInPictureInPictureMode();
    }

    public boolean isHiddenBookingShowing(){
        // True while an in-trip booking dialog is open, the same check finishBooking uses to defer
        // billing.
        return pendingBookingManager != null && pendingBookingManager.hasActiveDialog();
    }

    /** Drops the listeners the flow's screens registered, so a new flow registers its own. */
    private void resetFlow() {
        clearListeners();
    }

    /** Ends the booking screen; the next screen is started by whoever ended the flow. */
    private void finishBookingFlow() {
        flowStarted = false;
        finish();
    }

    /** The theme changed (broadcast 60): the screen is built again in the new theme. */
    private void handleCancelReceived() {
        // Recreation passes through onSaveInstanceState, so pending in-trip bookings are kept in
        // the bundle and routed again on restore.
        recreate();
    }

    /**
     * With show true the screen is shown over the lock screen and wakes the display (as the
     * in-trip booking dialogs set it); with false those window flags are cleared again.
     */
    private void updateScreenLock(boolean show) {
        android.view.Window window = getWindow();
        // The same three flags are added or cleared together; onResume passes false.
        int flags = android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        if (show) {
            window.addFlags(flags);
        } else {
            window.clearFlags(flags);
        }
    }
}
