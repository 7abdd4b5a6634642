/*
 * Runs the booking screen behaviour that its concrete subclasses share. It builds a panel with the
 * offline and go-home duty switches, fare motivators, the customer phone row, a self-serve web
 * page slot and the driver cancel entry, and it shows the dialogs for customer, driver and config
 * cancellations. User actions become Volley requests for duty mode, flag status, booking detail
 * and cancel, whose replies return by request code through onResponseSuccess, onResponseFailure
 * and onResponseProgress. State is shared through the AppPreferences and BookingPreferences
 * singletons and the DriverStateMachine state. Broadcasts subscribed in onCreate, plus type 20
 * while a cancel is pending, arrive in onReceive. The panel fields stay null until initViews runs,
 * which showMotivatorScreen does first.
 */
package com.lorvinor.oladriver.activity;

import app.booking.ui.CancelReasonAdapter;
import app.booking.BookingUpdateManager;
import app.chat.push.BroadcastManager;
import app.cancel.DddCancellationHelper;
import chat.ChatFragment;
import chat.ChatManager;
import app.chat4.ChatPrefs;
import app.deeplink.AppModule;
import app.deeplink.Communicator;
import app.deeplink.DutyChangeModule;
import app.deeplink.ModuleListener;
import app.deeplink.NativeModule;
import app.deeplink.NavigationModule;
import app.deeplink.ParseRequest;
import app.deeplink.ValidationModule;
import app.deeplink.WebModule;
import app.dialog.DialogBuilder;
import app.dialog.DialogManager;
import app.dialog.MediaDialogFragment;
import app.duty.text.DutyTextHelper;
import app.network3.VolleyRequest;
import app.location3.DistanceCalculator;
import app.navigation.ui.RouteMapFragment;
import app.network2.VolleyCommunicationService;
import permission.PermissionListener;
import permission.PermissionManager;
import com.lorvinor.permission.PermissionRequest;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.config2.DriverStateMachine;
import audio.tone.MediaTone;
import tooltip.Tooltip;
import tooltip.TooltipBuilder;
import chat.ChatAnalytics;
import app.ui.DisplayUtils;
import app.util.AppNavigator;
import app.util.BookingFlags;
import app.util.CommonUtility;
import app.util.Logger2;
import app.util.NotificationHelper;
import app.util.PermissionAnalytics;
import app.util.ScreenSimTracker;
import app.util.SmartWifiController;
import app.util.ToastFactory;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment2;
import com.lorvinor.oladriver.fragments.CityTaxiBroadcastBookingFragment;
import com.lorvinor.oladriver.fragments.ConfirmDialogFragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import chat.ChatData2;
import com.ixtatix.tooltip.ToolTipRelativeLayout;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.OlaForegroundService;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.request.BookingCancelRequest;
import com.lorvinor.oladriver.communication.request.BookingDetailRequest;
import com.lorvinor.oladriver.communication.request.FlagStatusRequest;
import com.lorvinor.oladriver.communication.request.OfflineModeRequest;
import com.lorvinor.oladriver.communication.response.BookingAcceptFailureData;
import com.lorvinor.oladriver.communication.response.BookingCancelResponse;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.CancelObject;
import com.lorvinor.oladriver.communication.response.Customer;
import com.lorvinor.oladriver.communication.response.ErrorDataInfo;
import com.lorvinor.oladriver.communication.response.FlagStatusResponse;
import com.lorvinor.oladriver.communication.response.GetConfigurationResponse;
import com.lorvinor.oladriver.communication.response.OfflineModeResponse;
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigSubResonse;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.OlaWaypoint;
import com.lorvinor.oladriver.communication.response.OutstationBookingInfo;
import com.lorvinor.oladriver.dashboard.MenuHelper;
import com.lorvinor.oladriver.dashboard.fragment.WebFragment;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;
import com.lorvinor.oladriver.dashboard.FragmentFactory;
import com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation;
import com.lorvinor.oladriver.model.ResponseHandlerModel;
import com.lorvinor.oladriver.ui.widget.OlaSwitch;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles booking status related UI.
 */
@Instrumented
public abstract class BookingActivity extends BaseActivity implements BookingUpdateManager.UpdateCallback, BaseDashboardFragment.OnBackClickListener, ModuleListener, ConfirmDialogFragment.Listener, WebFragment.KycListener {
    /**
     * Log tag for the Logger2 calls of this class that do not pass their own literal tag, such as
     * the CancelConfig and ONDC lines.
     */
    public static final String LOG_TAG = Logger2.buildTag("BookingActivity");
    /**
     * Stored as the duty-mode change source on every switch-driven request. Nothing in this class
     * assigns it, so it stays null unless a subclass sets it.
     */
    protected String sourceTag;
    /**
     * The panel view handed to initViews. onDestroy clears it, and the code 14 and 65 reply
     * branches return early while it is null, so a late reply never touches a panel that is gone
     * or was never bound.
     */
    private View rootView;
    private LinearLayout cancelBookingLayout;
    private LinearLayout packageLayout;
    private LinearLayout incomeBookingLayout;
    private LinearLayout errorTextMoreDialog;
    private View phoneNoLayout;
    private TextView phoneNoText;
    /**
     * lastTripLayout, goHomeLayout, their texts and their switches first point at the vertical
     * panel rows. bindHorizontalViews repoints them at the horizontal row, so every later use acts
     * on whichever set was bound last.
     */
    private RelativeLayout lastTripLayout;
    private RelativeLayout goHomeLayout;
    private RelativeLayout selfServeLayout;
    private TextView selfServeText;
    private View cancelLayoutDivider;
    private View webviewDivider;
    private TextView cancelBookingButton;
    private RelativeLayout cancelDialogSpinner;
    private TextView lastTripText;
    private TextView goHomeText;
    private View backCancelPipe;
    private TextView loadingText;
    private OlaSwitch lastTripSwitch, goHomeSwitch;
    private ProgressBar flagSpinner;
    private View motivatorDivider;

    private View outstationNonMotivatorLayout;
    private TextView cityValue;
    private TextView distanceValue;
    private View outstationNonMotivatorDivider;
    private LinearLayout horizontalGoHomeParentLayout;
    private Tooltip tooltipHandle;
    private View outstationDivider;
    private RelativeLayout verifyKycLayout;
    private RelativeLayout fullWidthPhoneNoLayout;
    /**
     * Selector for toggleDutyStatus that picks the last-trip switch branch, which requests
     * off_duty. It is only ever compared with the toggle argument, never stored as a state.
     */
    private final int dutyOnState = 0;
    /**
     * Selector for the go-home switch branch of toggleDutyStatus, which requests go_home. It is
     * not the off value of dutyOnState; the two are just distinct switch ids.
     */
    private final int dutyOffState = 1;
    /**
     * Set to true whenever showCancelDialog or showAcceptFailure puts up a dialog. No code in this
     * class sets it back to false.
     */
    public boolean dialogShown;
    /**
     * Cleared each time the cancel list opens and set by the first row tap. Until it is true, the
     * submit button only shows a toast.
     */
    private boolean hasCancelSelection;
    /**
     * Row index of the last tapped cancel reason. It is not reset when the list reopens, but
     * submit is refused before it is read unless a row was tapped in the current opening.
     */
    private int selectedCancelIndex;
    /**
     * Holds the string DDD or NULL, taken from the chosen reason. It is sent as the request's
     * cancellationType and later passed as the key of the driver-cancelled dialog.
     */
    private String cancellationType;
    /**
     * Starts as NA. showCancelConfirm overwrites it with the chosen reason's English message, and
     * nothing else in this class reads it.
     */
    private String cancelMessage = "NA";
    /**
     * Key of the submitted cancel reason, which sendBookingCancel sends as the request subType. It
     * is null until a reason has been submitted.
     */
    private String cancelKey;
    /**
     * Container that the self-serve tooltip is added to. It is bound by initViews, so
     * showSelfServeTooltip needs that to have run.
     */
    ToolTipRelativeLayout tooltipWrapper;

    /**
     * One callback serves the location, activity recognition and notification requests. Its grant
     * handlers chain them, so a fine-location result leads to activity recognition and that leads
     * to notifications, one request per callback.
     */
    PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onGranted(String permission, boolean dynamicPopUpShown) {
            // Every fresh grant is reported to analytics, whichever permission it is, including
            // POST_NOTIFICATIONS, which matches neither branch below.
            PermissionAnalytics.trackPermissionResult(permission, "granted", dynamicPopUpShown);
            if (permission.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // The location service starts only on a fresh fine-location grant.
                // onAlreadyGranted skips this step.
                startLocationService(BookingActivity.this);
                // Activity recognition is requested when it is missing or when the device runs
                // S_V2 (API 32) or lower. For example, API 32 requests it even if held, while API
                // 33 with it already granted jumps straight to POST_NOTIFICATIONS.
                if (!CommonUtility.hasActivityRecognitionPermission() || Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    CommonUtility.requestActivityRecognitionPermission(permissionCallback);
                } else {
                    requestNotificationPermission();
                }
            } else if (permission.equalsIgnoreCase(Manifest.permission.ACTIVITY_RECOGNITION)) {
                // POST_NOTIFICATIONS is a runtime permission only from API 33. On S_V2 and lower
                // the chain therefore ends after activity recognition.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    requestNotificationPermission();
                }
            }
        }

        @Override
        public void onAlreadyGranted(String permission, boolean dynamicPopUpShown) {
            // Same chaining as onGranted, but with no analytics event and no location service
            // start, because the permission was already held.
            if (permission.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (!CommonUtility.hasActivityRecognitionPermission() || Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    CommonUtility.requestActivityRecognitionPermission(permissionCallback);
                } else {
                    requestNotificationPermission();
                }
            } else if (permission.equalsIgnoreCase(Manifest.permission.ACTIVITY_RECOGNITION)) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    requestNotificationPermission();
                }
            }
        }

        @Override
        public void onPairChanged(String permission, String action, boolean dynamicPopUpShown) {
            PermissionAnalytics.trackPermissionScreen(permission, action, dynamicPopUpShown);
        }

        @Override
        public void onStateChanged(String permission, boolean denied, boolean dynamicPopUpShown) {
            // A denied value of true is reported as permanently_denied and false as a plain
            // denied; the dynamic pop-up flag is passed through unchanged.
            PermissionAnalytics.trackPermissionResult(permission, denied ? "permanently_denied" : "denied", dynamicPopUpShown);
        }

        @Override
        public void onDataUpdated(String permission, String action, boolean dynamicPopUpShown) {
            PermissionAnalytics.trackPermissionAction(action, permission, dynamicPopUpShown);
        }
    };

    /**
     * Binds every panel view and records the parent as rootView, and every panel method depends on
     * these fields. Calling it again rebinds the vertical rows and undoes any repointing done by
     * bindHorizontalViews.
     */
    public void initViews(View view) {
        rootView = view;
        cancelBookingLayout = (LinearLayout) view.findViewById(R.id.cancel_booking_layout);
        phoneNoLayout = view.findViewById(R.id.phone_no_layout);
        phoneNoText = (TextView) view.findViewById(R.id.phone_no);
        packageLayout = (LinearLayout) view.findViewById(R.id.package_layout);
        motivatorDivider = view.findViewById(R.id.motivator_divider);
        incomeBookingLayout = (LinearLayout) view.findViewById(R.id.income_booking_layout);
        lastTripLayout = (RelativeLayout) view.findViewById(R.id.last_trip_layout);
        goHomeLayout = (RelativeLayout) view.findViewById(R.id.go_home_layout);
        selfServeLayout = (RelativeLayout) view.findViewById(R.id.self_serve_layout);
        selfServeText = (TextView) view.findViewById(R.id.self_serve);
        cancelLayoutDivider = view.findViewById(R.id.cancel_layout_divider);
        webviewDivider = view.findViewById(R.id.webview_divider);
        outstationDivider = view.findViewById(R.id.outstation_divider);
        cancelDialogSpinner = (RelativeLayout) view.findViewById(R.id.cancel_dialog_spinner);
        lastTripSwitch = (OlaSwitch) view.findViewById(R.id.last_trip_switch);
        goHomeSwitch = (OlaSwitch) view.findViewById(R.id.go_home_switch);
        lastTripText = (TextView) view.findViewById(R.id.last_trip);
        // The offline action label comes from DutyTextHelper rather than straight from resources.
        // bindHorizontalViews sets the horizontal label the same way.
        lastTripText.setText(DutyTextHelper.getDutyText(R.string.drc_offline_popup_offline_action));
        goHomeText = (TextView) view.findViewById(R.id.go_home);
        cancelBookingButton = (TextView) view.findViewById(R.id.cancel_booking);
        backCancelPipe = view.findViewById(R.id.back_cancel_booking_pipe);
        loadingText = (TextView) view.findViewById(R.id.loading_text);
        errorTextMoreDialog = (LinearLayout) view.findViewById(R.id.error_text_more_dialog);
        flagSpinner = (ProgressBar) view.findViewById(R.id.flag_spinner);

        outstationNonMotivatorLayout = view.findViewById(R.id.outstation_non_motivator_layout);
        cityValue = (TextView) view.findViewById(R.id.city_value);
        distanceValue = (TextView) view.findViewById(R.id.distance_value);
        outstationNonMotivatorDivider = view.findViewById(R.id.outstation_non_motivator_divider);
        horizontalGoHomeParentLayout = (LinearLayout) view.findViewById(R.id.horizontal_go_home_parent_layout);
        tooltipWrapper = (ToolTipRelativeLayout) view.findViewById(R.id.tooltip_wrapper);
        // Looked up through rootView, which is the same view stored at the top of this method.
        verifyKycLayout = (RelativeLayout) rootView.findViewById(R.id.verify_kyc_layout);
        fullWidthPhoneNoLayout = (RelativeLayout) view.findViewById(R.id.full_width_phone_no_layout);
    }

    /**
     * Clearing the handle after dismissing makes repeated calls harmless. Calls come from the
     * tooltip's own button, from showSelfServeTooltip and from onDestroy.
     */
    private void dismissTooltip() {
        if (tooltipHandle != null) {
            tooltipHandle.dismiss();
            tooltipHandle = null;
        }
    }

    /**
     * Asks the server to change duty mode when a switch is moved away from the current mode.
     * toggle selects the switch, flag is its new checked state, and comment and key go into the
     * OfflineModeRequest. The reply comes back through the response callbacks, where
     * refreshToggles or handleOfflineResponse shows the switches again and resets them.
     */
    private void toggleDutyStatus(int toggle, boolean flag, String comment, String key) {
        AppPreferences pref = AppPreferences.getInstance();
        String switchName = toggle == dutyOnState ? "last_trip_switch" : "go_home_switch";
        // The toggled switch name is stored even when the check below sends no request.
        pref.setFlagToggled(switchName);
        switch (toggle) {
            case dutyOnState: {
                String currentDutyMode = "off_duty";
                // A request goes out only when the checked state differs from whether the current
                // mode is off_duty. For example, with mode off_duty and flag true, true != true is
                // false and nothing is sent. With mode on_duty and flag true, a request for
                // off_duty goes out. So setting the switch to match the mode sends nothing.
                if (flag != currentDutyMode.equals(AppPreferences.getInstance().getCurrentDutyMode())) {
                    OlaApplication.getInstance().isLocationEnabled = true;
                    if (flag) {
                        // Checked asks for off_duty and unchecked asks to return to on_duty.
                        pref.setToRequestedDutyMode("off_duty");
                    } else {
                        pref.setToRequestedDutyMode("on_duty");
                    }
                    // This is null unless a subclass has assigned sourceTag.
                    pref.setDutyModeChangeSource(sourceTag);
                    // Hides the switches and shows the spinner while the request is in flight.
                    // showOnDutyLayouts brings them back when either reply path runs.
                    showDefaultLayouts();
                    HashMap<String, String> headers = new HashMap<>();
                    // This is the only request in the class built with an explicit JSON
                    // Content-Type header; the flag, cancel and booking detail requests pass no
                    // headers.
                    headers.put("Content-Type", "application/json");
                    OfflineModeRequest flagRequest = new OfflineModeRequest(getApplicationContext(), comment, key);
                    // No reference to the service object is kept. The request id is this
                    // activity's hashCode, the same id used by every request built in this class.
                    new VolleyCommunicationService(new VolleyRequest.Builder()
                            .setRequestModel(flagRequest)
                            .setHeaders(headers)
                            .setResponseModel(new OfflineModeResponse())
                            .setRequestId(hashCode())
                            .build());
                }
            }
            break;
            case dutyOffState: {
                String currentDutyMode = "go_home";
                // Same rule for go-home: a request is sent only when the checked state differs
                // from whether the current mode is go_home.
                if (currentDutyMode.equals(AppPreferences.getInstance().getCurrentDutyMode()) != flag) {
                    OlaApplication.getInstance().isLocationEnabled = true;
                    if (flag) {
                        // Unchecking go-home returns to on_duty, not to off_duty, even if the
                        // driver was offline before go-home.
                        pref.setToRequestedDutyMode("go_home");
                    } else {
                        pref.setToRequestedDutyMode("on_duty");
                    }
                    pref.setDutyModeChangeSource(sourceTag);
                    showDefaultLayouts();
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    OfflineModeRequest flagRequest = new OfflineModeRequest(getApplicationContext(), comment, key);
                    new VolleyCommunicationService(new VolleyRequest.Builder()
                            .setRequestModel(flagRequest)
                            .setHeaders(headers)
                            .setResponseModel(new OfflineModeResponse())
                            .setRequestId(hashCode())
                            .build());
                }
            }
            break;
        }
    }

    /**
     * In companion mobile mode it hides the duty switches, the cancel button, the KYC row, the
     * horizontal row and every loading or error indicator, and fetches no flags. Otherwise it only
     * sends the flag status request; the switches stay hidden until a reply handler such as
     * applyConfigToggles shows them.
     */
    private void updateSwitchVisibility() {
        if (AppPreferences.getInstance().isCompanionMobileModeLogin()) {
            lastTripLayout.setVisibility(View.GONE);
            goHomeLayout.setVisibility(View.GONE);
            webviewDivider.setVisibility(View.GONE);
            cancelBookingButton.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            flagSpinner.setVisibility(View.GONE);
            errorTextMoreDialog.setVisibility(View.GONE);
            cancelDialogSpinner.setVisibility(View.GONE);
            verifyKycLayout.setVisibility(View.GONE);
            horizontalGoHomeParentLayout.setVisibility(View.GONE);
            motivatorDivider.setVisibility(View.GONE);
        } else {
            fetchFlagStatus();
        }
    }


    /**
     * Handles broadcast type 3. It records the screen with ScreenSimTracker and stores whether
     * airplane mode is on right now, overwriting the value stored in onCreate.
     */
    private void onDutyBroadcast() {
        Logger2.logVerbose(LOG_TAG, this.getClass().getSimpleName() + " : " + CommonUtility.isAirplaneModeOn(this));
        ScreenSimTracker.recordScreen(getApplicationContext(), this.getClass().getSimpleName());
        if (CommonUtility.isAirplaneModeOn(this)) {
            AppPreferences.getInstance().setAirplaneModeEnabledBeforeBill(true);
        } else {
            AppPreferences.getInstance().setAirplaneModeEnabledBeforeBill(false);
        }
    }

    /**
     * Handles broadcast type 17. The state machine listener is removed first, so later state
     * replies no longer reach this screen. The customer dialog then uses the reason extra; a null
     * reason falls through to the source-based texts in showCancelByReason.
     */
    private void onCancelBroadcast(Intent intent) {
        DriverStateMachine.getInstance().removeResponseListener(this);
        showCancelByReason(intent.getStringExtra("booking_cancel_reason"), "customer");
        // The stop-trip call is made for every type 17 broadcast, after the dialog has been handed
        // to DialogManager.
        SmartWifiController.getInstance().sendStopTrip();
    }


    /**
     * Shows the bike-issue dialog for the two bike reason keys. For any other key every text stays
     * empty and the dialog is still shown. When isCancelAllowed is true, the primary button is the
     * partner-call text and displayCall is set; otherwise it is the plain cancel text. The request
     * type 5 is passed along, and onConfirmDialogPrimary here acts only on type 0.
     */
    private void showCancelReasonDialog(String cancelKey) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // If a ConfirmDialogFragment already sits under its tag, nothing is shown, so repeated
        // taps cannot stack dialogs.
        if (!(fragmentManager.findFragmentByTag(ConfirmDialogFragment.DIALOG_TAG) instanceof ConfirmDialogFragment)) {
            String title = "";
            String subTitle = "";
            String primaryText = "";
            String secondaryText = "";
            boolean displayCall = false;

            // The two bike branches differ only in the subtitle string. isCancelAllowed is read
            // from the stored configuration at the moment of the tap.
            if ("CANCEL_DRIVER_BIKE_ISSUE".equalsIgnoreCase(cancelKey)) {
                title = getResources().getString(R.string.mp_booking_cancel_header);
                subTitle = getResources().getString(R.string.mp_booking_cancel_bike_subtext);
                secondaryText = getResources().getString(R.string.mp_booking_cancel_secondary_cta);
                Logger2.logInfo("CancelConfig", "Setting the secondary cta text");
                if (!isCancelAllowed()) {
                    primaryText = getResources().getString(R.string.mp_booking_cancel_cta);
                } else {
                    primaryText = getResources().getString(R.string.mp_booking_call_partner_cta);
                    displayCall = true;
                }
            } else if ("CANCEL_DRIVER_BIKE_PERSONAL_ISSUE".equalsIgnoreCase(cancelKey)) {
                title = getResources().getString(R.string.mp_booking_cancel_header);
                subTitle = getResources().getString(R.string.mp_booking_cancel_subtext);
                secondaryText = getResources().getString(R.string.mp_booking_cancel_secondary_cta);
                Logger2.logInfo("CancelConfig", "Setting the secondary cta text");
                if (!isCancelAllowed()) {
                    primaryText = getResources().getString(R.string.mp_booking_cancel_cta);
                } else {
                    primaryText = getResources().getString(R.string.mp_booking_call_partner_cta);
                    displayCall = true;
                }
            }
            DialogFragment bookingCancelDialog = ConfirmDialogFragment.create(title, subTitle, "", secondaryText, primaryText, "", 5, displayCall);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The dialog is added to the back stack under its own tag, and show(transaction, tag)
            // commits the same transaction.
            fragmentTransaction.addToBackStack(ConfirmDialogFragment.DIALOG_TAG);
            bookingCancelDialog.show(fragmentTransaction, ConfirmDialogFragment.DIALOG_TAG);
        }


    }

    /**
     * Handles broadcast type 20, which sendBookingCancel subscribes to. It undoes that
     * subscription and the state machine listener, then reports success to onCancelledByDriver in
     * the Object[] form that method casts to.
     */
    private void onDriverCancelBroadcast(Intent intent) {
        DriverStateMachine.getInstance().removeResponseListener(this);
        BroadcastManager.getInstance().unsubscribe(this, 20);
        onCancelledByDriver(new Object[]{Boolean.TRUE});
    }

    /**
     * Handles broadcast type 11. The SIM check runs only while the fraud flag is false. Once a SIM
     * change is seen the flag is set to true, and this method never clears it.
     */
    private void onSubscriptionChanged() {
        Logger2.logVerbose(LOG_TAG, "subscription changed - received broadcast : " + AppPreferences.getInstance().isSimFraud());
        if (!AppPreferences.getInstance().isSimFraud() && ScreenSimTracker.hasSimChanged(getApplicationContext())) {
            Logger2.logVerbose(LOG_TAG, "SIM fraud");
            ScreenSimTracker.recordScreen(getApplicationContext(), this.getClass().getSimpleName());
            AppPreferences.getInstance().setSimFraud(true);
        }
    }

    /**
     * Shows the server's error title and message as a dialog. Each of up to two server CTAs
     * becomes a button only when its text, action id and extra are all non-null. A tap runs a
     * Communicator with the action id parsed by Integer.parseInt, so a non-numeric id throws
     * NumberFormatException inside the click.
     */
    private void showErrorDialog(final OfflineModeResponse response) {
        Context context = OlaApplication.getAppContext();

        if (!this.isFinishing()) {
            DialogBuilder dialog = MediaDialogFragment.newBuilder(this, getSupportFragmentManager()).setTitle(response.errorDataInfo.getTitle()).setMessage(response.errorDataInfo.getMessage())
                    .setTag("BOOKING_CANCELLATION_LIST");

            // The first CTA needs a non-null element at index 0 with all three fields. Without it,
            // the positive button is a plain OK with no action.
            if (response.errorDataInfo.getCta() != null && response.errorDataInfo.getCta().size() > 0 && response.errorDataInfo.getCta().get(0) != null
                    && (response.errorDataInfo.getCta().get(0)).getActionText() != null
                    && (response.errorDataInfo.getCta().get(0)).getActionId() != null
                    && (response.errorDataInfo.getCta().get(0)).getActionExtra() != null) {
                dialog.setPositiveButton((response.errorDataInfo.getCta().get(0)).getActionText(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first CTA's request carries the source booking, and the second CTA's
                        // carries communication property.
                        new Communicator(BookingActivity.this, new ParseRequest("booking", Integer.parseInt((response.errorDataInfo.getCta().get(0)).getActionId()), (response.errorDataInfo.getCta().get(0)).getActionExtra())).run();
                    }
                });
            } else {
                dialog.setPositiveButton(context.getString(R.string.ok), null);
            }

            // A second complete CTA needs a list size above 1. Without one, the dialog has no
            // negative button at all.
            if (response.errorDataInfo.getCta() != null && response.errorDataInfo.getCta().size() > 1 && response.errorDataInfo.getCta().get(1) != null
                    && (response.errorDataInfo.getCta().get(1)).getActionText() != null
                    && (response.errorDataInfo.getCta().get(1)).getActionId() != null
                    && (response.errorDataInfo.getCta().get(1)).getActionExtra() != null) {
                dialog.setNegativeButton((response.errorDataInfo.getCta().get(1)).getActionText(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Communicator(BookingActivity.this, new ParseRequest("communication property", Integer.parseInt((response.errorDataInfo.getCta().get(1)).getActionId()), (response.errorDataInfo.getCta().get(1)).getActionExtra())).run();
                    }
                });
            }
            DialogManager.getInstance().show(dialog);
        }
    }

    /**
     * Fetches the status of the flags.
     */
    private void fetchFlagStatus() {
        // Sends a flag status request for the booking id stored in BookingPreferences. The id is
        // passed as stored, even if empty, and the reply goes to the response callbacks by request
        // code.
        FlagStatusRequest flagRequest = new FlagStatusRequest(this);
        BookingPreferences bookingPreferences = BookingPreferences.getInstance();
        flagRequest.bookingId = bookingPreferences.getBookingId();
        new VolleyCommunicationService(new VolleyRequest.Builder()
                .setRequestModel(flagRequest)
                .setResponseModel(new FlagStatusResponse())
                .setRequestId(hashCode())
                .build());

    }

    /**
     * Used for a cancel found in stored details (source offline) or pushed by config (source
     * config). Both callers pass the key undefined, and that key reaches endBookingInstrumentation
     * when the driver taps OK.
     */
    private void showBookingCancelled(final String source, final String key) {

        if (!this.isFinishing()) {
            // runOnUiThread runs the dialog code on the main thread whichever thread calls this,
            // for example the config progress callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Context context = OlaApplication.getAppContext();

                    String cancel = context.getString(R.string.booking_cancel);
                    String message = context.getString(R.string.booking_cancel_config);

                    showCancelDialog(cancel, message, source, key);
                }
            });
        }
    }

    /**
     * Synchronized on the activity. It shows the cancelling progress text before the request is
     * built. showCancelFailure or showDriverCancelled hides that progress again when a reply
     * arrives.
     */
    private synchronized void sendCancelRequest(BookingCancelRequest request) {
        showCancelProgress(OlaApplication.getAppContext().getString(R.string.cancelling_booking));
        new VolleyCommunicationService(new VolleyRequest.Builder()
                .setRequestModel(request)
                .setResponseModel(new BookingCancelResponse())
                .setRequestId(hashCode())
                .build());
    }

    /**
     * Maps a server failure reason to body text. Its keys match exactly the eleven that
     * isOfflineReason accepts, so handleOfflineResponse only calls it with a mapped key. The title
     * depends on the requested mode: go_home gets the go-home title and any other mode the generic
     * one.
     */
    private void showOfflineFailure(String key, OfflineModeResponse response, String targetFlag) {
        Context context = OlaApplication.getAppContext();
        String titleText;
        String bodyText = "";

        // A switch on a String throws NullPointerException for a null key. The caller checks for
        // an empty reason first.
        switch (key) {
            case "booking_sent":
                bodyText = context.getString(R.string.duty_booking_sent);
                break;

            case "intrip_booking":
                bodyText = context.getString(R.string.duty_booking_sent);
                break;

            case "database_err":
                bodyText = context.getString(R.string.duty_database_error);
                break;

            case "default_err":
                bodyText = context.getString(R.string.duty_database_error);
                break;

            case "network_err":
                bodyText = context.getString(R.string.duty_network_issue);
                break;

            case "ims_call_fail":
                bodyText = context.getString(R.string.duty_ims_fail);
                break;

            case "imei_ims_err":
                bodyText = context.getString(R.string.duty_ims_fail);
                break;

            case "Quota Finished":
                // The count defaults to 1 and is replaced only by a positive server count. For
                // example, goToBookingCount 3 formats the body with 3, while 0 or a missing
                // response gives 1.
                int cnt = 1;
                if (response != null && response.goToBookingCount > 0)
                    cnt = response.goToBookingCount;
                bodyText = context.getString(R.string.go_home_fail_body, String.valueOf(cnt));
                break;

            case "toggle_exhaust":
                bodyText = context.getString(R.string.go_home_fail_toggle_exhaust);
                break;

            case "in_airport":
                bodyText = context.getString(R.string.go_home_airport_fail_body);
                break;
            case "peak_hours":
                bodyText = context.getString(R.string.go_home_fail_peak_hours);
                break;

        }

        // targetFlag must be non-null because equalsIgnoreCase is called on it. It comes from the
        // requested duty mode stored by toggleDutyStatus.
        if (targetFlag.equalsIgnoreCase("go_home"))
            titleText = getString(R.string.go_home_fail_title);
        else
            titleText = getString(R.string.unable_to_change_status);

        if (!this.isFinishing())
            DialogManager.getInstance().show(
                    MediaDialogFragment.newBuilder(BookingActivity.this, getSupportFragmentManager())
                            .setTitle(titleText)
                            .setMessage(bodyText)
                            .setPositiveButton(context.getString(R.string.ok), null)
                            .setTag("BOOKING_CANCELLATION_LIST")
            );
    }

    /**
     * Loading state for a pending duty request: spinner on, switch rows off, and the outstation or
     * horizontal row hidden for its booking type. The null checks let it run before initViews.
     * showOnDutyLayouts reverses each of these steps.
     */
    private void showDefaultLayouts() {
        if (cancelDialogSpinner != null)
            cancelDialogSpinner.setVisibility(View.VISIBLE);
        if (lastTripLayout != null)
            lastTripLayout.setVisibility(View.GONE);
        if (goHomeLayout != null)
            goHomeLayout.setVisibility(View.GONE);
        if (outstationNonMotivatorLayout != null && isOutstationBooking()) {
            outstationNonMotivatorLayout.setVisibility(View.GONE);
            outstationNonMotivatorDivider.setVisibility(View.GONE);
        }
        if (outstationNonMotivatorDivider != null && isLocalBooking()) {
            horizontalGoHomeParentLayout.setVisibility(View.GONE);
            motivatorDivider.setVisibility(View.GONE);
        }
    }

    /**
     * For an outstation booking it shows the outstation row, moves the switches to the horizontal
     * row and fills in the drop address and distance. isOutstationBooking requires a non-null
     * outstation response in the stored details, and the only caller passes those stored details.
     */
    private void bindOutstationInfo(BookingDetailResponse response, View view) {
        if (isOutstationBooking()) {
            outstationNonMotivatorLayout.setVisibility(View.VISIBLE);
            outstationNonMotivatorDivider.setVisibility(View.VISIBLE);
            bindHorizontalViews(view);
            OutstationBookingInfo outstationBookingInfo = response.getOutstationBookingResponse();
            OlaLocation dropLocation = response.getDropLoc();
            // A missing or empty drop address leaves the city text as it was.
            if (dropLocation != null && !TextUtils.isEmpty(dropLocation.getAddress())) {
                cityValue.setText(dropLocation.getAddress());
            }
            // The distance is concatenated as returned, followed by the km unit label, with no
            // number formatting.
            distanceValue.setText(outstationBookingInfo.getTotalDistance() + CommonUtility.getKmUnitLabel());
        }
    }

    /**
     * Shows the display number with a click that first counts the call in the booking report and
     * then dials. An empty number leaves the row untouched. The customer object must be non-null,
     * since it is used without a check.
     */
    private void bindCustomer(BookingDetailResponse response) {
        final Customer customer = response.getCustomer();
        if (!TextUtils.isEmpty(customer.getDisplayPhoneNo())) {
            phoneNoLayout.setVisibility(View.VISIBLE);
            final String phone = customer.getDisplayPhoneNo();
            phoneNoText.setText(phone);
            phoneNoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCustomerCalled();
                    CommonUtility.callPhoneNumber(phone, BookingActivity.this, Boolean.FALSE);
                }
            });
        }

        // When chat is enabled and the session is not in companion mode, the phone row is hidden
        // again, even if it was just shown above.
        boolean companionMode = AppPreferences.getInstance().isCompanionMobileModeLogin();

        if (response.getChatEnabled() && !companionMode) {
            phoneNoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Last step of the permission chain. Its result reaches permissionCallback, where
     * POST_NOTIFICATIONS matches neither grant branch, so only analytics runs.
     */
    private void requestNotificationPermission() {
        PermissionManager.getInstance().request(this, new PermissionRequest(Manifest.permission.POST_NOTIFICATIONS, permissionCallback, true), CommonUtility.getMapPreference());
    }

    /**
     * Attaches a tooltip to the self-serve row after dismissing any earlier one, so only one
     * handle is held. Tapping the tooltip's action marks it shown in AppPreferences, which the
     * callers check before showing it again.
     */
    private void showSelfServeTooltip() {
        dismissTooltip();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences.getInstance().setBookingPartnerCareShown(true);
                dismissTooltip();
            }
        };

        View content = createTooltipView(listener, OlaApplication.getAppContext().getString(R.string.tooltip_partner_care),
                OlaApplication.getAppContext().getString(R.string.tooltip_got_it), CommonUtility.getWhiteColor(BookingActivity.this));
        TooltipBuilder tooltipBuilder = new TooltipBuilder().
                setView(content).
                setBackgroundColor(CommonUtility.getTooltipBackgroundColor(this)).
                setArrowPosition(2);
        tooltipHandle = tooltipWrapper.addToolTip(tooltipBuilder, selfServeLayout, true);
    }


    /**
     * Reads only the stored details and sends no request. A booking already marked cancelled gets
     * the cancelled dialog at once, with source offline.
     */
    protected void fetchBookingDetails() {

        BookingPreferences bookingPreferences = BookingPreferences.getInstance();
        BookingDetailResponse bookingDetailResponse = bookingPreferences.getBookingDetails();
        if (null != bookingDetailResponse && bookingDetailResponse.isBookingCancelled()) {
            showBookingCancelled("offline", "undefined");
        }
    }

    /**
     * Local bookings also switch to the horizontal row; outstation bookings reach it through
     * bindOutstationInfo instead.
     */
    private void bindNonMotivatorLayout(View view) {
        if (isLocalBooking()) {
            bindHorizontalViews(view);
        }
    }

    /**
     * Returns true for the eleven server reasons that showOfflineFailure has texts for. Any other
     * reason gives false and leads handleOfflineResponse to its toast instead. A null key would
     * throw in the switch, but the caller rejects empty reasons first.
     */
    private boolean isOfflineReason(String key) {
        boolean offlineReason = false;
        switch (key) {
            case "booking_sent":
                offlineReason = true;
                break;

            case "ims_call_fail":
                offlineReason = true;
                break;

            case "intrip_booking":
                offlineReason = true;
                break;

            case "database_err":
                offlineReason = true;
                break;

            case "default_err":
                offlineReason = true;
                break;

            case "network_err":
                offlineReason = true;
                break;

            case "imei_ims_err":
                offlineReason = true;
                break;

            case "Quota Finished":
                offlineReason = true;
                break;

            case "in_airport":
                offlineReason = true;
                break;

            case "toggle_exhaust":
                offlineReason = true;
                break;

            case "peak_hours":
                offlineReason = true;
                break;
        }

        return offlineReason;
    }


    /**
     * Hides the vertical switch rows, then repoints lastTripLayout, goHomeLayout, their texts and
     * their switches at the horizontal row's views. The vertical rows must be hidden before their
     * fields are overwritten, because nothing refers to them afterwards. Listeners attached later
     * in showMotivatorScreen therefore land on the horizontal switches.
     */
    private void bindHorizontalViews(View view) {
        webviewDivider.setVisibility(View.GONE);
        horizontalGoHomeParentLayout.setVisibility(View.VISIBLE);
        lastTripLayout.setVisibility(View.GONE);
        goHomeLayout.setVisibility(View.GONE);
        // From here on, visibility changes anywhere in the class act on the horizontal layouts.
        lastTripLayout = (RelativeLayout) view.findViewById(R.id.horizontal_last_trip_layout);
        goHomeLayout = (RelativeLayout) view.findViewById(R.id.horizontal_go_home_layout);
        outstationDivider.setVisibility(View.VISIBLE);

        lastTripText = (TextView) view.findViewById(R.id.horizontal_last_trip_text);
        lastTripText.setText(DutyTextHelper.getDutyText(R.string.drc_offline_popup_offline_action));
        goHomeText = (TextView) view.findViewById(R.id.horizontal_go_home_text);
        lastTripSwitch = (OlaSwitch) view.findViewById(R.id.horizontal_last_trip_switch);
        goHomeSwitch = (OlaSwitch) view.findViewById(R.id.horizontal_go_home_switch);
    }

    /**
     * Cast to BaseDashboardFragment. It returns whatever openWebPage last placed in
     * fragment_webview, or null if that container is empty.
     */
    private BaseDashboardFragment getWebFragment() {
        return (BaseDashboardFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_webview);
    }

    /**
     * Returns the label text for a motivator key. Any other key, including the trip package and
     * trip duration strings that bindMotivators inserts, gives null, and those keys have their own
     * branches there.
     */
    private String getPricingLabel(String key) {
        Context context = OlaApplication.getAppContext();
        String result = null;
        switch (key) {
            case "bookingsCount":
                result = context.getString(R.string.booking_count);
                break;

            case "expectedIncome":
                result = context.getString(R.string.min_income);
                break;

            case "homeDistance":
                result = context.getString(R.string.go_home_motivator_label);
                break;

            case "dropLocation":
                result = context.getString(R.string.drop_motivator_label);
                break;

            case "driverSurcharge":
                result = context.getString(R.string.account_summary_detail_peak_pricing_text);
                break;
        }
        return result;
    }

    /**
     * Inflates the tooltip body with no parent. The listener is set only on the know_more view and
     * the text colour only on the main text.
     */
    private View createTooltipView(View.OnClickListener listener, String text, String actionText, int textColor) {
        View view = LayoutInflater.from(OlaApplication.getAppContext()).inflate(R.layout.button_text_tooltip, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        TextView actionTextView = (TextView) view.findViewById(R.id.know_more);
        textView.setText(text);
        actionTextView.setText(actionText);
        textView.setTextColor(textColor);
        view.findViewById(R.id.know_more).setOnClickListener(listener);
        return view;
    }

    /**
     * Counts a waypoint override at most once per call. If any waypoint marked reached in the old
     * details comes back pending, with the same serial id, in the new ones, the stored counter
     * goes up by one. For example, old [1 reached, 2 pending] against new [1 pending, 2 pending]
     * adds one, while new [1 reached] adds nothing. A null side anywhere skips the check.
     */
    private void checkWaypointsReached(BookingDetailResponse oldResponse,
                                       BookingDetailResponse newResponse) {
        boolean diffReached = false;

        if (oldResponse != null && oldResponse.getWaypoints() != null &&
                oldResponse.getWaypoints().getWaypoints() != null &&
                newResponse != null && newResponse.getWaypoints() != null &&
                newResponse.getWaypoints().getWaypoints() != null) {
            List<OlaWaypoint> oldList = oldResponse.getWaypoints().getWaypoints();
            for (OlaWaypoint waypoint : oldList) {
                // The outer loop stops after the first match, so several overridden waypoints in
                // one reply still add only one.
                if (diffReached)
                    break;

                if ("reached".equalsIgnoreCase(waypoint.getStatus())) {
                    List<OlaWaypoint> newList = newResponse.getWaypoints().getWaypoints();
                    for (OlaWaypoint newWaypoint : newList) {
                        if (waypoint.getSerialId() == newWaypoint.getSerialId() &&
                                "pending".equalsIgnoreCase(newWaypoint.getStatus())) {
                            diffReached = true;
                            break;
                        }
                    }
                }
            }
        }

        if (diffReached) {
            BookingPreferences.getInstance().incrementReachedWaypointOverriden();
        }
    }

    /**
     * Parses the stored default configuration JSON and returns the Boolean set for the booking's
     * car category, matched without regard to case. With no match it falls back to the default
     * key, and with neither it returns false. For example, config {mini: true, default: false}
     * gives true for MINI and false for any other category. The stored configuration and the
     * booking details must both be present, as they are used without null checks.
     */
    private boolean isCancelAllowed() {
        String defaultDutyConfig = AppPreferences.getInstance().getDefaultConfiguration();
        GetConfigurationResponse configResponse = GsonInstrumentation.fromJson(new Gson(), defaultDutyConfig, GetConfigurationResponse.class);
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();

        boolean response = false;
        boolean categoryFound = false;
        Logger2.logInfo("CancelConfig", "Booking cancel config: " + configResponse.data.bookingCancelConfig);
        Logger2.logInfo("CancelConfig", "Looking for: " + bookingDetailResponse.getService().getCarCategory());
        if (configResponse.data.bookingCancelConfig != null) {
            for (String key : configResponse.data.bookingCancelConfig.keySet()) {
                Logger2.logInfo("CancelConfig", "Config key: " + key);
                Logger2.logInfo("CancelConfig", "Config value: " + configResponse.data.bookingCancelConfig.get(key));
                if (key.equalsIgnoreCase(bookingDetailResponse.getService().getCarCategory())) {
                    Logger2.logInfo("CancelConfig", "Category found");
                    // Boolean.TRUE.equals turns a missing or non-Boolean value into false. The
                    // loop keeps going after a match, so when two keys differ only in case, the
                    // last one iterated wins.
                    response = Boolean.TRUE.equals(configResponse.data.bookingCancelConfig.get(key));
                    categoryFound = true;
                } else {
                    Logger2.logInfo("CancelConfig", "Category not found");
                }
            }
            // The default key is read only when no category key matched; a category set to false
            // is not overridden by default.
            if (!categoryFound && configResponse.data.bookingCancelConfig.containsKey("default")) {
                Logger2.logInfo("CancelConfig", "Checking in default..");
                response = Boolean.TRUE.equals(configResponse.data.bookingCancelConfig.get("default"));
                Logger2.logInfo("CancelConfig", "Default is: " + response);
            }
        }

        return response;
    }

    /**
     * Visible means attached and shown; a chat fragment that exists but is hidden or detached
     * counts as not visible.
     */
    public boolean isChatVisible() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CHAT_FRAGMENT");
        if (fragment != null) {
            return fragment.isVisible();
        }
        return false;
    }

    /**
     * Re-reads the stored details on every call. A null service type or a missing outstation
     * response gives false.
     */
    private boolean isOutstationBooking() {
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        return (bookingDetailResponse != null && "outstation".equals(bookingDetailResponse.getServiceType()) && bookingDetailResponse.getOutstationBookingResponse() != null);
    }

    private boolean isLocalBooking() {
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        return (bookingDetailResponse != null && "local".equals(bookingDetailResponse.getServiceType()));
    }

    /**
     * Shown when the cancel request fails. It goes through showCancelFailure, which also hides the
     * cancelling progress.
     */
    private void showCancelError() {
        Context context = OlaApplication.getAppContext();
        showCancelFailure(context.getString(R.string.cancel_booking), context.getString(R.string.please_try_again));
    }

    /**
     * obj must be an Object[] whose first element is a Boolean, as both the type 20 broadcast path
     * and the success reply supply. A false result shows no dialog, and the stop-trip call is made
     * either way.
     */
    private void onCancelledByDriver(Object obj) {
        boolean result = (Boolean) ((Object[]) obj)[0];

        if (result) {
            Context context = OlaApplication.getAppContext();
            String cancel = context.getString(R.string.booking_cancelled_by_driver);
            String message = context.getString(R.string.booking_cancel_success);

            showDriverCancelled(cancel, message);
        }
        SmartWifiController.getInstance().sendStopTrip();
    }

    /**
     * obj[0] is the dialog title and obj[1] its message. The progress is hidden even when the
     * activity is finishing and no dialog follows.
     */
    private void showCancelFailure(Object... obj) {
        hideProgress();

        if (!this.isFinishing()) {
            showInfoDialog((String) obj[0], (String) obj[1]);
        }
    }


    /**
     * obj[0] is the progress text. Nothing is shown once the activity is finishing.
     */
    private void showCancelProgress(Object... obj) {
        if (!this.isFinishing()) {
            showProgress((String) obj[0], false);
        }
    }

    /**
     * Turns a dutyChange deep link into a last-trip toggle. An action equal to off_duty, in any
     * case, asks for offline and any other action asks for on_duty. The request is still subject
     * to the only-if-different rule in toggleDutyStatus, and the request type and module extras go
     * into the OfflineModeRequest.
     */
    private void handleDutyChange(NativeModule module, ParseRequest request) {
        String switchName = module.getAction();
        String comment = Integer.toString(request.getType());
        String key = module.getExtras();

        toggleDutyStatus(dutyOnState, "off_duty".equalsIgnoreCase(switchName), key, comment);
    }

    /**
     * Failure branch for code 65. It swaps the loading text and spinner for the error row and
     * hides the KYC row; code and arg are not read. The tooltip is offered here too if the
     * self-serve row is visible and the tooltip was never marked shown.
     */
    protected void showLoadFailure(int code, Object arg) {
        flagSpinner.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        errorTextMoreDialog.setVisibility(View.VISIBLE);
        verifyKycLayout.setVisibility(View.GONE);

        if (selfServeLayout.getVisibility() == View.VISIBLE && !AppPreferences.getInstance().isBookingPartnerCareShown()) {
            showSelfServeTooltip();
        }
    }

    /**
     * Success branch for code 65. It shows the switch rows and sets each switch from
     * AppPreferences. A status of enabled makes the switch usable at full opacity. Any other
     * status still sets the checked state but disables the switch and dims it, with track alpha 77
     * of 255 and text alpha 0.3.
     */
    protected void applyConfigToggles() {
        if (isOutstationBooking()) {
            outstationNonMotivatorLayout.setVisibility(View.VISIBLE);
            outstationNonMotivatorDivider.setVisibility(View.VISIBLE);
            webviewDivider.setVisibility(View.GONE);
        }
        // The last-trip row is shown unconditionally, and the go-home row only when go-home is
        // enabled.
        lastTripLayout.setVisibility(View.VISIBLE);
        if (AppPreferences.getInstance().isGoHomeEnabled()) {
            goHomeLayout.setVisibility(View.VISIBLE);
        }
        cancelDialogSpinner.setVisibility(View.GONE);
        // getLastTripStatus and getLastTripState must be non-null because equals is called on
        // them; the same holds for the go-home getters below.
        if (AppPreferences.getInstance().getLastTripStatus().equals("enabled")) {
            lastTripSwitch.setEnabled(true);
            lastTripSwitch.getTrackDrawable().setAlpha(255);
            lastTripText.setAlpha(1);
            // Setting the checked state can fire the listener from showMotivatorScreen.
            // toggleDutyStatus then sends a request only if the new state differs from the current
            // duty mode.
            if (AppPreferences.getInstance().getLastTripState().equals("on"))
                lastTripSwitch.setChecked(true);
            else
                lastTripSwitch.setChecked(false);
        } else {
            if (AppPreferences.getInstance().getLastTripState().equals("on"))
                lastTripSwitch.setChecked(true);
            else
                lastTripSwitch.setChecked(false);

            // The state is set before the switch is disabled, so a disabled switch still shows the
            // stored on or off position.
            lastTripSwitch.getTrackDrawable().setAlpha(77);
            lastTripSwitch.setEnabled(false);
            lastTripText.setAlpha((float) 0.3);
        }

        if (AppPreferences.getInstance().getGoHomeStatus().equals("enabled")) {
            goHomeSwitch.setEnabled(true);
            goHomeSwitch.getTrackDrawable().setAlpha(255);
            goHomeText.setAlpha(1);
            if (AppPreferences.getInstance().getGoHomeFlag().equals("enabled"))
                goHomeSwitch.setChecked(true);
            else
                goHomeSwitch.setChecked(false);
        } else {
            if (AppPreferences.getInstance().getGoHomeFlag().equals("enabled"))
                goHomeSwitch.setChecked(true);
            else
                goHomeSwitch.setChecked(false);
            goHomeSwitch.getTrackDrawable().setAlpha(77);
            goHomeSwitch.setEnabled(false);
            goHomeText.setAlpha((float) 0.3);
        }

        if (selfServeLayout.getVisibility() == View.VISIBLE && !AppPreferences.getInstance().isBookingPartnerCareShown()) {
            showSelfServeTooltip();
        }
        // The KYC row is shown only when it is enabled and the om_verify_kyc menu item exists;
        // showMotivatorScreen wires the same item's click.
        if (AppPreferences.getInstance().isVerifyKycEnabled() && MenuHelper.getMenuItem("om_verify_kyc") != null) {
            verifyKycLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses showDefaultLayouts once a duty reply arrives: spinner off, switch rows on (go-home
     * only if enabled), and the outstation or horizontal row back for its booking type.
     */
    private void showOnDutyLayouts() {
        if (cancelDialogSpinner != null)
            cancelDialogSpinner.setVisibility(View.GONE);
        if (lastTripLayout != null)
            lastTripLayout.setVisibility(View.VISIBLE);
        if (goHomeLayout != null && AppPreferences.getInstance().isGoHomeEnabled())
            goHomeLayout.setVisibility(View.VISIBLE);
        if (outstationNonMotivatorLayout != null && isOutstationBooking()) {
            outstationNonMotivatorLayout.setVisibility(View.VISIBLE);
            outstationNonMotivatorDivider.setVisibility(View.VISIBLE);
            webviewDivider.setVisibility(View.GONE);
        }
        if (outstationNonMotivatorDivider != null && isLocalBooking()) {
            horizontalGoHomeParentLayout.setVisibility(View.VISIBLE);
            motivatorDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failure branch for code 14. It first restores the switch rows. Then, if the server sent both
     * an error title and a message, it shows that dialog. Otherwise it resets the switches to the
     * current duty mode and explains the failure with a known-reason dialog or a toast about the
     * requested mode.
     */
    private void handleOfflineResponse(int code, Object arg) {
        showOnDutyLayouts();
        String targetFlag = AppPreferences.getInstance().getToRequestedDutyMode();
        OfflineModeResponse response = null;
        String reason = null;
        if (arg != null) {
            response = (OfflineModeResponse) arg;
            switch (code) {
                // Status 1 is reported as network_err and status 2 takes the server's errorReason.
                // Any other status, or a null arg, leaves reason null and ends on the toast path.
                case 1:
                    reason = "network_err";
                    break;
                case 2:
                    reason = response.errorReason;
                    break;
            }
        }

        // The server dialog replaces the switch reset below, so in that case the switches keep
        // whatever checked state the driver gave them.
        if (response != null && response.errorDataInfo != null && response.errorDataInfo.getTitle() != null && response.errorDataInfo.getMessage() != null) {
            showErrorDialog(response);
        } else {
            // go_home checks only go-home, off_duty checks only last-trip, and any other mode
            // unchecks both. Any listener call this triggers sends nothing, because each new state
            // matches the current mode under the rule in toggleDutyStatus.
            String currentDutyState = AppPreferences.getInstance().getCurrentDutyMode();
            if ("go_home".equals(currentDutyState)) {
                goHomeSwitch.setChecked(true);
                lastTripSwitch.setChecked(false);

            } else {
                lastTripSwitch.setChecked("off_duty".equals(currentDutyState));
                goHomeSwitch.setChecked(false);
            }

            // Known reasons, for example Quota Finished with goToBookingCount 2, get the
            // explanatory dialog. An empty or unknown reason gets a toast instead.
            if (!TextUtils.isEmpty(reason) && isOfflineReason(reason)) {
                showOfflineFailure(reason, response, targetFlag);

            } else {
                // toast_id stays -1 for any other requested mode, and then no toast is shown. The
                // switch needs a non-null targetFlag.
                int toast_id = -1;
                switch (targetFlag) {
                    case "go_home":
                        toast_id = R.string.go_home_duty_toast;
                        break;
                    case "on_duty":
                        toast_id = R.string.online_duty_toast;
                        break;
                    case "off_duty":
                        toast_id = R.string.offline_duty_toast;
                        break;
                }

                // The on_duty and off_duty texts go through DutyTextHelper, while go_home uses the
                // plain resource string.
                if (toast_id == R.string.online_duty_toast)
                    showToast(DutyTextHelper.getDutyText(toast_id));
                else if (toast_id == R.string.go_home_duty_toast)
                    showToast(OlaApplication.getAppContext().getString(toast_id));
                else if (toast_id == R.string.offline_duty_toast) {
                    showToast(DutyTextHelper.getDutyText(toast_id));
                }
            }
        }
    }


    /**
     * Success branch for code 14. It restores the switch rows and sets both switches from the
     * current duty mode, as in the failure path. Any listener call this causes sends no further
     * request.
     */
    protected void refreshToggles() {
        showOnDutyLayouts();
        String state = AppPreferences.getInstance().getCurrentDutyMode();
        if ("go_home".equals(state)) {
            goHomeSwitch.setChecked(true);
            lastTripSwitch.setChecked(false);
        } else {
            lastTripSwitch.setChecked("off_duty".equals(state));
            goHomeSwitch.setChecked(false);
        }
    }

    /**
     * Does nothing when no fragment has the chat tag; a fragment found under that tag must be a
     * ChatFragment, or the cast throws.
     */
    public void hideChatFragment() {
        ChatFragment chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("CHAT_FRAGMENT");
        if (chatFragment != null) {
            chatFragment.hideChat();
        }
    }

    /**
     * Called only from showMotivatorScreen, on the branch where the cancel button is hidden for
     * states 5 and 7.
     */
    private void hideForBikeCancel() {
        BookingFlags.Companion variant = BookingFlags.Companion;
        // Only the bike package and bike MP categories hide both phone rows.
        if (variant.isBikePackage() || variant.isBikeMp()) {
            fullWidthPhoneNoLayout.setVisibility(View.GONE);
            phoneNoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the server's accept-failure title and message in a dialog that cannot be cancelled, at
     * priority 15, with a looping pulse tone. Its one button logs the choice, ends the booking
     * instrumentation with source and key, clears reached destination and goes home through
     * navigateAfterCancel. The button text comes from the base class getDismissText.
     */
    protected void showAcceptFailure(BookingAcceptFailureData data, final String source, final String key) {
        if (!this.isFinishing()) {
            dialogShown = true;
            MediaTone.Builder toneBuilder = new MediaTone.Builder().setResourceId(CommonUtility.getPulseRawResId()).setLooping(true).setRequestFocus(true).setNonInterrupting(true).setVolume(CommonUtility.getDefaultSearchRadius());
            View.OnClickListener confirmListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtility.logBookingDialogueShort("BOOKING_CANCEL_CONFIRMATION_DIALOG", "yes");
                    CommonUtility.endBookingInstrumentation(getApplicationContext(), source, key);
                    AppPreferences.getInstance().setReachedDestination(false);
                    // This source string is the one navigateAfterCancel treats as forward
                    // navigation.
                    navigateAfterCancel("booking activity cancel confirm dialog");
                }
            };

            DialogManager.getInstance().show(
                    MediaDialogFragment.newBuilder(this, this.getSupportFragmentManager())
                            .setTitle(data.getTitle())
                            .setMessage(data.getMessage())
                            .setCancelable(false)
                            .setPriority(15)
                            .setTone(toneBuilder)
                            .setPositiveButton(super.getDismissText(data), confirmListener)
                            .setTag("BOOKING_CANCELLED_DRIVER_TAG")
            );
        }
    }

    /**
     * Shows a cancel dialog that cannot be cancelled, at priority 15, with a looping tone, using
     * the same OK handler as showAcceptFailure. Nothing is shown once the activity is finishing.
     */
    protected void showCancelDialog(final String title, final String message, final String source, final String key) {
        if (!this.isFinishing()) {
            Context context = OlaApplication.getAppContext();
            dialogShown = true;
            MediaTone.Builder toneBuilder = new MediaTone.Builder().setResourceId(CommonUtility.getPulseRawResId()).setLooping(true).setRequestFocus(true).setNonInterrupting(true).setVolume(CommonUtility.getDefaultSearchRadius());
            View.OnClickListener confirmListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtility.logBookingDialogueShort("BOOKING_CANCEL_CONFIRMATION_DIALOG", "yes");
                    CommonUtility.endBookingInstrumentation(getApplicationContext(), source, key);
                    AppPreferences.getInstance().setReachedDestination(false);
                    navigateAfterCancel("booking activity cancel confirm dialog");
                }
            };
            // When the title is cancelled and the message equals one of the two exact English
            // server texts (compared without case), the localized customer-cancelled title and
            // reassigned-booking message are shown instead. Any other pair is shown as given.
            if ("cancelled".equalsIgnoreCase(title)
                    && ("Booking has been cancelled by the customer. Customer has raised a complaint. Your incentive payment might be affected.".equalsIgnoreCase(message)
                    || "Booking has been cancelled by the customer. Your incentive payment will not be affected. You will receive a new booking shortly.".equalsIgnoreCase(message))) {
                DialogManager.getInstance().show(
                        MediaDialogFragment.newBuilder(this, this.getSupportFragmentManager()).setTitle(
                                context.getString(R.string.booking_cancelled_by_customer))
                                .setMessage(context.getString(R.string.booking_cancel_allotted_to_someone))
                                .setPriority(15)
                                .setCancelable(false)
                                .setTone(toneBuilder)
                                .setPositiveButton(context.getString(R.string.ok), confirmListener)
                                .setTag("BOOKING_CANCELLED_DRIVER_TAG")
                );

            } else {
                DialogManager.getInstance().show(
                        MediaDialogFragment.newBuilder(this, this.getSupportFragmentManager())
                                .setTitle(title)
                                .setMessage(message)
                                .setCancelable(false)
                                .setPriority(15)
                                .setTone(toneBuilder)
                                .setPositiveButton(context.getString(R.string.ok), confirmListener)
                                .setTag("BOOKING_CANCELLED_DRIVER_TAG")
                );
            }
        }
    }

    /**
     * Every path uses the reassigned-booking texts except booking_get_soft_allottment, which uses
     * the acceptance-fail texts. What changes is the source and key recorded when the driver taps
     * OK. A reason of DDD or noddd, in any case, is kept as the key, and any other reason becomes
     * the generic key. A non-null key forces the customer source. With a null key, source must be
     * non-null.
     */
    protected void showCancelByReason(String key, final String source) {
        Context context = OlaApplication.getAppContext();

        if (key != null) {
            if (key.equalsIgnoreCase("DDD")) {
                showCancelDialog(context.getString(R.string.booking_cancel), context.getString(R.string.booking_cancel_allotted_to_someone), "customer", "DDD");
            } else if (key.equalsIgnoreCase("noddd")) {
                showCancelDialog(context.getString(R.string.booking_cancel), context.getString(R.string.booking_cancel_allotted_to_someone), "customer", "noddd");
            } else {
                showCancelDialog(context.getString(R.string.booking_cancel), context.getString(R.string.booking_cancel_allotted_to_someone), "customer", "Booking cancelled or alloted to other driver");
            }
        } else {

            if (source.equalsIgnoreCase("booking_get"))
                showCancelDialog(context.getString(R.string.booking_cancel), context.getString(R.string.booking_cancel_allotted_to_someone), "booking_get", "Booking cancelled or alloted to other driver");
            else if (source.equalsIgnoreCase("booking_get_soft_allottment"))
                showCancelDialog(context.getString(R.string.booking_acceptance_fail_cancel_header), context.getString(R.string.booking_acceptance_fail_cancel_body), "booking_get_soft_allottment", "Booking cancelled or alloted to other driver");
            else
                showCancelDialog(context.getString(R.string.booking_cancel), context.getString(R.string.booking_cancel_allotted_to_someone), "customer", "Booking cancelled or alloted to other driver");

        }
    }

    /**
     * Same source and key choice as showCancelByReason, but the title and message always come from
     * data.
     */
    protected void showAcceptFailureByReason(String key, String source, BookingAcceptFailureData data) {
        if (key != null) {
            if (key.equalsIgnoreCase("DDD")) {
                showAcceptFailure(data, "customer", "DDD");
            } else if (key.equalsIgnoreCase("noddd")) {
                showAcceptFailure(data, "customer", "noddd");
            } else {
                showAcceptFailure(data, "customer", "Booking cancelled or alloted to other driver");
            }
        } else {

            if (source.equalsIgnoreCase("booking_get"))
                showAcceptFailure(data, "booking_get", "Booking cancelled or alloted to other driver");
            else if (source.equalsIgnoreCase("booking_get_soft_allottment"))
                showAcceptFailure(data, "booking_get_soft_allottment", "Booking cancelled or alloted to other driver");
            else
                showAcceptFailure(data, "customer", "Booking cancelled or alloted to other driver");

        }
    }

    /**
     * Lists the eligible cancel reasons in a dialog; a row tap selects it and submit routes it.
     * Submit with no tap only shows a toast. On a bike MP booking with the cancel screen enabled,
     * the two bike reasons open showCancelReasonDialog. A DRC warning opens an information dialog
     * with the late-minute count. Any other warning opens the yes/no confirm, whose yes sends the
     * cancel.
     */
    public void showCancelListPopup() {

        if (!this.isFinishing()) {
            final Context appContext = OlaApplication.getAppContext();

            // Reset on each opening. selectedCancelIndex is not reset, so the first tap deselects
            // whichever row that index still points at, which is row 0 on the very first opening.
            hasCancelSelection = false;
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupLayout = inflater.inflate(R.layout.popup_cancel_booking, null);

            // The adapter and both listeners below close over this list, so a later call builds a
            // fresh list and adapter.
            final ArrayList<CancelObject> cancelPopupList = DddCancellationHelper.getEligibleCancelReasons(getApplicationContext());

            cancelPopupList.size();

            final ListView cancelList = (ListView) popupLayout.findViewById(R.id.popup_cancel_booking_list);

            final CancelReasonAdapter adapter = new CancelReasonAdapter(this, cancelPopupList);
            cancelList.setAdapter(adapter);


            View.OnClickListener cancelConfirmListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!hasCancelSelection) {
                        ToastFactory.makeToast(OlaApplication.getInstance(),
                                appContext.getString(R.string.select_msg), 0, 180)
                                .show();
                        return;
                    }
                    // The click time is stored before any routing, so it is recorded even when the
                    // bike dialog or the information dialog follows.
                    AppPreferences.getInstance().setCancelButtonClickedTime(System.currentTimeMillis());
                    // The reason is read through the list's adapter at the last tapped index.
                    CancelObject object = (CancelObject) cancelList.getAdapter().getItem(selectedCancelIndex);

                    String warningMessage = DddCancellationHelper.getWarningMessage(object);
                    // cancellationType and cancelKey are set before the branch, so they hold this
                    // reason even on the bike or DRC paths that send nothing now.
                    // sendBookingCancel reads both later.
                    cancellationType = DddCancellationHelper.shouldPerformDddCheck(getApplicationContext(), object) ? "DDD" : "NULL";
                    cancelKey = object.getKey();
                    // Stored booking details must be present here, because they are dereferenced
                    // without a check both in this log and in the condition below.
                    Logger2.logInfo("ONDC", "Cancel flag: " + BookingPreferences.getInstance().getBookingDetails().isBikeFoodCancelScreenEnabled());
                    // For bike MP bookings with the cancel screen enabled, the two bike reason keys
                    // open showCancelReasonDialog instead of the confirmation.
                    if (BookingFlags.Companion.isBikeMp() && BookingPreferences.getInstance().getBookingDetails().isBikeFoodCancelScreenEnabled() && ("CANCEL_DRIVER_BIKE_PERSONAL_ISSUE".equalsIgnoreCase(DddCancellationHelper.getReasonKey(object)) || "CANCEL_DRIVER_BIKE_ISSUE".equalsIgnoreCase(DddCancellationHelper.getReasonKey(object)))) {
                        showCancelReasonDialog(DddCancellationHelper.getReasonKey(object));
                        return;
                    }

                    // warningMessage is compared without a null check, so the helper must return a
                    // string. For example, with getLateMinutes returning 5, the title is the
                    // not-exceeded text formatted with 5.
                    if (warningMessage.equalsIgnoreCase("DRC")) {
                        String title = appContext.getString(R.string.customer_located_time_not_exceeds, Integer.valueOf(DddCancellationHelper.getLateMinutes()));
                        showCancelConfirm(object, title, true);
                    } else {
                        // Only the confirm path detaches the row listener, so taps no longer
                        // change the selection while the confirm dialog is up. The DRC path leaves
                        // the list selectable.
                        cancelList.setOnItemClickListener(null);
                        showCancelConfirm(object, warningMessage, false);
                    }
                }
            };

            cancelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Clears the old row before setting the new one, so tapping the same row twice
                // leaves it selected, then refreshes the list.
                private void updateSelection(int position, int lastSelectdItemIndex) {
                    ((CancelObject) adapter.getItem(lastSelectdItemIndex)).setSelected(false);
                    ((CancelObject) adapter.getItem(position)).setSelected(true);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    hasCancelSelection = true;
                    updateSelection(position, selectedCancelIndex);
                    // The index is saved only after updateSelection, which needs the previous
                    // value to clear the old row.
                    selectedCancelIndex = position;
                }
            });

            String title = DddCancellationHelper.getDddDialogTitle(this);

            // The negative button has no listener and the dismiss listener is empty, so closing
            // the list changes no state in this class.
            DialogManager.getInstance().show(
                    MediaDialogFragment.newBuilder(this, this.getSupportFragmentManager())
                            .setTitle(title)
                            .setCustomView(popupLayout)
                            .setPositiveButton(appContext.getString(R.string.popup_cancel_booking_submit), cancelConfirmListener)
                            .setNegativeButton(appContext.getString(R.string.popup_cancel_booking_cancel), null)
                            .setTag("BOOKING_CANCELLATION_LIST")
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

                                }
                            })
            );
        }
    }

    /**
     * Builds the second step for the chosen reason. With showInfo, the title argument becomes the
     * body under the warning title, with an OK whose listener is empty and no negative button.
     * Otherwise a fixed warning asks yes or no: yes logs and calls onCancelConfirmed, and no only
     * logs. The reason's English object must be non-null.
     */
    public void showCancelConfirm(final CancelObject object, String title, final boolean showInfo) {
        if (!this.isFinishing()) {
            Context context = OlaApplication.getAppContext();

            String cancelTitle = context.getString(R.string.popup_cancel_booking_warning_title);
            // cancelMessage is set here on both paths, before either dialog is shown.
            cancelMessage = object.getEnglish().getMessage();

            String message;
            View.OnClickListener cancelClickListener;
            View.OnClickListener negativeListener;
            String positiveButtonName;
            String negativeButtonName;

            // Show information dialog
            if (showInfo) {
                // The info dialog's title and body go into the same custom layout as the confirm;
                // only the texts differ.
                message = title;
                cancelClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                };
                negativeListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                };

                positiveButtonName = context.getString(R.string.ok);

                negativeButtonName = null;
            }
            // Show cancellation dialog
            else {
                message = context.getString(R.string.customer_located_time_exceeds_warning);

                cancelTitle = context.getString(R.string.cancel_booking);

                positiveButtonName = context.getString(R.string.dialog_confirmation_yes);

                cancelClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtility.logBookingDialogueShort("BOOKING_CANCEL_DIALOG", "yes");
                        onCancelConfirmed();
                    }
                };

                negativeButtonName = context.getString(R.string.dialog_clientlocated_negative);
                negativeListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtility.logBookingDialogueShort("BOOKING_CANCEL_DIALOG", "no");
                    }
                };
            }

            // The title and body are set on a custom layout rather than through the dialog
            // builder's own title and message.
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View confirmLayout = inflater.inflate(R.layout.ddd_warning_dialog, null, false);
            ((TextView) confirmLayout.findViewById(R.id.popup_title)).setText(cancelTitle);
            ((TextView) confirmLayout.findViewById(R.id.popup_body_text)).setText(message);

            DialogManager.getInstance().show(
                    MediaDialogFragment.newBuilder(this, this.getSupportFragmentManager())
                            .setCustomView(confirmLayout)
                            .setPositiveButton(positiveButtonName, cancelClickListener)
                            .setNegativeButton(negativeButtonName, negativeListener)
                            .setTag("BOOKING_CANCELLATION_CONFIRM")
            );
        }

    }

    /**
     * Builds the cancel request from the stored booking id, with cancelKey as subType,
     * cancellationType from showCancelListPopup, and GPS accuracy. It subscribes to broadcast type
     * 20 and adds the state machine listener before sending, so either the type 20 broadcast or
     * the code 11 reply can end the flow, and both paths undo that setup.
     */
    void sendBookingCancel() {
        BookingCancelRequest cancelRequest = new BookingCancelRequest(this);
        BookingPreferences prefs = BookingPreferences.getInstance();
        cancelRequest.bookingId = prefs.getBookingId();
        cancelRequest.type = "BOOKING_CANCEL";
        cancelRequest.subType = cancelKey;
        Location lastKnownLocation = DistanceCalculator.getLastBroadcastLocation(this);
        // Accuracy is 0 when no location has been broadcast, and the cast truncates it to whole
        // metres. For example, 12.7 becomes 12.
        float currentAccuracy = lastKnownLocation == null ? 0f : lastKnownLocation.getAccuracy();
        cancelRequest.gpsAccuracy = (int) currentAccuracy;
        cancelRequest.cancellationType = cancellationType;
        // The type is also stored, and a later driver_cancel intent reads it back in
        // handleIntentExtras as its dialog key.
        BookingPreferences.getInstance().setBookingCancellationReason(cancelRequest.cancellationType);
        // Subscribing and adding the listener before the request goes out means a reply that
        // arrives quickly still reaches this screen.
        BroadcastManager.getInstance().subscribe(this, 20);
        DriverStateMachine.getInstance().addResponseListener(this);
        sendCancelRequest(cancelRequest);

    }

    /**
     * Sends the cancel when the application has no config response or no config section, or when
     * sms_fallback_phone is blank. With a non-blank value it returns without sending.
     */
    protected void onCancelConfirmed() {
        OlaConfigResponse configData = ((OlaApplication) this.getApplicationContext()).configResponse;
        if (configData != null) {
            OlaConfigSubResonse config = configData.config;
            if (config != null) {
                if (CommonUtility.isBlankOrNullString(config.sms_fallback_phone)) {
                    sendBookingCancel();
                }
                return;
            }
        }
        sendBookingCancel();
    }

    /**
     * Requests fresh details only in state machine states 3, 4 or 5, while the activity is not
     * finishing, when booking fetches are allowed and a booking id is known.
     * CommonUtility.canSendRequest must also agree before anything is sent.
     */
    protected void fetchBookingDetailsIfAllowed() {
        int bookingState = DriverStateMachine.getInstance().getCurrentState();

        // Any other state returns before any preference is read.
        if (!CommonUtility.isAnyOf(bookingState, new Integer[]{3, 4, 5}))
            return;

        if (!this.isFinishing()) {
            if (BookingPreferences.getInstance().isAllowBookingGet()) {
                BookingDetailRequest bookingDetailRequest = new BookingDetailRequest(this);
                BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
                String bookingId = BookingPreferences.getInstance().getBookingId();
                if (bookingDetailResponse != null) {
                    bookingDetailRequest.bookingId = bookingDetailResponse.getBookingId();
                } else if (!TextUtils.isEmpty(bookingId)) {
                    bookingDetailRequest.bookingId = bookingId;
                }
                // The id comes from the stored details when present, even if their id is empty,
                // and from the stored booking id only when there are no details. An empty result
                // sends nothing.
                if (!TextUtils.isEmpty(bookingDetailRequest.bookingId)) {

                    if (CommonUtility.canSendRequest(this))
                        new VolleyCommunicationService(new VolleyRequest.Builder()
                                .setRequestModel(bookingDetailRequest)
                                .setResponseModel(new BookingDetailResponse())
                                .setRequestId(hashCode())
                                .build());
                }
            }
        }
    }

    /**
     * Shows the fragment_webview container and replaces its content. The help item opens a
     * WebFragment with the FAQ params. Any other item has its URL rebuilt by MenuHelper and gets a
     * fragment from FragmentFactory under the tag_web tag. A null config only shows a toast.
     */
    public void openWebPage(OlaAppsConfigResponse.OlaAppsConfigSubResponse config) {
        if (config == null) {
            ToastFactory.makeToastFromResource(OlaApplication.getInstance(), R.string.something_wrong, 0).show();
            return;
        }
        View bottomNavFragment = findViewById(R.id.fragment_webview);
        bottomNavFragment.setVisibility(View.VISIBLE);
        String url = config.getWebUrl();
        String id = config.getId();
        BaseDashboardFragment fragment;
        // The help branch keeps the configured URL as given; only the other branch passes it
        // through buildExternalWebUrl.
        if ("help".equals(config.getId())) {
            fragment = WebFragment.newInstanceWithExtras(url, MenuHelper.getFaqParams(), false, "help", "booking");
        } else {
            url = MenuHelper.buildExternalWebUrl(url, true);
            fragment = FragmentFactory.createByTag("tag_web", new Object[]{url, config.isCache(), id, "booking"});
        }

        // Skipped once the activity is finishing or destroyed, but by then the container has
        // already been made visible.
        if (!isFinishing() && !isDestroyed()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            try {
                // commit throws IllegalStateException after the state is saved. The retry uses
                // commitAllowingStateLoss, which can lose the change if the activity is recreated.
                fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).replace(R.id.fragment_webview, fragment, "webview").commit();
            } catch (Exception ignored) {
                fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).replace(R.id.fragment_webview, fragment, "webview").commitAllowingStateLoss();
            }
            // Runs the pending transaction immediately, so the fragment is in place when this
            // method returns.
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Only code 2 does anything. arg is then cast to BookingDetailResponse and compared with the
     * stored details by checkWaypointsReached before the merge below. Other codes only log.
     */
    protected void onBookingDetailFailure(int code, Object arg) {
        Logger2.logDebug(LOG_TAG, "SM: booking details failed");
        switch (code) {
            case 2:
                BookingPreferences prefs = BookingPreferences.getInstance();
                BookingDetailResponse oldResponse = prefs.getBookingDetails();
                BookingDetailResponse newResponse = (BookingDetailResponse) arg;
                checkWaypointsReached(oldResponse, newResponse);

                // Only the waypoints are copied from the new response, and the rest of the stored
                // details is kept. With no stored details (a screen left from an ended trip hearing
                // the next booking's fetch) there is nothing to keep, and nothing is saved.
                if (newResponse != null && oldResponse != null) {
                    oldResponse.setWaypoints(newResponse.getWaypoints());
                }
                if (oldResponse != null) {
                    prefs.saveBookingDetails(oldResponse);
                }
                break;
        }
    }

    /**
     * Sends the same booking detail request as fetchBookingDetailsIfAllowed, but without its
     * state, finishing, allow and canSendRequest checks. It is built with the application
     * instance, and it sends nothing when no id is known.
     */
    protected void refetchBookingDetails() {
        BookingDetailRequest bookingDetailRequest = new BookingDetailRequest(OlaApplication.getInstance());

        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        String bookingId = BookingPreferences.getInstance().getBookingId();
        if (bookingDetailResponse != null) {
            bookingDetailRequest.bookingId = bookingDetailResponse.getBookingId();
        } else if (!TextUtils.isEmpty(bookingId)) {
            bookingDetailRequest.bookingId = bookingId;
        }
        if (!TextUtils.isEmpty(bookingDetailRequest.bookingId))
            new VolleyCommunicationService(new VolleyRequest.Builder()
                    .setRequestModel(bookingDetailRequest)
                    .setResponseModel(new BookingDetailResponse())
                    .setRequestId(hashCode())
                    .build());
    }

    /** The customer KYC page (om_verify_kyc) reporting the KYC done closes, as its back does. */
    @Override
    public void onKycDone() {
        onBackClick();
    }

    /**
     * Hides the web container and removes its fragment, with the same commit fallback as
     * openWebPage. fragment_webview must exist in the subclass layout, since the view is used
     * without a null check.
     */
    @Override
    public void onBackClick() {
        View bottomNavFragment = findViewById(R.id.fragment_webview);
        bottomNavFragment.setVisibility(View.GONE);
        Fragment fragmentToRemove = getSupportFragmentManager().findFragmentById(R.id.fragment_webview);
        if (fragmentToRemove != null) {
            try {
                getSupportFragmentManager().beginTransaction().remove(fragmentToRemove).commit();
            } catch (Exception ignored) {
                getSupportFragmentManager().beginTransaction().remove(fragmentToRemove).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Clears the static flags of the three broadcast booking fragments, marks AB testing pending,
     * then restarts at the home or dashboard class with the source in both extras and finishes.
     * Only the exact cancel-confirm source is passed as forward. The OK buttons of
     * showCancelDialog and showAcceptFailure pass that source, so both navigate forward.
     */
    protected void navigateAfterCancel(String source) {

        BroadcastBookingFragment.isFragmentActive = false;
        CityTaxiBroadcastBookingFragment.initialized = false;
        BroadcastBookingFragment2.created = false;

        AppPreferences.getInstance().setAbTestingPending(true);

        Intent intent = new Intent(this, AppNavigator.getHomeOrDashboardClass());
        intent.putExtra("source", source);
        intent.putExtra("launch_source", source);

        // String.equals makes this match exact and case sensitive; source must be non-null.
        boolean isForward = source.equals("booking activity cancel confirm dialog");
        AppNavigator.startAppWithReset(this, intent, true, isForward);
        finish();
    }

    /**
     * Adds one to the booking report's customer call count and saves the report data, before the
     * number is dialled.
     */
    public void onCustomerCalled() {
        BookingOverviewInstrumentation bookingOverviewInstrumentation = BookingOverviewInstrumentation.createInstance();
        bookingOverviewInstrumentation.setTimesCustomerCalled(bookingOverviewInstrumentation.getTimesCustomerCalled() + 1);
        BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
    }

    /** The booking report's current_volume: the media volume at the booking screen's first start. */
    public void updateCurrentVolume() {
        BookingOverviewInstrumentation bookingOverviewInstrumentation = BookingOverviewInstrumentation.createInstance();
        // A stored volume of 0 counts as not yet recorded, so a start at 0 percent is overwritten
        // by the next start.
        if (bookingOverviewInstrumentation.getCurrentVolume() == 0) {
            bookingOverviewInstrumentation.setCurrentVolume(CommonUtility.getVolumePercent());
        }
        BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
    }

    /**
     * Chat is blocked outside states 3 and 4, and inside them in substates 43, 81 or 44. For
     * example, state 3 with substate 10 allows chat, while state 5 blocks it whatever the
     * substate.
     */
    public boolean isChatBlocked() {
        int bookingState = DriverStateMachine.getInstance().getCurrentState();
        int bookingSubState = DriverStateMachine.getInstance().getCurrentSubState();

        return (!CommonUtility.isAnyOf(bookingState, new Integer[]{3, 4}) || CommonUtility.isAnyOf(bookingSubState, new Integer[]{43, 81, 44}));
    }

    /**
     * Back goes first to a visible web fragment, then pops a visible chat, and otherwise finishes.
     * The foreground flag is set only in the last two cases.
     */
    @Override
    public void onBackPressed() {
        BaseDashboardFragment webFrag = getWebFragment();

        if (webFrag != null && webFrag.isVisible()) {
            webFrag.onBackPressed();
        } else {
            if (isChatVisible()) {
                getSupportFragmentManager().popBackStack();
            } else {
                finish();
            }
            ChatPrefs.setAppInForeground(true);
        }
    }

    /**
     * Subscribes to broadcast types 3, 11 and 17 for the activity's lifetime (onDestroy
     * unsubscribes them all) and stores the current airplane state. It then checks the stored
     * details for a cancel before asking for fresh ones.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BroadcastManager.getInstance().subscribe(this, 3, 11, 17);

        AppPreferences.getInstance().setAirplaneModeEnabledBeforeBill(CommonUtility.isAirplaneModeOn(this));
        // The stored check runs first, so a booking already marked cancelled shows its dialog
        // before any fetch is sent.
        fetchBookingDetails();
        fetchBookingDetailsIfAllowed();
    }

    /**
     * Unsubscribes every broadcast, including a pending type 20, drops the tooltip and rootView,
     * then destroys a RouteMapFragment found in fragment_container by hand after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        BroadcastManager.getInstance().unsubscribeAll(this);
        dismissTooltip();
        // With rootView null, code 14 and 65 replies that arrive later return without touching
        // views.
        rootView = null;
        super.onDestroy();
        // Any exception from the fragment teardown is printed and swallowed, so it cannot stop
        // onDestroy from finishing.
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof RouteMapFragment) {
                ((RouteMapFragment) fragment).onDestroyView();
                ((RouteMapFragment) fragment).onDestroy();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This is called for activities that set launchMode to "singleTop" in
     * their package, or if a client used the {@link Intent#FLAG_ACTIVITY_SINGLE_TOP}
     * flag when calling {@link #startActivity}.  In either case, when the
     * activity is re-launched while at the top of the activity stack instead
     * of a new instance of the activity being started, onNewIntent() will be
     * called on the existing instance with the Intent that was used to
     * re-launch it.
     * <p>
     * <p>An activity will always be paused before receiving a new intent, so
     * you can count on {@link #onResume} being called after this method.
     * <p>
     * <p>Note that {@link #getIntent} still returns the original Intent.  You
     * can use {@link #setIntent} to update it to this new Intent.
     *
     * @param intent The new intent that was started for the activity.
     * @see #getIntent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIntentExtras reads getIntent(): the new intent's mode and texts replace the old.
        setIntent(intent);
        // Runs the same handling as onStart for the replaced intent, then tells the base class not
        // to refresh on the resume that follows.
        handleIntentExtras();
        setRefreshOnResume(false);
    }

    /**
     * Routes broadcast types to their handlers; 32 and 43 go to the base class. Any other type is
     * dropped without calling the base implementation.
     */
    @Override
    public void onReceive(Intent intent, int type) {
        switch (type) {
            case 20:
                onDriverCancelBroadcast(intent);
                break;
            case 3:
                onDutyBroadcast();
                break;
            case 32:
                super.onReceive(intent, type);
                break;
            case 11:
                onSubscriptionChanged();
                break;
            case 17:
                onCancelBroadcast(intent);
                break;
            case 43:
                super.onReceive(intent, type);
                break;
            default:
                break;
        }
    }

    /**
     * Ignored while finishing. Code 11 undoes the cancel subscription and listener and shows the
     * cancel error. Codes 14 and 65 need a bound panel. Every other code goes to the base class.
     */
    @Override
    public void onResponseFailure(int code, int status, Object response) {
        if (this.isFinishing())
            return;

        switch (code) {
            case 11:
                BroadcastManager.getInstance().unsubscribe(this, 20);
                DriverStateMachine.getInstance().removeResponseListener(this);

                showCancelError();
                break;
            case 14:
                if (rootView == null)
                    return;

                handleOfflineResponse(status, response);
                break;
            case 65:
                if (rootView == null)
                    return;
                showLoadFailure(status, response);
                break;
            default:
                super.onResponseFailure(code, status, response);
                break;
        }
    }

    /**
     * Only code 2 is handled. arg is a ResponseHandlerModel whose update code picks the action: 2
     * restarts the foreground service with config_time_changed, 3 shows a logout progress and
     * forces logout, 4 hides progress, and 5 shows the config cancelled dialog. Other update codes
     * do nothing.
     */
    @Override
    public void onResponseProgress(int code, Object arg) {
        if (this.isFinishing())
            return;

        switch (code) {
            // Configuration request
            case 2:
                ResponseHandlerModel model = (ResponseHandlerModel) arg;
                int status = model.getUpdateCode();
                OlaConfigResponse configurationResponse = (OlaConfigResponse) model.getResponseMessage();
                switch (status) {
                    case 2:
                        Intent intent = new Intent(this, OlaForegroundService.class);
                        intent.setAction("config_time_changed");
                        CommonUtility.startForegroundServiceSafely(this, intent);
                        break;
                    case 4:
                        hideProgress();
                        break;
                    case 3:
                        showProgress(OlaApplication.getAppContext().getString(R.string.logout), false);
                        requestLogout("Logout_Forced", true);
                        break;
                    case 5:
                        showBookingCancelled("config", "undefined");
                        break;
                }
                break;
        }
    }


    /**
     * Unlike the failure path, there is no isFinishing check here. Code 11 undoes the cancel
     * subscription and passes the reply to onCancelledByDriver, which casts it to an Object[] with
     * a Boolean first.
     */
    @Override
    public void onResponseSuccess(int code, Object response) {
        switch (code) {
            case 11:
                BroadcastManager.getInstance().unsubscribe(this, 20);
                DriverStateMachine.getInstance().removeResponseListener(this);

                onCancelledByDriver(response);
                break;
            case 14:
                if (rootView == null)
                    return;

                refreshToggles();
                break;
            case 65:
                if (rootView == null)
                    return;

                applyConfigToggles();
                break;
            default:
                super.onResponseSuccess(code, response);
                break;
        }
    }

    /**
     * Cancels the notification with id 3 on every resume.
     */
    private void setFlagTracking() {
        NotificationHelper.cancelNotification(this, 3);
    }

    /**
     * The foreground flag is set before super.onResume. The listener is added on every resume,
     * just as sendBookingCancel adds it, and the location request then restarts the permission
     * chain.
     */
    @Override
    protected void onResume() {
        ChatPrefs.setAppInForeground(true);
        super.onResume();
        setFlagTracking();
        DriverStateMachine.getInstance().addResponseListener(this);
        requestLocationPermission();
    }

    /**
     * Requests only while the app is in the foreground; permissionCallback carries the chain on to
     * activity recognition and notifications.
     */
    private void requestLocationPermission() {
        if (OlaApplication.isAppInForeground) {
            PermissionManager.getInstance().request(this, new PermissionRequest(Manifest.permission.ACCESS_FINE_LOCATION, permissionCallback, true), CommonUtility.getMapPreference());
        }
    }


    /**
     * Sets the developer-option and airplane fraud flags to true when they apply and never clears
     * them. It then records the report volume and acts on the intent's mode on every start.
     */
    @Override
    protected void onStart() {
        ApplicationStateMonitor.getInstance().activityStarted();
        super.onStart();
        if (CommonUtility.isDevelopmentSettingsEnabled(this.getApplicationContext()))
            AppPreferences.getInstance().setFraudDeveloperOption(true);
        if (CommonUtility.isAirplaneModeOn(this.getApplicationContext()))
            AppPreferences.getInstance().setFraudAirplaneMode(true);

        updateCurrentVolume();
        handleIntentExtras();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    /**
     * Runs on every start and on each new intent. The extras it acts on are removed at the end, so
     * a later start does not show the same dialog again.
     */
    private void handleIntentExtras() {
        Intent intent = getIntent();
        String mode = intent.getStringExtra("mode");
        if ("customer_cancel".equals(mode)) {
            // The customer's reason, as the cancel push gave it, is the key (null when it had none:
            // showCancelByReason then picks the texts from the customer source).
            showCancelByReason(intent.getStringExtra("booking_cancel_reason"), "customer");
        } else if ("driver_cancel".equals(mode)) {
            // A driver_cancel intent uses the heading and message extras as the dialog texts and
            // the stored cancellation reason as the key.
            String heading = intent.getStringExtra("heading");
            String message = intent.getStringExtra("message");
            showCancelDialog(heading, message, "driver",
                    BookingPreferences.getInstance().getBookingCancellationReason());
        }
        // A chat notification's tap (DeepLinkActivity hands its type on) opens the chat.
        if (ChatManager.getInstance().isChatIntent(intent)) {
            openChat();
        }
        // The action is cleared and the type, source, mode, heading and message extras are
        // removed; booking_cancel_reason is left on the intent.
        intent.setAction("");
        intent.removeExtra("type");
        intent.removeExtra("source");
        intent.removeExtra("mode");
        intent.removeExtra("heading");
        intent.removeExtra("message");
    }

    /**
     * Does nothing while isChatBlocked is true. It reuses the fragment under the chat tag or
     * creates one from the stored channel and sender entity type, using empty strings when there
     * is no chat data. A visible chat is hidden instead of reopened. Otherwise a LAUNCH_CHAT
     * intent is forwarded and the fragment is placed in chat_fragment_container on the back stack,
     * where onBackPressed pops it. The launch is tracked in both cases.
     */
    public void openChat() {

        if (isChatBlocked())
            return;

        String channelId = "";
        String entityType = "";
        ChatData2 chatData = ChatPrefs.getChatData();
        if (chatData != null) {
            channelId = chatData.getChannelId();
            // getSender must be non-null whenever chat data exists.
            entityType = chatData.getSender().getEntityType();
        }
        Fragment fragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = fragmentManager.findFragmentByTag("CHAT_FRAGMENT");

        if (fragment == null)
            fragment = ChatFragment.newInstance(channelId, entityType);


        // A freshly created fragment is not visible, so a new one always takes the open path.
        if (fragment.isVisible()) {
            hideChatFragment();
        } else {
            Intent openChatIntent = new Intent("com.lorvinor.oladriver.LAUNCH_CHAT");
            BroadcastManager.getInstance().forwardToOlaReceiver(openChatIntent);
            try {
                FragmentTransaction transaction = fragmentManager
                        .beginTransaction();
                transaction.replace(R.id.chat_fragment_container, fragment, "CHAT_FRAGMENT");
                transaction.addToBackStack(null);
                transaction.commit();
            } catch (Exception ignored) {
                fragmentManager.beginTransaction().replace(R.id.chat_fragment_container, fragment, "CHAT_FRAGMENT").addToBackStack(null).commitAllowingStateLoss();
            }
        }
        ChatAnalytics.trackChatLaunched();
    }

    public void noopChat() {
        ChatPrefs.getChatData();
    }

    /**
     * Only forwards to the base implementation.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * Only the dutyChange module is acted on. A null module or request, or any other module name,
     * is ignored; a null module name would throw in the String switch.
     */
    @Override
    public void onNative(NativeModule module, ParseRequest request) {
        if (module == null || request == null)
            return;

        String moduleName = module.getModuleName();
        switch (moduleName) {
            case "dutyChange":
                handleDutyChange(module, request);
        }
    }

    /**
     * Entry point for the panel: binds the views, counts the action, shows the loading state,
     * fills the motivators and then decides switch visibility. bindMotivators can repoint the
     * switch fields at the horizontal row, so the listeners below must be attached after it.
     */
    public void showMotivatorScreen(View view) {
        initViews(view);
        BookingPreferences bPrefs = BookingPreferences.getInstance();
        // The stored action count goes up by one on every call.
        bPrefs.setActionCount(bPrefs.getActionCount() + 1);
        lastTripLayout.setVisibility(View.GONE);
        goHomeLayout.setVisibility(View.GONE);
        loadingText.setVisibility(View.VISIBLE);
        flagSpinner.setVisibility(View.VISIBLE);
        errorTextMoreDialog.setVisibility(View.GONE);
        cancelDialogSpinner.setVisibility(View.VISIBLE);
        verifyKycLayout.setVisibility(View.GONE);
        outstationDivider.setVisibility(View.GONE);
        horizontalGoHomeParentLayout.setVisibility(View.GONE);
        bindMotivators(view);
        // Runs after bindMotivators, so companion-mode hiding and the flag fetch act on the final
        // set of switch rows.
        updateSwitchVisibility();
        // Both listeners route through toggleDutyStatus, so programmatic setChecked calls
        // elsewhere reach the same only-if-different check as a driver's tap.
        lastTripSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                toggleDutyStatus(dutyOnState, checked, null, null);
            }
        });
        goHomeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                toggleDutyStatus(dutyOffState, checked, null, null);
            }
        });
        AppPreferences pref = AppPreferences.getInstance();
        // The self-serve row needs the webview flag, a non-empty webview id and a matching menu
        // item. If any of them is missing, the row and its two dividers are hidden.
        if (pref.isBookingWebviewEnabled() && !TextUtils.isEmpty(pref.getBookingWebviewId())) {
            final OlaAppsConfigResponse.OlaAppsConfigSubResponse menuItem = MenuHelper.getMenuItem(pref.getBookingWebviewId());
            if (menuItem != null) {
                selfServeText.setText(MenuHelper.getTitleResource(menuItem));
                selfServeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openWebPage(menuItem);
                    }
                });
                if (!AppPreferences.getInstance().isBookingPartnerCareShown()) {
                    showSelfServeTooltip();
                }
            } else {
                selfServeLayout.setVisibility(View.GONE);
                cancelLayoutDivider.setVisibility(View.GONE);
                webviewDivider.setVisibility(View.GONE);
            }
        } else {
            selfServeLayout.setVisibility(View.GONE);
            cancelLayoutDivider.setVisibility(View.GONE);
            webviewDivider.setVisibility(View.GONE);
        }

        // In states 5 and 7 there is no cancel button. It, its pipe, the motivator rows and the
        // dividers are hidden, and bike package or bike MP bookings also lose both phone rows. Any
        // other state wires the button.
        if (5 != DriverStateMachine.getInstance().getCurrentState() && 7 != DriverStateMachine.getInstance().getCurrentState()) {
            cancelBookingButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Hide the current dialog
                    DialogManager.getInstance().dismissByTag("BOOKING_CANCELLATION_START");

                    BookingDetailResponse response = BookingPreferences.getInstance().getBookingDetails();
                    // A prime_plus booking first gets a confirm dialog of type 0 with
                    // isCancelAllowed as its flag, and onConfirmDialogPrimary opens the reason
                    // list only when both hold. Other bookings, or no stored details, go straight
                    // to the reason list. The service must be non-null when details exist.
                    if (response != null && "prime_plus".equalsIgnoreCase(response.getService().getCarCategory())) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        if (!(fragmentManager.findFragmentByTag(ConfirmDialogFragment.DIALOG_TAG) instanceof ConfirmDialogFragment)) {
                            DialogFragment bookingCancelDialog = ConfirmDialogFragment.create(getResources().getString(R.string.booking_alert_dialog_default_title),
                                    getResources().getString(R.string.booking_alert_dialog_default_subtext),
                                    getResources().getString(R.string.booking_alert_dialog_default_body),
                                    getResources().getString(R.string.booking_alert_dialog_btn_do_not_cancel_text),
                                    getResources().getString(R.string.booking_alert_dialog_btn_cancel_text), "", 0, isCancelAllowed());
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.addToBackStack(ConfirmDialogFragment.DIALOG_TAG);
                            bookingCancelDialog.show(fragmentTransaction, ConfirmDialogFragment.DIALOG_TAG);

                        }
                    } else
                        showCancelListPopup();
                }
            });
        } else {
            cancelBookingButton.setVisibility(View.GONE);
            backCancelPipe.setVisibility(View.GONE);
            packageLayout.setVisibility(View.GONE);
            incomeBookingLayout.setVisibility(View.GONE);
            motivatorDivider.setVisibility(View.GONE);
            cancelLayoutDivider.setVisibility(View.GONE);
            hideForBikeCancel();
        }
        // The KYC click is wired whenever the menu item exists, while applyConfigToggles decides
        // whether the row is shown.
        final OlaAppsConfigResponse.OlaAppsConfigSubResponse menuItem = MenuHelper.getMenuItem("om_verify_kyc");
        if (menuItem != null) {
            verifyKycLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWebPage(menuItem);
                }
            });
        }
    }

    /**
     * obj[0] is the title and obj[1] the message. The cancelling progress is hidden first, then
     * the dialog is shown with source driver and cancellationType as its key.
     */
    protected void showDriverCancelled(Object... obj) {

        hideProgress();

        if (!this.isFinishing()) {
            showCancelDialog((String) obj[0], (String) obj[1], "driver", cancellationType);
        }
    }

    /**
     * Fills up to three label and value rows from the stored details. Outside state 5 it also
     * binds the customer row and the outstation or local horizontal layouts. With motivators, it
     * keeps the usable ones and may add a package or duration row. Without motivators, it shows
     * only the local package row or the outstation duration row.
     */
    private void bindMotivators(View view) {
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        Context context = OlaApplication.getAppContext();
        packageLayout.setVisibility(View.GONE);
        incomeBookingLayout.setVisibility(View.GONE);
        View cancelDialogPipe = view.findViewById(R.id.cancel_dialog_pipe);
        final TextView motivatorLabel1 = (TextView) view.findViewById(R.id.motivator_label_1);
        final TextView motivatorText1 = (TextView) view.findViewById(R.id.motivator_text_1);
        final TextView motivatorLabel2 = (TextView) view.findViewById(R.id.motivator_label_2);
        final TextView motivatorText2 = (TextView) view.findViewById(R.id.motivator_text_2);
        final TextView motivatorLabel3 = (TextView) view.findViewById(R.id.motivator_label_3);
        final TextView motivatorText3 = (TextView) view.findViewById(R.id.motivator_text_3);
        if (null != bookingDetailResponse) {
            if (DriverStateMachine.getInstance().getCurrentState() != 5) {
                bindCustomer(bookingDetailResponse);
                bindOutstationInfo(bookingDetailResponse, view);
                bindNonMotivatorLayout(view);
            }
            if (bookingDetailResponse.getMotivators() != null && !bookingDetailResponse.getMotivators().keySet().isEmpty()) {
                // A copy, so the display formatting put into it below never changes the stored
                // motivators map.
                Map<String, String> motivatorList = new HashMap<String, String>();
                motivatorList.putAll(bookingDetailResponse.getMotivators());
                int counter = 0;
                final List<String> keyList = new ArrayList<String>();
                String packageDescription = null;
                String outstationPricing = null;
                float peakPricing = 0.0f;
                final String tripPackage = context.getString(R.string.trip_package_unicast);
                final String tripDuration = context.getString(R.string.trip_duration);
                // HashMap order decides which keys win when more than three qualify. The loop
                // stops at the top once three have been counted.
                for (String key : motivatorList.keySet()) {
                    if (counter > 2)
                        break;
                    switch (key) {
                        case "bookingsCount":
                            try {
                                // A count of 0 or less is skipped. Text that is not an integer is
                                // also skipped, and its parse error is only logged.
                                int bookingsCount = Integer.parseInt(motivatorList.get(key));
                                if (bookingsCount > 0) {
                                    keyList.add(key);
                                    counter++;
                                }
                            } catch (Exception e) {
                                Logger2.logInfo(LOG_TAG, e.getMessage());
                            }
                            break;

                        case "expectedIncome":
                            try {
                                float expectedIncome = Float.parseFloat(motivatorList.get(key));
                                if (expectedIncome > 0) {
                                    keyList.add(key);
                                    // The value is replaced with the currency symbol plus the
                                    // parsed float. For example, 250 becomes the symbol followed
                                    // by 250.0.
                                    motivatorList.put("expectedIncome", bookingDetailResponse.getCurrencySymbol(this) + expectedIncome);
                                    counter++;
                                }
                            } catch (Exception e) {
                                Logger2.logInfo(LOG_TAG, e.getMessage());
                            }
                            break;

                        case "homeDistance":
                            try {
                                float distance = Float.parseFloat(motivatorList.get(key));
                                // A distance of 0 is kept, unlike the other numeric motivators,
                                // which must be above 0.
                                if (distance >= 0) {
                                    keyList.add(key);
                                    counter++;
                                }
                            } catch (Exception e) {
                                Logger2.logInfo(LOG_TAG, e.getMessage());
                            }
                            break;
                        case "dropLocation":
                            if (!TextUtils.isEmpty(motivatorList.get(key))) {
                                keyList.add(key);
                                counter++;
                            }
                            break;
                        case "driverSurcharge":
                            try {
                                peakPricing = Float.parseFloat(motivatorList.get(key));
                                // The surcharge is a multiplier. Above 1.0 is peak, and between 0
                                // and 1.0 is off-peak, each with its own suffix. Exactly 1.0, or 0
                                // and below, skips to the next key through continue, without
                                // counting.
                                if (peakPricing > 1.0) {
                                    motivatorList.put("driverSurcharge", CommonUtility.toPercentDelta(peakPricing) + context.getString(R.string.peak_pricing_text));
                                    keyList.add(key);
                                } else if (peakPricing < 1.0 && peakPricing > 0) {
                                    motivatorList.put("driverSurcharge", CommonUtility.toPercentDelta(peakPricing) + context.getString(R.string.off_peak_pricing_suffix));
                                    keyList.add(key);
                                } else {
                                    continue;
                                }
                                counter++;
                            } catch (Exception e) {
                                Logger2.logInfo(LOG_TAG, e.getMessage());
                            }
                            break;

                    }
                }
                // keyList.size equals counter here, so the package row is appended, or placed
                // third when three motivators are already taken. For example, keys [a, b, c]
                // become [a, b, package, c], and c is no longer shown.
                if ("local".equals(bookingDetailResponse.getServiceType())) {
                    if (bookingDetailResponse.getPricingInfo() != null && !TextUtils.isEmpty(bookingDetailResponse.getPricingInfo().description)) {
                        packageDescription = bookingDetailResponse.getPricingInfo().description;
                        if (counter > 2) {
                            keyList.add(2, tripPackage);
                        } else {
                            keyList.add(counter, tripPackage);
                        }
                    }
                } else if ("outstation".equals(bookingDetailResponse.getServiceType())) {
                    if (bookingDetailResponse.getOutstationBookingResponse() != null && bookingDetailResponse.getOutstationBookingResponse().isOneWay()) {
                        outstationPricing = context.getString(R.string.outstation_pakage_oneway);
                    } else if (bookingDetailResponse.getPricingInfo() != null && bookingDetailResponse.getPricingInfo().getOutstationBillingParams() != null && bookingDetailResponse.getPricingInfo().getOutstationBillingParams().isRateCardVersion2()) {
                        outstationPricing = CommonUtility.formatDuration(OlaApplication.getAppContext(), bookingDetailResponse.getPricingInfo().getOutstationBillingParams().getRideEstimateHrs()) + " " + context.getString(R.string.text_return_trip);
                    } else if (bookingDetailResponse.getOutstationBookingResponse() != null && bookingDetailResponse.getOutstationBookingResponse().getTripDuration() > 0) {
                        // The 0.## format drops trailing zeros. For example, 2.0 days shows as 2,
                        // 1.5 as 1.5 and 1.333 as 1.33.
                        outstationPricing = new DecimalFormat("0.##").format(bookingDetailResponse.getOutstationBookingResponse().getTripDuration()) + " " + context.getString(R.string.day_lowercase) + " " + context.getString(R.string.text_return_trip);
                    }
                    if (counter > 2) {
                        keyList.add(2, tripDuration);
                    } else {
                        keyList.add(counter, tripDuration);
                    }
                }
                // Row visibility follows the list size. One entry hides the second label, value
                // and pipe; two show the income row; three or more also show the package row.
                if (keyList.isEmpty()) {
                    incomeBookingLayout.setVisibility(View.GONE);
                    packageLayout.setVisibility(View.GONE);
                    motivatorDivider.setVisibility(View.GONE);
                } else {
                    switch (keyList.size()) {
                        case 1:
                            incomeBookingLayout.setVisibility(View.VISIBLE);
                            motivatorLabel2.setVisibility(View.GONE);
                            motivatorText2.setVisibility(View.GONE);
                            cancelDialogPipe.setVisibility(View.GONE);
                            break;
                        case 2:
                            incomeBookingLayout.setVisibility(View.VISIBLE);
                            break;
                        default:
                            incomeBookingLayout.setVisibility(View.VISIBLE);
                            packageLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                    // Entries past the third are never shown, even when keyList holds four after
                    // an insert.
                    for (int i = 0; i < keyList.size() && i < 3; i++) {
                        String key = keyList.get(i);
                        String motivatorLabel = getPricingLabel(key);
                        // An off-peak surcharge gets the off-peak label, while a peak surcharge
                        // keeps the label from getPricingLabel.
                        if ("driverSurcharge".equals(key)) {
                            if (peakPricing < 1.0 && peakPricing > 0) {
                                motivatorLabel = context.getString(R.string.off_peak_pricing_text);
                            }
                        }
                        switch (i) {
                            case 0:
                                if (tripPackage.equals(key)) {
                                    motivatorLabel1.setText(tripPackage);
                                    motivatorText1.setText(packageDescription);
                                } else if (tripDuration.equals(key)) {
                                    motivatorLabel1.setText(tripDuration);
                                    motivatorText1.setText(outstationPricing);
                                } else if (motivatorLabel != null) {
                                    motivatorLabel1.setText(motivatorLabel);
                                    motivatorText1.setText(motivatorList.get(key));
                                    // Peak and off-peak surcharges also get the peak_dark or
                                    // off_peak_dark icon to the left of the value, with 5 dp of
                                    // padding.
                                    if ("driverSurcharge".equals(key) && (peakPricing < 1.0 && peakPricing > 0)) {
                                        motivatorText1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.off_peak_dark, 0, 0, 0);
                                        motivatorText1.setCompoundDrawablePadding((int) DisplayUtils.dpToPixels(5));
                                    } else if ("driverSurcharge".equals(key) && peakPricing > 1.0) {
                                        motivatorText1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.peak_dark, 0, 0, 0);
                                        motivatorText1.setCompoundDrawablePadding((int) DisplayUtils.dpToPixels(5));
                                    }
                                }
                                break;

                            case 1:
                                if (tripPackage.equals(key)) {
                                    motivatorLabel2.setText(tripPackage);
                                    motivatorText2.setText(packageDescription);
                                } else if (tripDuration.equals(key)) {
                                    motivatorLabel2.setText(tripDuration);
                                    motivatorText2.setText(outstationPricing);
                                } else if (motivatorLabel != null) {
                                    motivatorLabel2.setText(motivatorLabel);
                                    motivatorText2.setText(motivatorList.get(key));
                                    if ("driverSurcharge".equals(key) && (peakPricing < 1.0 && peakPricing > 0)) {
                                        motivatorText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.off_peak_dark, 0, 0, 0);
                                        motivatorText2.setCompoundDrawablePadding((int) DisplayUtils.dpToPixels(5));
                                    } else if ("driverSurcharge".equals(key) && peakPricing > 1.0) {
                                        motivatorText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.peak_dark, 0, 0, 0);
                                        motivatorText2.setCompoundDrawablePadding((int) DisplayUtils.dpToPixels(5));
                                    }

                                }
                                break;

                            case 2:
                                if (tripPackage.equals(key)) {
                                    motivatorLabel3.setText(tripPackage);
                                    motivatorText3.setText(packageDescription);
                                } else if (tripDuration.equals(key)) {
                                    motivatorLabel3.setText(tripDuration);
                                    motivatorText3.setText(outstationPricing);
                                } else if (motivatorLabel != null) {
                                    motivatorLabel3.setText(motivatorLabel);
                                    motivatorText3.setText(motivatorList.get(key));
                                    if ("driverSurcharge".equals(key) && (peakPricing < 1.0 && peakPricing > 0)) {
                                        motivatorText3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.off_peak_dark, 0, 0, 0);
                                        motivatorText3.setCompoundDrawablePadding((int) DisplayUtils.dpToPixels(5));
                                    } else if ("driverSurcharge".equals(key) && peakPricing > 1.0) {
                                        motivatorText3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.peak_dark, 0, 0, 0);
                                        motivatorText3.setCompoundDrawablePadding((int) DisplayUtils.dpToPixels(5));
                                    }

                                }
                                break;
                        }
                    }
                }


            } else if ("local".equals(bookingDetailResponse.getServiceType())) {
                if (bookingDetailResponse.getPricingInfo() != null && !TextUtils.isEmpty(bookingDetailResponse.getPricingInfo().description)) {
                    incomeBookingLayout.setVisibility(View.VISIBLE);
                    motivatorLabel1.setText(context.getString(R.string.trip_package_unicast));
                    motivatorText1.setText(bookingDetailResponse.getPricingInfo().description);
                    cancelDialogPipe.setVisibility(View.GONE);
                    motivatorLabel2.setVisibility(View.GONE);
                    motivatorText2.setVisibility(View.GONE);
                }
            } else if ("outstation".equals(bookingDetailResponse.getServiceType()) && (bookingDetailResponse.getOutstationBookingResponse() != null)) {
                if (bookingDetailResponse.getOutstationBookingResponse().isOneWay()) {
                    incomeBookingLayout.setVisibility(View.VISIBLE);
                    motivatorLabel1.setText(context.getString(R.string.trip_duration));
                    motivatorText1.setText(context.getString(R.string.outstation_pakage_oneway));
                } else if (bookingDetailResponse.getOutstationBookingResponse().getTripDuration() > 0) {
                    incomeBookingLayout.setVisibility(View.VISIBLE);
                    motivatorLabel1.setText(context.getString(R.string.trip_duration));
                    motivatorText1.setText(bookingDetailResponse.getOutstationBookingResponse().getTripDuration() + " " + context.getString(R.string.day_lowercase) + " " + context.getString(R.string.text_return_trip));
                }
                cancelDialogPipe.setVisibility(View.GONE);
                motivatorLabel2.setVisibility(View.GONE);
                motivatorText2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Navigation modules are not handled here and report false.
     */
    @Override
    public boolean onNavigation(NavigationModule module, ParseRequest request) {
        return false;
    }

    /**
     * Web, duty-change, app and simple modules are left unhandled here; dutyChange requests are
     * acted on only through onNative.
     */
    @Override
    public void onWeb(WebModule module, ParseRequest request) {

    }

    @Override
    public void onDutyChange(DutyChangeModule module, ParseRequest request) {

    }

    @Override
    public boolean onAppModule(AppModule module, ParseRequest request) {
        return false;
    }

    @Override
    public void onSimpleModule(ValidationModule module, ParseRequest request) {
    }

    /**
     * Only logs; the update type is not read.
     */
    @Override
    public void onUpdate(int type) {
        Logger2.logDebug(LOG_TAG, "NAV  BA onBookingUpdate");
    }

    /**
     * Primary button of the cancel confirmation: for the prime_plus confirmation (type 0) the
     * driver goes on to the cancel reasons when cancelling is allowed.
     */
    @Override
    public void onConfirmDialogPrimary(int requestType, boolean flag, String extra) {
        // Other request types, such as the 5 used by showCancelReasonDialog, do nothing here.
        if (requestType == 0 && flag) {
            showCancelListPopup();
        }
    }
}
