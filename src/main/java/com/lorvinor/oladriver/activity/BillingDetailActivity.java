/*
 * Turns a finished trip into a bill: it builds a completion request from stored ride data, sends
 * it to the server from a single background thread with timed retries, and can fall back to a bill
 * computed on the device when retries run out or the server call fails. The first bill or error
 * that reaches populateBillingDetails or showBillingError while billingPending is false is
 * validated and shown as a summary, QR payment or error fragment. billingPending then blocks later
 * results until the network dialog's retry clears it. When setLoading is called, the shown bill is
 * saved, handed to a sync service and the state moves to 6.
 */
package com.lorvinor.oladriver.activity;

import app.chat4.ChatPrefs;
import app.util.AppCountdownTimer;
import app.util.AppSignatureHelper;
import app.util.BookingFlags;
import app.util.ButtonLabels;
import app.util.CommonUtility;
import app.util.Logger2;
import app.util.PermissionAnalytics;
import app.util.ScreenSimTracker;
import app.util.SdkVersionHelper;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.billing.BillingErrorCheckerHelper;
import com.lorvinor.oladriver.billing.BillingFraudHelper;
import com.lorvinor.oladriver.billing.BillingUtility;
import com.lorvinor.oladriver.billing.CityBilling;
import com.lorvinor.oladriver.billing.OutstationDistanceCalculator;
import com.lorvinor.oladriver.billing.OutstationTimeCalculator;
import com.lorvinor.oladriver.commproperties.CommPropertiesManager;
import com.lorvinor.oladriver.communication.request.BillingErrorRequest;
import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v4;
import com.lorvinor.oladriver.communication.request.DistanceConfidenceGoogleApiResult;
import com.lorvinor.oladriver.communication.request.InputBillingParams;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.request.PaymentQrCodeDetails;
import com.lorvinor.oladriver.communication.request.QrPaymentPollingRequest;
import com.lorvinor.oladriver.communication.response.BillingErrorResponse;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.CategoryLevelBillingLimits;
import com.lorvinor.oladriver.communication.response.CityConfig;
import com.lorvinor.oladriver.communication.response.CompleteBookingResponse_v4;
import com.lorvinor.oladriver.communication.response.DefaultBillingLimit;
import com.lorvinor.oladriver.communication.response.FareCapping;
import com.lorvinor.oladriver.communication.response.GetConfigurationResponse;
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import com.lorvinor.oladriver.communication.response.OlaWaypoint;
import com.lorvinor.oladriver.communication.response.PricingInfo;
import com.lorvinor.oladriver.communication.response.QrCodeDetails;
import com.lorvinor.oladriver.communication.response.QrPaymentPollingResponse;
import com.lorvinor.oladriver.communication.response.Waypoints;
import com.lorvinor.oladriver.communication.service.UtilityService;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;
import com.lorvinor.oladriver.dashboard.FragmentFactory;
import com.lorvinor.oladriver.dashboard.MenuHelper;
import com.lorvinor.oladriver.dashboard.fragment.WebFragment;
import com.lorvinor.oladriver.fragments.BillingErrorFragment;
import com.lorvinor.oladriver.fragments.BillingSummaryFragment;
import com.lorvinor.oladriver.fragments.FragmentCallbacks;
import com.lorvinor.oladriver.fragments.LoadingListener;
import com.lorvinor.oladriver.fragments.QrCashDialogFragment;
import com.lorvinor.oladriver.fragments.QrPaymentFragment;

import app.booking.DiagnosticListener;
import app.booking.DiagnosticManager;
import app.booking.IntripBookingManager;
import app.broadcast.ReportMessageUtils;
import app.callback2.ActionCallback;
import app.chat.push.BroadcastManager;
import app.config2.DriverStateMachine;
import app.database.DriverDatabaseHelper;
import app.dialog.DialogManager;
import app.dialog.MediaDialogFragment;
import app.location3.OverspeedAlertManager;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import app.preferences.BillingPreferences;
import app.preferences.BookingPreferences;
import analytics3.InstrumentationManager;
import audio.tone.ToneManager;
import permission.PermissionListener;
import permission.PermissionManager;
import com.lorvinor.permission.PermissionRequest;
import pelterel.PelteRelManager;
import pelterel.SignalStatus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Instrumented
public class BillingDetailActivity extends BaseActivity implements View.OnClickListener, LoadingListener, DiagnosticListener,
        BaseDashboardFragment.OnBackClickListener, BillingErrorFragment.Listener,
        DialogManager.DismissListener, FragmentCallbacks, ActionCallback {

    public static final String TAG = Logger2.buildTag("BillingDetailActivity");

    /**
     * Device-side bill calculator. It is created only when billOffline computes a bill and is
     * cleared together with billingResponse on a fraud recomputation, so populateBillingDetails
     * logs its booking events only after a local bill exists.
     */
    private CityBilling cityBilling;
    /**
     * Automatic retry limit used when the config has no value for the service type, or gives 0 for
     * a trip that is not outstation.
     */
    private static final int BILLING_AUTO_RETRY_LIMIT = 3;
    /**
     * Retry limit for outstation trips when the configured value is 0.
     */
    private static final int BILLING_SUBSEQUENT_AUTO_RETRY_LIMIT = 10;
    /**
     * Delay in milliseconds between automatic request attempts for trips that are not outstation;
     * outstation trips use the stored outstation timeout instead.
     */
    private static final int NEW_REQCOMPLETE_TIME_INTERVAL = 10000;
    /**
     * Ride measurements kept during the trip, such as distances, pings, times and locations. They
     * are read to build the request, to compute the confidence score and to fill analytics events.
     */
    private BillingPreferences rideDataStore;
    /**
     * Set once a bill, QR or error screen is shown. populateBillingDetails, showBillingError,
     * showNetworkErrorDialog and retryBilling all do nothing while it is true, so the first result
     * wins. Only the network dialog's retry button sets it back to false.
     */
    private boolean billingPending;
    /**
     * Main-thread handler that carries the repeating delayedRetryRunnable; onDestroy clears all
     * its messages, which stops the retry loop.
     */
    private Handler uiHandler;
    /**
     * Fires on the main thread after the retry delay and moves the next attempt to
     * billingExecutor, so the work in retryBilling stays off the UI thread.
     */
    private Runnable delayedRetryRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.logVerbose(TAG, "in runnable");
            billingExecutor.execute(retryBillingTask);
        }
    };
    /**
     * Set when retries run out or the server call fails. A server success that arrives afterwards
     * is dropped in onBookingCompleteSuccess, since the timed-out path has already taken over. The
     * retry dialog button clears it again.
     */
    private boolean billingTimedOut;
    /**
     * True when no SIM was detected in either slot at billing start on API 22 and above, or when a
     * SIM change was seen during billing; reported as sim_in_bill.
     */
    private boolean simAtBill;
    /**
     * Starts from the stored pre-billing flag, is refreshed by broadcast 3, and is passed to the
     * suspicious-transaction check.
     */
    private boolean airplaneModeAtBill;
    private ImageButton sosButton;
    /**
     * Single thread that runs retryBilling. It is created only on the onCreate path that starts a
     * server request, so retryBillingIfOnline does nothing while it is null.
     */
    private ExecutorService billingExecutor;
    /**
     * One automatic attempt; canRetryBilling inside retryBilling decides whether it sends a
     * request or takes the timed-out path.
     */
    private Runnable retryBillingTask = new Runnable() {
        @Override
        public void run() {
            retryBilling(false);
        }
    };
    /**
     * Request built by initBillingRequest, filled by each retry with the device bill's fare
     * fields, and finally rewritten by syncBillingDetails with the shown bill before it is saved.
     */
    private BookingCompleteRequest_v4 bookingCompleteRequest;
    private BillingErrorCheckerHelper billingErrorChecker;
    /**
     * Bill computed on the device by billOffline. It is cached, so it is computed once unless the
     * fraud check discards it.
     */
    private CompleteBookingResponse_v4 billingResponse;
    /**
     * Bill last passed to populateBillingDetails, whether from the server, the device or saved
     * preferences. setLoading, startAcceptTimer and the QR handlers reuse it to show or sync the
     * same bill.
     */
    private CompleteBookingResponse_v4 pendingBillingResponse;
    /**
     * Filled lazily by canRetryBilling; 0 means the limit has not been resolved yet.
     */
    private int maxAutoRetryCount;
    /**
     * Incremented on every attempt, manual ones included, and compared with maxAutoRetryCount.
     */
    private int autoRetryCount;
    /**
     * Counts each display of the network retry dialog; passed to the error fragment and the
     * booking-complete event.
     */
    private int manualRetryCount;
    /**
     * Origin of the shown bill as passed to populateBillingDetails: 0 for a server reply, 2 for
     * the device bill, 3 for a saved bill after restart, 4 for a QR bill or the saved QR state.
     * Source 2 makes syncBillingDetails send the lazy event.
     */
    private int billingSource;
    private TextView continueButton;
    private TextView progressBarText;
    private TextView callPartnerCareButton;
    private TextView helpButton;

    private Group cashCollectionGroup;
    private Group onlinePayGroup;
    private ImageView fabIcon;
    private IntripBookingManager broadcastBookingHelper;
    /**
     * Copied from pricing info in initBillingRequest and written into the request again by
     * syncBillingDetails.
     */
    private boolean autoGstLogic;
    /**
     * Reported in the fraud event as the bill screen or the error screen.
     */
    private boolean billScreenShown;
    /**
     * Why the device bill failed or why billing was blocked. When it is non-empty, billOffline
     * shows an error instead of the device bill, and retryBilling writes it into the bill's
     * billing params.
     */
    private String billingFailureReason;

    /**
     * Set by server error code 2; selects the dapi_fail reason when offline billing is disabled.
     */
    private boolean dapiFailed;
    /**
     * True while the network retry dialog is meant to be up. It stops billOffline from displaying
     * anything and lets onDismiss show the dialog again.
     */
    private boolean errorViewShown;
    /**
     * Holds the accept button and its countdown progress bar for QR cash collection.
     */
    private View swipeableButtonLayout;
    /**
     * Loading overlay shown while QR status is polled and hidden on any QR result.
     */
    private FrameLayout fragmentProgressContainer;

    /**
     * Set from the send result, so after a successful fallback SMS no further one is sent from
     * this screen.
     */
    private boolean smsFallbackSent;
    /**
     * Reason text built into the fallback SMS.
     */
    private String smsFallbackReason;

    private TextView upiPaymentMsgText;
    private ConstraintLayout upiPostCollectionLayout;
    private TextView acceptButton;

    /**
     * Outstation kilometre allowance per trip day. initBillingRequest rejects a distance above
     * totalDays times this value, so 2 days allow 2600.
     */
    private final int thresholdDistance = 1300;

    /**
     * Sends an OutstationFraud analytics event with the odometer distance, trip days, the per-day
     * threshold and the drop fix's accuracy and time, using NA for each missing part. Called when
     * the outstation distance check fails.
     */
    private void sendOutstationFraudEvent(String reason) {
        Map<String, String> map = new HashMap<>();
        if (bookingCompleteRequest.getDistanceInfo() != null) {
            map.put("distance", String.valueOf(bookingCompleteRequest.getDistanceInfo().getOdometerDistance()));
        } else {
            map.put("distance", "NA");
        }

        map.put("ride_time", String.valueOf(bookingCompleteRequest.getTotalDays()));
        map.put("threshold_distance", String.valueOf(thresholdDistance));
        OlaLocation olaLocation = rideDataStore.getDropLoc();
        if (olaLocation != null) {
            map.put("accuracy", String.valueOf(olaLocation.getAccuracy()));
            map.put("fixed_time", String.valueOf(olaLocation.getFix_time()));
        } else {
            map.put("accuracy", "NA");
            map.put("fixed_time", "NA");
        }

        if (reason != null) {
            map.put("reason", reason);
        } else {
            map.put("reason", "NA");
        }
        InstrumentationManager.getInstance().sendEvent(2, "OutstationFraud", map);
    }

    // Search list for a matching city config
    private CityConfig findCityConfigById(PricingInfo pricingInfo) {
        // Returns null for missing pricing info, an id of 0 or below, or no match; otherwise the
        // first stored city config with that id. resolveCityConfig calls it only when pricing info
        // carries no embedded config.
        CityConfig result = null;
        if (pricingInfo == null) {
            return result;
        }

        int id = pricingInfo.getCityConfigId();
        if (id > 0) {
            ArrayList<CityConfig> configs = BillingPreferences.getInstance().getCityConfigs();
            if (configs != null) {
                Iterator<CityConfig> itr = configs.iterator();
                while (itr.hasNext()) {
                    CityConfig config = itr.next();
                    if (config != null && config.getId() == id) {
                        result = config;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Seeds a fresh device bill with the pricing flags and the trip measurements already in the
     * request, such as distance, times, locations and odometer readings, so CityBilling can price
     * from the response object. It relies on initBillingRequest having filled the request first.
     */
    private void copyPricingToResponse() {
        PricingInfo pricingInfo = BookingPreferences.getInstance().getBookingDetails().getPricingInfo();
        if (pricingInfo != null) {
            billingResponse.setPriorityTagging(pricingInfo.priorityTagging);
            billingResponse.setRateCardId(pricingInfo.rateCardId);
            billingResponse.setDropLocLat(bookingCompleteRequest.getDropLocLat());
            billingResponse.setDropLocLong(bookingCompleteRequest.getDropLocLong());
            billingResponse.setNightChargesApplicable(pricingInfo.isNightChargesApplicable());
            billingResponse.setComponentBasedTax(pricingInfo.isComponentBasedTax());
            billingResponse.setNightChargesMultiplier(pricingInfo.getNightChargesMultiplier());
            billingResponse.setNightChargeComponents(pricingInfo.getNightChargeComponents());
            billingResponse.setServiceTaxComponents(pricingInfo.getServiceTaxComponents());
        }
        billingResponse.setStartTripLocation(bookingCompleteRequest.getStartTripLocation());
        billingResponse.setStopTripLocation(bookingCompleteRequest.getStopTripLocation());
        billingResponse.setDistance(bookingCompleteRequest.getDistance());
        billingResponse.setDuration(bookingCompleteRequest.getDuration());
        billingResponse.setActualWaitTime(bookingCompleteRequest.getActualWaitTime());
        billingResponse.setPreWaitTime(bookingCompleteRequest.getPreWaitTime());
        billingResponse.setStartAt(bookingCompleteRequest.getStartAt());
        billingResponse.setStopAt(bookingCompleteRequest.getStopAt());
        billingResponse.setTotalDays(bookingCompleteRequest.getTotalDays());
        billingResponse.setTotalNights(bookingCompleteRequest.getTotalNights());
        billingResponse.setDistanceInfo(bookingCompleteRequest.getDistanceInfo());
        billingResponse.setOdometerDistance(bookingCompleteRequest.getOdometerDistance());
        billingResponse.setOdometerStartReading(bookingCompleteRequest.getOdometerStartReading());
        billingResponse.setOdometerStopReading(bookingCompleteRequest.getOdometerStopReading());
        billingResponse.setOneWay(bookingCompleteRequest.isOneWay());
    }

    /**
     * Hides the SOS button when no SOS number is stored; otherwise onClick dials that number.
     */
    private void setupSosButton() {

        sosButton = findViewById(R.id.btn_view_sos);
        if (TextUtils.isEmpty(AppPreferences.getInstance().getDriverSos())) {
            sosButton.setVisibility(View.GONE);
        } else {
            sosButton.setOnClickListener(this);
        }
    }

    /**
     * Points the help and partner-care buttons at the same web menu item when booking webview help
     * is enabled. Partner care keeps its current visibility here; showOnlinePayUi makes it visible
     * later.
     */
    private void setupHelpButton() {

        final OlaAppsConfigResponse.OlaAppsConfigSubResponse helpButtonItem =
                getHelpMenuItem();

        if (helpButtonItem != null) {

            View.OnClickListener mClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openWebMenuItem(helpButtonItem);
                }
            };

            helpButton.setOnClickListener(mClickListener);
            callPartnerCareButton.setOnClickListener(mClickListener);
            helpButton.setVisibility(View.VISIBLE);

        } else {
            helpButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the bill summary and marks billing pending, which stops later bills and errors from
     * replacing it. The retry dialog is dismissed first. The transaction is skipped if the
     * activity is finishing or its state is already saved, but the flags are still set.
     */
    private void showBillingFragment(CompleteBookingResponse_v4 response) {
        billScreenShown = true;
        billingPending = true;
        DialogManager.getInstance().dismissByTag("BOOKING_BILLING_RETRY");
        if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, BillingSummaryFragment.newInstance(response)).commitAllowingStateLoss();
        }
    }

    /**
     * Shows the error screen once: while billingPending is false it reports the reason to the
     * server, passes the retry counts to the fragment, and stores the error state so that onCreate
     * returns straight to this screen after a relaunch. Synchronized because both the executor
     * thread and the main thread call it.
     */
    private synchronized void showBillingError(String reason) {
        Logger2.logDebug("DAPPEvent:BILL", "showBillingErrorFragment reason : " + reason);
        billScreenShown = false;
        DialogManager.getInstance().dismissByTag("BOOKING_BILLING_RETRY");
        if (!billingPending && !isFinishing()) {
            billingPending = true;
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            BillingErrorRequest request = new BillingErrorRequest(this);
            request.reason = reason;
            request.bookingId = BookingPreferences.getInstance().getBookingId();
            // The request is built and handed to VolleyCommunicationService; no reference to it is
            // kept here.
            new VolleyCommunicationService(new VolleyRequest.Builder()
                    .setRequestModel(request)
                    .setResponseModel(new BillingErrorResponse())
                    .setHeaders(headers)
                    .setRequestId(hashCode())
                    .build());
            Bundle args = new Bundle();
            args.putString("reason", reason);
            args.putInt("auto_retry_count", autoRetryCount);
            args.putInt("max_auto_retry_count", maxAutoRetryCount);
            args.putInt("manual_retry_count", manualRetryCount);
            Fragment billingErrFrag = new BillingErrorFragment();
            billingErrFrag.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, billingErrFrag).commitAllowingStateLoss();
            // Only startActivity resets this flag, so the error screen comes back on recreation
            // until the driver leaves this screen.
            AppPreferences.getInstance().setBillingErrorState(true);
        }
    }

    /**
     * Black help text and icon for light backgrounds; setHelpIconWhite is the light counterpart.
     */
    private void setHelpIconDark() {
        helpButton.setTextColor(Color.BLACK);
        helpButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_round_help_black_24, 0, 0, 0);
    }

    private void setHelpIconWhite() {
        helpButton.setTextColor(Color.WHITE);
        helpButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_round_help_white_24, 0, 0, 0);
    }

    /**
     * Shows the network retry dialog again when some other dialog closes while it should be up.
     * Nothing happens if a broadcast booking dialog is still active, or if the closed dialog is
     * the retry dialog itself.
     */
    @Override
    public void onDismiss(String tag) {
        if (errorViewShown && !broadcastBookingHelper.hasActiveDialog()) {
            if (!"BOOKING_BILLING_RETRY".equalsIgnoreCase(tag)) {
                showNetworkErrorDialog();
            }
        }
    }

    /**
     * Retry button of the network dialog. It clears the pending, timed-out and dialog flags so
     * retryBilling can run again, then retries on the main thread with the retry limit bypassed.
     */
    private class OlaConfirmButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            billingPending = false;
            billingTimedOut = false;
            errorViewShown = false;
            retryBilling(true);
        }
    }

    /**
     * Counts each display of the retry dialog.
     */
    private class OlaConfirmOnShowListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialog) {
            manualRetryCount++;
        }
    }

    /**
     * Stops the automatic retry loop and shows a retry dialog that cannot be cancelled. When a
     * result is already shown or offline billing is enabled, the method returns at once, and any
     * scheduled automatic retry keeps running.
     */
    private void showNetworkErrorDialog() {

        if (billingPending || AppPreferences.getInstance().isOfflineBillEnabled())
            return;

        uiHandler.removeCallbacks(delayedRetryRunnable);
        errorViewShown = true;

        DialogManager.getInstance().show(MediaDialogFragment.newBuilder(this, getSupportFragmentManager())
                .setTitle(getString(R.string.no_network_connectivity_title))
                .setMessage(getString(R.string.no_network_connectivity_body))
                .setPositiveButton(getString(R.string.retry_caps), new OlaConfirmButtonListener())
                .setTag("BOOKING_BILLING_RETRY")
                .setCancelable(false)
                .setOnShowListener(new OlaConfirmOnShowListener())
                .setPriority(15));
    }

    /**
     * Shows the QR payment fragment in place of the bill and marks billing pending. It moves the
     * guideline to 100dp from the end and hides continue and partner care until the payment
     * resolves.
     */
    private void showUpiPaymentFragment() {
        billScreenShown = true;
        billingPending = true;

        setHelpIconWhite();
        Guideline guideline = findViewById(R.id.guideline);
        guideline.setGuidelineEnd(CommonUtility.dpToPixels(100));
        Fragment upiPaymentFragment = new QrPaymentFragment();
        DialogManager.getInstance().dismissByTag("BOOKING_BILLING_RETRY");
        if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, upiPaymentFragment).commitAllowingStateLoss();
        }
        callPartnerCareButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
    }

    /**
     * Shows the cash-collected button and keeps it disabled for the QR code's TTL, filling the
     * progress bar as time passes. A TTL of 30 seconds gives 30000 ms: the bar's maximum is 30000
     * and each 100 ms tick sets the progress to the elapsed milliseconds. A TTL of 0 or no QR
     * details enables the button at once with a full bar. Needs pendingBillingResponse to be set.
     */
    private void startAcceptTimer() {
        int disableCashCollectedTtlMillis = 0;
        if (pendingBillingResponse.getQrCodeDetails() != null) {
            if (pendingBillingResponse.getQrCodeDetails().getDisableCashCollectedTtl() != 0) {
                disableCashCollectedTtlMillis = pendingBillingResponse.getQrCodeDetails().getDisableCashCollectedTtl() * 1000;
            }
        }

        swipeableButtonLayout.setVisibility(View.VISIBLE);
        final ProgressBar progressBar = swipeableButtonLayout.findViewById(R.id.progress_timer_accept_btn);
        if (disableCashCollectedTtlMillis > 0) {
            acceptButton.setEnabled(false);
            final int timeToCount = disableCashCollectedTtlMillis;
            progressBar.setMax(timeToCount);
            new AppCountdownTimer(disableCashCollectedTtlMillis, 100) {

                @Override
                public void onTick(long millisUntilFinished) {
                    long finishedSeconds = timeToCount - millisUntilFinished;
                    int total = (int) finishedSeconds;
                    progressBar.setProgress(total);
                }

                @Override
                public void onFinish() {
                    acceptButton.setEnabled(true);
                    progressBar.setProgress(timeToCount);
                }
            }.start();
        } else {
            acceptButton.setEnabled(true);
            progressBar.setMax(100);
            progressBar.setProgress(100);
        }

    }

    /**
     * Sets up the screen and picks where billing starts. A stored error state shows the error
     * again; a restored state with a saved bill shows that bill again; sub-state 512 re-enters the
     * QR flow with the saved bill; otherwise a new executor starts the first server attempt. When
     * initBillingRequest fails it has already shown an error, so nothing else starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        airplaneModeAtBill = AppPreferences.getInstance().isAirplaneModeEnabledBeforeBill();
        rideDataStore = BillingPreferences.getInstance();
        billingErrorChecker = new BillingErrorCheckerHelper(this, AppPreferences.getInstance(), rideDataStore);
        // A state mismatch relaunches the proper screen and returns before super.onCreate and the
        // layout are set up.
        if (checkStateJump(55)) {
            relaunchForState(savedInstanceState);
            return;
        }
        // Any state other than 6 is treated as 55. populateBillingDetails and setLoading compare
        // against 6 so that a bill is not saved or synced a second time.
        currentState = DriverStateMachine.getInstance().getCurrentState();
        if (currentState != 6)
            currentState = 55;
        super.onCreate(savedInstanceState);
        CommonUtility.showDebugTollGpsTrail(this, "stop_trip");
        setContentView(R.layout.activity_billing_details);
        CommonUtility.isTablet();

        continueButton = (TextView) findViewById(R.id.bill_details_ok);
        callPartnerCareButton = findViewById(R.id.call_partner_care);
        helpButton = (TextView) findViewById(R.id.btn_help);
        progressBarText = (TextView) findViewById(R.id.progress_bar_text);
        continueButton.setOnClickListener(this);
        callPartnerCareButton.setOnClickListener(this);
        cashCollectionGroup = findViewById(R.id.cash_collection_group);
        onlinePayGroup = findViewById(R.id.online_pay_group);
        upiPostCollectionLayout = findViewById(R.id.upi_post_collection_msg_layout);
        upiPaymentMsgText = findViewById(R.id.txt_upi_payment_msg);
        swipeableButtonLayout = findViewById(R.id.swipeable_btn_layout);
        acceptButton = swipeableButtonLayout.findViewById(R.id.accept_btn);
        fragmentProgressContainer = findViewById(R.id.fragment_progress_container);
        acceptButton.setOnClickListener(this);
        // The cash billing screen shows the cash-collection group with the customer's name;
        // otherwise the online-pay group shows the loading text.
        if (BookingPreferences.getInstance().isCashBillingScreenEnabled()) {
            cashCollectionGroup.setVisibility(View.VISIBLE);
            onlinePayGroup.setVisibility(View.GONE);
            String customerName = AppPreferences.getInstance().getCustomerName();
            progressBarText.setText(getString(R.string.cash_collection_message, customerName));
            setHelpIconWhite();
        } else {
            cashCollectionGroup.setVisibility(View.GONE);
            onlinePayGroup.setVisibility(View.VISIBLE);
            progressBarText.setText(R.string.bill_loading_text);
            progressBarText.setTextColor(getResources().getColor(R.color.black));
            setHelpIconDark();
        }

        // The diagnostics button and listener exist only with the feature flag; onDestroy
        // unregisters the listener either way.
        if (CommonUtility.isFeatureFlagEnabled()) {
            fabIcon = findViewById(R.id.fab_icon);
            fabIcon.setOnClickListener(this);
            DiagnosticManager.getInstance().registerListener(this);
        }
        uiHandler = new Handler();
        AppPreferences.getInstance().setBillingStateMode(1);

        // On API 22 and above, no SIM detected in either slot is recorded as a SIM event at
        // billing time.
        if (SdkVersionHelper.isAtLeast(22)) {
            if (!AppPreferences.getInstance().isSim1() && !AppPreferences.getInstance().isSim2()) {
                simAtBill = true;
            }
        }
        // Counts this booking once in the speed-breach total and clears the flag, so a relaunch of
        // this screen does not count it again.
        if (AppPreferences.getInstance().isCarOverspeeding()) {
            AppPreferences.getInstance().setCarOverspeeding(false);
            int count = AppPreferences.getInstance().getNumberOfBookingWithSpeedBreach();
            AppPreferences.getInstance().setNumberOfBookingWithSpeedBreach(count + 1);
        }
        // Replaces the overspeeding push-family property with one built from the recorded
        // breaches.
        if (OverspeedAlertManager.getInstance().hasSpeedBreaches()) {
            com.lorvinor.oladriver.commproperties.CommPropertyBuilder ruleKey = OverspeedAlertManager.getInstance().buildBlockerProperty();
            CommPropertiesManager.getInstance().replaceByPushFamily(ruleKey, "overspeeding");
        }

        // Bill saved by an earlier populateBillingDetails; it is used here only when an already
        // shown bill is resumed.
        CompleteBookingResponse_v4 response = AppPreferences.getInstance().getBillingResponse();

        // Listens for the broadcasts that onReceive handles; onDestroy unsubscribes them all.
        BroadcastManager.getInstance().subscribe(this, 4, 46, 3, 11, 34, 60, 96);
        broadcastBookingHelper = new IntripBookingManager(this);
        handleBroadcastBookings(getIntent());

        if (initBillingRequest()) {
            if (AppPreferences.getInstance().isBillingErrorState()) {
                showBillingError("error_state");
            } else if (currentState != 55 && response != null) {
                // Source 3 marks a bill restored after a restart; populateBillingDetails does not
                // log events for it again.
                populateBillingDetails(response, 3, "not_completed");
            } else {
                InstrumentationManager.getInstance().sendScreenEvent("Billing Processing Screen");
                if (DriverStateMachine.getInstance().getCurrentSubState() == 512) {
                    populateBillingDetails(response, 4, "not_completed");
                } else {
                    // The executor is created only here, so broadcast-driven retries are possible
                    // only when this path ran.
                    billingExecutor = Executors.newSingleThreadExecutor();
                    billingExecutor.execute(retryBillingTask);
                }
            }
        }
        setupSosButton();
        setupHelpButton();
    }

    @Override
    protected void onResume() {
        ChatPrefs.setAppInForeground(true);

        setRefreshOnResume(false);
        super.onResume();
    }

    /**
     * Removing every handler message ends the automatic retry loop. The broadcast helper is
     * dismissed, refreshed and dropped, so onStart or onRestoreInstanceState create a new one if
     * needed.
     */
    @Override
    protected void onDestroy() {
        BroadcastManager.getInstance().unsubscribeAll(this);
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        ToneManager.getInstance().removeToneByTag("BROADCAST_BOOKING_TONE");
        if (broadcastBookingHelper != null) {
            broadcastBookingHelper.dismissAll();
            broadcastBookingHelper.refresh();
            broadcastBookingHelper = null;
        }
        DiagnosticManager.getInstance().unregisterListener(this);
        super.onDestroy();
    }

    /**
     * Marks developer options or airplane mode as fraud signals. These flags are only ever set
     * here, never cleared, and startActivity and logOlaMoneyFraud read them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (CommonUtility.isDevelopmentSettingsEnabled(getApplicationContext())) {
            AppPreferences.getInstance().setFraudDeveloperOption(true);
        }
        if (CommonUtility.isAirplaneModeOn(getApplicationContext())) {
            AppPreferences.getInstance().setFraudAirplaneMode(true);
        }
        initBroadcastHelper();
        // Registered here and removed in onStop, so dialog dismissals reach only a started
        // activity.
        DialogManager.getInstance().setDismissListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DialogManager.getInstance().setDismissListener(null);
    }

    /**
     * A new intent may carry another broadcast booking; the helper is ensured before the booking
     * is routed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initBroadcastHelper();
        handleBroadcastBookings(intent);
    }

    /**
     * Saves broadcast bookings still held by the helper so onRestoreInstanceState can route them
     * again after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (broadcastBookingHelper != null) {
            ArrayList<BookingDetailResponse> bookings = broadcastBookingHelper.getBookings();
            if (bookings != null && !bookings.isEmpty()) {
                outState.putSerializable("broadcast_booking_details", bookings);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("broadcast_booking_details")) {
                ArrayList<BookingDetailResponse> bookings = (ArrayList) savedInstanceState.getSerializable("broadcast_booking_details");
                if (broadcastBookingHelper == null) {
                    broadcastBookingHelper = new IntripBookingManager(this);
                }
                for (BookingDetailResponse bookingDetailResponse : bookings) {
                    broadcastBookingHelper.routeBooking(bookingDetailResponse);
                }
            }
        }
    }

    /**
     * Error callback; shows the error screen with response_error, which does nothing if a result
     * is already shown.
     */
    @Override
    public void onError() {
        Logger2.logDebug("BILL", "onError ");
        showBillingError("response_error");
    }

    /**
     * Called when the error view is ready: asks for location permission and switches the buttons
     * to the dark online-pay layout.
     */
    @Override
    public void onErrorViewLoaded() {
        Logger2.logDebug("BILL", "onErrorViewLoaded ");
        requestLocationPermission();
        showOnlinePayUi();
    }

    /**
     * Routes only p2p or kpauto broadcast bookings and removes the extra, so the same booking is
     * not routed again when the intent is handled once more.
     */
    private void handleBroadcastBookings(Intent intent) {
        if (intent.getSerializableExtra("broadcast_booking_details") != null) {
            BookingDetailResponse bookingDetails = (BookingDetailResponse) intent
                    .getSerializableExtra("broadcast_booking_details");
            if (CommonUtility.isBcP2pBooking(bookingDetails) || CommonUtility.isBcKpautoBooking(bookingDetails)) {
                broadcastBookingHelper.routeBooking(bookingDetails);
                intent.removeExtra("broadcast_booking_details");
            }
        }

    }

    /**
     * Creates the helper on first use; an existing helper checks for pending bookings instead.
     */
    private void initBroadcastHelper() {
        if (broadcastBookingHelper == null) {
            broadcastBookingHelper = new IntripBookingManager(this);
        } else {
            broadcastBookingHelper.checkPendingBooking();
        }
    }

    /**
     * Every activity started from here, including the driver rating screen, first logs the fraud
     * event when the transaction is suspicious or developer options were seen, and clears the
     * stored billing error state.
     */
    @Override
    public void startActivity(Intent intent) {
        boolean isDeveloperOption = AppPreferences.getInstance().isFraudDeveloperOption();
        if (isSuspiciousTransaction() || isDeveloperOption) {
            logOlaMoneyFraud();
        }
        AppPreferences.getInstance().setBillingErrorState(false);
        super.startActivity(intent);
    }

    /**
     * Builds the fraud analytics event. The reason joins the flags with a comma, so both set gives
     * airplane_mode,developer_option and neither gives an empty reason. Distance and ride time are
     * NA before the request exists, and the fraud state and time are NA when no fraud state is
     * stored.
     */
    private void logOlaMoneyFraud() {
        boolean isDeveloperOption = AppPreferences.getInstance().isFraudDeveloperOption();
        boolean isAirplaneMode = AppPreferences.getInstance().isFraudAirplaneMode();
        StringBuilder reason = new StringBuilder();
        if (isDeveloperOption || isAirplaneMode) {
            if (isAirplaneMode) {
                reason.append("airplane_mode");
            }
            if (isDeveloperOption) {
                if (reason.length() > 0) {
                    reason.append(",");
                }
                reason.append("developer_option");
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("airplane_mode_before_bill", String.valueOf(AppPreferences.getInstance().isAirplaneModeEnabledBeforeBill()));
        map.put("airplane_mode_in_bill", String.valueOf(airplaneModeAtBill));
        map.put("sim_before_bill", String.valueOf(AppPreferences.getInstance().isSimFraud()));
        map.put("sim_in_bill", String.valueOf(simAtBill));
        if (bookingCompleteRequest != null) {
            map.put("distance", String.valueOf(bookingCompleteRequest.distance));
            map.put("ride_time", String.valueOf(bookingCompleteRequest.duration));
        } else {
            map.put("distance", "NA");
            map.put("ride_time", "NA");
        }
        map.put("city", AppPreferences.getInstance().getDriverCity());
        map.put("reason", reason.toString());
        map.put("billing_screen", billScreenShown ? "bill" : "error");
        if (AppPreferences.getInstance().getFraudState() != null) {
            map.put("fraud_state", AppPreferences.getInstance().getFraudState());
            map.put("fraud_time", AppPreferences.getInstance().getFraudTime());
        } else {
            map.put("fraud_state", "NA");
            map.put("fraud_time", "NA");
        }
        InstrumentationManager.getInstance().sendEvent(2, "OlaMoneyFraud", map);
    }

    /**
     * On broadcast 3 records the screen and refreshes airplaneModeAtBill from the current airplane
     * mode setting.
     */
    private void logAirplaneModeState() {
        Logger2.logVerbose(TAG, "in billing airplane : " + CommonUtility.isAirplaneModeOn(this));
        ScreenSimTracker.recordScreen(getApplicationContext(), getClass().getSimpleName());
        airplaneModeAtBill = CommonUtility.isAirplaneModeOn(this);
    }

    /**
     * Copies the shown bill into the request, saves it to the local database under the booking id
     * and starts UtilityService with sync_booking_complete. Billing type 2, the device bill, sends
     * stop_trip_lazy with the fraud ping params; every other source sends stop_trip with the
     * server's payable-later, demand, cash-back, code and rate-card fields, plus QR data when QR
     * payment is allowed.
     */
    private void syncBillingDetails(int billingType, CompleteBookingResponse_v4 response) {
        Logger2.logDebug("BILL", "syncBillingDetails ");
        if (billingType == 2) {
            bookingCompleteRequest.eventType = "stop_trip_lazy";
            bookingCompleteRequest.setInputBillingParams(buildFraudBillingParams());
        } else {
            bookingCompleteRequest.eventType = "stop_trip";
            bookingCompleteRequest.customerToPayMore = response.getTotalPayableLater();
            bookingCompleteRequest.demandFactorReason = response.getDemandFactorReason();
            bookingCompleteRequest.demandFactorType = response.getDemandFactorType();
            bookingCompleteRequest.demandFactorValue = response.getDemandFactorValue();
            bookingCompleteRequest.cashBack = response.getCashBack();
            bookingCompleteRequest.customCodeId = response.getCustomCodeId();
            bookingCompleteRequest.customRateCardId = response.getCustomRateCardId();


            // QR details are copied with an empty image content field; paidWithQrCode records
            // whether the QR payment already succeeded.
            if (AppPreferences.getInstance().isQrPaymentAllowed() && response.getQrCodeDetails() != null) {
                QrCodeDetails qrCodeDetails = new QrCodeDetails(
                        response.getQrCodeDetails().getClientRequestId(),
                        response.getQrCodeDetails().getImageUrl(),
                        "",
                        response.getQrCodeDetails().getId(),
                        response.getQrCodeDetails().getDisableCashCollectedTtl()
                );
                bookingCompleteRequest.isQrPaymentAllowed = AppPreferences.getInstance().isQrPaymentAllowed();
                bookingCompleteRequest.qrCodeDetails = qrCodeDetails;
                bookingCompleteRequest.paidWithQrCode = AppPreferences.getInstance().isUpiPaymentSuccess();
            }
        }

        bookingCompleteRequest.dapp_upfront_distance = Double.parseDouble(BookingPreferences.getInstance().getDappUpfrontDistance());
        bookingCompleteRequest.discount = response.getDiscount();
        bookingCompleteRequest.discountCap = response.discountCap;
        bookingCompleteRequest.advance = response.getAdvance();
        bookingCompleteRequest.priorityTagging = response.getPriorityTagging();
        bookingCompleteRequest.rateCardId = response.getRateCardId();
        bookingCompleteRequest.surcharge = response.getSurcharge();
        bookingCompleteRequest.taxBreakUp = response.getTaxBreakUp();
        bookingCompleteRequest.tollBreakUp = response.getTollBreakUp();
        bookingCompleteRequest.tollCharges = response.getToll_charges();
        bookingCompleteRequest.totalBill = response.getTotal_bill();
        bookingCompleteRequest.totalPayableNow = response.getTotalPayableNow();
        // Any positive discount marks the discount as applied; zero or less marks it not applied.
        bookingCompleteRequest.isDiscountApplied = bookingCompleteRequest.discount > 0 ? true : false;
        bookingCompleteRequest.setBaseFare(response.getBaseFare());
        bookingCompleteRequest.setMinFare(response.getMinFare());
        bookingCompleteRequest.setRideTimeFare(response.getRideTimeFare());
        bookingCompleteRequest.setWaitTimeFare(response.getWaitTimeFare());
        bookingCompleteRequest.setDistanceFare(response.getDistanceFare());
        bookingCompleteRequest.setChargedTripTime(response.getChargedTripTime());
        bookingCompleteRequest.setChargedDistance(response.getChargedDistance());
        bookingCompleteRequest.setChargedWaitTime(response.getChargedWaitTime());
        bookingCompleteRequest.setBasicTotalFare(response.getBasicTotalFare());
        bookingCompleteRequest.setSubTotalBill(response.getSubTotalBill());
        bookingCompleteRequest.setDropLocLat(response.getDropLocLat());
        bookingCompleteRequest.setDropLocLong(response.getDropLocLong());
        bookingCompleteRequest.setDiscountedFare(response.getDiscountedFare());
        bookingCompleteRequest.setRoundOffValue(response.getRoundOffValue());
        bookingCompleteRequest.setDistance(response.getDistance());
        bookingCompleteRequest.setChargedText(response.getChargedText());
        bookingCompleteRequest.setDuration(response.getDuration());
        bookingCompleteRequest.setActualWaitTime(response.getActualWaitTime());
        bookingCompleteRequest.setPreWaitTime(response.getPreWaitTime());
        bookingCompleteRequest.setStartAt(response.getStartAt());
        bookingCompleteRequest.setStopAt(response.getStopAt());
        bookingCompleteRequest.setInclusiveKm(response.getInclusiveKm());
        bookingCompleteRequest.setInclusiveHr(response.getInclusiveHr());
        bookingCompleteRequest.setCancellationInfo(response.getCancellationInfo());
        bookingCompleteRequest.setAdjustedTotalBill(response.getAdjustedTotalBill());
        bookingCompleteRequest.setAdjustedCashToDriver(response.getAdjustedCashToDriver());
        bookingCompleteRequest.setAdjustedAdvance(response.getAdjustedAdvance());
        bookingCompleteRequest.setAdditionalInfo(response.getAdditionalInfo());
        bookingCompleteRequest.setRideTaxBreakup(response.getRideTaxBreakup());
        bookingCompleteRequest.setCommissionTaxBreakup(response.getCommissionTaxBreakup());
        bookingCompleteRequest.setInvoiceModel(response.getInvoiceModel());
        bookingCompleteRequest.setTotalDays(response.getTotalDays());
        bookingCompleteRequest.setTotalNights(response.getTotalNights());
        bookingCompleteRequest.setDistanceInfo(response.getDistanceInfo());
        bookingCompleteRequest.setOdometerDistance(response.getOdometerDistance());
        bookingCompleteRequest.setOdometerStartReading(response.getOdometerStartReading());
        bookingCompleteRequest.setOdometerStopReading(response.getOdometerStopReading());
        bookingCompleteRequest.setOneWay(response.isOneWay());
        bookingCompleteRequest.setDayAllowanceCharge(response.getDayAllowanceCharge());
        bookingCompleteRequest.setIsUpfrontHonoured(response.isUpfrontHonoured());
        bookingCompleteRequest.setRideEstimateId(response.getRideEstimateId());
        bookingCompleteRequest.setUpfrontNotHonouredReason(response.getUpfrontNotHonouredReason());
        bookingCompleteRequest.setConvenienceCharge(response.getConvenienceCharge());
        bookingCompleteRequest.setNightCharge(response.getNightCharge());
        bookingCompleteRequest.setNightChargesApplicable(response.isNightChargesApplicable());
        bookingCompleteRequest.setComponentBasedTax(response.isComponentBasedTax());
        bookingCompleteRequest.setNightChargesMultiplier(response.getNightChargesMultiplier());
        bookingCompleteRequest.setNightChargeComponents(response.getNightChargeComponents());
        bookingCompleteRequest.setServiceTaxComponents(response.getServiceTaxComponents());
        bookingCompleteRequest.setStartTripLocation(response.getStartTripLocation());
        bookingCompleteRequest.setStopTripLocation(response.getStopTripLocation());
        bookingCompleteRequest.setTotalBookingFee(response.getTotalBookingFee());
        bookingCompleteRequest.setBookingFeeBreakup(response.getBookingFeeBreakup());
        bookingCompleteRequest.setTotal_customer_ride_fare(response.getTotal_customer_ride_fare());
        bookingCompleteRequest.setDiscount_on_ride_fee(response.getDiscount_on_ride_fee());
        bookingCompleteRequest.setDiscount_on_convenience_fee(response.getDiscount_on_convenience_fee());
        bookingCompleteRequest.setDiscountedConvenienceFee(response.getDiscountedConvenienceFee());
        bookingCompleteRequest.setDiscountedRideFare(response.getDiscountedRideFare());
        bookingCompleteRequest.setCompletedPassInfo(response.getCompletedPassInfo());
        bookingCompleteRequest.setDiscountSavings(response.getDiscountSavings());
        bookingCompleteRequest.setRideFareWithTax(response.getRideFareWithTax());
        bookingCompleteRequest.setFullFare(response.getFullFare());
        bookingCompleteRequest.setConvenienceFeeWithTax(response.getConvenienceFeeWithTax());
        bookingCompleteRequest.setTotalBillWithAddOns(response.getTotalBillWithAddOns());
        bookingCompleteRequest.setAddOnAmountToDebit(response.getAddOnAmountToDebit());
        bookingCompleteRequest.setExtra_hours(response.getExtra_hours());
        bookingCompleteRequest.setExtra_hour_charged(response.getExtra_hour_charged());
        // Ping and distance-confidence values are read again from the ride store, so the saved
        // request carries the latest figures rather than those taken in initBillingRequest.
        bookingCompleteRequest.setDistanceConfidenceTotalValidPings(rideDataStore.getValidLatLng());
        bookingCompleteRequest.setDistanceConfidenceGoogleApiResults(rideDataStore.getDistanceConfidenceGoogleApiResults());
        bookingCompleteRequest.setDistanceConfidenceTotalDistanceExceedingCutOff(rideDataStore.getDistanceConfidenceTotalDistanceExceedingCutOff());
        bookingCompleteRequest.setDistanceConfidenceTotalTimeExceedingCutOff(rideDataStore.getDistanceConfidenceTotalTimeExceedingCutOff());
        bookingCompleteRequest.setTollConfidenceTotalTimeExceedingCutOff(rideDataStore.getTollConfidenceTotalTimeExceedingCutOff());
        bookingCompleteRequest.setTollConfidenceDirectionApiTimeIntervalSum(rideDataStore.getTollConfidenceDirectionApiTimeIntervalSum());

        bookingCompleteRequest.setTollConfidenceDirectionApiCallFailed(rideDataStore.isTollConfidenceDirectionApiCallFailed());

        bookingCompleteRequest.setDistanceConfidenceTotalCapturedPings(rideDataStore.getTotalLatLng());
        bookingCompleteRequest.setDistanceConfidenceOverrideType(rideDataStore.isDistanceConfidenceOverrideType());
        bookingCompleteRequest.setDistanceConfidencePingPercThreshold(getPingPercentThreshold());
        bookingCompleteRequest.setDistanceConfidenceLow(rideDataStore.isDistanceConfidenceLow());
        bookingCompleteRequest.setOsBillingThroughDriverPingsEnabled(BookingPreferences.getInstance().getBookingDetails().getPricingInfo().isOSBillingThroughDriverPingsEnabled());
        bookingCompleteRequest.setAutoGstLogic(autoGstLogic);
        DriverDatabaseHelper.getInstance(this).saveBillingInfo(bookingCompleteRequest, bookingCompleteRequest.bookingId);
        Intent serviceStartIntent = new Intent(this, UtilityService.class);
        serviceStartIntent.setAction("sync_booking_complete");
        startService(serviceStartIntent);
    }


    /**
     * Broadcasts 4 and 46 trigger an extra attempt when a request can be sent and the executor
     * exists; that attempt still obeys the retry limit inside retryBilling.
     */
    private void retryBillingIfOnline() {
        if (CommonUtility.canSendRequest(getApplicationContext())
                && billingExecutor != null) {
            billingExecutor.execute(retryBillingTask);
        }
    }

    /**
     * Lays out the buttons once the bill is shown. A true flag selects the offline layout: with
     * country code IN a warning panel and a guideline 250dp from the top, otherwise no warning. A
     * false flag selects the paid layout, with the QR payout message after a successful QR
     * payment, or the cash-collected label otherwise.
     */
    private void setBillingUi(boolean isOfflineBill) {

        if (isOfflineBill) {
            if ("IN".equalsIgnoreCase(AppPreferences.getInstance().getCountryCode())) {
                findViewById(R.id.billing_warning_layout).setVisibility(View.VISIBLE);
                Guideline guideline = findViewById(R.id.guideline);
                guideline.setGuidelineBegin(CommonUtility.dpToPixels(250));
                setHelpIconWhite();
            } else {
                findViewById(R.id.billing_warning_layout).setVisibility(View.GONE);
                Guideline guideline = findViewById(R.id.guideline);
                guideline.setGuidelineEnd(CommonUtility.dpToPixels(192));
                setHelpIconDark();
            }
            continueButton.setText(getString(R.string.continue_txt_caps));

        } else {
            findViewById(R.id.billing_warning_layout).setVisibility(View.GONE);
            Guideline guideline = findViewById(R.id.guideline);
            guideline.setGuidelineEnd(CommonUtility.dpToPixels(192));
            setHelpIconWhite();
            continueButton.setBackgroundResource(R.drawable.r_btn_selector_blue);
            if (AppPreferences.getInstance().isUpiPaymentSuccess()) {

                upiPostCollectionLayout.setVisibility(View.VISIBLE);
                // The payout message comes from the stored default configuration JSON, chosen by
                // the bill's payout commission value clAdjusted, customerBill or driverEarnings.
                // Any other value, or an empty message, keeps the text already in the layout.
                if (!TextUtils.isEmpty(AppPreferences.getInstance().getBillingResponse().getDriver_payout_commission())) {
                    String response = AppPreferences.getInstance().getDefaultConfiguration();
                    GetConfigurationResponse configResponse = GsonInstrumentation.fromJson(new Gson(), response, GetConfigurationResponse.class);
                    if (configResponse != null && configResponse.data.driverPayoutCommissionMessage != null) {
                        String message = "";
                        if ("clAdjusted".equalsIgnoreCase(AppPreferences.getInstance().getBillingResponse().getDriver_payout_commission())) {
                            message = configResponse.data.driverPayoutCommissionMessage.clAdjusted;
                        } else if ("customerBill".equalsIgnoreCase(AppPreferences.getInstance().getBillingResponse().getDriver_payout_commission())) {
                            message = configResponse.data.driverPayoutCommissionMessage.customerBill;
                        } else if ("driverEarnings".equalsIgnoreCase(AppPreferences.getInstance().getBillingResponse().getDriver_payout_commission())) {
                            message = configResponse.data.driverPayoutCommissionMessage.driverEarnings;
                        }
                        if (!TextUtils.isEmpty(message)) {
                            upiPaymentMsgText.setText(message);
                        }
                    }
                }
                continueButton.setText(getString(R.string.continue_txt_caps));
                continueButton.setAllCaps(false);
            } else {
                if (BookingFlags.Companion.isBillingUiChanged()) {
                    continueButton.setText(getString(ButtonLabels.INSTANCE.getCashCollectedText()));
                } else {
                    continueButton.setText(getString(R.string.cash_collected));
                }
            }
        }

        // Both layouts end with only the continue button visible and the loading groups hidden.
        continueButton.setVisibility(View.VISIBLE);
        callPartnerCareButton.setVisibility(View.GONE);
        onlinePayGroup.setVisibility(View.GONE);
        cashCollectionGroup.setVisibility(View.GONE);

    }

    /**
     * Records a SIM change seen during billing at most once; when simAtBill is already true the
     * check is skipped.
     */
    private void logSimState() {
        if (!simAtBill) {
            boolean hasChanged = ScreenSimTracker.hasSimChanged(getApplicationContext());
            if (hasChanged) {
                ScreenSimTracker.recordScreen(getApplicationContext(), getClass().getSimpleName());
                simAtBill = true;
            }
        }
    }

    /**
     * Replaces the loading groups with a black continue button, and shows partner care only when a
     * help menu item exists.
     */
    private void showOnlinePayUi() {
        onlinePayGroup.setVisibility(View.GONE);
        cashCollectionGroup.setVisibility(View.GONE);
        continueButton.setVisibility(View.VISIBLE);
        continueButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_black_selector));
        continueButton.setTextColor(ContextCompat.getColorStateList(this, R.color.btn_blue_text_selector));
        OlaAppsConfigResponse.OlaAppsConfigSubResponse helpButtonItem = getHelpMenuItem();
        if (helpButtonItem != null) {
            callPartnerCareButton.setVisibility(View.VISIBLE);
        }
        setHelpIconDark();
    }

    /**
     * Moves the local state and the driver state machine to 6; after this populateBillingDetails
     * no longer saves bills and setLoading no longer syncs.
     */
    private void requestBillingSync() {
        currentState = 6;
        DriverStateMachine.getInstance().loadState(currentState, 0);
    }

    /**
     * Adds to the request the drop location entered in the booking, the upfront distance and trip
     * time, and the detected signals; nothing is added without booking details.
     */
    private void setBillingLocation() {
        BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetails != null) {
            Location location = new Location("Entered drop Location");
            location.setLatitude(bookingDetails.getDropLoc().getLatitude());
            location.setLongitude(bookingDetails.getDropLoc().getLongitude());
            bookingCompleteRequest.setEnteredDropLocation(new OlaLocation(location));
            PricingInfo pricingInfo = bookingDetails.getPricingInfo();
            if (pricingInfo != null) {
                bookingCompleteRequest.setUpfrontDistance(pricingInfo.getUpfrontDistance());
                bookingCompleteRequest.setUpfrontTripTime(pricingInfo.getUpfrontTripTime());
            }
            Map<String, ArrayList<SignalStatus>> detectedSignals = PelteRelManager.INSTANCE.loadSignals();
            bookingCompleteRequest.setSignals(detectedSignals);
        }
    }

    /**
     * Computes the bill on the device and, when requestAtServer is true, also displays it. The
     * result is cached in billingResponse; with requestAtServer true and the fraud check on, a
     * fraud distance discards the cache so the bill is computed again with isFraudBooking set. A
     * false return means billing cannot go on, and retryBilling stops before sending.
     */
    private boolean billOffline(boolean requestAtServer) {
        Logger2.logDebug("BILL", "billingOffline ");

        boolean isFraudBooking = false;

        if (AppPreferences.getInstance().shouldApplyFraudCheck() && requestAtServer && (billingResponse != null)) {
            isFraudBooking = BillingFraudHelper.INSTANCE.isFraudBooking(billingResponse.distance);
            if (isFraudBooking) {
                billingResponse = null;
                cityBilling = null;

            }
        }
        if (billingResponse == null) {
            billingResponse = new CompleteBookingResponse_v4();
            copyPricingToResponse();
            cityBilling = new CityBilling(this);
            BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
            if (bookingDetails != null) {
                // Outstation trips use doOutstationBilling, whose returned text is the failure
                // reason; only invalid upfront trip time stops here, showing the
                // booking_detail_null error.
                if ("outstation".equalsIgnoreCase(bookingDetails.getServiceType())) {
                    billingFailureReason = cityBilling.doOutstationBilling(bookingCompleteRequest, billingResponse);
                    Logger2.logInfo("DAPPEvent:BILL", "billingFailureReason :: " + billingFailureReason);
                    if (!TextUtils.isEmpty(billingFailureReason)
                            && "invalid upfront trip time".equalsIgnoreCase(billingFailureReason)) {
                        showBillingError("booking_detail_null");
                        return false;
                    }
                } else {
                    // Other trips use doBilling; a false result is labelled suspicious or pricing
                    // info null, depending on the suspicious check.
                    boolean isSuspiciousTransaction = isSuspiciousTransaction();
                    boolean billingCompleted = cityBilling.doBilling(billingResponse, isSuspiciousTransaction, isFraudBooking);
                    Logger2.logInfo("DAPPEvent:BILL", "billingCompleted :: " + billingCompleted);
                    if (!billingCompleted) {
                        if (isSuspiciousTransaction) {
                            billingFailureReason = "suspicious";
                        } else {
                            billingFailureReason = "pricing info null";
                        }
                    }
                    Logger2.logInfo("DAPPEvent:BILL", "billingFailureReason :: " + billingFailureReason);
                }
            } else {
                // Posted to the main thread because this method also runs on billingExecutor.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showBillingError("booking_detail_null");
                    }
                });
                return false;
            }
        }

        // Only the timed-out or failed path displays anything, and not while the retry dialog is
        // up. A failure reason shows the error; otherwise the device bill is shown as source 2.
        // With offline billing disabled, both branches show offline_bill_disabled, or its dapi
        // variant after server error 2.
        if (requestAtServer && !errorViewShown) {
            if (!TextUtils.isEmpty(billingFailureReason)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AppPreferences.getInstance().isOfflineBillEnabled()) {
                            showBillingError(billingFailureReason);
                        } else {
                            if (dapiFailed) {
                                showBillingError("dapi_fail_offline_bill_disabled");
                            } else {
                                showBillingError("offline_bill_disabled");
                            }
                        }
                    }
                });
                return false;
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AppPreferences.getInstance().isOfflineBillEnabled()) {
                            populateBillingDetails(billingResponse, 2, "not_completed");
                        } else {
                            if (dapiFailed) {
                                showBillingError("dapi_fail_offline_bill_disabled");
                            } else {
                                showBillingError("offline_bill_disabled");
                            }
                        }
                    }
                });
            }
        }
        return true;
    }

    /**
     * One billing attempt. Within the retry limit, or on a manual retry, it computes the device
     * bill, copies its fare fields into the request, sends the request and schedules the next
     * automatic attempt. Beyond the limit it marks billing timed out, shows the suspicious error
     * or, if enabled, the device bill, then considers the SMS fallback. Synchronized because the
     * executor thread and the retry dialog on the main thread both call it.
     */
    private synchronized void retryBilling(boolean isManualRetry) {
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        boolean isLazyTrip = (bookingDetailResponse != null) ? "outstation".equals(bookingDetailResponse.getServiceType()) : false;
        if (canRetryBilling() || isManualRetry) {

            Logger2.logVerbose(TAG, ("Retry : " + autoRetryCount));

            // Counted before the pending check, so attempts that return early still use up the
            // limit.
            autoRetryCount++;

            if (billingPending || bookingCompleteRequest == null)
                return;

            // The first call computes and caches the device bill; false means an error is already
            // on screen or queued for it.
            if (!billOffline(false))
                return;

            if (billingResponse != null) {
                bookingCompleteRequest.totalBill = billingResponse.total_bill;
                bookingCompleteRequest.advance = billingResponse.advance;
                bookingCompleteRequest.discount = billingResponse.discount;
                bookingCompleteRequest.isDiscountApplied = billingResponse.isDiscountApplied;
                bookingCompleteRequest.discountCap = billingResponse.discountCap;
                bookingCompleteRequest.totalPayableNow = billingResponse.totalPayableNow;
                bookingCompleteRequest.customerToPayMore = billingResponse.customerToPayMore;
                bookingCompleteRequest.surcharge = billingResponse.surcharge;
                bookingCompleteRequest.taxBreakUp = billingResponse.getTaxBreakUp();
                bookingCompleteRequest.tollBreakUp = billingResponse.getTollBreakUp();
                bookingCompleteRequest.total_customer_ride_fare = billingResponse.getTotal_customer_ride_fare();
                bookingCompleteRequest.discount_on_ride_fee = billingResponse.getDiscount_on_ride_fee();
                bookingCompleteRequest.discount_on_convenience_fee = billingResponse.getDiscount_on_convenience_fee();
                if (billingResponse.getTollBreakUp() != null) {
                    bookingCompleteRequest.tollCharges = billingResponse.getTollBreakUp().getTollAmount();
                }
                bookingCompleteRequest.priorityTagging = billingResponse.getPriorityTagging();
                bookingCompleteRequest.rateCardId = billingResponse.getRateCardId();
                bookingCompleteRequest.baseFare = billingResponse.getBaseFare();
                bookingCompleteRequest.distanceFare = billingResponse.getDistanceFare();
                bookingCompleteRequest.rideTimeFare = billingResponse.getRideTimeFare();
                bookingCompleteRequest.waitTimeFare = billingResponse.getWaitTimeFare();
                bookingCompleteRequest.minFare = billingResponse.getMinFare();
                bookingCompleteRequest.roundOffValue = billingResponse.getRoundOffValue();
                bookingCompleteRequest.chargedDistance = billingResponse.getChargedDistance();
                bookingCompleteRequest.chargedTripTime = billingResponse.getChargedTripTime();
                bookingCompleteRequest.chargedWaitTime = billingResponse.getChargedWaitTime();
                bookingCompleteRequest.basicTotalFare = billingResponse.getBasicTotalFare();
                bookingCompleteRequest.subTotalBill = billingResponse.getSubTotalBill();
                bookingCompleteRequest.discountedFare = billingResponse.getDiscountedFare();
                bookingCompleteRequest.setChargedText(billingResponse.getChargedText());
                bookingCompleteRequest.setAdjustedAdvance(billingResponse.getAdjustedAdvance());
                bookingCompleteRequest.setAdjustedCashToDriver(billingResponse.getAdjustedCashToDriver());
                bookingCompleteRequest.setAdjustedTotalBill(billingResponse.getAdjustedTotalBill());
                bookingCompleteRequest.setCancellationInfo(billingResponse.getCancellationInfo());
                // A non-empty failure reason is written into the bill's billing params before they
                // are copied into the request.
                if (!TextUtils.isEmpty(billingFailureReason) && billingResponse.getAdditionalInfo() != null
                        && billingResponse.getAdditionalInfo().getBillingParam() != null) {     // Set offline bill failure reason in bookingCompleteRequestModel
                    billingResponse.getAdditionalInfo().getBillingParam().setOffline_bill_failure_reason(billingFailureReason);
                }
                bookingCompleteRequest.setAdditionalInfo(billingResponse.getAdditionalInfo());
                bookingCompleteRequest.setRideTaxBreakup(billingResponse.getRideTaxBreakup());
                bookingCompleteRequest.setCommissionTaxBreakup(billingResponse.getCommissionTaxBreakup());
                bookingCompleteRequest.setInvoiceModel(billingResponse.getInvoiceModel());
                bookingCompleteRequest.setNightCharge(billingResponse.getNightCharge());
                bookingCompleteRequest.setOdometerDistance(billingResponse.getOdometerDistance());
                bookingCompleteRequest.setIsUpfrontHonoured(billingResponse.isUpfrontHonoured());
                bookingCompleteRequest.setRideEstimateId(billingResponse.getRideEstimateId());
                bookingCompleteRequest.setUpfrontNotHonouredReason(billingResponse.getUpfrontNotHonouredReason());
                bookingCompleteRequest.setConvenienceCharge(billingResponse.getConvenienceCharge());
                bookingCompleteRequest.setNightChargesApplicable(billingResponse.isNightChargesApplicable());
                bookingCompleteRequest.setComponentBasedTax(billingResponse.isComponentBasedTax());
                bookingCompleteRequest.setNightChargesMultiplier(billingResponse.getNightChargesMultiplier());
                bookingCompleteRequest.setNightChargeComponents(billingResponse.getNightChargeComponents());
                bookingCompleteRequest.setServiceTaxComponents(billingResponse.getServiceTaxComponents());
                bookingCompleteRequest.setDistance(billingResponse.getDistance());
                bookingCompleteRequest.setTotalBookingFee(billingResponse.getTotalBookingFee());
                bookingCompleteRequest.setBookingFeeBreakup(billingResponse.getBookingFeeBreakup());
                // buildInputBillingParams reads billingResponse, which this block has already
                // checked is set.
                bookingCompleteRequest.setInputBillingParams(buildInputBillingParams());
                bookingCompleteRequest.setDiscountSavings(billingResponse.getDiscountSavings());
                bookingCompleteRequest.setCompletedPassInfo(billingResponse.getCompletedPassInfo());
                bookingCompleteRequest.setDappNewDiscountingModel(true);
                bookingCompleteRequest.setDappHasCustomDiscountLogic(true);
                bookingCompleteRequest.setDiscountedConvenienceFee(billingResponse.getDiscountedConvenienceFee());
                bookingCompleteRequest.setDiscountedRideFare(billingResponse.getDiscountedRideFare());
                bookingCompleteRequest.setRideFareWithTax(billingResponse.getRideFareWithTax());
                bookingCompleteRequest.setFullFare(billingResponse.getFullFare());
                bookingCompleteRequest.setConvenienceFeeWithTax(billingResponse.getConvenienceFeeWithTax());
                bookingCompleteRequest.setTotalBillWithAddOns(billingResponse.getTotalBillWithAddOns());
                bookingCompleteRequest.setAddOnAmountToDebit(billingResponse.getAddOnAmountToDebit());
                bookingCompleteRequest.setExtra_hour_charged(billingResponse.getExtra_hour_charged());
                bookingCompleteRequest.setExtra_hours(billingResponse.getExtra_hours());
                bookingCompleteRequest.setDistanceConfidenceOverrideType(rideDataStore.isDistanceConfidenceOverrideType());
            }

            setBillingLocation();

            bookingCompleteRequest.setDriverBillReading(BillingPreferences.getInstance().getDriverBillReading());
            Logger2.logVerbose(TAG, "Connected");
            Logger2.logDebug("BILL", "Connected ");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            VolleyRequest volleyRequest = new VolleyRequest.Builder()
                    .setRequestModel(bookingCompleteRequest)
                    .setResponseModel(new CompleteBookingResponse_v4())
                    .setHeaders(headers)
                    .setTimeout(autoRetryCount)
                    .setRequestId(hashCode())
                    .build();
            new VolleyCommunicationService(volleyRequest);

            // Manual retries schedule nothing. Since showNetworkErrorDialog removed the pending
            // retry, the next automatic attempt after a manual one comes only from broadcasts 4 or
            // 46.
            if (!isManualRetry) {
                uiHandler.removeCallbacks(delayedRetryRunnable);
                // Non-outstation attempts repeat every 10000 ms; outstation waits the stored
                // outstation timeout. The old callback is removed first, so at most one retry is
                // pending.
                if (!isLazyTrip) {
                    uiHandler.postDelayed(delayedRetryRunnable, NEW_REQCOMPLETE_TIME_INTERVAL);
                } else {
                    uiHandler.postDelayed(delayedRetryRunnable, BillingPreferences.getInstance().getOutstationBillRequestTimeout());
                }
            }
        } else {
            Logger2.logVerbose(TAG, "Billing timeout local bill calculation in progress");
            // From here on a late server success is ignored.
            billingTimedOut = true;
            // Suspicious trips whose booking is missing, outstation or local end on the suspicious
            // error; otherwise the device bill is used only when offline billing is enabled.
            if (isSuspiciousTransaction() && ((bookingDetailResponse == null) || "outstation".equals(bookingDetailResponse.getServiceType())
                    || "local".equals(bookingDetailResponse.getServiceType()))) {
                Logger2.logDebug("BILL", "isSuspiciousTransaction");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showBillingError("suspicious");
                    }
                });
            } else if (AppPreferences.getInstance().isOfflineBillEnabled()) {
                billOffline(true);
            }

            // The SMS reason is no_auth without an active session and no_internet otherwise.
            startSmsFallbackIfNeeded(!CommonUtility.hasActiveSession() ? "no_auth" : "no_internet");
        }
    }

    /*
     * Distance confidence score (0 to 1): blends the trip's GPS ping coverage with the share of
     * distance resolved through Google API results. Returns 0 when an override, a low ping coverage,
     * a low-confidence flag or missing data applies.
     */
    private float calculateDistanceConfidenceScore(double distanceActual, int tripTime) {

        // Distance and time covered by API results beyond the cut-off, the time turned from
        // milliseconds into seconds. A stored distance of -1 or a negative time counts as missing
        // data and forces a score of 0.
        float SUPONLYAPIDISTM = rideDataStore.getDistanceConfidenceTotalDistanceExceedingCutOff();
        float googleApiTime = rideDataStore.getDistanceConfidenceTotalTimeExceedingCutOff() / 1000f;

        // Trip distance in metres, after the kilometres are rounded with roundToNearestTenth.
        double SUPONLYDIST = CommonUtility.roundToNearestTenth(distanceActual) * 1000;
        int PINGCNT = rideDataStore.getValidLatLng();
        int tripTimeInSec = tripTime * 60;
        // One ping is expected every 5 seconds: a tripTime of 20 gives 1200 seconds and 240
        // expected pings, and 180 valid pings give a GPS quality of 0.75. Quality is capped at 1
        // and is 0 when the trip time is 0.
        float expectedPings = tripTimeInSec / 5f;
        float currentTripGpsQuality;

        if (expectedPings > 0) {
            currentTripGpsQuality = Math.min(PINGCNT / expectedPings, 1);
        } else {
            currentTripGpsQuality = 0;
        }
        boolean OSBILLINGOVERRIDE = rideDataStore.isDistanceConfidenceOverrideType();
        int CUTOFFVALUE = getPingPercentThreshold() / 100;
        boolean DCSLOW = rideDataStore.isDistanceConfidenceLow();

        ArrayList<DistanceConfidenceGoogleApiResult> Dcsr = rideDataStore.getDistanceConfidenceGoogleApiResults();
        int ADHR = 0;
        int ADHW = 0;
        int googleTime = 0;
        // Successful API results add to the resolved distance and failed ones to the unresolved
        // distance; their times are summed in milliseconds.
        if (Dcsr != null && Dcsr.size() > 0) {
            Logger2.logInfo(TAG, "calculateDistanceConfidenceScore: Data present in Google API results: Size: " + Dcsr.size());
            for (DistanceConfidenceGoogleApiResult data : Dcsr) {
                float dist = data.distance;
                long time = data.time;
                Logger2.logInfo(TAG, "calculateDistanceConfidenceScore: Distance: " + dist + " Time: " + time);
                if (data.isSuccess) {
                    Logger2.logInfo(TAG, "calculateDistanceConfidenceScore: Adding to success distance");
                    ADHR += dist;
                } else {
                    Logger2.logInfo(TAG, "calculateDistanceConfidenceScore: Adding to failure distance");
                    ADHW += dist;
                }
                googleTime += time;
            }
        } else {
            Logger2.logInfo(TAG, "calculateDistanceConfidenceScore: No data present in Google API results");
        }

        float DCS = 0;
        try {
            googleTime = googleTime / 1000;
            Logger2.logInfo(TAG, "calculateDistanceConfidenceScore: googleTime " + googleTime);
            int googleDistance = ADHR + ADHW;
            Logger2.logInfo(TAG, "calculateDistanceConfidenceScore: googleDistance " + googleDistance);
            float googleDistanceAccuracy = googleDistance > 0 ? (float) ((ADHR / googleDistance) + (ADHW / googleDistance * 0.5)) : 0;
            Logger2.logInfo(TAG, "calculateDistanceConfidenceScore: googleDistanceAccuracy " + googleDistanceAccuracy);
            float distanceUniformity = (float) ((SUPONLYAPIDISTM - googleDistance) / (SUPONLYDIST - googleDistance));
            Logger2.logInfo(TAG, "calculateDistanceConfidenceScore: distanceUniformity " + distanceUniformity);
            float timeUniformity = (googleApiTime - googleTime) / (tripTimeInSec - googleTime);
            Logger2.logInfo(TAG, "calculateDistanceConfidenceScore: timeUniformity " + timeUniformity);
            // Pings count as uniform (0) only when both distance and time uniformity are at least 18%
            float pingUniformity = (distanceUniformity >= 0.18f && timeUniformity >= 0.18f) ? 0 : 1;
            Logger2.logInfo(TAG, "calculateDistanceConfidenceScore: pingUniformity " + pingUniformity);
            // The score is the GPS quality plus the missing quality shared between the distance
            // not covered by the API, counted only when pingUniformity is 1, and the API-covered
            // distance weighted by its accuracy. With quality 0.75, a 10000 m trip and no API
            // distance: pingUniformity 1 gives 0.75 + 0.25 * 1 = 1.0, while pingUniformity 0
            // leaves 0.75.
            float score = (float)
                    (
                            currentTripGpsQuality +
                                    (1 - currentTripGpsQuality) *
                                            (
                                                    ((SUPONLYDIST - googleDistance) / SUPONLYDIST) * pingUniformity +
                                                            ((googleDistance / SUPONLYDIST) * googleDistanceAccuracy)
                                            )
                    );
            Logger2.logInfo(TAG, "calculateDistanceConfidenceScore: DCS " + score);

            // These guards are checked only after the score is computed, so the logs show the
            // score even when 0 is returned.
            if (OSBILLINGOVERRIDE || (CUTOFFVALUE > 0 && currentTripGpsQuality < CUTOFFVALUE) || DCSLOW
                    || (SUPONLYAPIDISTM == -1) || (PINGCNT == -1) || (googleApiTime < 0)) {
                return 0;
            }

            // Rounded half-even to five decimals; initBillingRequest compares the result with
            // 0.98. A NaN or infinite score, such as from a trip distance of 0 making the shares
            // 0/0, makes the BigDecimal constructor throw, and the method returns 0 unless a guard
            // already returned 0.
            DCS = new BigDecimal(score).setScale(5, RoundingMode.HALF_EVEN).floatValue();
            if (DCS >= 0.98f) {
                Logger2.logInfo(TAG, "calculateDistanceConfidenceScore: Distance confidence score is high");
            } else {
                Logger2.logInfo(TAG, "calculateDistanceConfidenceScore: Distance confidence score is low");
            }
            return DCS;
        } catch (Exception e) {
            Logger2.logInfo(TAG, "calculateDistanceConfidenceScore: Exception " + e.getMessage());
            e.printStackTrace();
        }
        return DCS;
    }

    /**
     * The city's valid-ping threshold percentage, or 0 when no city config is found.
     */
    private int getPingPercentThreshold() {
        int thresholdPercentage = 0;
        CityConfig cityConfig = CommonUtility.getBookingCityConfig();
        if (cityConfig != null) {
            thresholdPercentage = cityConfig.getLatlngThresholdPercentage();
        }
        return thresholdPercentage;
    }

    /**
     * Resolves the retry limit once from the config by service type: p2p uses city_taxi, local,
     * outstation and kpauto their own values, other types 3. A result of 0 becomes 10 for
     * outstation and 3 otherwise, so the limit is never 0 after the first call.
     */
    private boolean canRetryBilling() {
        if (maxAutoRetryCount == 0) {
            BookingDetailResponse detailResponse = BookingPreferences.getInstance().getBookingDetails();
            OlaConfigResponse olaConfigResponse = AppPreferences.getInstance().getOlaConfig();
            if (olaConfigResponse != null &&
                    olaConfigResponse.config != null &&
                    olaConfigResponse.config.getOnlineBillingRetries() != null &&
                    detailResponse != null) {

                switch (detailResponse.getServiceType()) {
                    case "p2p":
                        maxAutoRetryCount = olaConfigResponse.config.getOnlineBillingRetries().getCity_taxi();
                        break;
                    case "local":
                        maxAutoRetryCount = olaConfigResponse.config.getOnlineBillingRetries().getLocal();
                        break;
                    case "outstation":
                        maxAutoRetryCount = olaConfigResponse.config.getOnlineBillingRetries().getOutstation();
                        break;
                    case "kpauto":
                        maxAutoRetryCount = olaConfigResponse.config.getOnlineBillingRetries().getKpAuto();
                        break;
                    default:
                        maxAutoRetryCount = BILLING_AUTO_RETRY_LIMIT;
                        break;
                }
            }
            Logger2.logVerbose(TAG, "onlineBillingRetry: " + maxAutoRetryCount);

            if (maxAutoRetryCount == 0) {
                boolean isLazyTrip = false;
                if (detailResponse != null) {
                    isLazyTrip = "outstation".equals(detailResponse.getServiceType());
                }
                if (isLazyTrip) {
                    maxAutoRetryCount = BILLING_SUBSEQUENT_AUTO_RETRY_LIMIT;
                } else {
                    maxAutoRetryCount = BILLING_AUTO_RETRY_LIMIT;
                }
            }
        }
        // With a limit of 3, attempts run with counts 0, 1 and 2, and the fourth call takes the
        // timed-out path.
        return autoRetryCount < maxAutoRetryCount;
    }

    /**
     * Delegates to the error checker with the airplane mode seen during billing.
     */
    private boolean isSuspiciousTransaction() {
        return billingErrorChecker.isSuspiciousTransaction(airplaneModeAtBill);
    }

    /**
     * Checks the bill against a cap chosen by service type: 5000 for p2p and unknown types, 12000
     * local, 40000 outstation and 1100 kpauto. A positive default limit from fare capping replaces
     * it, then a positive car-category limit. Local with a rental default of 15000 and a category
     * limit of 20000 uses 20000, so a total of 21000 fails. Upfront-honoured bills are checked on
     * their upfront amounts; a null bill passes.
     */
    private boolean isBillWithinLimit(CompleteBookingResponse_v4 response) {

        BookingDetailResponse details = BookingPreferences.getInstance().getBookingDetails();

        FareCapping fareCapping = BillingPreferences.getInstance().getFareCapping();

        double billLimit = 5000;

        if (details != null) {

            BookingDetailResponse.Service service = details.getService();
            DefaultBillingLimit defaultBillingLimit = fareCapping != null ? fareCapping.getDefaultBillLimit() : null;
            CategoryLevelBillingLimits categoryBillingLimits = fareCapping != null ? fareCapping.getCategoryBillLimit() : null;

            String serviceType = details.getServiceType();

            if (!TextUtils.isEmpty(serviceType)) {

                if ("p2p".equalsIgnoreCase(serviceType)) {

                    if (defaultBillingLimit != null && defaultBillingLimit.getCityTaxiLimit() > 0) {
                        billLimit = defaultBillingLimit.getCityTaxiLimit();
                    }

                    if (service != null && !TextUtils.isEmpty(service.getCarCategory())
                            && categoryBillingLimits != null) {
                        billLimit = getBillLimitForCategory(categoryBillingLimits.getCityTaxiLimit(), billLimit, service.getCarCategory());
                    }

                } else if ("local".equalsIgnoreCase(serviceType)) {

                    billLimit = 12000;
                    if (defaultBillingLimit != null && defaultBillingLimit.getRentalLimit() > 0) {
                        billLimit = defaultBillingLimit.getRentalLimit();
                    }

                    if (service != null && !TextUtils.isEmpty(service.getCarCategory())
                            && categoryBillingLimits != null) {
                        billLimit = getBillLimitForCategory(categoryBillingLimits.getRentalLimit(), billLimit, service.getCarCategory());
                    }

                } else if ("outstation".equalsIgnoreCase(serviceType)) {

                    billLimit = 40000;
                    if (defaultBillingLimit != null && defaultBillingLimit.getOutstationLimit() > 0) {
                        billLimit = defaultBillingLimit.getOutstationLimit();
                    }

                    if (service != null && !TextUtils.isEmpty(service.getCarCategory())
                            && categoryBillingLimits != null) {
                        billLimit = getBillLimitForCategory(categoryBillingLimits.getOutstationLimit(), billLimit, service.getCarCategory());
                    }
                } else if ("kpauto".equalsIgnoreCase(serviceType)) {
                    billLimit = defaultBillingLimit != null && defaultBillingLimit.getKpLimit() > 0 ? defaultBillingLimit.getKpLimit() : 1100;
                    if (service != null && !TextUtils.isEmpty(service.getCarCategory())
                            && categoryBillingLimits != null) {
                        billLimit = getBillLimitForCategory(categoryBillingLimits.getKpautoLimit(), billLimit, service.getCarCategory());
                    }
                }
            }
        }

        boolean isBillWithinLimit = true;

        if (response != null) {
            if (response.isUpfrontHonoured()) {
                if (response.getUpfrontAdjustedTotalBill() > billLimit || response.getUpfrontTotal_bill() > billLimit ||
                        response.getUpfrontTotalPayableNow() > billLimit) {
                    isBillWithinLimit = false;
                }
            } else {
                if (response.getAdjustedTotalBill() > billLimit || response.getTotal_bill() > billLimit ||
                        response.getTotalPayableNow() > billLimit) {
                    isBillWithinLimit = false;
                }
            }
        }
        return isBillWithinLimit;
    }

    /**
     * The category's limit when it is present and positive, otherwise the given default.
     */
    private double getBillLimitForCategory(HashMap<String, Double> categoryBillingLimits, double defaultBillingLimit, String categoty) {

        if (categoryBillingLimits == null ||
                !categoryBillingLimits.containsKey(categoty)
                || categoryBillingLimits.get(categoty) == null ||
                categoryBillingLimits.get(categoty) <= 0) {
            return defaultBillingLimit;
        }
        return categoryBillingLimits.get(categoty);
    }

    private float metersToKilometers(float meters) {
        return meters / 1000;
    }

    /**
     * Minutes to hours with roundDouble at 2 places: 95 minutes is 95 / 60 = 1.583 before
     * rounding.
     */
    private double minutesToHours(long minutes) {
        return CommonUtility.roundDouble(2, ((double) minutes / 60));
    }

    /**
     * A help item exists only when the booking webview is enabled and has an id; null hides help.
     */
    private OlaAppsConfigResponse.OlaAppsConfigSubResponse getHelpMenuItem() {
        AppPreferences preferences = AppPreferences.getInstance();

        if (preferences.isBookingWebviewEnabled() && !TextUtils.isEmpty(preferences.getBookingWebviewId())) {
            return MenuHelper.getMenuItem(preferences.getBookingWebviewId());
        }
        return null;
    }

    /**
     * Shows the web overlay: the help id opens the FAQ web fragment, any other id a factory-built
     * web fragment with the external URL. A plain commit throws once the state is saved, so the
     * same replace is retried allowing state loss. Pending transactions run at once so
     * getWebFragment finds the fragment straight away.
     */
    public void openWebMenuItem(OlaAppsConfigResponse.OlaAppsConfigSubResponse item) {

        findViewById(R.id.fragment_webview).setVisibility(View.VISIBLE);
        BaseDashboardFragment baseDashboardFragment;
        String url = item.getWebUrl();
        String id = item.getId();

        if ("help".equals(item.getId())) {
            baseDashboardFragment = WebFragment.newInstanceWithExtras(url, MenuHelper.getFaqParams(), false, "help", "booking");

        } else {
            baseDashboardFragment = FragmentFactory.createByTag(
                    "tag_web", new Object[]{MenuHelper.buildExternalWebUrl(url, true), item.isCache(), id, "booking"});
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            fragmentTransaction.replace(R.id.fragment_webview, baseDashboardFragment,
                    "webview");
            fragmentTransaction.commit();
        } catch (Exception e) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            fragmentTransaction.replace(R.id.fragment_webview, baseDashboardFragment,
                    "webview");
            fragmentTransaction.commitAllowingStateLoss();
        }
        getSupportFragmentManager().executePendingTransactions();
    }


    /**
     * Fragment in the web overlay; onBackPressed routes back presses to it while it is visible.
     */
    private BaseDashboardFragment getWebFragment() {

        return (BaseDashboardFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_webview);
    }


    /**
     * Closes the web overlay, using the same commit retry as openWebMenuItem.
     */
    @Override
    public void onBackClick() {
        findViewById(R.id.fragment_webview).setVisibility(View.GONE);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_webview);

        if (fragment != null) {
            try {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            } catch (Exception e) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }


    /**
     * Single entry for displaying a bill, ignored while a result is pending or the activity is
     * finishing. It stores the bill as pendingBillingResponse and, before state 6, stops retries
     * and saves it. The ALREADY_COMPLETED header, a bill over its limit or a basic fare of 0 or
     * less show errors; source 4 with QR allowed and image content shows the QR fragment; anything
     * else shows the summary.
     */
    private synchronized void populateBillingDetails(CompleteBookingResponse_v4 response, int billingSource, String displayHeader) {
        Logger2.logDebug("BILL", "populateBillingDetails");
        if (!billingPending && !isFinishing()) {
            this.billingSource = billingSource;
            pendingBillingResponse = response;
            if (currentState != 6) {
                uiHandler.removeCallbacks(delayedRetryRunnable);
            }
            if (currentState != 6) {
                AppPreferences.getInstance().saveBillingResponse(response);
            }
            if ("ALREADY_COMPLETED".equalsIgnoreCase(displayHeader)) {
                showBillingError("ALREADY_COMPLETED");
            } else if (!isBillWithinLimit(response)) {
                showBillingError("invalid_total_bill");
            } else if (response.getBasicTotalFare() <= 0) {
                Logger2.logDebug("BILL", "getBasicTotalFare < 0 ");
                showBillingError("invalid_basic_total_fare");
            } else if (billingSource == 4 && AppPreferences.getInstance().isQrPaymentAllowed() && response.getQrCodeDetails() != null && !TextUtils.isEmpty(response.getQrCodeDetails().getImageContent())) {
                showUpiPaymentFragment();
            } else {
                Logger2.logDebug("BILL", "showBillingDetailFragment ");
                showBillingFragment(response);
            }
            // Completion analytics run only when a device bill was computed, and never for
            // restored bills.
            if (billingSource != 3 && cityBilling != null && billingResponse != null) {
                cityBilling.logBookingCompleteEvent(this.billingSource, billingResponse,
                        autoRetryCount, maxAutoRetryCount, manualRetryCount);
                logDebugBookingInfo(response);
                cityBilling.logOlaPassInfoEvent(billingResponse);
                CommonUtility.logNavigationMapData();
            }
        }
    }

    /**
     * Returns the booking's waypoints with each address set to null, changing the objects held by
     * the booking details; null when there are none.
     */
    private Waypoints buildWaypoints(BookingDetailResponse bookingDetails) {
        if (bookingDetails == null || bookingDetails.getWaypoints() == null) {
            return null;
        }
        Waypoints waypoints = bookingDetails.getWaypoints();
        if (bookingDetails.getWaypoints().getWaypoints() != null) {
            for (OlaWaypoint wayPoint : waypoints.getWaypoints()) {
                wayPoint.setAddress(null);
            }
        }

        return waypoints;
    }

    /**
     * Needs billingResponse to be set. A missing first valid ping becomes an empty location and a
     * missing last ping reuses the first, so both fields are always filled.
     */
    private InputBillingParams buildInputBillingParams() {
        InputBillingParams inputBillingParams = new InputBillingParams();
        inputBillingParams.setOverrideType(billingResponse.getOverrideType());
        OlaLocation fistValidPing = rideDataStore.getFirstValidPing();
        OlaLocation lastValidPing = rideDataStore.getLastValidPing();
        if (fistValidPing == null) {
            fistValidPing = new OlaLocation();
        }
        if (lastValidPing == null) {
            lastValidPing = fistValidPing;
        }
        inputBillingParams.setFirstValidPing(fistValidPing);
        inputBillingParams.setLastValidPing(lastValidPing);
        inputBillingParams.setValidPings(rideDataStore.getValidLatLng());
        inputBillingParams.setCouponDiscountableBill(CommonUtility.roundFloat(2, rideDataStore.getCouponDiscountableBill()));
        inputBillingParams.setDistanceAutoCompleteApplied(true);
        inputBillingParams.setUpfrontTollAdded(rideDataStore.isUpfrontTollAdded());
        return inputBillingParams;
    }

    /**
     * Adds the ride score and GPS fraud flag for the lazy device-bill sync.
     */
    private InputBillingParams buildFraudBillingParams() {
        InputBillingParams inputBillingParams = buildInputBillingParams();
        inputBillingParams.setRide_score(rideDataStore.getRideScore());
        inputBillingParams.setCurrent_ride_gps_fraud(rideDataStore.isCurrentRideGpsFraud());
        return inputBillingParams;

    }

    /**
     * Builds the pre_stop_trip request from stored ride data. It returns false after showing an
     * error when billing must not go on: no booking, pricing or base fare; a stored
     * disable-billing reason while developer mode is off; developer mode; or an outstation
     * distance out of range.
     */
    private boolean initBillingRequest() {
        bookingCompleteRequest = new BookingCompleteRequest_v4(this);
        bookingCompleteRequest.eventType = "pre_stop_trip";
        bookingCompleteRequest.bookingId = BookingPreferences.getInstance().getBookingId();
        bookingCompleteRequest.status = DriverStateMachine.getInstance().getCurrentState();
        bookingCompleteRequest.timestamp = System.currentTimeMillis();
        bookingCompleteRequest.correctedDistance = CommonUtility.roundFloat(2, metersToKilometers(rideDataStore.getCorrectedBillingDistance()));
        bookingCompleteRequest.distanceCorrectionFactor = rideDataStore.getDistanceCorrectionFactor();
        bookingCompleteRequest.distanceReferenceValue = rideDataStore.getDistanceReferenceValue();
        bookingCompleteRequest.isDistanceCorrectionEnabled = rideDataStore.isDistanceCorrectionEnabled();

        // Distance is the corrected or the raw billing distance in kilometres: a raw 12345 m gives
        // 12.345 km, then rounded with roundToNearestTenth for the request.
        double distance;
        if (rideDataStore.isDistanceCorrectionEnabled()) {
            distance = bookingCompleteRequest.correctedDistance;
        } else {
            distance = metersToKilometers(rideDataStore.getBillingDistance());
        }
        Logger2.logInfo("DAPPEvent:BILL", "initBillingRequest :: distance: " + distance);
        bookingCompleteRequest.setDistance(CommonUtility.roundToNearestTenth(distance));
        bookingCompleteRequest.setDeviceCalculatedDistance(CommonUtility.roundToNearestTenth(distance));

        BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetails == null || bookingDetails.getPricingInfo() == null || bookingDetails.getPricingInfo().baseFare == null) {
            Logger2.logDebug("BILL", "bookingDetail NULL");
            String reason = bookingDetails == null ? "booking_detail_null" : bookingDetails.getPricingInfo() == null ? "pricing info null" : "base fare null";
            showBillingError(reason);
            return false;
        } else {
            PricingInfo pricingInfo = bookingDetails.getPricingInfo();
            if (pricingInfo != null && pricingInfo.demand_factor != null) {
                bookingCompleteRequest.demandFactorReason = pricingInfo.demand_factor.reason;
                bookingCompleteRequest.demandFactorType = pricingInfo.demand_factor.type;
                bookingCompleteRequest.demandFactorValue = pricingInfo.demand_factor.value;
            }

            // Billing times are stored in minutes and converted to hours here.
            double duration = minutesToHours(rideDataStore.getBillingEtime());
            double preWaitTime = minutesToHours(rideDataStore.getBillingPreWait());
            String disableBillingReason = BillingPreferences.getInstance().getDisableBilling();
            if (disableBillingReason != null && !billingErrorChecker.isInTripDeveloperModeOn()) {
                showBillingError(disableBillingReason);
                billingFailureReason = disableBillingReason;
                Logger2.logInfo("DAPPEvent:BILL", "billingFailureReason :: " + billingFailureReason);
                return false;
            } else {
                double roundedDuration = CommonUtility.roundDouble(2, duration);
                CityConfig cityConfig = resolveCityConfig(pricingInfo);

                // Developer mode blocks billing when the checker flags it for this pricing, config
                // and duration, or whenever no city config is found and developer mode is on.
                if ((pricingInfo != null && cityConfig != null && billingErrorChecker.shouldShowInTripDeveloperModeBillingError(pricingInfo, cityConfig, roundedDuration))
                        || (cityConfig == null && billingErrorChecker.isInTripDeveloperModeOn())) {
                    showBillingError("developer_mode");
                    billingFailureReason = "developer_mode";
                    Logger2.logInfo("DAPPEvent:BILL", "billingFailureReason :: " + billingFailureReason);
                    return false;
                } else {
                    boolean isKpAutoService = "kpauto".equalsIgnoreCase(bookingDetails.getServiceType());
                    // kpauto trips never charge pre-wait time.
                    if (isKpAutoService) {
                        preWaitTime = 0;
                    }
                    double waitTime = minutesToHours(rideDataStore.getBillingWaitTime());
                    double adjustedWaitTime = 0;
                    // A wait longer than the trip is replaced by the ride-time factor's share of
                    // the duration: a 0.8 h wait on a 0.5 h trip with factor 50 becomes 0.25 h. A
                    // wait of 0 or less becomes 0.
                    if (waitTime <= 0) {
                        adjustedWaitTime = 0;
                    } else {
                        if (waitTime > duration) {
                            adjustedWaitTime = BillingPreferences.getInstance().getRideTimeFactor() / 100f * duration;
                        } else { //waitTime is less than tripTime spent travelling, no change to be made
                            adjustedWaitTime = waitTime;
                        }
                    }


                    waitTime = adjustedWaitTime;


                    bookingCompleteRequest.preWaitTime = CommonUtility.roundDouble(2, preWaitTime);
                    // The duration sent is trip plus pre-wait hours, rounded up with ceilToInt;
                    // the wait time sent also includes pre-wait.
                    bookingCompleteRequest.duration = CommonUtility.ceilToInt(duration + preWaitTime);
                    if (AppPreferences.getInstance().isInsanePing()) {
                        bookingCompleteRequest.setConsiderDeviceTime(true);
                    }
                    bookingCompleteRequest.setQrPaymentAllowed(AppPreferences.getInstance().isQrPaymentAllowed());

                    bookingCompleteRequest.waitTime = CommonUtility.roundDouble(2, waitTime + preWaitTime);
                    bookingCompleteRequest.setActualWaitTime(CommonUtility.roundDouble(2, waitTime + preWaitTime));
                    bookingCompleteRequest.setStartAt(rideDataStore.getBillingStartAt());
                    bookingCompleteRequest.setStopAt(rideDataStore.getBillingStopAt());
                    bookingCompleteRequest.isDiscountApplied = false;
                    if (pricingInfo != null) {
                        bookingCompleteRequest.setNightChargesApplicable(pricingInfo.isNightChargesApplicable());
                        bookingCompleteRequest.setComponentBasedTax(pricingInfo.isComponentBasedTax());
                    }
                    // A discount code that is not an integer is logged and leaves customCodeId
                    // unset.
                    if (bookingDetails.getDiscount() != null && !CommonUtility.isBlankOrNullString(bookingDetails.getDiscount().getDiscountCode())) {
                        try {
                            bookingCompleteRequest.customCodeId = Integer.parseInt(bookingDetails.getDiscount().getDiscountCode());
                            Logger2.logDebug("BILL", " request.customCodeIdrequest.customCodeId " + bookingCompleteRequest.customCodeId);
                        } catch (NumberFormatException nfe) {
                            Logger2.logInfo(TAG, nfe.getMessage());
                        }

                    }

                    OlaLocation startLoc = rideDataStore.getStartTripLoc();
                    OlaLocation endLoc = rideDataStore.getDropLoc();
                    bookingCompleteRequest.setStartTripLocation(startLoc);
                    bookingCompleteRequest.setStopTripLocation(endLoc);

                    // Outstation distance comes from driver pings when that pricing flag is on;
                    // otherwise it is the stop minus the start odometer reading, so 12000 and
                    // 14800 give 2800.
                    if ("outstation".equalsIgnoreCase(bookingDetails.getServiceType())) {
                        int startOdometerReading = AppPreferences.getInstance().getStartOdometerReading();
                        int stopOdometerReading = AppPreferences.getInstance().getStopOdometerReading();
                        int distanceInt;
                        bookingCompleteRequest.setOdometerStartReading(startOdometerReading);
                        bookingCompleteRequest.setOdometerStopReading(stopOdometerReading);
                        if (bookingDetails.getPricingInfo().isOSBillingThroughDriverPingsEnabled()) {
                            distanceInt = (int) CommonUtility.roundToNearestTenth(distance);
                            bookingCompleteRequest.setOdometerDistance(CommonUtility.roundToNearestTenth(distance));
                        } else {
                            distanceInt = stopOdometerReading - startOdometerReading;
                            bookingCompleteRequest.setOdometerDistance(distanceInt);
                        }

                        if (bookingDetails.getOutstationBookingResponse() != null) {
                            bookingCompleteRequest.setOneWay(bookingDetails.getOutstationBookingResponse().isOneWay());
                        }

                        // Both calculators run before the limit is taken, and the limit reads
                        // getTotalDays from the request they have just processed.
                        OutstationDistanceCalculator.calculateDistance(this, bookingCompleteRequest);

                        OutstationTimeCalculator.doTimeCalculation(this, bookingCompleteRequest);

                        // Two days allow 2600, so the 2800 above fails with km greater than max; a
                        // negative distance fails with km less than zero. Both send the outstation
                        // fraud event.
                        int maxKmLimit = bookingCompleteRequest.getTotalDays() * thresholdDistance;

                        if (distanceInt < 0 || (distanceInt > maxKmLimit)) {

                            Logger2.logDebug(TAG, "Kilometers greater then maximum value expected");
                            showBillingError(distanceInt > maxKmLimit ? "km greater than max" : "km less than zero");
                            sendOutstationFraudEvent("distance");
                            return false;
                        }
                    }

                    OlaLocation olaLocation = rideDataStore.getDropLoc();
                    if (olaLocation != null) {
                        bookingCompleteRequest.dropLocLat = olaLocation.getLatitude();
                        bookingCompleteRequest.dropLocLong = olaLocation.getLongitude();
                    }
                    if (pricingInfo != null && pricingInfo.advance != null) {
                        bookingCompleteRequest.setInitialAdvance(pricingInfo.advance.getValue());
                    }
                    bookingCompleteRequest.setActualWaypoints(buildWaypoints(bookingDetails));

                    bookingCompleteRequest.setDistanceConfidenceTotalCapturedPings(rideDataStore.getTotalLatLng());
                    bookingCompleteRequest.setDistanceConfidenceTotalValidPings(rideDataStore.getValidLatLng());
                    bookingCompleteRequest.setDistanceConfidenceGoogleApiResults(
                            rideDataStore.getDistanceConfidenceGoogleApiResults());
                    bookingCompleteRequest.setDistanceConfidenceTotalDistanceExceedingCutOff(rideDataStore.getDistanceConfidenceTotalDistanceExceedingCutOff());
                    bookingCompleteRequest.setDistanceConfidenceTotalTimeExceedingCutOff(rideDataStore.getDistanceConfidenceTotalTimeExceedingCutOff());
                    bookingCompleteRequest.setTollConfidenceTotalTimeExceedingCutOff(rideDataStore.getTollConfidenceTotalTimeExceedingCutOff());
                    bookingCompleteRequest.setTollConfidenceDirectionApiTimeIntervalSum(rideDataStore.getTollConfidenceDirectionApiTimeIntervalSum());
                    bookingCompleteRequest.setTollConfidenceDirectionApiCallFailed(rideDataStore.isTollConfidenceDirectionApiCallFailed());
                    bookingCompleteRequest.setDistanceConfidencePingPercThreshold(getPingPercentThreshold());
                    bookingCompleteRequest.setDistanceConfidenceLow(rideDataStore.isDistanceConfidenceLow());
                    bookingCompleteRequest.setOsBillingThroughDriverPingsEnabled(bookingDetails.getPricingInfo().isOSBillingThroughDriverPingsEnabled());
                    if (bookingDetails.getPricingInfo() != null) {
                        autoGstLogic = bookingDetails.getPricingInfo().isAutoGstLogic();
                    }
                    bookingCompleteRequest.setAutoGstLogic(autoGstLogic);

                    // With ping-based outstation billing, a score below 0.98 and non-zero
                    // inclusive hours replace the odometer distance with the inclusive distance,
                    // scaled down below the cutoff. With 4 inclusive hours the bound is 240 and
                    // the cutoff 168; a trip time of 120 gives 120 / 240 = 0.5 of an 80 km
                    // inclusive distance, so 40 km.
                    if (bookingDetails.getPricingInfo().isOSBillingThroughDriverPingsEnabled()) {
                        int totalActualTripTime = CommonUtility.ceilToInt(duration + preWaitTime);
                        float distanceConfidenceScore = calculateDistanceConfidenceScore(distance, totalActualTripTime);
                        Logger2.logInfo(TAG, "initBillingRequest: distanceConfidenceScore " + distanceConfidenceScore);
                        // The score is stored as text in billing preferences.
                        BillingPreferences.getInstance().saveDistanceConfidenceScore(Float.toString(distanceConfidenceScore));
                        if (distanceConfidenceScore < 0.98 && !TextUtils.isEmpty(String.valueOf(bookingDetails.getPricingInfo().inclusiveHours)) && bookingDetails.getPricingInfo().inclusiveHours != 0) {
                            // 0.7 is a cutoff value, the total time of the ride has to be at least 70% for the inclusive distance to be consumed
                            double cutOffValue = 0.7;
                            if (totalActualTripTime >= bookingDetails.getPricingInfo().inclusiveHours * 60 * cutOffValue) {
                                bookingCompleteRequest.setOdometerDistance(bookingDetails.getPricingInfo().inclusiveDistance);
                            } else {
                                double comparisonValue = ((double) totalActualTripTime / (bookingDetails.getPricingInfo().inclusiveHours * 60));
                                bookingCompleteRequest.setOdometerDistance(comparisonValue * bookingDetails.getPricingInfo().inclusiveDistance);
                            }
                        }

                    }

                    return true;
                }
            }
        }
    }

    /**
     * Prefers the config embedded in pricing info, otherwise looks it up by id.
     */
    private CityConfig resolveCityConfig(PricingInfo pricingInfo) {
        if (pricingInfo != null && pricingInfo.getCityConfig() != null) {
            return pricingInfo.getCityConfig();
        }
        return findCityConfigById(pricingInfo);
    }

    /**
     * Called once the bill screen is loaded: asks for location permission and, before state 6,
     * syncs the pending bill and moves to state 6, so a second call does not sync again. The flag
     * is passed to setBillingUi as its offline-layout switch.
     */
    @Override
    public void setLoading(boolean isVisible) {
        Logger2.logDebug("BILL", "onViewLoaded ");
        requestLocationPermission();
        if (currentState != 6) {
            if (pendingBillingResponse != null) {
                syncBillingDetails(billingSource, pendingBillingResponse);
                requestBillingSync();
                if (BookingPreferences.getInstance().getBookingDetails() == null) {
                    CommonUtility.logBookingDetailNoData();
                }
            }
        }
        setBillingUi(isVisible);
    }

    /** Takes the loading view off the screen. */
    @Override
    public void hide() {
        // Hides the QR progress overlay.
        fragmentProgressContainer.setVisibility(View.GONE);
    }

    /**
     * Records whether the SMS went out, so a failed send can be tried again on a later failure.
     */
    private void sendSmsFallback() {
        smsFallbackSent = ReportMessageUtils.sendFallbackSms(
                ReportMessageUtils.buildOfbMessage(this, bookingCompleteRequest.bookingId,
                        smsFallbackReason), this, "bill");
    }

    /**
     * Sends the offline-bill SMS only when the SMS flag is on, the request exists and nothing has
     * been sent yet, and then only if the configured fallback number is blank or no config is
     * loaded.
     */
    private void startSmsFallbackIfNeeded(String reason) {
        if (AppPreferences.getInstance().isOfflineBillingSmsFlag()
                && bookingCompleteRequest != null && !smsFallbackSent) {

            smsFallbackReason = reason;

            OlaConfigResponse configResponse = ((OlaApplication) getApplicationContext()).configResponse;
            if (configResponse != null && configResponse.config != null) {
                String sms_fb = configResponse.config.sms_fallback_phone;
                if (CommonUtility.isBlankOrNullString(sms_fb)) {
                    sendSmsFallback();
                }
            } else {
                sendSmsFallback();
            }
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            // Cash collected on a QR bill opens the confirmation dialog in its cash-collected
            // mode.
            case R.id.accept_btn:
                CommonUtility.logBookingDialogueShort("QR_PAYMENT_COLLECT_CASH", "yes");
                showQrCashPaymentDialog(true);
                break;
            case R.id.bill_details_ok:
                // Continue is ignored while a broadcast booking dialog is up. Otherwise it marks
                // daily summary and A/B data pending, finishes the signature flow, opens driver
                // rating through the overridden startActivity and closes this screen.
                if (broadcastBookingHelper != null && broadcastBookingHelper.hasActiveDialog()) {
                    return;
                }
                CommonUtility.logBookingDialogueShort("BOOKING_BILLING_CONTINUE", "");
                AppPreferences.getInstance().setDailySummaryPending(true);
                AppPreferences.getInstance().setAbTestingPending(true);
                AppSignatureHelper.finishFlow(BillingDetailActivity.this);
                openDriverRating();
                finish();
                break;
            case R.id.btn_view_sos:
                CommonUtility.callPhoneNumber(AppPreferences.getInstance().getDriverSos(), this, true);
                break;
            case R.id.fab_icon:
                DiagnosticManager.getInstance().submitReport(this, "fabIcon", "billing");
                break;
            default:
                break;
        }
    }

    /**
     * Adds the QR cash dialog to the back stack with the total payable bill; cashCollected false
     * is the payment-failed variant opened by refreshData.
     */
    private void showQrCashPaymentDialog(boolean cashCollected) {
        FragmentManager fm = getSupportFragmentManager();
        DialogFragment dialogFragment = QrCashDialogFragment.Factory.create(cashCollected, BillingUtility.INSTANCE.getTotalPayableBill());
        FragmentTransaction ft = fm.beginTransaction();
        ft.addToBackStack("QrCashPaymentDialog");
        dialogFragment.show(ft, "QrCashPaymentDialog");
    }

    /**
     * Sends DebugBookingExtraInfo with the booking payload, pricing rates and the bill's fare
     * fields, using NA for any missing part. Outstation bookings also send their allowance and
     * inclusive fields as one bracketed list.
     */
    private void logDebugBookingInfo(CompleteBookingResponse_v4 response) {
        Map<String, String> map = new HashMap<>();
        BookingPreferences bookingPreferences = BookingPreferences.getInstance();
        if (bookingPreferences != null && !TextUtils.isEmpty(bookingPreferences.getBookingPayload())) {
            map.put("booking_payload", BookingPreferences.getInstance().getBookingPayload());
        } else {
            map.put("booking_payload", "NA");
        }
        if (bookingPreferences != null && bookingPreferences.getBookingDetails() != null
                && bookingPreferences.getBookingDetails().getPricingInfo() != null) {
            PricingInfo pricingInfo = bookingPreferences.getBookingDetails().getPricingInfo();
            map.put("inclusive_distance", String.valueOf(pricingInfo.inclusiveDistance));
            map.put("inclusive_wait_time", String.valueOf(pricingInfo.inclusiveWaitTime));
            map.put("inclusive_trip_time", String.valueOf(pricingInfo.inclusiveTripTime));
            map.put("rate_per_extra_wait_minute", String.valueOf(pricingInfo.ratePerExtraWaitMinute));
            map.put("rate_per_extra_km", String.valueOf(pricingInfo.ratePerExtraKm));
            map.put("rate_per_trip_minute", String.valueOf(pricingInfo.ratePerTripMinute));
            if (pricingInfo.baseFare != null) {
                map.put("base_fare", String.valueOf(pricingInfo.baseFare.getValue()));
            } else {
                map.put("base_fare", "NA");
            }

            if (pricingInfo.surcharge != null) {
                map.put("surcharge", String.valueOf(pricingInfo.surcharge.getValue()));
            } else {
                map.put("surcharge", "NA");
            }
            if (pricingInfo.minFare != null) {
                map.put("min_fare", String.valueOf(pricingInfo.minFare.getValue()));
            } else {
                map.put("min_fare", "NA");
            }
            map.put("convenience_fee", String.valueOf(pricingInfo.getConvenienceFee()));

        } else {
            map.put("inclusive_distance", "NA");
            map.put("inclusive_wait_time", "NA");
            map.put("inclusive_trip_time", "NA");
            map.put("rate_per_extra_wait_minute", "NA");
            map.put("rate_per_extra_km", "NA");
            map.put("rate_per_trip_minute", "NA");
            map.put("base_fare", "NA");
            map.put("surcharge", "NA");
            map.put("min_fare", "NA");
            map.put("convenience_fee", "NA");
        }

        if (response != null) {
            map.put("total_bill", String.valueOf(response.getTotal_bill()));
            map.put("advance", String.valueOf(response.getAdvance()));
            map.put("discount", String.valueOf(response.getDiscount()));
            map.put("total_payable_now", String.valueOf(response.getTotalPayableNow()));
            map.put("rate_card_id", String.valueOf(response.getRateCardId()));
            map.put("distance_fare", String.valueOf(response.getDistanceFare()));
            map.put("ride_time_fare", String.valueOf(response.getRideTimeFare()));
            map.put("wait_time_fare", String.valueOf(response.getWaitTimeFare()));
            map.put("basic_total_fare", String.valueOf(response.getBasicTotalFare()));
            map.put("duration", String.valueOf(response.getDuration()));
            map.put("actual_wait_time", String.valueOf(response.getActualWaitTime()));
            map.put("start_at", String.valueOf(response.getStartAt()));
            map.put("stop_at", String.valueOf(response.getStopAt()));
            map.put("adjusted_total_bill", String.valueOf(response.getAdjustedTotalBill()));
            map.put("adjusted_advance", String.valueOf(response.getAdjustedAdvance()));
        } else {
            map.put("total_bill", "NA");
            map.put("advance", "NA");
            map.put("discount", "NA");
            map.put("total_payable_now", "NA");
            map.put("rate_card_id", "NA");
            map.put("distance_fare", "NA");
            map.put("ride_time_fare", "NA");
            map.put("wait_time_fare", "NA");
            map.put("basic_total_fare", "NA");
            map.put("duration", "NA");
            map.put("actual_wait_time", "NA");
            map.put("start_at", "NA");
            map.put("stop_at", "NA");
            map.put("adjusted_total_bill", "NA");
            map.put("adjusted_advance", "NA");
        }
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetailResponse != null && !TextUtils.isEmpty(bookingDetailResponse.getServiceType())
                && "outstation".equalsIgnoreCase(bookingDetailResponse.getServiceType())
                && bookingDetailResponse.getPricingInfo() != null) {
            ArrayList<String> outstationFields = new ArrayList<>();
            outstationFields.add(String.valueOf(bookingDetailResponse.getPricingInfo().getDayAllowance()));
            outstationFields.add(String.valueOf(bookingDetailResponse.getPricingInfo().getDayAllowanceBuffer()));
            outstationFields.add(String.valueOf(bookingDetailResponse.getPricingInfo().getNightAllowance()));
            outstationFields.add(String.valueOf(bookingDetailResponse.getPricingInfo().getNightAllowanceBuffer()));
            outstationFields.add(bookingDetailResponse.getPricingInfo().getNightAllowanceStartTime());
            outstationFields.add(bookingDetailResponse.getPricingInfo().getNightAllowanceEndTime());
            outstationFields.add(String.valueOf(bookingDetailResponse.getPricingInfo().getOnewaySwitchKms()));
            outstationFields.add(String.valueOf(bookingDetailResponse.getPricingInfo().getShortTripFixedAmount()));
            outstationFields.add(String.valueOf(bookingDetailResponse.getPricingInfo().getStopTripDistanceThreshold()));
            outstationFields.add(String.valueOf(bookingDetailResponse.getPricingInfo().inclusiveDistance));
            outstationFields.add(String.valueOf(bookingDetailResponse.getPricingInfo().inclusiveHours));
            map.put("outstation_billing_info", outstationFields.toString());
        } else {
            map.put("outstation_billing_info", "NA");
        }
        InstrumentationManager.getInstance().sendEvent(2, "DebugBookingExtraInfo", map);
    }

    /**
     * Shows the progress overlay and asks the server for the QR payment status, using the saved
     * bill's QR client request id, image URL and id. The request is made only when all three are
     * non-empty.
     */
    private void startQrPolling() {

        fragmentProgressContainer.setVisibility(View.VISIBLE);

        String bookingId = BookingPreferences.getInstance().getBookingDetails().getBookingId();
        if (AppPreferences.getInstance().getBillingResponse() != null && AppPreferences.getInstance().getBillingResponse().getQrCodeDetails() != null) {
            if (!TextUtils.isEmpty(AppPreferences.getInstance().getBillingResponse().getQrCodeDetails().getClientRequestId())
                    && !TextUtils.isEmpty(AppPreferences.getInstance().getBillingResponse().getQrCodeDetails().getImageUrl())
                    && !TextUtils.isEmpty(AppPreferences.getInstance().getBillingResponse().getQrCodeDetails().getId())
            ) {
                final String clientRequestId = AppPreferences.getInstance().getBillingResponse().getQrCodeDetails().getClientRequestId();
                final String imageUrl = AppPreferences.getInstance().getBillingResponse().getQrCodeDetails().getImageUrl();
                final String imageId = AppPreferences.getInstance().getBillingResponse().getQrCodeDetails().getId();

                PaymentQrCodeDetails paymentQrCodeDetails = new PaymentQrCodeDetails(clientRequestId, imageUrl, imageId);
                Logger2.logInfo("QrCode", "Making the API call from BillingDetailActivity");
                QrPaymentPollingRequest request = new QrPaymentPollingRequest(
                        OlaApplication.getBaseAppContext(), bookingId,
                        paymentQrCodeDetails
                );

                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                new VolleyCommunicationService(new VolleyRequest.Builder()
                        .setRequestModel(request)
                        .setResponseModel(new QrPaymentPollingResponse())
                        .setHeaders(headers)
                        .setRequestId(hashCode())
                        .build());
            }
        }
    }

    /**
     * Back goes to a visible web fragment first; otherwise the screen closes and the app is marked
     * as in the foreground.
     */
    @Override
    public void onBackPressed() {
        BaseDashboardFragment webFragment = getWebFragment();
        if (webFragment != null && webFragment.isVisible()) {
            webFragment.onBackPressed();
        } else {
            finish();
            ChatPrefs.setAppInForeground(true);
        }
    }

    @Override
    public void onReceive(Intent intent, int intentAction) {
        // Broadcast 3 refreshes airplane mode, 4 and 46 retry billing when online, 11 checks for a
        // SIM change and 34 goes to the booking helper.
        switch (intentAction) {
            case 3:
                logAirplaneModeState();
                break;
            case 4:
            case 46:
                retryBillingIfOnline();
                break;
            case 11:
                logSimState();
                break;
            case 32:
                super.onReceive(intent, intentAction);
                break;
            case 34:
                Logger2.logVerbose(TAG, "Hide Booking received");
                broadcastBookingHelper.onIntent(intent);
                break;
            case 60:
                // The app theme changed: the screen is drawn again in it.
                recreate();
                break;
            case 96:
                // The customer's QR payment reached the backend: the bill asks it for the booking's
                // payment status.
                Logger2.logInfo("QrCode", "Payment push: " + intent.getStringExtra("PAYMENT_STATUS"));
                startQrPolling();
                break;
            default:
                break;
        }
    }


    @Override
    public void onResponseSuccess(int requestId, Object response) {
        // Request 53 is the booking-complete reply and 117 the QR polling reply; other ids go to
        // the base class.
        switch (requestId) {
            case 53:
                Logger2.logInfo("OutstationBilling", "onResponseSuccess: " + response);
                onBookingCompleteSuccess(response);
                break;
            case 117:
                handleQrPaymentResponse(response);
                break;
            default:
                super.onResponseSuccess(requestId, response);
        }
    }

    @Override
    public void onResponseProgress(int requestId, Object response) {
        // A progress event on 53 switches the loading text to the wait message; on 117 it falls
        // back to the bill layout.
        switch (requestId) {
            case 53:
                if (progressBarText != null) {
                    progressBarText.setText(getString(R.string.wait_message));
                }
                break;
            case 117:
                handleQrProgress(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseFailure(int requestId, int errorCode, Object response) {
        // For request 53, code 3 is ignored and code 5 shows the retry dialog. Code 2 marks the
        // server failure and fails at once; any other code fails only once the retry limit is
        // reached, and until then the scheduled retry tries again.
        switch (requestId) {
            case 53:
                Logger2.logInfo("OutstationBilling", "onResponseFailure: " + response);
                if (errorCode != 3) {
                    if (errorCode == 5) {
                        showNetworkErrorDialog();
                    } else if (errorCode == 2 || autoRetryCount >= maxAutoRetryCount) {
                        if (errorCode == 2) {
                            dapiFailed = true;
                        }
                        onBookingCompleteFailed(response);
                    }
                }
                break;
            case 117:
                handleQrResponseFailure(requestId, errorCode);
                break;
            default:
                super.onResponseFailure(requestId, errorCode, response);
        }

    }

    /**
     * Except for code 5, drops the QR view and shows the pending bill with the guideline at 70%
     * and both overlays hidden.
     */
    private void handleQrResponseFailure(int requestId, int errorCode) {
        if (errorCode != 5) {
            showBillingFragment(pendingBillingResponse);
            Guideline guideline = findViewById(R.id.guideline);
            guideline.setGuidelinePercent(0.7f);
            swipeableButtonLayout.setVisibility(View.GONE);
            fragmentProgressContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Any QR progress event switches to the same bill layout as a failure.
     */
    private void handleQrProgress(Object response) {
        showBillingFragment(pendingBillingResponse);
        Guideline guideline = findViewById(R.id.guideline);
        guideline.setGuidelinePercent(0.7f);
        swipeableButtonLayout.setVisibility(View.GONE);
        fragmentProgressContainer.setVisibility(View.GONE);
    }

    /**
     * A reply for this booking counts as a successful QR payment and shows the bill; a reply for
     * another booking is handled as a failure.
     */
    private void handleQrPaymentResponse(Object response) {

        Logger2.logInfo("QrCode", "handleQrPaymentResponse() called with: extra = [" + response + "]");

        QrPaymentPollingResponse paymentPollingResponse = (QrPaymentPollingResponse) response;
        boolean isIdTally = Objects.equals(paymentPollingResponse.getBookingId(), BookingPreferences.getInstance().getBookingId());
        if (isIdTally) {
            onDismiss();
        } else {
            handleQrResponseFailure(117, 200);
        }
        fragmentProgressContainer.setVisibility(View.GONE);
    }

    void openDriverRating() {
        startActivity(new Intent(this, DriverRatingCustomerActivity.class));
    }


    /**
     * Stops automatic retries and marks billing timed out. It then shows the suspicious error for
     * suspicious trips whose booking is missing, outstation or local, the ALREADY_COMPLETED error
     * when the server reports it, or the device bill. The SMS fallback is then considered with
     * reason server_error.
     */
    void onBookingCompleteFailed(Object response) {
        Logger2.logDebug(TAG, "SM: Booking complete failed");
        CompleteBookingResponse_v4 billing = response != null && response instanceof CompleteBookingResponse_v4 ? (CompleteBookingResponse_v4) response : null;
        Logger2.logDebug(TAG, "SM: Booking complete failed");
        uiHandler.removeCallbacks(delayedRetryRunnable);
        billingTimedOut = true;
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        if (isSuspiciousTransaction() && ((bookingDetailResponse == null)
                || "outstation".equals(bookingDetailResponse.getServiceType())
                || "local".equals(bookingDetailResponse.getServiceType()))) {
            Logger2.logDebug("BILL", "onBookingCompleteFailed ");
            showBillingError("suspicious");
        } else if (billing != null && "ALREADY_COMPLETED".equalsIgnoreCase(billing.getReason())) {
            populateBillingDetails(billing, 0, "ALREADY_COMPLETED");
        } else {
            billOffline(true);
        }

        startSmsFallbackIfNeeded("server_error");
    }

    /**
     * Ignored after a timeout. Negative durations become 0, and the upfront fields are copied from
     * the regular totals, so isBillWithinLimit checks the same amounts either way. Compliance
     * display follows the device bill if one exists, else the city config. A QR image with QR
     * allowed sends the bill as source 4, otherwise as source 0.
     */
    void onBookingCompleteSuccess(Object response) {
        Logger2.logDebug(TAG, "SM: Booking complete success");
        Logger2.logDebug("BILL", "onBookingCompleteSuccess ");
        if (billingTimedOut) {
            return;
        }
        CompleteBookingResponse_v4 completeBookingResponse_v4 = (CompleteBookingResponse_v4) response;
        if (completeBookingResponse_v4 != null) {
            if (completeBookingResponse_v4.getDuration() < 0) {
                completeBookingResponse_v4.setDuration(0);
            }
        }
        completeBookingResponse_v4.setUpfrontBasicTotalFare(completeBookingResponse_v4.getBasicTotalFare());
        completeBookingResponse_v4.setUpfrontAdjustedCashToDriver(completeBookingResponse_v4.getAdjustedCashToDriver());
        completeBookingResponse_v4.setUpfrontAdjustedTotalBill(completeBookingResponse_v4.getAdjustedTotalBill());
        completeBookingResponse_v4.setUpfrontTotal_bill(completeBookingResponse_v4.getTotal_bill());
        completeBookingResponse_v4.setUpfrontTotalPayableNow(completeBookingResponse_v4.getTotalPayableNow());

        if (billingResponse != null)
            completeBookingResponse_v4.setComplianceBasedDisplay(billingResponse.isComplianceBasedDisplay());
        else {
            CityConfig cityConfig = CommonUtility.getBookingCityConfig();
            if (cityConfig != null) {
                completeBookingResponse_v4.setComplianceBasedDisplay(cityConfig.isComplianceBasedDisplay());
            }
        }

        boolean isEligibleForQrPayment = AppPreferences.getInstance().isQrPaymentAllowed();
        if (isEligibleForQrPayment && completeBookingResponse_v4.getQrCodeDetails() != null && !TextUtils.isEmpty(completeBookingResponse_v4.getQrCodeDetails().getImageContent())) {
            Logger2.logInfo("QrCode", "Billing via UPI");
            populateBillingDetails(completeBookingResponse_v4, 4, "not_completed");
        } else {
            Logger2.logInfo("QrCode", "Billing via http");
            populateBillingDetails(completeBookingResponse_v4, 0, "not_completed");
        }
    }

    /**
     * QR fragment callback: sets sub-state 512, which onCreate uses to return to the QR flow, then
     * enables the accept button at once for qrCodeGenerationWithNoTimer, or after the TTL timer
     * otherwise.
     */
    @Override
    public void showMessage(String response) {
        DriverStateMachine.getInstance().updateSubState(512);
        Logger2.logInfo("QrCode", "The new sub-state: " + DriverStateMachine.getInstance().getCurrentSubState());

        if ("qrCodeGenerationWithNoTimer".equalsIgnoreCase(response)) {
            swipeableButtonLayout.setVisibility(View.VISIBLE);
            acceptButton.setEnabled(true);
        } else {
            startAcceptTimer();
        }
    }

    /**
     * Cash confirmation accepted: logs it and polls the server for the payment status.
     */
    @Override
    public void onSuccess() {
        CommonUtility.logBookingDialogueShort("QR_PAYMENT_COLLECT_CASH_CONFIRM", "yes");
        startQrPolling();
    }

    @Override
    public void onFailure() {
        CommonUtility.logBookingDialogueShort("QR_PAYMENT_FAILED", "");
    }

    /**
     * Opens the cash dialog again with cashCollected false.
     */
    @Override
    public void refreshData() {
        Logger2.logInfo("QrCode", "BillingDetailActivity :: onUpiPaymentFailure");
        showQrCashPaymentDialog(false);
    }

    @Override
    public void onActivated() {
        // Shows the billing diagnostics dialog.
        DiagnosticManager.getInstance().showDiagnosticsDialog(this, "billing");
    }

    /**
     * Marks the QR payment as successful, which setBillingUi later reads to show the payout
     * message, and shows the pending bill without the accept button.
     */
    @Override
    public void onDismiss() {
        Logger2.logInfo("QrCode", "BillingDetailActivity :: onUpiPaymentSuccess");
        AppPreferences.getInstance().setUpiPaymentSuccess();
        showBillingFragment(pendingBillingResponse);
        swipeableButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Shows or hides the diagnostics button; it exists only when the feature flag was on in
     * onCreate.
     */
    @Override
    public void onStateChanged(boolean enabled) {
        if (fabIcon != null) {
            if (enabled) {
                Logger2.logVerbose("AppDiagnostic", " StartTrip showFabIcon");
                fabIcon.setVisibility(View.VISIBLE);
            } else {
                Logger2.logVerbose("AppDiagnostic", " StartTrip hideFabIcon");
                fabIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks for fine location only with an active session; the listener below chains the next
     * permission requests.
     */
    public void requestLocationPermission() {
        if (OlaApplication.isSessionActive()) {

            PermissionManager.getInstance()
                    .request(this,
                            new PermissionRequest("android.permission.ACCESS_FINE_LOCATION",
                                    permissionListener, true),
                            CommonUtility.getMapPreference());

        }
    }

    /**
     * Chains permission requests: granting fine location starts the location service and then asks
     * for activity recognition unless it is already held. Notification permission follows only on
     * SDK versions above S_V2. Denials, screens and actions are only tracked.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onGranted(String permission, boolean isFirstInteraction) {

            PermissionAnalytics.trackPermissionResult(permission, "granted", isFirstInteraction);
            if (permission.equalsIgnoreCase("android.permission.ACCESS_FINE_LOCATION")) {

                startLocationService(BillingDetailActivity.this);
                // Notification permission is requested only when activity recognition is held and
                // the SDK is above S_V2; otherwise activity recognition is requested.
                if (CommonUtility.hasActivityRecognitionPermission() && Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    requestNotificationPermission();
                } else {
                    CommonUtility.requestActivityRecognitionPermission(permissionListener);
                }

            } else if (permission.equalsIgnoreCase("android.permission.ACTIVITY_RECOGNITION")) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    requestNotificationPermission();
                }
            }
        }

        // Same chain when location was already granted, but without starting the location service.
        @Override
        public void onAlreadyGranted(String permission, boolean isFirstInteraction) {
            if (permission.equalsIgnoreCase("android.permission.ACCESS_FINE_LOCATION")) {
                if (CommonUtility.hasActivityRecognitionPermission() && Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    requestNotificationPermission();
                } else {
                    CommonUtility.requestActivityRecognitionPermission(permissionListener);
                }
            } else if (permission.equalsIgnoreCase("android.permission.ACTIVITY_RECOGNITION")) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    requestNotificationPermission();
                }
            }
        }

        @Override
        public void onPairChanged(String permission, String sourceActivity, boolean isFirstInteraction) {
            PermissionAnalytics.trackPermissionScreen(permission, sourceActivity, isFirstInteraction);
        }

        @Override
        public void onStateChanged(String permission, boolean permanentlyDenied, boolean isFirstInteraction) {
            String status = permanentlyDenied ? "permanently_denied" : "denied";
            PermissionAnalytics.trackPermissionResult(permission, status, isFirstInteraction);
        }

        @Override
        public void onDataUpdated(String action, String permission, boolean isFirstInteraction) {
            PermissionAnalytics.trackPermissionAction(permission, action, isFirstInteraction);
        }
    };

    /**
     * Requests POST_NOTIFICATIONS through the same listener.
     */
    private void requestNotificationPermission() {
        PermissionManager.getInstance()
                .request(this,
                        new PermissionRequest("android.permission.POST_NOTIFICATIONS",
                                permissionListener, true),
                        CommonUtility.getMapPreference());
    }

}
