/*
 * Runs the soft-allocation screen, which holds driver state 115 and walks through sub-states 61 to
 * 64 of DriverStateMachine, showing one fragment per sub-state in frag_container. Confirmations
 * arrive through onConfirm and onDataReceived, which move the sub-state forward one step at a time
 * under the isAdvancing guard that release clears. Two network calls start here, a soft unlock and
 * an OTP check, and their outcomes come back through the ResponseListener callbacks. Those
 * outcomes end either in an unlock dialog whose OK leads to openIdleScreen, or in startTrip
 * followed by finish. Broadcast messages 15, 47, 4 and 60, subscribed in onCreate and dropped in
 * onDestroy, end the screen, forward to a booking receiver or rebuild it.
 */
package com.lorvinor.oladriver.activity;

import app.callback2.LifecycleCallbacks;
import app.callback2.ResponseListener;
import app.chat.push.BroadcastManager;
import app.config2.DriverStateMachine;
import app.database.DriverDatabaseHelper;
import app.dialog.DialogManager;
import app.dialog.MediaDialogFragment;
import app.duty.text.DutyTextHelper;
import app.location3.CustomLocationManager;
import app.location3.DistanceCalculator;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.Analytics;
import app.preferences.AppPreferences;
import app.preferences.BillingPreferences;
import app.preferences.BookingPreferences;
import app.ui.DisplayUtils;
import app.util.AppNavigator;
import app.util.CommonUtility;
import app.util.FragmentNavigator;
import app.util.Logger2;
import app.util.PermissionAnalytics;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import analytics3.InstrumentationManager;

import audio.tone.MediaTone;
import audio.tone.TonePlayer;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.bookingflow.BookingBaseActivity;
import com.lorvinor.oladriver.communication.request.OtpValidationRequest;
import com.lorvinor.oladriver.communication.request.SoftUnlockRequest;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigSubResonse;
import com.lorvinor.oladriver.communication.response.OtpValidationResponse;
import com.lorvinor.oladriver.communication.response.SoftLockMessage;
import com.lorvinor.oladriver.communication.response.SoftUnlockResponse;
import com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation;
import com.lorvinor.oladriver.model.ResponseHandlerModel;
import com.lorvinor.oladriver.ui.widget.OlaSwitch;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permission.PermissionListener;
import permission.PermissionManager;
import com.lorvinor.permission.PermissionRequest;
import com.lorvinor.oladriver.bookingflow.CloseActivityReceiver;
import com.lorvinor.oladriver.listener.BookingCallback;

/**
 * The BookingCallback methods onConfirm and onResumeEvent are the entry points for stepping
 * through sub-states. The View.OnClickListener side acts only on the cancel_booking view that
 * bindMoreDialogViews wires to this activity.
 */
public class SoftAllocationActivity extends BaseActivity implements LifecycleCallbacks, ResponseListener,
        View.OnClickListener, BookingCallback {

    /**
     * One tag shared by most debug lines here, so the whole flow can be filtered together.
     * logPendingBookingsInfo and startTrip log under their own literal tags instead.
     */
    private static final String logTag = Logger2.buildTag("SoftLock");

    /**
     * Read once from the IS_SOFTLOCK_BROADCAST extra in onCreate, defaulting to false. It matters
     * only when loadSubState sees sub-state 0, where it picks 62 instead of 61 as the starting
     * step.
     */
    private boolean isSoftLockBroadcast;
    /**
     * Guard against stepping twice: onDataReceived sets it before loading the next sub-state and
     * ignores further confirmations while it is true. Only release and the default branch of
     * loadSubState clear it, so a missed release leaves the flow stuck on its current step.
     */
    private boolean isAdvancing;
    /**
     * Receives message 4 in onReceive, but only when it is non-null. No code in this class assigns
     * it.
     */
    private BookingBaseActivity.ReceiverCallback bookingReceiver;
    /**
     * Built lazily on the first onStart and kept for the activity's life. It is registered in each
     * onStart and unregistered in each onStop.
     */
    private CloseActivityReceiver closeReceiver;

    @Override
    public void onStart2() {
        // no-op
    }

    @Override
    public void onReset() {
        // no-op
    }

    /**
     * Sends the soft unlock request once the driver confirms the cancel dialog. The "please wait"
     * progress shown first is hidden in the 75 branches of onResponseSuccess and
     * onResponseFailure, which cast the response to SoftUnlockResponse, the model given here.
     */
    private void cancelSoftAllocation() {
        Logger2.logDebug(logTag, "SAA :: cancelSoftAllocation");
        showProgress(OlaApplication.getContext().getString(R.string.please_wait), false);
        SoftUnlockRequest request = new SoftUnlockRequest(this);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        VolleyRequest pRequest = new VolleyRequest.Builder()
                .setRequestModel(request)
                .setHeaders(headers)
                .setResponseModel(new SoftUnlockResponse())
                .setRequestId(hashCode())
                .build();
        // Constructing the service is the only step taken with the built request, and no reference
        // to it is kept. The request id is this activity's hashCode.
        new VolleyCommunicationService(pRequest);
    }

    /**
     * Drives a permission chain: fine location first, then activity recognition, then
     * POST_NOTIFICATIONS on API 33 and above. Each result also feeds PermissionAnalytics, so the
     * screen and denial callbacks only record events and never change the chain.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onGranted(String permission, boolean popup) {
            // Only onGranted records a "granted" result. onAlreadyGranted continues the chain
            // without tracking anything.
            PermissionAnalytics.trackPermissionResult(permission,"granted",popup);
            if(permission.equalsIgnoreCase(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Location tracking starts only on a fresh grant here. When the permission was
                // already held, resumeTracking in onResume starts the service instead.
                startLocationService(SoftAllocationActivity.this);

                // SDK_INT above 32 means API 33 or newer, where notifications need a runtime
                // grant. Otherwise, whether activity recognition is missing or the API level is 32
                // or lower, activity recognition is requested next.
                if(CommonUtility.hasActivityRecognitionPermission() && Build.VERSION.SDK_INT > 32) {
                    requestNotificationPermission();
                }
                else {
                    CommonUtility.requestActivityRecognitionPermission(permissionListener);
                }
            }
            else if(permission.equalsIgnoreCase(android.Manifest.permission.ACTIVITY_RECOGNITION)) {
                // On API 32 and lower the chain ends after activity recognition.
                if(Build.VERSION.SDK_INT > 32) {
                    requestNotificationPermission();
                }
            }
        }

        @Override
        public void onAlreadyGranted(String permission, boolean popup) {
            // Mirrors onGranted without starting the location service. This lets an already-held
            // location permission still lead on to the next permissions in the chain.
            if(permission.equalsIgnoreCase(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                if(CommonUtility.hasActivityRecognitionPermission() && Build.VERSION.SDK_INT > 32) {
                    requestNotificationPermission();
                }
                else {
                    CommonUtility.requestActivityRecognitionPermission(permissionListener);
                }
            }
            else if(permission.equalsIgnoreCase(android.Manifest.permission.ACTIVITY_RECOGNITION)) {
                if(Build.VERSION.SDK_INT > 32) {
                    requestNotificationPermission();
                }
            }
        }

        @Override
        public void onPairChanged(String permission, String screen, boolean popup) {
            PermissionAnalytics.trackPermissionScreen(permission,screen,popup);
        }

        @Override
        public void onStateChanged(String permission, boolean popup, boolean enabled_services) {
            // The popup flag selects the label: true is recorded as "permanently_denied" and false
            // as "denied". enabled_services goes into the slot that onGranted fills with popup.
            PermissionAnalytics.trackPermissionResult(permission,popup?"permanently_denied":"denied",enabled_services);
        }

        @Override
        public void onDataUpdated(String permission, String status, boolean enabled_services) {
            PermissionAnalytics.trackPermissionAction(status,permission,enabled_services);
        }
    };

    /**
     * Called from every onResume, but only while a session is active. That means the chain can
     * restart each time the screen comes back to the front.
     */
    private void requestLocationPermission() {
        if(OlaApplication.isSessionActive()){
            PermissionManager.getInstance().request(this, new PermissionRequest(android.Manifest.permission.ACCESS_FINE_LOCATION, permissionListener, true), CommonUtility.getMapPreference());

        }
    }

    /**
     * Final step of the chain. It is reached only from the two API 33+ branches of
     * permissionListener.
     */
    private void requestNotificationPermission() {
        PermissionManager.getInstance().request(this, new PermissionRequest(android.Manifest.permission.POST_NOTIFICATIONS, permissionListener, true), CommonUtility.getMapPreference());
    }

    /**
     * Handles a return from a soft unlock. With source "source_soft_unlock" and off_duty_flag 1,
     * it shows the success dialog as ("unlocked", "driver", true); with the flag 0 or absent, it
     * shows ("unlocked", "server", false).
     */
    private void handleSourceIntent() {
        Intent intent = getIntent();
        String source = intent.getStringExtra("source");
        int offDuty = intent.getIntExtra("off_duty_flag", 0);
        if ("source_soft_unlock".equals(source)) {
            showUnlockSuccessDialog("unlocked", offDuty == 1 ? "driver" : "server", offDuty == 1);
        }
        // The extras are removed after reading, so the next onStart with the same intent does not
        // show the success dialog again. Both onStart and onNewIntent call this method.
        intent.removeExtra("source");
        intent.removeExtra("off_duty_flag");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 115: soft allocation mode
        if(checkStateJump(115)){
            Logger2.logDebug(logTag,"SAA :: STATUS_SOFT_ALLOCATION_MODE :: Restoring");
            // When the stored state has jumped away from 115, the activity is relaunched for that
            // state. It returns before any of this screen's setup, subscriptions or layout runs.
            relaunchForState(savedInstanceState);
            return;
        }
        // currentState is assigned before the base class's onCreate runs.
        currentState = 115;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soft_allocation);

        // The shared toolbar is hidden; the sub-state fragments fill the screen.
        findViewById(R.id.layout_toolbar).setVisibility(View.GONE);

        int currentSubState = DriverStateMachine.getInstance().getCurrentSubState();

        // These four message ids are exactly the cases that onReceive handles. onDestroy removes
        // the subscription.
        BroadcastManager.getInstance().subscribe(this, 15, 47, 4, 60);
        // Each entry into soft allocation starts with the OTP-validation flag false and booking
        // fetch allowed, before any sub-state fragment is shown.
        BookingPreferences.getInstance().setOtpValidation(false);

        BookingPreferences.getInstance().setAllowBookingGet(true);

        Intent intent = getIntent();
        if(intent!=null) {
            isSoftLockBroadcast = intent.getBooleanExtra("IS_SOFTLOCK_BROADCAST",false);
        }
        // Passing the state machine's current sub-state lets a recreated screen, for example after
        // handleStatusUpdate, resume on the same step. Only a sub-state of 0 is replaced by a
        // starting step.
        loadSubState(currentSubState, null, false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance().unsubscribe(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleSourceIntent();
    }

    /**
     * Target of the OK button in showAcceptFailDialog; the view argument is not read. Leaves for
     * the idle screen with source RESPONSE_DAPI_FAILURE and off-duty "false".
     */
    private void onDapiFailure(View view) {
        openIdleScreen("unlocked", "RESPONSE_DAPI_FAILURE", "false");
    }


    @Override
    public void handleIntent(Bundle arg) {
    }



    /**
     * Stores the sub-state in DriverStateMachine first, then shows its fragment, so later reads of
     * getCurrentSubState, for example in onDataReceived and onBackRequested, see the new step. The
     * fragment numbers are passed to FragmentNavigator as given.
     */
    private void loadSubState(int currentSubState, Bundle arg, boolean rootFrag) {
        Logger2.logDebug(logTag,"SAA :: loadSASubStates");
        // 61: soft lock, 62: soft lock broadcast, 63: soft lock confirmed, 64: OTP verification
        if(isSoftLockBroadcast && currentSubState == 0) {
            // Sub-state 0 means no step has been recorded yet. For example, a launch with
            // IS_SOFTLOCK_BROADCAST true starts at 62, and one without it starts at 61.
            currentSubState = 62;
        } else if (currentSubState == 0) {
            currentSubState = 61;
        }
        DriverStateMachine.getInstance().updateSubState(currentSubState);

        SoftLockMessage softLockMessage = BookingPreferences.getInstance().getSoftLockMessage();
        // A missing soft lock message counts as not unicast, so sub-state 61 then shows fragment
        // 10.
        boolean isUnicast = softLockMessage != null ? softLockMessage.isUnicast() : false;
        // Google navigation counts only outside the tablet flow; isGNavMap is used only for
        // sub-states 62 and 63.
        boolean isGNavMap = AppPreferences.getInstance().isGoogleNavEnabled() && !CommonUtility.isTabletFlowEnabled();

        switch (currentSubState) {
            case 61: {
                if (isUnicast) {
                    FragmentNavigator.showFragment(SoftAllocationActivity.this, R.id.frag_container, 21, arg, rootFrag);
                } else {
                    FragmentNavigator.showFragment(SoftAllocationActivity.this, R.id.frag_container, 10, arg, rootFrag);
                }
                break;
            }
            case 62: {
                // Flag H takes precedence over the navigation choice. Under H, fragment 26 needs
                // both flags P and G; otherwise 62 shows fragment 25.
                if (AppPreferences.getInstance().isDriverFlagH()) {
                    if (AppPreferences.getInstance().isDriverFlagP() && AppPreferences.getInstance().isDriverFlagG())
                        FragmentNavigator.showFragment(SoftAllocationActivity.this, R.id.frag_container, 26, arg, rootFrag);
                    else {
                        FragmentNavigator.showFragment(SoftAllocationActivity.this, R.id.frag_container, 25, arg, rootFrag);
                    }
                } else if (isGNavMap) {
                    FragmentNavigator.showFragment(SoftAllocationActivity.this, R.id.frag_container, 23, arg, rootFrag);
                } else {
                    FragmentNavigator.showFragment(SoftAllocationActivity.this, R.id.frag_container, 11, arg, rootFrag);
                }
                break;
            }
            case 63: {
                // Under flag H, sub-state 63 differs from 62 only in its fallback: without both P
                // and G it shows fragment 22, the same as the plain case.
                if (AppPreferences.getInstance().isDriverFlagH()) {
                    if (AppPreferences.getInstance().isDriverFlagP() && AppPreferences.getInstance().isDriverFlagG())
                        FragmentNavigator.showFragment(SoftAllocationActivity.this, R.id.frag_container, 26, arg, rootFrag);
                    else
                        FragmentNavigator.showFragment(SoftAllocationActivity.this, R.id.frag_container, 22, arg, rootFrag);
                }
                else if (isGNavMap) {
                    FragmentNavigator.showFragment(SoftAllocationActivity.this, R.id.frag_container, 23, arg, rootFrag);
                }
                else {
                    FragmentNavigator.showFragment(SoftAllocationActivity.this, R.id.frag_container, 22, arg, rootFrag);
                }
                break;
            }
            case 64: {
                FragmentNavigator.showFragment(SoftAllocationActivity.this, R.id.frag_container, 12, arg, rootFrag);
                break;
            }
            default:
                // An unknown sub-state shows no fragment, so the stepping guard is cleared here.
                // Otherwise the next confirmation from onDataReceived would be ignored.
                isAdvancing = false;
                break;
        }
    }

    /**
     * Reports the booking ids still waiting for a billing update. The database read runs on a new
     * plain thread rather than on the caller's thread.
     */
    private void logPendingBookingsInfo(){
        Logger2.logDebug("PendingBookings","logPendingBookingsInfo");
        new Thread(new Runnable() {
            @Override
            public void run() {
                DriverDatabaseHelper driverDatabaseHelper = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext());
                List pendingBookings =  driverDatabaseHelper.getUpdateBillingBookingIds();
                // A null or empty list is only logged. The DebugPendingBookings event is sent only
                // when at least one id is pending, carrying the list's toString and its size.
                if(pendingBookings!=null && pendingBookings.size()!=0){
                    Logger2.logDebug("PendingBookings","pendingBookings : "+pendingBookings.toString()+", count : "+pendingBookings.size());
                    Map<String, String> map = new HashMap<>();
                    map.put("booking_ids", pendingBookings.toString());
                    map.put("booking_count", String.valueOf(pendingBookings.size()));
                    InstrumentationManager.getInstance().sendEvent(2,
                            "DebugPendingBookings", map);
                }else
                    Logger2.logDebug("PendingBookings","pendingBookings null");
            }
        }).start();
    }

    /**
     * Prepares local state for a trip that begins after soft allocation. It is called after a
     * successful OTP check and on broadcast 15, and both callers then finish the activity.
     */
    public void startTrip() {
        Logger2.logInfo("SoftLock", "Calling start trip for soft lock");
        // Instrumentation runs first, while the booking details and last broadcast location still
        // hold the pickup-time values.
        recordTripInstrumentation(true);
        logPendingBookingsInfo();
        BookingPreferences pbpInstance = BookingPreferences.getInstance();
        BookingDetailResponse response = pbpInstance.getBookingDetails();
        BillingPreferences pbInstance = BillingPreferences.getInstance();
        AppPreferences pInstance = AppPreferences.getInstance();
        // The start location and the client-located time are copied before the per-trip counters
        // below are reset.
        pbInstance.saveStartTripLoc(DistanceCalculator.getLastOlaLocation(this));
        pInstance.setClientLocatedTime(DriverStateMachine.getInstance().getStateTime());

        Location broadcastLoc = DistanceCalculator.getLastBroadcastLocation(this);
        // Both coordinates must be strictly positive. A location with either value at or below
        // zero, including the 0,0 default, is treated as missing and stored as null.
        if (broadcastLoc != null && broadcastLoc.getLatitude() > 0 && broadcastLoc.getLongitude() > 0) {
            HashMap<String, Double> startTripLocation = new HashMap<>();
            startTripLocation.put("lat", broadcastLoc.getLatitude());
            startTripLocation.put("long", broadcastLoc.getLongitude());
            Analytics.getInstance().setStartTripLocation(startTripLocation);
        } else {
            Analytics.getInstance().setStartTripLocation(null);
        }

        // Clears per-trip tracking: action count, hit points, geo-point trail and the toll and
        // haversine markers. Clearing them stops the new trip from inheriting values left by an
        // earlier one.
        pbpInstance.setActionCount(0);
        CustomLocationManager.clearHitPoints();
        BookingPreferences.getInstance().appendGeoPointTrail(null);
        BillingPreferences.getInstance().setHaversineStartTime(0L);
        BillingPreferences.getInstance().saveLastTollLocation(null);
        BillingPreferences.getInstance().setLastTollLocationTime(0L);

        // Drop location state is 0 when the booking has a valid drop location and -1 when details,
        // drop location or validity are missing.
        if (response != null && response.getDropLoc() != null && response.getDropLoc().isValidLocation()) {
            Analytics.getInstance().setDropLocationState(0);
        } else {
            Analytics.getInstance().setDropLocationState(-1);
        }

    }

    /**
     * Fills the booking overview for a start (true) or stop (false) event, then stores it through
     * setBookingInstrumentData. It is called only with true in this class.
     */
    private void recordTripInstrumentation(boolean isStartTrip) {
        BookingOverviewInstrumentation bookingOverviewInstrumentation = BookingOverviewInstrumentation.createInstance();
        // The pickup deviation is computed only once per booking: an existing value is kept and
        // the location fields are left alone.
        if (TextUtils.isEmpty(bookingOverviewInstrumentation.getPickup_vs_actual_loc())) {
            Location actualLocation = DistanceCalculator.getLastBroadcastLocation(this);
            BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
            if (actualLocation != null && bookingDetails != null && bookingDetails.getPickUpLoc() != null) {

                double expectedPickUpLat = bookingDetails.getPickUpLoc().getLatitude();
                double expectedPickUpLong = bookingDetails.getPickUpLoc().getLongitude();

                Location expectedLocation = new Location("custom");
                expectedLocation.setLatitude(expectedPickUpLat);
                expectedLocation.setLongitude(expectedPickUpLong);

                // Location.distanceTo gives the distance in metres. For example, a deviation of
                // 42.5 m is stored as "42.5", and the actual position as a string such as
                // "[12.9,77.6]".
                float deviation = expectedLocation.distanceTo(actualLocation);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[").append(actualLocation.getLatitude()).append(",").append(actualLocation.getLongitude()).append("]");
                bookingOverviewInstrumentation.setCustomer_picked_location(stringBuilder.toString());
                bookingOverviewInstrumentation.setPickup_vs_actual_loc(Float.toString(deviation));
            }
        }
        if (isStartTrip) {
            BookingPreferences pbpInstance = BookingPreferences.getInstance();
            pbpInstance.setBookingStartTripAt(System.currentTimeMillis());
            // Two clocks are taken here. The preference holds milliseconds, and the
            // instrumentation holds whole seconds, so 1700000000123 ms is stored as "1700000000".
            bookingOverviewInstrumentation.setStart_trip_at(Long.toString(System.currentTimeMillis() / 1000));
            if(AppPreferences.getInstance().isGoogleNavEnabled()) {
                // With Google navigation on, the navigation side is told about the pickup before
                // the overview is logged.
                CommonUtility.notifyPickupToNavigation();

                CommonUtility.logGoogleNavigationOverview(isStartTrip);
            }
        } else {
            bookingOverviewInstrumentation.setStop_trip_at(Long.toString(System.currentTimeMillis() / 1000));
            if (AppPreferences.getInstance().isGoogleNavEnabled()) {
                CommonUtility.notifyDropoffToNavigation();

                CommonUtility.logGoogleNavigationOverview(isStartTrip);
            }
        }
        BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
    }


    /**
     * The dialog uses the invalid-OTP title and message in every case. Nothing is shown once the
     * activity is finishing.
     */
    private void showOtpValidationFailDialog(String reason) {
        if (isFinishing()) {
            return;
        }
        Context mContext = OlaApplication.getContext();
        String content = DutyTextHelper.getDutyText(R.string.soft_allocation_invalid_otp_msg);
        String title = DutyTextHelper.getDutyText(R.string.soft_lock_otp_fail_title_invalid_otp);

        Logger2.logDebug(logTag,"SAA :: showOtpValidationFailDialog");
        DialogManager.getInstance().show(
                MediaDialogFragment.newBuilder(this, getSupportFragmentManager())
                        .setTitle(title)
                        .setMessage(content)
                        .setTag("soft_allocation_otp_failure")
                        .setPositiveButton(mContext.getString(R.string.ok), null));
    }

    @Override
    public void onBackRequested() {
        Logger2.logDebug(logTag,"SAA :: onBackRequested");
        CommonUtility.hideKeyboardIfFocused(SoftAllocationActivity.this);
        // On the OTP step (64), back returns to the confirmed step (63) instead of leaving. Any
        // other step calls the superclass's onBackPressed directly, which bypasses this class's
        // own override below.
        if (DriverStateMachine.getInstance().getCurrentSubState() == 64) {
            loadSubState(63, null, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDataReceived(Bundle arg, int fromState, int toState) {
        // Only when the two states match does this step forward. A mismatch is logged and changes
        // nothing, so even the booking tone keeps playing.
        if (CommonUtility.isStateMatching(fromState, toState)) {
            Logger2.logDebug(logTag,"SAA :: onDataReceived");
            // The tone stops on every matched confirmation, even one ignored by the guard below.
            stopTonePlayback();
            if (!isAdvancing) {
                // Set before loading, so a second confirmation arriving before release is ignored.
                // At sub-state 64 nothing loads, and the flag stays set until release.
                isAdvancing = true;
                int currentSubState = DriverStateMachine.getInstance().getCurrentSubState();
                // Steps move one at a time: 61 to 62, 62 to 63, and 63 to 64. For example, a
                // confirmation at 62 loads 63.
                if (currentSubState == 61) {
                    loadSubState(62, null, false);
                } else if (currentSubState == 62) {
                    loadSubState(63, null, false);
                } else if (currentSubState == 63) {
                    loadSubState(64, null, false);
                }
            }
        } else {
            CommonUtility.logStateTransitionDebug(fromState, toState, false);
        }
    }

    /**
     * Ends soft allocation. It logs the overview, drops the progress and the stored soft lock
     * message, restarts the app at the home or dashboard screen, and finishes.
     */
    public void openIdleScreen(String status, String source, String offdutyFlag) {
        Logger2.logDebug(logTag,"SAA :: openIdleScreen :: "+source);
        CommonUtility.logSoftAllocationOverview(this, status, source, offdutyFlag);
        hideProgress();
        BookingPreferences.getInstance().setSoftLockMessage(null);
        AppNavigator.startAppWithReset(this, new Intent(this, AppNavigator.getHomeOrDashboardClass()), true, false);
        // False here means leaving this screen no longer counts as leaving the active flow,
        // because the app has moved to the idle screen.
        handleHome(false);
        finish();
    }

    /**
     * Plays a looping booking tone tagged BOOKING_TONE. It keeps playing until stopTonePlayback,
     * which onDataReceived and the unlock success OK button call.
     */
    public void playBookingTone() {
        MediaTone.Builder toneBuilder = new MediaTone.Builder()
                .setResourceId(CommonUtility.getPulseRawResId())
                .setLooping(true)
                .setAdjustVolume(true)
                .setRequestFocus(true)
                .setTag("BOOKING_TONE")
                .setVolume(CommonUtility.getDefaultSearchRadius());
        TonePlayer.getInstance().play(toneBuilder, "pulsate_mono.wav");
    }

    /**
     * Shown from the cancel_booking click. Only the positive button acts, by sending the soft
     * unlock through cancelSoftAllocation; the negative button has no listener.
     */
    public void showCancelConfirmationDialog() {
        if (isFinishing()) {
            return;
        }
        Logger2.logDebug(logTag,"SAA :: showCancelConfirmationDialog");
        Context mContext = OlaApplication.getContext();
        DialogManager.getInstance().show(
                MediaDialogFragment.newBuilder(this, getSupportFragmentManager())
                        .setTitle(mContext.getString(R.string.soft_allocation_cancel_confirm_title))
                        .setMessage(DutyTextHelper.getDutyText(R.string.soft_allocation_cancel_confirm_message))
                        .setTag("soft_allocation_cancel_confirm")
                        .setPositiveButton(mContext.getString(R.string.soft_allocation_cancel_confirm_positive),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        cancelSoftAllocation();
                                    }
                                })
                        .setNegativeButton(mContext.getString(R.string.soft_allocation_cancel_confirm_negetive), null));
    }

    /**
     * Fits a shared "more" dialog layout to soft allocation by hiding every section except an
     * optional pricing motivator line and the cancel_booking action. The cancel action is wired to
     * this activity's onClick.
     */
    private void bindMoreDialogViews(View view) {
        LinearLayout packageLayout = (LinearLayout) view.findViewById(R.id.package_layout);
        packageLayout.setVisibility(View.GONE);
        LinearLayout incomeBookingLayout = (LinearLayout) view.findViewById(R.id.income_booking_layout);
        SoftLockMessage softLockMessage = BookingPreferences.getInstance().getSoftLockMessage();
        if (softLockMessage != null) {

            int motivatorId = softLockMessage.getMotivatorType();
            String motivatorVal = softLockMessage.getMotivatorValue();
            // A motivator is shown only for a non-negative type with a non-empty value. Every
            // other case hides the whole income section.
            if (motivatorId >= 0 && !TextUtils.isEmpty(motivatorVal)) {

                TextView motivatorLabel1 = (TextView) view.findViewById(R.id.motivator_label_1);
                TextView motivatorText1 = (TextView) view.findViewById(R.id.motivator_text_1);

                TextView motivatorLabel2 = (TextView) view.findViewById(R.id.motivator_label_2);
                view.findViewById(R.id.cancel_dialog_pipe).setVisibility(View.GONE);
                // Only the first motivator slot is used; the second label, text and the pipe
                // between them are always hidden.
                motivatorLabel2.setVisibility(View.GONE);
                TextView motivatorText2 = (TextView) view.findViewById(R.id.motivator_text_2);
                motivatorText2.setVisibility(View.GONE);
                Context mContext = OlaApplication.getContext();

                switch (motivatorId) {

                    // 2: peak pricing motivator
                    case 2: {
                        if (TextUtils.isEmpty(motivatorVal)) {
                            break;
                        }
                        try {

                            // The value is read as a multiplier. For example, "1.5" takes the peak
                            // branch and "0.8" the off-peak branch, while "1", "0" or a negative
                            // value hide the section.
                            float f = Float.parseFloat(motivatorVal);
                            if (f > 1) {
                                motivatorLabel1.setText(mContext.getString(R.string.account_summary_detail_peak_pricing_text));
                                motivatorText1.setText(CommonUtility.toPercentDelta(f) + mContext.getString(R.string.peak_pricing_text));
                                motivatorText1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.peak_dark, 0, 0, 0);
                                motivatorText1.setCompoundDrawablePadding((int) DisplayUtils.dpToPx(5));
                            } else if (f < 1 && f > 0) {
                                motivatorLabel1.setText(mContext.getString(R.string.off_peak_pricing_text));
                                motivatorText1.setText(CommonUtility.toPercentDelta(f) + mContext.getString(R.string.off_peak_pricing_suffix));
                                motivatorText1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.off_peak_dark, 0, 0, 0);
                                motivatorText1.setCompoundDrawablePadding((int) DisplayUtils.dpToPx(5));
                            } else {
                                incomeBookingLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            incomeBookingLayout.setVisibility(View.GONE);
                        }
                        break;
                    }
                    // Only motivator type 2 is displayed; any other type hides the section.
                    default: {
                        incomeBookingLayout.setVisibility(View.GONE);
                        break;
                    }
                }
            } else {
                incomeBookingLayout.setVisibility(View.GONE);
            }
        } else {
            incomeBookingLayout.setVisibility(View.GONE);
        }

        RelativeLayout lastTripLayout = (RelativeLayout) view.findViewById(R.id.last_trip_layout);
        lastTripLayout.setVisibility(View.GONE);
        RelativeLayout goHomeLayout = (RelativeLayout) view.findViewById(R.id.go_home_layout);
        goHomeLayout.setVisibility(View.GONE);
        RelativeLayout cancelSpinner = (RelativeLayout) view.findViewById(R.id.cancel_dialog_spinner);
        cancelSpinner.setVisibility(View.GONE);
        TextView loadingView = (TextView) view.findViewById(R.id.loading_text);
        loadingView.setVisibility(View.GONE);
        LinearLayout errorLayout = (LinearLayout) view.findViewById(R.id.error_text_more_dialog);
        errorLayout.setVisibility(View.GONE);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.flag_spinner);
        progressBar.setVisibility(View.GONE);
        OlaSwitch olaSwitch = (OlaSwitch) view.findViewById(R.id.last_trip_switch);
        olaSwitch.setVisibility(View.GONE);
        OlaSwitch goHomeSwitch = (OlaSwitch) view.findViewById(R.id.go_home_switch);
        goHomeSwitch.setVisibility(View.GONE);

        TextView lastTripText = (TextView) view.findViewById(R.id.last_trip);
        // The text is set even though the view is hidden right after, so it is in place only if
        // the view is later made visible.
        lastTripText.setText(DutyTextHelper.getDutyText(R.string.drc_offline_popup_offline_action));
        lastTripText.setVisibility(View.GONE);
        TextView goHomeText = (TextView) view.findViewById(R.id.go_home);
        goHomeText.setVisibility(View.GONE);
        View divider = view.findViewById(R.id.motivator_divider);
        divider.setVisibility(View.GONE);
        RelativeLayout selfflagLayout = (RelativeLayout) view.findViewById(R.id.self_serve_layout);
        selfflagLayout.setVisibility(View.GONE);
        TextView selfServeText = (TextView) view.findViewById(R.id.self_serve);
        selfServeText.setVisibility(View.GONE);
        divider = view.findViewById(R.id.cancel_layout_divider);
        divider.setVisibility(View.GONE);
        divider = view.findViewById(R.id.webview_divider);
        divider.setVisibility(View.GONE);

        ((TextView) view.findViewById(R.id.cancel_booking)).setOnClickListener(this);
    }

    /**
     * Skips binding when the activity is finishing. Otherwise it binds the given dialog view.
     */
    public void showMoreDialog(View view) {
        if (isFinishing()) {
            return;
        }
        Logger2.logDebug(logTag,"SAA :: showMoreDialog");
        bindMoreDialogViews(view);
    }

    public void showAcceptFailDialog() {
        // The listener is built before the finishing check; it routes OK to onDapiFailure.
        View.OnClickListener listener = (View view) -> onDapiFailure(view);
        if (isFinishing()) {
            return;
        }

        // Not cancelable, so OK is the only way out, and it always leads to the idle screen.
        // Priority 15 is passed to DialogManager with the dialog.
        DialogManager.getInstance().show(
                MediaDialogFragment.newBuilder(this, getSupportFragmentManager())
                        .setTitle(OlaApplication.getContext().getString(R.string.faile_to_accept_booking))
                        .setMessage(OlaApplication.getContext().getString(R.string.msg_failed_to_accept_booking))
                        .setCancelable(false)
                        .setPriority(15)
                        .setPositiveButton(OlaApplication.getContext().getString(R.string.ok), listener)
                        .setTag("soft_allocation_accept_fail"));
    }

    /**
     * Picks the message before checking isFinishing. A reason of "ALREADY_IN_BOOKING", compared
     * without case, gets the in-booking text; null or any other reason gets the default text.
     */
    public void showSoftUnlockFailDialog(String reason) {
        Context mContext = OlaApplication.getContext();
        String content = DutyTextHelper.getDutyText(R.string.soft_unlock_fail_message_default);
        if ("ALREADY_IN_BOOKING".equalsIgnoreCase(reason)) {
            content = mContext.getString(R.string.soft_unlock_fail_message_in_booking);
        }
        if (isFinishing()) {
            return;
        }
        Logger2.logDebug(logTag,"SAA :: showSoftUnlockFailDialog :: "+content);
        DialogManager.getInstance().show(
                MediaDialogFragment.newBuilder(this, getSupportFragmentManager())
                        .setTitle(mContext.getString(R.string.soft_unlock_fail_title))
                        .setMessage(content)
                        .setPriority(15)
                        .setTag("soft_allocation_cancel_failure")
                        .setPositiveButton(mContext.getString(R.string.ok), null));
    }

    /**
     * Stores the duty state to load ("off_duty" or "on_duty") before the dialog appears, so it is
     * saved even if the driver never presses OK.
     */
    public void showUnlockSuccessDialog(String status, String source, boolean offDutyFlag) {
        if (isFinishing()) {
            return;
        }
        Logger2.logDebug(logTag,"SAA :: showUnlockSuccessDialog");

        AppPreferences.getInstance().setLoadDutyState(offDutyFlag ? "off_duty" : "on_duty");
        Context mContext = OlaApplication.getContext();
        DialogManager.getInstance().show(
                MediaDialogFragment.newBuilder(this, getSupportFragmentManager())
                        .setTitle(mContext.getString(R.string.soft_unlock_success_title))
                        .setCancelable(false)
                        .setTag("soft_allocation_cancel_success")
                        .setMessage(mContext.getString(R.string.soft_unlock_success_message))
                        .setPositiveButton(mContext.getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                stopTonePlayback();
                                // The boolean is passed as text, "true" or "false", to
                                // openIdleScreen.
                                openIdleScreen(status, source, String.valueOf(offDutyFlag));
                            }
                        }));
    }


    /**
     * The attempt counter rises before the request is built, so every submitted OTP counts,
     * whether it passes or fails.
     */
    public void validateOtp(String otp) {
        Logger2.logDebug(logTag,"SAA :: validateOtp");

        AppPreferences.getInstance().incrementSaOtpAttempts();
        showProgress(OlaApplication.getContext().getString(R.string.please_wait), false);
        OtpValidationRequest request = new OtpValidationRequest(this);
        request.otp = otp;

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        VolleyRequest pRequest = new VolleyRequest.Builder()
                .setRequestModel(request)
                .setHeaders(headers)
                .setResponseModel(new OtpValidationResponse())
                .setRequestId(hashCode())
                .build();
        // As in cancelSoftAllocation, constructing the service is the only step taken, and the 76
        // branches of the response callbacks hide the progress.
        new VolleyCommunicationService(pRequest);

    }

    /**
     * Called through onResumeEvent once a new sub-state screen is up. It reopens the stepping
     * guard and hides any progress.
     */
    @Override
    public void release() {
        isAdvancing = false;
        hideProgress();
    }

    @Override
    public void onResponseProgress(int requestId, Object response) {
        // Only GET_CONFIG is handled here; every other id goes to the base activity.
        switch (requestId) {
            // 2: GET_CONFIG
            case 2:
                Logger2.logDebug(logTag,"SAA :: onResponseProgress :: GET_CONFIG");
                ResponseHandlerModel responseHandler = (ResponseHandlerModel) response;
                int updatedKey = responseHandler.getUpdateCode();
                OlaConfigResponse configResponse = (OlaConfigResponse) responseHandler.getResponseMessage();
                // Only update code 5 with a config leads to the unlock success dialog. For
                // example, duty_status "off_duty" shows it with offDuty true, and any other status
                // with false; a null config or any other code does nothing.
                if (updatedKey == 5) {
                    OlaConfigSubResonse config = configResponse.config;
                    if (config != null ) {
                        if ("off_duty".equals(config.duty_status)) {
                            showUnlockSuccessDialog("unlocked", "config", true);
                        } else {
                            showUnlockSuccessDialog("unlocked", "config", false);
                        }
                    }
                }
                break;
            default:
                super.onResponseProgress(requestId, response);
        }
    }

    @Override
    public void onResponseFailure(int requestId, int statusCode, Object response) {
        switch (requestId) {
            // GET_CONFIG failures are dropped here and never reach the base class.
            case 2:
                break;
            // 75: SOFT_UNLOCK_REQ
            case 75:
                Logger2.logDebug(logTag,"SAA :: onResponseFailure :: SOFT_UNLOCK_REQ");
                hideProgress();
                String failMessage = null;
                // The reason stays null when the response is missing or its reason is empty.
                // showSoftUnlockFailDialog then uses the default message.
                if (response != null) {
                    SoftUnlockResponse softUnlockResponse = (SoftUnlockResponse) response;
                    if (!TextUtils.isEmpty(softUnlockResponse.reason)) {
                        failMessage = softUnlockResponse.reason;
                    }
                }

                showSoftUnlockFailDialog(failMessage);
                break;
            // 76: SOFT_ALLOCATION_OTP
            case 76:
                Logger2.logDebug(logTag,"SAA :: onResponseFailure :: SOFT_ALLOCATION_OTP");
                hideProgress();
                String reason = "";
                // The instanceof check leaves the reason as "" for a null or differently typed
                // response.
                if (response != null && response instanceof OtpValidationResponse) {
                    reason = ((OtpValidationResponse) response).reason;
                }
                showOtpValidationFailDialog(reason);
                break;
            default:
                super.onResponseFailure(requestId, statusCode, response);
        }
    }

    /**
     * Only ids 75 and 76 are handled; other ids do nothing and do not reach the base class.
     */
    @Override
    public void onResponseSuccess(int requestId, Object response) {
        switch (requestId) {
            // 75: SOFT_UNLOCK_REQ
            case 75:
                Logger2.logDebug(logTag,"SAA :: onResponseSuccess :: SOFT_UNLOCK_REQ");
                hideProgress();
                // A null response only hides the progress, and no dialog appears.
                if (response != null) {
                    SoftUnlockResponse softUnlockResponse = (SoftUnlockResponse) response;
                    showUnlockSuccessDialog("unlocked", "driver", softUnlockResponse.isOffDuty);
                }
                break;
            // 76: SOFT_ALLOCATION_OTP
            case 76:
                Logger2.logDebug(logTag,"SAA :: onResponseSuccess :: SOFT_ALLOCATION_OTP");
                hideProgress();
                // The soft lock message is cleared before startTrip, and the activity finishes
                // after it.
                BookingPreferences.getInstance().setSoftLockMessage(null);
                startTrip();
                finish();
                break;


        }
    }

    @Override
    protected void onResume() {
        // Marks this screen as the one to return to, restarts tracking for an active session, and
        // clears the lock-screen window flags. Permissions are requested only after the base
        // onResume.
        handleHome(true);
        resumeTracking();
        updateScreenLock(false);
        super.onResume();
        requestLocationPermission();
    }

    @Override
    protected void onStart() {
        // The close receiver is registered before the base onStart. handleSourceIntent runs after
        // it, so a pending unlock result shows its dialog on every start.
        registerReceivers();
        super.onStart();
        handleSourceIntent();
    }

    @Override
    public void onStop() {
        // Matches registerReceivers: the receiver is unregistered on every stop, before the base
        // onStop.
        unregisterReceivers();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Finishes the screen and sets the return overlay flag to true again. onBackRequested
        // bypasses this override for steps other than 64.
        finish();
        handleHome(true);
    }

    @Override
    public void onReceive(Intent intent, int messageId) {
        switch (messageId) {
            case 4:
                // Message 4 is passed on only when a booking receiver has been set.
                if (bookingReceiver != null) {
                    bookingReceiver.onReceive(intent, messageId);
                }
                break;
            case 15:
                Logger2.logDebug(logTag,"SAA :: onReceive :: A_SMS_BOOKING");
                // Broadcast 15 starts the trip the same way as a passed OTP check, then drops
                // progress and finishes, without clearing the soft lock message.
                startTrip();
                hideProgress();
                finish();
                break;
            case 47:
                Logger2.logDebug(logTag,"SAA :: onReceive :: A_APP_UN_AUTHENTICATED");
                // Broadcast 47 closes the screen without any trip or idle navigation.
                hideProgress();
                finish();
                break;
            case 60:
                // Broadcast 60 rebuilds the activity. onCreate then reloads the sub-state stored
                // in DriverStateMachine.
                handleStatusUpdate();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the cancel_booking view bound in bindMoreDialogViews triggers an action here.
        if (view.getId() == R.id.cancel_booking) {
            showCancelConfirmationDialog();
        }
    }

    /**
     * A screen of the current sub-state confirmed its step; the flow moves on from that sub-state.
     */
    @Override
    public void onConfirm(Bundle data) {
        int currentSubState = DriverStateMachine.getInstance().getCurrentSubState();
        // Passing the current sub-state as both from and to makes the states match by value, so
        // onDataReceived can step forward subject to isStateMatching and the isAdvancing guard.
        onDataReceived(data, currentSubState, currentSubState);
    }

    /**
     * The screen of the new sub-state is up, so the forward step is over and the next may start.
     */
    @Override
    public void onResumeEvent() {
        release();
    }

    /**
     * True while this screen is the one to come back to: leaving it then shows the overlay that
     * returns to the app (see BaseActivity.onStop). False once the flow hands over to idle.
     */
    private void handleHome(boolean returnToThisScreen) {
        navigationOverlayPending = returnToThisScreen;
    }

    private void resumeTracking() {
        // Starts the location service only while a session is active, the same condition
        // requestLocationPermission checks.
        if (OlaApplication.isSessionActive()) {
            startLocationService(this);
        }
    }

    /**
     * With show true the screen is shown over the lock screen and wakes the display; with false
     * those window flags are cleared again.
     */
    private void updateScreenLock(boolean show) {
        android.view.Window window = getWindow();
        // The three flags are combined into one mask, so all of them are set or cleared together.
        int flags = android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        if (show) {
            window.addFlags(flags);
        } else {
            window.clearFlags(flags);
        }
    }

    private void registerReceivers() {
        // The receiver is created once and reused, so the same instance is registered and
        // unregistered on each start and stop.
        if (closeReceiver == null) {
            closeReceiver = new CloseActivityReceiver(this);
        }
        registerReceiver(closeReceiver, CloseActivityReceiver.Companion.getIntentFilter());
    }

    private void unregisterReceivers() {
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
    }

    /** The theme changed (broadcast 60): the screen is built again in the new theme. */
    private void handleStatusUpdate() {
        recreate();
    }
}
