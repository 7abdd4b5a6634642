/*
 * Runs the driver's duty dashboard screen. It hosts one map in a child container: a web heat map,
 * a MapFragment kept on the host activity, or a NavigationFragment. It also shows a duty control
 * and a bottom sheet of feed cards. Every duty change goes through sendDutyRequest, whether it
 * comes from the two-state switch, the three-slot seekbar, the fragment arguments, a pending
 * preference or onDutyAction. Network results come back by message code through onResponseSuccess,
 * onResponseFailure and onResponseProgress, which refresh the controls or post blocker dialogs
 * through CommPropertiesManager. AppPreferences holds the shared state: current and requested duty
 * mode, tooltip counters, fifo zone data and pending-request flags. The host must implement
 * DutyCallback, and the listeners added during view creation are removed again in onDestroyView.
 */
package com.lorvinor.oladriver.dashboard.fragment;

import app.util.CommonUtility;
import app.util.FragmentTransactionUtil;
import app.util.Logger2;
import app.util.NotificationHelper;
import app.util.TimeFormatter;
import app.util.ToastFactory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import valsario.BookingCompleteSyncHelper;
import valsario.BookingCompleteSyncListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import cards.CardActionListener;

import com.google.android.material.animation.ArgbEvaluatorCompat;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixtatix.tooltip.ToolTipRelativeLayout;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.OlaForegroundService;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.commproperties.CommPropertiesManager;
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder;
import com.lorvinor.oladriver.commproperties.CommPropertyConstants;
import com.lorvinor.oladriver.commproperties.listeners.CommPropertyActionListener;
import com.lorvinor.oladriver.commproperties.listeners.CommPropertyEventAdapter;
import com.lorvinor.oladriver.communication.request.GetAssociationRequest;
import com.lorvinor.oladriver.communication.request.OfflineModeRequest;
import com.lorvinor.oladriver.communication.response.ErrorDataInfo;
import com.lorvinor.oladriver.communication.response.GetAssociationResponse;
import com.lorvinor.oladriver.communication.response.GetConfigurationResponse;
import com.lorvinor.oladriver.communication.response.OfflineModeResponse;
import com.lorvinor.oladriver.dashboard.EarningsHelper;
import com.lorvinor.oladriver.dashboard.MenuHelper;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;
import com.lorvinor.oladriver.feeds.model.FeedsContentModel;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment2;
import com.lorvinor.oladriver.fragments.CityTaxiBroadcastBookingFragment;
import com.lorvinor.oladriver.fragments.SurveyDialogFragment;
import com.lorvinor.oladriver.home.BrightnessWidget;
import com.lorvinor.oladriver.inbox.ui.InboxBadge;
import com.lorvinor.oladriver.model.ResponseHandlerModel;
import com.lorvinor.oladriver.qms.VideoActivity;
import com.lorvinor.oladriver.ui.widget.DutySeekbar;
import com.lorvinor.oladriver.ui.widget.OlaSwitch;
import com.lorvinor.oladriver.ui.widget.OlaWaterMarkerView;

import tooltip.Tooltip;
import tooltip.TooltipBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import navigation.MapFragment;
import app.navigation.ui.NavigationFragment;

import app.preferences.AppPreferences;
import app.preferences.Analytics;

import app.duty.text.DutyTextHelper;
import app.common.StatusBarColors;
import app.decoration.FeedsInstrumentationUtility;
import app.decoration.SpacingItemDecoration;
import app.feeds.FeedsAnalytics;
import feeds.FeedsFetchState;
import app.feeds.FeedsRepository;
import app.feeds.FeedsTtlHandler;
import app.feeds.ResultListener;
import app.feeds4.FeedsAdapter;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.qms.media.TransactionManager;
import app.socket.SocketUpdater;
import app.config2.DriverStateMachine;
import app.chat.push.BroadcastManager;
import analytics2.SelfieAnalytics;
import analytics3.OfflineDataSyncManager;
import analytics3.InstrumentationManager;
import feeds.work.FeedsWorkRequestManager;

@SuppressLint("NonConstantResourceId")
@Instrumented
public class DutyFragment extends BaseDashboardFragment implements NavigationFragment.NavigationListener,
        MapFragment.MapListener, InboxBadge.OnBadgeClickListener, SeekBar.OnSeekBarChangeListener,
        ResultListener, BookingCompleteSyncListener, CardActionListener, app.duty.DutyCallback {

    public static final String LOG_TAG = Logger2.buildTag("DutyFragment");
    private static final String SURVEY_TAG = "SurveyDialog";
    /**
     * The three seekbar stops are 0, 50 and 100, so dividing a stop by onProgress gives the slot
     * index 0, 1 or 2 used by updateDutySwitchState and stateForProgress. onStopTrackingTouch
     * snaps every drag to one of these values. onDutyProgressChanged uses them as switch case
     * labels, which only compiles because they are final fields with constant initialisers.
     */
    private final int offProgress = 0;// progressbar posi
    private final int onProgress = 50;// progressbar posi
    private final int goHomeProgress = 100;// progressbar posi
    /**
     * Hidden in onCreateView when the business category is evlmd_truck, which removes every duty
     * control from the screen for that category.
     */
    @BindView(R.id.action_bar_layout)
    ConstraintLayout dutyBar;
    @BindView(R.id.tooltip_wrapper)
    ToolTipRelativeLayout mTooltipWrapper;
    @BindView(R.id.fifo_strip)
    ViewGroup mLayoutFifo;
    @BindView(R.id.go_home_text)
    TextView mGoHomeText;
    @BindView(R.id.duty_mode_layout)
    RelativeLayout mDutyModeLayout;
    @BindView(R.id.duty_mode_text_layout)
    RelativeLayout mDutyModeTextLayout;
    /**
     * Only the length of this array is read here. It limits the slot index that
     * updateDutySwitchState accepts to 0 through 2.
     */
    private final int[] dutyIconIds = {R.drawable.off_duty_with_circle, R.drawable.on_duty_with_circle, R.drawable.go_home_with_circle};
    @BindView(R.id.check_status_companion_mode)
    TextView checkStatusCompanionMode;
    @BindView(R.id.on_duty_text)
    TextView mOnDutyText;
    @BindView(R.id.off_duty_text)
    TextView mOffDutyText;
    @BindView(R.id.duty_switch)
    OlaSwitch mDutySwitch;
    @BindView(R.id.duty_switch_go_home)
    DutySeekbar mDutySwitchGoHome;
    @BindView(R.id.fifoLabel)
    TextView fifoLabel;
    @BindView(R.id.fifoToken)
    TextView fifoToken;
    @BindView(R.id.onboard_customer)
    ImageView mOnBoardCustomer;
    @BindView(R.id.offline_sync_toast)
    TextView mOfflineSyncToast;
    @BindView(R.id.seek_bar_first_slot)
    View mSeekBarFirstSlot;
    @BindView(R.id.seek_bar_second_slot)
    View mSeekBarSecondSlot;
    @BindView(R.id.seek_bar_third_slot)
    View mSeekBarThirdSlot;
    @BindView(R.id.seek_bar_progress)
    View mSeekBarProgress;
    @BindView(R.id.updated_at)
    TextView mUpdatedAt;
    @BindView(R.id.child_fragment_container)
    FrameLayout mapContainer;
    @BindView(R.id.earning_container)
    LinearLayout mEarningBar;
    @BindView(R.id.action_bar)
    View mActionBar;
    @BindView(R.id.category_switch)
    ImageView mCategory;
    /**
     * Its click listener is set in updateInboxBadge and cleared in onDestroyView, so the badge
     * does not keep a reference to a fragment whose view is gone.
     */
    @BindView(R.id.inbox_badge)
    InboxBadge mInboxBadge;
    @BindView(R.id.btn_my_location)
    ImageButton mBtnViewMyLoc;
    @BindView(R.id.btn_view_route)
    ImageButton mBtnViewRoute;
    @BindView(R.id.comm_property_container)
    ViewGroup mCommPropContainer;
    @BindView(R.id.background_view)
    View backgroundView;
    /**
     * Configured by setupFeeds only when feeds are enabled; otherwise it keeps whatever the layout
     * declares.
     */
    @BindView(R.id.feeds_recycler_view)
    RecyclerView feedsRecyclerView;
    /**
     * Rebuilt on each setupFeeds call. While it is null, getFeedsRequestId reports no_ids to the
     * feed analytics.
     */
    private FeedsAdapter feedsAdapter;
    private LinearLayoutManager feedsLayoutManager;
    /**
     * Holds the scroll listener attached to the feeds list. It is removed before a replacement is
     * attached and again in onDestroy, so repeated setup does not pile up listeners.
     */
    private FeedsInstrumentationUtility feedsSnapHelper;
    @BindView(R.id.feeds_container)
    CoordinatorLayout feedsContainer;
    @BindView(R.id.bottom_sheet_container)
    FrameLayout bottomSheetContainer;
    @BindView(R.id.feeds_action_1)
    ImageView feedsButtonUp;
    @BindView(R.id.feeds_action_2)
    ImageView feedsButtonDown;
    @BindView(R.id.feeds_action_3)
    ImageView feedsButtonL3;
    /**
     * Watermark shown over the map
     */
    private OlaWaterMarkerView mapWatermark;
    /**
     * Watermark shown when no feeds are displayed
     */
    private OlaWaterMarkerView nonFeedsWatermark;
    /**
     * The BottomSheetBehavior instance
     */
    BottomSheetBehavior bottomSheetBehavior;
    /**
     * The BottomSheet behaviour callback
     */
    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    /**
     * Current state of the sheet
     */
    private String feedsSheetState;
    /**
     * Handler to restore the sheet state
     */
    @SuppressLint("HandlerLeak")
    private Handler bottomSheetStateHandler = new Handler() {
        // Runs 250 ms after updateFeedsButtons queues message 0 and moves the sheet to the state
        // that method recorded in feedsSheetState. Nothing happens once the fragment is not
        // visible or after onDestroyView has dropped the behaviour and the feeds container, and
        // any other feedsSheetState value leaves the sheet where it is.
        public void handleMessage(Message msg) {
            if (bottomSheetBehavior != null && isVisible()) {
                if (feedsContainer != null) {
                    if (feedsSheetState == "collapsed") {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else if (feedsSheetState == "halfExpanded") {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    }
                }
            }
        }
    };
    /**
     * Callback to control activity
     */
    private DutyCallback dutyCallback;
    /**
     * Category click listener
     */
    @OnClick(R.id.category_switch)
    public void actionCategorySwitch(View v) {
        // dutyCallback is cleared in onDetach, so a click that arrives after detach is ignored.
        if (dutyCallback != null) {
            dutyCallback.onCategoryClick(v);
        }
    }
    /**
     * Switch change listener for duty change
     */
    @OnCheckedChanged(R.id.duty_switch)
    public void actionDutyChange(CompoundButton button, boolean checked) {
        // OnCheckedChanged also fires when code calls setChecked, for example in refreshDutyState
        // and restoreDutySwitch. The comparison below turns those calls into no-ops whenever the
        // switch already matches the stored mode, so only a real mismatch sends a request.
        AppPreferences appPreferences = AppPreferences.getInstance();
        //reset old go home pref
        if ("go_home".equalsIgnoreCase(appPreferences.getCurrentDutyMode())) {
            appPreferences.setCurrentDutyMode("on_duty");
        }
        // Example: stored mode off_duty and the user checks the switch. checked is true and the
        // stored mode is not on_duty, so the values differ, the off_duty branch runs and on_duty
        // is requested. When refreshDutyState checks the switch for a stored on_duty, both sides
        // are true and nothing is sent.
        if (checked != "on_duty"
                .equalsIgnoreCase(appPreferences.getCurrentDutyMode())) {
            if ("on_duty".equalsIgnoreCase(appPreferences.getCurrentDutyMode())) {
                updateActionBar();
                // The source is stored before the request so the request and its analytics can
                // tell a switch tap from seekbar or deeplink changes.
                appPreferences.setDutyModeChangeSource("switch button");
                sendDutyRequest("off_duty", null, null);
            } else if ("off_duty".equalsIgnoreCase(appPreferences
                    .getCurrentDutyMode())) {
                updateActionBar();
                appPreferences.setDutyModeChangeSource("switch button");
                sendDutyRequest("on_duty", null, null);
            }
        }
    }
    /**
     * Callback to control fifo views
     */
    private FifoCallback fifoCallbackView;
    /**
     * Gates the web map reload in onResume. It starts true, updateFeedsFlag clears it when the
     * driver auth state is not 0, and it is set back to true whenever showWebMap is forced from
     * onReceive or onResume.
     */
    private boolean needsRefresh = true;
    @OnClick(R.id.infoIcon)
    @Optional
    public void onClick() {
        showFifoZoneInfo();
    }
    @OnClick(R.id.onboard_customer)
    public void actionOnboardCustomer(View v) {
        // Off duty, or with no activity callback left, the driver only gets a toast. Otherwise the
        // kerbside shown preference picks the path: once it is set a reservation is made directly,
        // and before that the click opens the kerbside flow.
        if ("off_duty".equals(AppPreferences.getInstance()
                .getCurrentDutyMode()) || dutyCallback == null) {
            ToastFactory.makeToast(OlaApplication.getInstance(), DutyTextHelper
                    .getDutyText(R.string.offduty_message), Toast.LENGTH_SHORT, 180).show();
        } else {
            if (AppPreferences.getInstance().isKerbsideShown()) {
                dutyCallback.reserveForKerbside();
            } else {
                dutyCallback.onKerbsideClick();
            }
        }
    }
    /**
     * Only one tooltip is tracked. Every show method dismisses the current tooltip before
     * assigning a new one, so in refreshHandler the onboard tooltip, which is tried last, replaces
     * the one chosen before it whenever its own conditions hold.
     */
    private Tooltip activeTooltip;
    @Override
    protected void actionStalled(boolean isTracking) {
        // Hook from the base dashboard. It stores the tracking flag first so the action bar colour
        // computed by updateActionBar sees the new stalled status.
        setStalledStatus(isTracking);
        updateActionBar();
    }
    @OnClick(R.id.btn_my_location)
    public void actionZoomOnCab(View v) {
        // Both map kinds are tried because either the NavigationFragment or the activity-held
        // MapFragment may be the live one. The icon switches to the centred form, and
        // onCameraRefresh sets it back when the camera moves on.
        if (basicMapFragment != null) {
            basicMapFragment.startCameraTracking();
            mBtnViewMyLoc.setBackgroundResource(R.drawable.ic_my_location_centered);
        }
        if (getMapFragment() != null) {
            getMapFragment().startCameraTracking();
            mBtnViewMyLoc.setBackgroundResource(R.drawable.ic_my_location_centered);
        }
    }
    @OnClick(R.id.btn_view_route)
    public void actionZoomOnCabAndDestinationLoc(View v) {
        // Following the current location leaves the camera uncentred on the cab, so the
        // my-location button goes back to its plain icon.
        if (basicMapFragment != null) {
            basicMapFragment.followCurrentLocation();
            mBtnViewMyLoc.setBackgroundResource(R.drawable.ic_my_location);
        }
        if (getMapFragment() != null) {
            getMapFragment().followCurrentLocation();
            mBtnViewMyLoc.setBackgroundResource(R.drawable.ic_my_location);
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pickup listeners are registered here because the child maps are created in onCreateView,
        // which runs before this method.
        initMapListeners();
        // The broadcast subscription and the DriverStateMachine listener are removed with the same
        // ids in onDestroyView. The two lists must stay identical or broadcasts will keep reaching
        // a fragment without a view.
        BroadcastManager.getInstance().subscribe(this, 51, 64, 65, 63, 46);
        DriverStateMachine.getInstance().addResponseListener(this);
        // Extract driver intent if present and send a request to change state
        Bundle data = getArguments();
        // The arguments come from newInstance. A duty change is attempted only when dutyState is
        // non-empty, and changeDuty itself does nothing when the stored mode already matches.
        if (data != null) {
            String dutyState = data.getString("dutyState");
            String driverIntent = data.getString("driverIntent");
            String actionId = data.getString("actionId");
            if (!TextUtils.isEmpty(dutyState)) {
                changeDuty(dutyState, driverIntent, actionId);
            }
        }
    }
    /**
     * Instance of current activity
     */
    BaseActivity dutyActivity;
    /**
     * Called when a fragment is first attached to its context.
     * {@link #onCreate(Bundle)} will be called after this.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rethrowing with the activity's class name makes a host that lacks DutyCallback fail at
        // attach time with a readable message.
        try {
            dutyCallback = (DutyCallback) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.getClass().getCanonicalName() + " should " +
                    "implement DutyFragmentCallback interface");
        }
        // This cast is unchecked, so the host must also be a BaseActivity. FifoCallback is
        // optional, and without it the phone-layout fifo calls do nothing.
        dutyActivity = (BaseActivity) activity;
        if (activity instanceof FifoCallback) {
            fifoCallbackView = (FifoCallback) activity;
        }
    }
    @Override
    public void onBackPressed() {
        // Outside the tablet flow back closes the whole host activity instead of popping this
        // fragment.
        if (CommonUtility.isTabletFlowEnabled()) {
            super.onBackPressed();
        } else {
            getActivity().finish();
        }
    }
    /**
     * When set to true the next my-location button reset is skipped.
     */
    private boolean suppressLocationReset;
    /**
     * Called to do initial creation of a fragment.  This is called after
     * {@link #onAttach(Activity)} and before
     * {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}, but is not called if the fragment
     * instance is retained across Activity re-creation (see {@link #setRetainInstance(boolean)}).
     * <p/>
     * <p>Note that this can be called while the fragment's activity is still in the
     * process of being created.  As such, you can not rely on things like the
     * activity's content view hierarchy being initialized at this point.  If
     * you want to do work once the activity itself is created, see
     * {@link #onActivityCreated(Bundle)}.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // source is later stored as the duty change source in onDutyProgressChanged. Both login
        // flags come from the same intent check but are consumed separately, by refreshOnStart and
        // syncDutyStatus, so each reacts to a login start once per fragment instance.
        source = "duty fragment";
        sourceLoginPending = isLoginSource();
        loginSyncPending = isLoginSource();
    }
    /**
     * Called to have the fragment instantiate its user interface view.
     * This will be called between {@link #onCreate(Bundle)} and
     * {@link #onActivityCreated(Bundle)}.
     * <p/>
     * <p>If you return a View from here, you will later be called in
     * {@link #onDestroyView} when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two watermarks are looked up directly, not bound. They stay usable until onDestroy
        // nulls them, after ButterKnife has already unbound the other views.
        View view = inflater.inflate(R.layout.fragment_duty, container, false);
        mapWatermark = view.findViewById(R.id.ola_map_watermark_new);
        nonFeedsWatermark = view.findViewById(R.id.watermark_non_feeds_new);
        butterKnifeUnbinder = ButterKnife.bind(this, view);
        // getBusinessCategory is called again for each comparison below, so the result reflects
        // the preference at view creation only.
        if ("evlmd_truck".equalsIgnoreCase(AppPreferences.getInstance().getBusinessCategory())) {
            dutyBar.setVisibility(View.GONE);
        }
        // Walk-in mode swaps the category button for the onboard button. Without it, the category
        // button appears only when the preference equals enabled, ignoring case.
        if (AppPreferences.getInstance().isCustWalkinEnabled()) {
            mCategory.setVisibility(View.GONE);
            mOnBoardCustomer.setVisibility(View.VISIBLE);
            dismissTooltip();
        } else if (!TextUtils.isEmpty(AppPreferences.getInstance().getCategorySwitch())
                && "enabled".equalsIgnoreCase(AppPreferences.getInstance().getCategorySwitch())) {
            mCategory.setVisibility(View.VISIBLE);
        }
        // On tablets with feeds enabled the comm property container starts invisible. Update code
        // 17 in onResponseProgress makes it visible again.
        if (AppPreferences.getInstance().isFeedsEnabled()) {
            if (mCommPropContainer != null) {
                if (CommonUtility.isTabletFlowEnabled()) {
                    mCommPropContainer.setVisibility(View.INVISIBLE);
                }
            }
        }
        // When off duty and feeds are not allowed off duty, all scheduled feed work requests are
        // cancelled.
        if ("off_duty".equals(AppPreferences.getInstance()
                .getCurrentDutyMode()) && !AppPreferences.getInstance().isFeedsEnabledInOffDuty()) {
            new FeedsWorkRequestManager().deleteAllRequests();
        }
        setupBottomSheet();
        // Which control is visible decides the logic path everywhere else: refreshDutyState,
        // restoreDutySwitch, applyPendingStatus and updateActionBar branch on the switch's
        // visibility and otherwise use the seekbar.
        if (AppPreferences.getInstance().isGoHomeEnabled()) {
            mDutyModeLayout.setVisibility(View.VISIBLE);
            mDutyModeTextLayout.setVisibility(View.VISIBLE);
            mDutySwitch.setVisibility(View.GONE);
            mDutySwitchGoHome.setOnSeekBarChangeListener(this);
        } else {
            mDutyModeLayout.setVisibility(View.GONE);
            mDutyModeTextLayout.setVisibility(View.GONE);
            mDutySwitch.setVisibility(View.VISIBLE);
        }
        // Companion login hides every duty control and shows only the status check button. Because
        // the switch is then GONE, methods that branch on its visibility take the seekbar path
        // even though the seekbar is hidden.
        if (AppPreferences.getInstance().isCompanionMobileModeLogin()) {
            mDutyModeLayout.setVisibility(View.GONE);
            mDutyModeTextLayout.setVisibility(View.GONE);
            mDutySwitch.setVisibility(View.GONE);
            checkStatusCompanionMode.setVisibility(View.VISIBLE);
        }
        // The map is attached before the feeds are set up, because setupBottomSheet and its
        // observers read getMapFragment to adjust watermarks and padding.
        showMapOrWeb();
        updateInboxBadge();
        updateDutyLabels();
        updateFeedsFlag();
        setupFeeds();
        InstrumentationManager.getInstance().sendScreenEvent("Duty Screen");
        SocketUpdater.getInstance().startBackgroundTasks();
        // Three bike categories share one category icon. The null check guards a layout without
        // the category view bound.
        if ("bike".equalsIgnoreCase(AppPreferences.getInstance().getBusinessCategory()) ||
                "bike_mp".equalsIgnoreCase(AppPreferences.getInstance().getBusinessCategory()) ||
                "bike_package".equalsIgnoreCase(AppPreferences
                        .getInstance().getBusinessCategory())) {
            if (mCategory != null) {
                mCategory.setImageResource(R.drawable.category_switch_bike);
            }
        }
        return view;
    }
    /**
     * Nullify the data models
     */
    @Override
    public void onDestroy() {
        // onDestroy runs before onDetach, so requireActivity inside setMapFragment still finds the
        // host when clearing the MapFragment it holds. The analytics map timers go back to 0 to
        // match the timestamps set when the maps were created.
        super.onDestroy();
        if (basicMapFragment != null) {
            basicMapFragment = null;
        }
        Analytics.getInstance().setNavigationTime(0);
        Analytics.getInstance().setMapFragmentTime(0);
        if (getMapFragment() != null) {
            setMapFragment(null);
        }
        if (brightnessWidget != null) {
            brightnessWidget.dismiss();
            brightnessWidget = null;
        }
        // ButterKnife has already unbound the views in onDestroyView, so the recycler view may be
        // null here, in which case the listener is not removed.
        if (feedsSnapHelper != null && feedsRecyclerView != null) {
            feedsSnapHelper.removeScrollListeners(feedsRecyclerView);
        }
        if (fifoCallbackView != null) {
            fifoCallbackView = null;
        }
        if (onBackClickListener != null) {
            onBackClickListener = null;
        }
        if (dutyActivity != null) {
            dutyActivity = null;
        }
        if (baseActivity != null) {
            baseActivity = null;
        }
        if (mapWatermark != null) {
            mapWatermark = null;
        }
        if (nonFeedsWatermark != null) {
            nonFeedsWatermark = null;
        }
    }
    /**
     * Called when the view previously created by 'onCreatView()' has been
     * detached from the fragment.  The next time the fragment needs to be
     * displayed, a new view will be created.
     */
    @Override
    public void onDestroyView() {
        // The teardown mirrors setup: the web map is released, map listeners are cleared, and the
        // broadcast and state-machine registrations made in onActivityCreated are removed.
        super.onDestroyView();
        if (webMapFragment != null) {
            webMapFragment.release();
        }
        if (basicMapFragment != null) {
            basicMapFragment.clearPickupListener();
        }
        if (getMapFragment() != null) {
            getMapFragment().clearListeners();
        }
        DriverStateMachine.getInstance().removeResponseListener(this);
        BroadcastManager.getInstance().unsubscribe(this, 51, 64, 65, 63, 46);
        // This matches onViewCreated, which disables the booking sync listener under the same
        // offline sync preference.
        if ("enable".equals(AppPreferences.getInstance().getOfflineValsaRioEnabled())) {
            disableBackHandler();
        }
        // Only the pending tooltip message 101 is removed from this handler. The sheet-state
        // handler drops all its callbacks and messages.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(101);
        }
        if (bottomSheetStateHandler != null) {
            bottomSheetStateHandler.removeCallbacksAndMessages(null);
        }
        dismissTooltip();
        if (mTooltipWrapper != null) {
            mTooltipWrapper.removeAllViews();
        }
        if (mEarningBar != null) {
            mEarningBar.removeAllViews();
        }
        // The feeds container reference is nulled here, which is why the sheet callbacks,
        // observers and button runnables all check it before use.
        if (feedsContainer != null) {
            // Clean up specific views
            feedsContainer.removeAllViews();
            // Release references
            feedsContainer = null;
        }
        // The listener is cleared before unbinding because unbind nulls the bound fields. These
        // two views are used without null checks, so this must stay ahead of unbind.
        mDutySwitchGoHome.setOnSeekBarChangeListener(null);
        mInboxBadge.setOnBadgeClickListener(null);
        // Nulling the behaviour makes the delayed runnables posted by the feed buttons find null
        // and skip, instead of moving a sheet whose view is gone.
        if (bottomSheetBehavior != null && bottomSheetCallback != null) {
            bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback);
            bottomSheetBehavior = null;
        }
        if (feedsLayoutManager != null) {
            feedsLayoutManager = null;
        }
        butterKnifeUnbinder.unbind();
    }
    /**
     * Called when a fragment is no longer attached to its context.
     * {@link #onDestroy()} will be called after this.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // After this, methods that check dutyCallback for null skip their activity calls.
        dutyCallback = null;
    }
    /**
     * Handles the subscribed broadcasts
     *
     * @param intent {@link Intent} containing broadcast
     * @param from   broadcast type
     */
    @Override
    public void onReceive(Intent intent, int from) {
        // Broadcast ids not handled here go to the base fragment. Id 46 reloads the web heat map
        // only when the web map flag is on and a URL is stored; showWebMap replaces the child only
        // when no web map exists yet.
        switch (from) {
            case 46:
                if ((AppPreferences.getInstance().isWebHeatMap()) &&
                        !TextUtils.isEmpty(AppPreferences.getInstance().getWebHeatMapUrl())) {
                    needsRefresh = true;
                    showWebMap();
                }
                break;
            case 51:
                disableBackHandler();
                break;
            case 63: {
                showFifoZoneInfo();
                break;
            }
            case 64: {
                showFifo(true);
                break;
            }
            case 65: {
                hideFifo();
                break;
            }
            default:
                super.onReceive(intent, from);
        }
    }
    /**
     * Callback notifying error on request
     *
     * @param message for network request type
     * @param code    during error response
     */
    @Override
    public void onResponseFailure(int message, int code, Object data) {
        // Failure routing by request code: 14 shows the duty error flow, 94 hides progress with a
        // retry toast, 20 marks the daily summary as pending again, and 27 marks the A/B testing
        // config as pending again, so both are retried on the next start.
        switch (message) {
            case 14:
                handleDutyError(code, data);
                break;
            case 94:
                showRetryToast();
                break;
            case 20:
                handleDutyCancelled();
                break;
            case 27:
                enableDutyTracking();
                break;
            default:
                super.onResponseFailure(message, code, data);
        }
    }
    /**
     * A callback while requesting API.
     *
     * @param message for network type
     * @param data    for network response
     */
    @Override
    public void onResponseProgress(int message, Object data) {
        // Message 2 carries a ResponseHandlerModel, and this cast assumes it. Update code 16
        // rebuilds the feeds sheet and list and hides the tablet comm and fifo containers; code 17
        // shows the comm container again.
        switch (message) {
            case 2:
                int responseCode = ((ResponseHandlerModel) data).getUpdateCode();
                switch (responseCode) {
                    case 16:
                        setupBottomSheet();
                        setupFeeds();
                        if (mCommPropContainer != null) {
                            if (CommonUtility.isTabletFlowEnabled()) {
                                mCommPropContainer.setVisibility(View.INVISIBLE);
                            }
                        }
                        if (mLayoutFifo != null) {
                            if (CommonUtility.isTabletFlowEnabled()) {
                                mLayoutFifo.setVisibility(View.INVISIBLE);
                            }
                        }
                        break;
                    case 17:
                        if (mCommPropContainer != null) {
                            if (CommonUtility.isTabletFlowEnabled()) {
                                mCommPropContainer.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                super.onResponseProgress(message, data);
        }
    }
    /**
     * A callback after successfully response of the request
     *
     * @param message type for request
     * @param data    response
     */
    @Override
    public void onResponseSuccess(int message, Object data) {
        // Success routing by request code: 14 is the duty change result, 62 refreshes the inbox
        // badge, 94 is the companion association result, 20 the daily summary and 27 the A/B
        // testing config.
        switch (message) {
            case 14:
                handleGoHomeResponse(data);
                break;
            case 62:
                updateInboxBadge();
                break;
            case 94:
                handleCompanionStatus(data);
                break;
            case 20:
                handleDutySuccess();
                break;
            case 27:
                disableDutyTracking();
                break;
            default:
                super.onResponseSuccess(message, data);
        }
    }
    /**
     * Schedules the tooltips and refreshes the fifo and map views.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The tooltip chain in refreshHandler starts 2000 ms after each resume, giving the
        // earnings bar and other views time to lay out before tooltips anchor to them.
        refreshHandler.sendEmptyMessageDelayed(101, 2 * 1000);
        checkFifoZone();
        // The web map is reloaded when no refresh was requested and the auth state is 0, or when
        // both native map kinds exist without a web map. In both cases it is shown only if the web
        // heat map flag and URL are set.
        if ((!needsRefresh && DriverStateMachine.getInstance().getAuthState() == 0)
                || (basicMapFragment != null && getMapFragment() != null && webMapFragment == null)) {
            if ((AppPreferences.getInstance().isWebHeatMap()) &&
                    !TextUtils.isEmpty(AppPreferences.getInstance().getWebHeatMapUrl())) {
                needsRefresh = true;
                showWebMap();
            }
        }
        // With a MapFragment present but the map watermark not visible, the non-feeds watermark is
        // shown instead, so one of the two watermarks is on screen.
        if (getMapFragment() != null) {
            if (mapWatermark != null && !(mapWatermark.getVisibility() == View.VISIBLE)) {
                setVisibilityIfChanged(nonFeedsWatermark, View.VISIBLE);
            }
        }
    }
    /**
     * Refreshes the duty state unless all broadcast booking screens are active.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The refresh is skipped only when all three broadcast booking screens report themselves
        // active. If any one of the three flags is false, the duty state, pending status,
        // earnings, sync and comm properties are refreshed.
        if (!BroadcastBookingFragment.isFragmentActive || !CityTaxiBroadcastBookingFragment.initialized
                || !BroadcastBookingFragment2.created) {
            refreshDutyState();
            applyPendingStatus();
            // Earnings and the daily summary refresh run only with the daily summary enabled and
            // feeds disabled.
            if (AppPreferences.getInstance().isDailySummaryEnabled() && !AppPreferences.getInstance().isFeedsEnabled()) {
                updateEarnings();
                refreshOnStart();
            }
            syncDutyStatus();
            registerCommProperties();
        }
    }
    @Override
    public void onStop() {
        // Progress is stopped and the comm properties are unregistered before super.onStop,
        // pairing the registration made in onStart.
        stopProgress();
        unregisterCommProperties();
        super.onStop();
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //do nothing
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //do nothing
    }
    /**
     * Trigger update duty service on movement has been stopped.
     *
     * @param seekBar Parent View
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A drag can end while the activity is finishing or the fragment is hidden. The seekbar is
        // then left where the finger released it and no request is sent.
        if (dutyActivity == null || dutyActivity.isFinishing() || !isVisible()) {
            return;
        }
        int progress = seekBar.getProgress();
        // The drag is snapped to the nearest stop: 0 to 25 goes to off, 26 to 75 to on, anything
        // else to go home. Example: a release at 30 snaps to 50 and a release at 80 snaps to 100.
        if (progress >= 0 & progress < 26) {
            seekBar.setProgress(offProgress);
        } else if (progress > 25 & progress < 76) {
            seekBar.setProgress(onProgress);
        } else {
            seekBar.setProgress(goHomeProgress);
        }
        onDutyProgressChanged();
    }
    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view. This gives subclasses
     * a chance to initialize themselves once they know their view hierarchy has been completely
     * created.
     *
     * @param view               Returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * @param savedInstanceState Saved data model
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With offline sync enabled the booking sync listener starts disabled.
        // handleGoHomeResponse enables it again after a successful switch to off duty.
        super.onViewCreated(view, savedInstanceState);
        if ("enable".equals(AppPreferences.getInstance().getOfflineValsaRioEnabled())) {
            disableBackHandler();
        }
    }
    /**
     * Set when the screen was opened from the login screen.
     */
    private boolean sourceLoginPending;
    /**
     * Set in onCreate from the same login check as sourceLoginPending. syncDutyStatus consumes it
     * once and marks the A/B testing config as pending.
     */
    private boolean loginSyncPending;
    /**
     * Map fragment implementation
     */
    private NavigationFragment basicMapFragment;
    /**
     * Non-null only while the web map is the child fragment. showMapFragment nulls it when a
     * native map takes the container.
     */
    private WebMapFragment webMapFragment;
    /**
     * Handler which shows the dashboard tooltips
     */
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        // Picks one first tooltip in a fixed order: category, earnings, go home, then incentive.
        // Each counter is compared with PERMISSIBLE_TOOLTIP_LIMIT, and the close listeners raise
        // the counters, so each tooltip keeps returning until the driver closes it once. The go
        // home tooltip has its own flag, set when it is closed.
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                AppPreferences preferences = AppPreferences.getInstance();
                int mCategoryTooltip = preferences.getTooltipCategory();
                int mEarningTooltip = preferences.getTooltipEarnings();
                boolean isGoHomeTooltipShown = preferences.isGoToTooltipShown();
                if (isVisible()) {
                    if (mCategory.getVisibility() == View.VISIBLE && mCategoryTooltip < PERMISSIBLE_TOOLTIP_LIMIT) {
                        showCategoryTooltip();
                    } else if (mEarningTooltip < PERMISSIBLE_TOOLTIP_LIMIT) {
                        showAccountingTooltip();
                    } else if (!AppPreferences.getInstance().isCompanionMobileModeLogin()
                            && !isGoHomeTooltipShown && mDutyModeLayout.getVisibility() == View.VISIBLE
                            && AppPreferences.getInstance().getCurrentDutyMode().equalsIgnoreCase("off_duty")) {
                        showGoHomeTooltip();
                    } else {
                        showIncentiveTooltip();
                    }
                    // Tried after the chain whether or not one was shown. When its conditions hold
                    // it dismisses whichever tooltip was just shown.
                    showOnboardTooltip();
                }
            }
        }
    };
    /**
     * Hides the fifo views once they expire
     */
    private Runnable fifoHideRunnable;
    /**
     * If the web map cannot load, the native map takes its place in the child container. A
     * finished load needs no action.
     */
    private final WebMapFragment.Listener webMapListener = new WebMapFragment.Listener() {
        @Override
        public void onLoadFailed() {
            showMapFragment();
        }
        @Override
        public void onLoadFinished() {
        }
    };
    /**
     * Brightness widget implementation
     */
    private BrightnessWidget brightnessWidget;
    /**
     * Bottom sheet setup for feeds
     */
    private void setupBottomSheet() {
        // This method runs from onCreateView and again on update code 16. It removes the previous
        // sheet callback and LiveData observers before adding new ones so repeated calls do not
        // stack them. The sheet starts hidden and is revealed by the first non-empty feed list.
        if (AppPreferences.getInstance().isFeedsEnabled()) {
            if (feedsContainer != null) {
                feedsContainer.setVisibility(View.VISIBLE);
                feedsContainer.bringToFront();
            }
            if (bottomSheetBehavior != null && bottomSheetCallback != null) {
                bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback);
            }
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetContainer);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            // Observers are bound to the view lifecycle owner, so they stop on onDestroyView.
            // Removing them first keeps a single observer alive per view.
            FeedsRepository.getInstance().getFeedCards().removeObservers(getViewLifecycleOwner());
            FeedsRepository.getInstance().getFeedCards().observe(getViewLifecycleOwner(), new Observer<List<FeedsContentModel>>() {
                @Override
                public void onChanged(List<FeedsContentModel> feeds) {
                    // An empty list leaves the container visible unless it was already made
                    // invisible, then asks the other repository for the stored card count. Only a
                    // count of zero or less with no fetch in progress hides the sheet.
                    if (feeds.isEmpty()) {
                        if (feedsContainer != null && feedsContainer.getVisibility() != View.INVISIBLE) {
                            feedsContainer.setVisibility(View.VISIBLE);
                            if (getMapFragment() != null) {
                                setVisibilityIfChanged(nonFeedsWatermark, View.GONE);
                            }
                        }
                        // Hide the feeds when no cards are left and no fetch is running
                        app.feeds3.FeedsRepository.CountCallback countCallback = new app.feeds3.FeedsRepository.CountCallback() {
                            @Override
                            public void onResult(int count) {
                                if (count <= 0 && !FeedsFetchState.getInstance().isFetching()) {
                                    // dutyActivity is copied to a local because onDestroy may null
                                    // the field while the count is computed. A null activity means
                                    // the fragment is gone, so nothing is changed.
                                    final BaseActivity activity = dutyActivity;
                                    if (activity == null) {
                                        return;
                                    }
                                    // runOnUiThread makes the view changes happen on the main
                                    // thread whatever thread delivers the count. With no feeds
                                    // left, the non-feeds watermark returns and the map gets a
                                    // bottom padding of 30.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (feedsContainer != null) {
                                                feedsContainer.setVisibility(View.INVISIBLE);
                                                if (getMapFragment() != null) {
                                                    setVisibilityIfChanged(nonFeedsWatermark, View.VISIBLE);
                                                    getMapFragment().setBottomPadding(30);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        };
                        app.feeds3.FeedsRepository.getInstance().getTotalCardsCount(countCallback);
                    } else {
                        // Once cards exist the sheet can no longer be hidden by swiping. The
                        // container, list and up button are raised so they draw above the map
                        // before the buttons and state are updated.
                        if (feedsContainer != null) {
                            feedsContainer.setVisibility(View.VISIBLE);
                            feedsContainer.bringToFront();
                        }
                        bottomSheetBehavior.setHideable(false);
                        feedsRecyclerView.bringToFront();
                        feedsButtonUp.bringToFront();
                        updateFeedsButtons(feeds);
                        // The TTL handler, the adapter and the impression log all get the same
                        // list. The impression count is the list size and the ids come from the
                        // adapter after setFeeds.
                        FeedsTtlHandler.getInstance().onCardsReceived(feeds);
                        feedsAdapter.setFeeds(feeds);
                        FeedsAnalytics.logImpressions(feeds.size(), getFeedsRequestId(), TimeFormatter.getCurrentTimestamp());
                        if (getMapFragment() != null) {
                            setVisibilityIfChanged(nonFeedsWatermark, View.GONE);
                        }
                    }
                }
            });
            bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
                // Remembers the previous sheet state so the collapsed branch adjusts map padding
                // only on an actual change into collapsed. It starts at 0, which is not one of the
                // states handled below.
                int lastState = 0;
                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                    if (backgroundView != null) {
                        // The sheet background fades only after the sheet passes 40 percent of its
                        // slide. Example: offset 0.4 gives 0 and stays transparent, offset 0.7
                        // gives about 0.5 for a half-way blend, and offset 1.0 gives about 0.996,
                        // close to the full colour.
                        float adjusted = (slideOffset - 0.4f) * 1.66f;
                        if (adjusted > 0) {
                            int color = ArgbEvaluatorCompat.getInstance().evaluate(adjusted,
                                    Color.parseColor("#00000000"),
                                    Color.parseColor("#F0F2F5"));
                            backgroundView.setBackgroundColor(color);
                        } else {
                            backgroundView.setBackgroundColor(Color.parseColor("#00000000"));
                        }
                    }
                }
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    Logger2.logInfo("BottomSheet", String.valueOf(newState));
                    switch (newState) {
                        case BottomSheetBehavior.STATE_HALF_EXPANDED:
                            // Half expanded scrolls the list to its first card and shows only the
                            // down button.
                            feedsRecyclerView.smoothScrollToPosition(0);
                            feedsButtonUp.setVisibility(View.INVISIBLE);
                            feedsButtonDown.setVisibility(View.VISIBLE);
                            // Update map padding for half expanded state
                            if (getMapFragment() != null) {
                                // The padding keeps the cab visible above the sheet. Example: a
                                // 1000 px map container gives a 290 px peek height plus 16 dp, and
                                // camera tracking restarts so the padding takes effect.
                                int peekHeight = (int) (mapContainer.getHeight() * 0.29);
                                int padding = peekHeight + CommonUtility.dpToPixels(16);
                                getMapFragment().setBottomPadding(padding);
                                getMapFragment().startCameraTracking();
                            }
                            FeedsAnalytics.logCardStateEvent("feeds_half_expanded",
                                    getFeedsCount(), getFeedsRequestId(), TimeFormatter.getCurrentTimestamp());
                            break;
                        case BottomSheetBehavior.STATE_EXPANDED:
                            feedsButtonUp.setVisibility(View.INVISIBLE);
                            feedsButtonDown.setVisibility(View.INVISIBLE);
                            feedsButtonL3.setVisibility(View.VISIBLE);
                            feedsButtonL3.bringToFront();
                            FeedsAnalytics.logCardStateEvent("feeds_expanded", getFeedsCount(),
                                    getFeedsRequestId(), TimeFormatter.getCurrentTimestamp());
                            break;
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            feedsButtonUp.setVisibility(View.VISIBLE);
                            feedsButtonDown.setVisibility(View.INVISIBLE);
                            // Update map padding for collapsed state
                            if (lastState != newState && getMapFragment() != null) {
                                getMapFragment().setBottomPadding(26);
                                getMapFragment().startCameraTracking();
                            }
                            FeedsAnalytics.logCardStateEvent("feeds_collapsed", getFeedsCount(),
                                    getFeedsRequestId(), TimeFormatter.getCurrentTimestamp());
                            break;
                        case BottomSheetBehavior.STATE_DRAGGING:
                            feedsButtonUp.setVisibility(View.INVISIBLE);
                            feedsButtonDown.setVisibility(View.INVISIBLE);
                            feedsButtonL3.setVisibility(View.INVISIBLE);
                            break;
                    }
                    // Updated after every event, including states with no case above such as
                    // settling, so the next comparison sees the true previous state.
                    lastState = newState;
                }
            };
            bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
            // The down button acts only while the sheet is half expanded, collapsing it after 300
            // ms. The runnable rechecks the behaviour because onDestroyView may null it during the
            // delay.
            feedsButtonDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feedsButtonDown != null && bottomSheetContainer != null) {
                        feedsButtonDown.setVisibility(View.INVISIBLE);
                        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                            bottomSheetContainer.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (bottomSheetBehavior != null) {
                                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                    }
                                }
                            }, 300);
                        }
                    }
                }
            });
            // The up button toggles between collapsed and half expanded after a 300 ms delay. In
            // any other state it only hides itself.
            feedsButtonUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feedsButtonUp != null && bottomSheetContainer != null) {
                        feedsButtonUp.setVisibility(View.INVISIBLE);
                        switch (bottomSheetBehavior.getState()) {
                            case BottomSheetBehavior.STATE_COLLAPSED:
                                bottomSheetContainer.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (bottomSheetBehavior != null) {
                                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                                        }
                                    }
                                }, 300);
                                break;
                            case BottomSheetBehavior.STATE_HALF_EXPANDED:
                                bottomSheetContainer.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (bottomSheetBehavior != null) {
                                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                        }
                                    }
                                }, 300);
                                break;
                        }
                    }
                }
            });
            // The third button, shown only when expanded, steps the sheet back to half expanded
            // after the same 300 ms delay.
            feedsButtonL3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bottomSheetContainer != null) {
                        bottomSheetContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (bottomSheetBehavior != null) {
                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                                }
                            }
                        }, 300);
                    }
                }
            });
        } else {
            // Without feeds the map watermark is shown as long as a MapFragment exists.
            if (getMapFragment() != null)
                mapWatermark.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Update the feed bar state after collapse
     *
     * @param feeds list of feeds
     */
    private void updateFeedsButtons(List<FeedsContentModel> feeds) {
        // Unless the sheet is fully expanded, message 0 is queued so bottomSheetStateHandler
        // applies the chosen state 250 ms later. Example: three cards choose half expanded with
        // the down button, one card chooses collapsed with the up button.
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetStateHandler.sendEmptyMessageDelayed(0, 250);
            if (feeds.size() >= 2) {
                feedsButtonUp.setVisibility(View.INVISIBLE);
                feedsButtonDown.setVisibility(View.VISIBLE);
                feedsSheetState = "halfExpanded";
            } else {
                feedsButtonUp.setVisibility(View.VISIBLE);
                feedsButtonDown.setVisibility(View.INVISIBLE);
                feedsSheetState = "collapsed";
            }
        } else {
            // An expanded sheet stays expanded, keeps the solid background the slide fade ends on,
            // and shows only the third button.
            if (backgroundView != null) {
                backgroundView.setBackgroundColor(Color.parseColor("#F0F2F5"));
            }
            feedsButtonUp.setVisibility(View.INVISIBLE);
            feedsButtonDown.setVisibility(View.INVISIBLE);
            feedsButtonL3.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Setup feeds recycler view
     */
    private void setupFeeds() {
        // Runs from onCreateView and on update code 16, so a new adapter and layout manager
        // replace the old ones each time.
        if (AppPreferences.getInstance().isFeedsEnabled()) {
            feedsAdapter = new FeedsAdapter(this);
            feedsLayoutManager = new LinearLayoutManager(dutyActivity, LinearLayoutManager.VERTICAL, false);
            feedsRecyclerView.setLayoutManager(feedsLayoutManager);
            feedsRecyclerView.setAdapter(feedsAdapter);
            feedsRecyclerView.setVisibility(View.VISIBLE);
            // Existing spacing decorations are removed from the last index down, because removing
            // an item shifts the indices of those after it. This leaves exactly one spacing
            // decoration after the add below.
            for (int i = feedsRecyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                if (feedsRecyclerView.getItemDecorationAt(i) instanceof SpacingItemDecoration) {
                    feedsRecyclerView.removeItemDecorationAt(i);
                }
            }
            feedsRecyclerView.addItemDecoration(new SpacingItemDecoration(CommonUtility.dpToPixels(6), CommonUtility.dpToPixels(90)));
            feedsButtonUp.setVisibility(View.VISIBLE);
            if (feedsSnapHelper != null) {
                feedsSnapHelper.removeScrollListeners(feedsRecyclerView);
            }
            feedsSnapHelper = new FeedsInstrumentationUtility();
            feedsSnapHelper.attachScrollListener(feedsRecyclerView);
        }
    }
    /**
     * Update visibility of duty items
     *
     * @param posi in SeekBar of duty items
     */
    private void updateDutySwitchState(int posi) {
        // posi is a slot index: 0 off, 1 on, 2 go home. Values outside the array bound are
        // ignored. The active label gets the enable colour and the other two the disable colour,
        // and the seekbar receives its own duty state number, which differs from posi for the
        // first two slots.
        if (posi < 0 || posi > (dutyIconIds.length - 1)) {
            // sanity check on index
            return;
        }
        switch (posi) {
            case 0:
                mOffDutyText.setTextColor(getResources().getColor(R.color.duty_text_enable));
                mOnDutyText.setTextColor(getResources().getColor(R.color.duty_text_disable));
                mGoHomeText.setTextColor(getResources().getColor(R.color.duty_text_disable));
                mDutySwitchGoHome.setDutyState(1);
                break;
            case 1:
                mOffDutyText.setTextColor(getResources().getColor(R.color.duty_text_disable));
                mOnDutyText.setTextColor(getResources().getColor(R.color.duty_text_enable));
                mGoHomeText.setTextColor(getResources().getColor(R.color.duty_text_disable));
                mDutySwitchGoHome.setDutyState(0);
                break;
            case 2:
                mOffDutyText.setTextColor(getResources().getColor(R.color.duty_text_disable));
                mOnDutyText.setTextColor(getResources().getColor(R.color.duty_text_disable));
                mGoHomeText.setTextColor(getResources().getColor(R.color.duty_text_enable));
                mDutySwitchGoHome.setDutyState(2);
                break;
            default:
                break;
        }
    }
    /**
     * Does nothing
     */
    private void onOnDutyActivated() {
    }
    /**
     * Update the duty labels in ON & OFF
     */
    private void updateDutyLabels() {
        // Both labels come from DutyTextHelper, so the switch captions follow whatever duty
        // wording that helper returns.
        mOnDutyText.setText(DutyTextHelper.getDutyText(R.string.on_duty_mode_label));
        mOffDutyText.setText(DutyTextHelper.getDutyText(R.string.off_duty_mode_label));
    }
    /**
     * Restores the duty controls to the current duty mode
     */
    private void restoreDutySwitch() {
        // Puts the visible control back to the stored mode when a request was not applied, such as
        // a dialog dismissed without an action or a request made while detached. The switch path
        // leaves the control unchanged for go_home, and any other unknown mode changes neither
        // control.
        String state = AppPreferences.getInstance().getCurrentDutyMode();
        if (mDutySwitch != null && mDutySwitch.getVisibility() == View.VISIBLE) {
            if ("on_duty".equalsIgnoreCase(state)) {
                mDutySwitch.setChecked(true);
            } else if ("off_duty".equalsIgnoreCase(state)) {
                mDutySwitch.setChecked(false);
            }
        } else if ((mDutySwitchGoHome != null)) {
            switch (state) {
                case "on_duty":
                    mDutySwitchGoHome.setProgress(onProgress);
                    updateDutySwitchState(1);
                    break;
                case "off_duty":
                    mDutySwitchGoHome.setProgress(offProgress);
                    updateDutySwitchState(0);
                    break;
                case "go_home":
                    mDutySwitchGoHome.setProgress(goHomeProgress);
                    updateDutySwitchState(2);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * A limit of 1 means each counted tooltip shows until its counter reaches 1, which happens the
     * first time the driver closes it.
     */
    private static final int PERMISSIBLE_TOOLTIP_LIMIT = 1;
    /**
     * Dismiss the tooltips
     */
    private void dismissTooltip() {
        // Calling this when no tooltip is shown does nothing.
        if (activeTooltip != null) {
            activeTooltip.dismiss();
            activeTooltip = null;
        }
    }
    /**
     * Setup the tooltip for On-Board customers slot
     */
    private void showOnboardTooltip() {
        // Shown only while the kerbside flow has not been shown and the onboard button is visible.
        // Know more dismisses the tooltip and opens the kerbside flow through the activity.
        if (!AppPreferences.getInstance().isKerbsideShown() && mOnBoardCustomer.getVisibility() == View.VISIBLE) {
            dismissTooltip();
            View.OnClickListener knowMoreListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTooltip();
                    dutyCallback.onKerbsideClick();
                }
            };
            TooltipBuilder builder = new TooltipBuilder()
                    .setView(createKnowMoreTooltipView(knowMoreListener, OlaApplication.getAppContext().getString(R.string.kerbside_tooltip_text),
                            CommonUtility.getWhiteColor(dutyActivity)))
                    .setBackgroundColor(CommonUtility.getTooltipBackgroundColor(dutyActivity))
                    .setAlignment(2);
            // The wrapper is raised so the tooltip draws above the map and the feeds sheet.
            mTooltipWrapper.bringToFront();
            activeTooltip = mTooltipWrapper.addToolTip(builder, mOnBoardCustomer, true);
        }
    }
    /**
     * SetUp the tooltip for go to ON
     */
    private void showGoHomeTooltip() {
        // The conditions repeat the ones in refreshHandler because this method is also reached
        // from the earnings tooltip's close. When they fail, the chain continues to the incentive
        // tooltip.
        dismissTooltip();
        if (!AppPreferences.getInstance().isCompanionMobileModeLogin()
                && !AppPreferences.getInstance().isGoToTooltipShown()
                && mDutyModeLayout.getVisibility() == View.VISIBLE
                && AppPreferences.getInstance().getCurrentDutyMode().equalsIgnoreCase("off_duty")) {
            View.OnClickListener tempOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTooltip();
                    // Closing sets the shown flag, so this tooltip never appears again.
                    AppPreferences.getInstance().setGoToTooltipShown(true);
                    showIncentiveTooltip();
                }
            };
            TooltipBuilder builder = new TooltipBuilder()
                    .setView(createCloseTooltipView(tempOnClickListener, OlaApplication
                                    .getAppContext().getString(R.string.go_to_tootip),
                            CommonUtility.getWhiteColor(dutyActivity)))
                    .setBackgroundColor(CommonUtility.getTooltipBackgroundColor(dutyActivity))
                    .setAlignment(2);
            mTooltipWrapper.bringToFront();
            activeTooltip = mTooltipWrapper.addToolTip(builder, mSeekBarThirdSlot, true);
        } else {
            showIncentiveTooltip();
        }
    }
    /**
     * CreateKnowMore ---> View tooltip type
     *
     * @param listener tooltip onClick Listener
     * @param label    tootip text
     * @param color    tooltip colour
     * @return the tooltip view
     */
    private View createKnowMoreTooltipView(View.OnClickListener listener, String label, int color) {
        // The view is inflated from the application context with no parent, so the root's layout
        // params from the XML are not applied. The tooltip library positions the view itself.
        final View view = LayoutInflater.from(OlaApplication.getAppContext()).inflate(R.layout.button_text_tooltip, null);
        TextView tooltipText = view.findViewById(R.id.text);
        tooltipText.setText(label);
        tooltipText.setTextColor(color);
        View btnView = view.findViewById(R.id.know_more);
        btnView.setOnClickListener(listener);
        return view;
    }
    /**
     * Setup tooltip for category slot
     */
    private void showCategoryTooltip() {
        dismissTooltip();
        if (mCategory.getVisibility() != View.VISIBLE || AppPreferences.getInstance().getTooltipCategory() >= PERMISSIBLE_TOOLTIP_LIMIT) {
            showAccountingTooltip();
        }
        // Closing raises the category counter by one and moves the chain to the earnings tooltip.
        View.OnClickListener tempOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = AppPreferences.getInstance().getTooltipCategory();
                AppPreferences.getInstance().setTooltipCategory(i + 1);
                dismissTooltip();
                showAccountingTooltip();
            }
        };
        TooltipBuilder builder = new TooltipBuilder()
                .setView(createCloseTooltipView(tempOnClickListener, OlaApplication.getAppContext().getString(R.string.tooltip_category),
                        CommonUtility.getWhiteColor(dutyActivity)))
                .setBackgroundColor(CommonUtility.getTooltipBackgroundColor(dutyActivity))
                .setAlignment(2);
        mTooltipWrapper.bringToFront();
        activeTooltip = mTooltipWrapper.addToolTip(builder, mCategory, true);
    }
    /**
     * Get Incentive index in linearLayout for Earning numeric values
     *
     * @param layout of earnings container
     * @return always -1
     */
    private int getIncentiveChildIndex(LinearLayout layout) {
        return -1;
    }
    /**
     * Setup the tooltip for Accounting container of Transactions
     */
    private void showAccountingTooltip() {
        dismissTooltip();
        // The tooltip anchors to the earnings bar, so it needs at least one child, which
        // updateEarnings adds. Past the limit the chain moves on to the go home tooltip.
        if (mEarningBar.getChildCount() < 1) {
            return;
        }
        if (AppPreferences.getInstance().getTooltipEarnings() >= PERMISSIBLE_TOOLTIP_LIMIT) {
            showGoHomeTooltip();
            return;
        }

        View.OnClickListener tempOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing raises the earnings counter by one and continues with the go home
                // tooltip.
                int i = AppPreferences.getInstance().getTooltipEarnings();
                AppPreferences.getInstance().setTooltipEarnings(i + 1);
                dismissTooltip();
                showGoHomeTooltip();
            }
        };
        TooltipBuilder builder = new TooltipBuilder()
                .setView(createCloseTooltipView(tempOnClickListener, OlaApplication.getAppContext().getString(R.string.tooltip_accounting),
                        CommonUtility.getWhiteColor(dutyActivity)))
                .setBackgroundColor(CommonUtility.getTooltipBackgroundColor(dutyActivity))
                .setAlignment(2);
        mTooltipWrapper.bringToFront();
        // With feeds on screen, the feeds container is raised after the wrapper so the sheet stays
        // above the tooltip layer.
        if (AppPreferences.getInstance().isFeedsEnabled() && isVisible() && feedsContainer != null) {
            feedsContainer.bringToFront();
        }

        activeTooltip = mTooltipWrapper.addToolTip(builder, mEarningBar, true);
    }
    /**
     * Creates a tooltip view with a close button
     *
     * @param listener close listen
     * @param label    tool tip label
     * @param color    tooltip colour
     * @return tooltip view
     */
    private View createCloseTooltipView(View.OnClickListener listener, String label, int color) {
        // Unlike the know more variant, this view inflates with the fragment's mContext from the
        // base class.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.button_tooltip, null);
        TextView tooltipText = view.findViewById(R.id.text);
        tooltipText.setText(label);
        tooltipText.setTextColor(color);
        View btnView = view.findViewById(R.id.close);
        btnView.setOnClickListener(listener);
        return view;
    }
    /**
     * Setup the tooltip for incentive CTV
     */
    private void showIncentiveTooltip() {
        int position = getIncentiveChildIndex(mEarningBar);
        if (position == -1) {     // Sanity check on index
            return;
        }
        dismissTooltip();
        int i = AppPreferences.getInstance().getTooltipIncentives();
        AppPreferences.getInstance().setTooltipIncentives(i + 1);
        View.OnClickListener closeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTooltip();
            }
        };
        TooltipBuilder builder = new TooltipBuilder()
                .setView(createCloseTooltipView(closeClickListener, OlaApplication.getAppContext().getString(R.string.incentive_tooltip),
                        CommonUtility.getWhiteColor(dutyActivity)))
                .setBackgroundColor(CommonUtility.getTooltipBackgroundColor(dutyActivity))
                .setAlignment(2);
        mTooltipWrapper.bringToFront();
        activeTooltip = mTooltipWrapper.addToolTip(builder, mEarningBar.getChildAt(position), true);
    }
    /**
     * Cancel push notifications
     */
    private void cancelNotification() {
        // Cancels notification id 1 through NotificationHelper. refreshDutyState calls this on
        // every switch to off duty.
        NotificationHelper.cancelNotification(getActivity(), 1);
    }
    /**
     * Confirming from API on the GoTo status
     *
     * @param data received from API
     */
    private void handleGoHomeResponse(Object data) {
        // Handles a successful duty request. It reads the stored mode, not the requested one, so
        // the go home confirmation appears only when the stored mode is already go_home.
        OfflineModeResponse resp = (OfflineModeResponse) data;
        stopProgress();
        String state = AppPreferences.getInstance().getCurrentDutyMode();
        if ("go_home".equalsIgnoreCase(state)) {
            showGoHomeConfirmation(resp);
        }
        refreshDutyState();
        // After a successful switch to off duty with offline sync enabled, this fragment registers
        // as the booking sync listener, which onSyncStarted and onSyncResult then serve.
        if ("off_duty".equalsIgnoreCase(state) && "enable".equals(AppPreferences.getInstance().getOfflineValsaRioEnabled())) {
            enableBackHandler();
        }
    }
    /**
     * Assist the user to hide the FIFO tab
     */
    public void hideFifo() {
        // On tablets a visible strip is hidden here and its pending hide is cancelled. In every
        // other case, including a tablet whose strip is already hidden, the activity's
        // FifoCallback is asked to hide its view.
        if (CommonUtility.isTabletFlowEnabled()) {
            if (mLayoutFifo != null && mLayoutFifo.getVisibility() == View.VISIBLE) {
                mLayoutFifo.setVisibility(View.GONE);
                if (fifoHideRunnable != null && refreshHandler != null) {
                    refreshHandler.removeCallbacks(fifoHideRunnable);
                    fifoHideRunnable = null;
                }
                return;
            }
        }
        if (fifoCallbackView != null) {
            fifoCallbackView.hideFifoView();
        }
    }
    /**
     * Assist the user to show the FIFO tab
     *
     * @param shouldHide true to hide the views once they expire
     */
    public void showFifo(boolean shouldHide) {
        // With feeds enabled the fifo strip is never shown. On tablets the label and token come
        // straight from the stored zone data.
        if (AppPreferences.getInstance().isFeedsEnabled()) return;
        if (CommonUtility.isTabletFlowEnabled()) {
            if (mLayoutFifo != null) {
                mLayoutFifo.setVisibility(View.VISIBLE);
                fifoLabel.setText(AppPreferences.getInstance().getZoneLabel());
                fifoToken.setText(AppPreferences.getInstance().getZoneToken());
                if (shouldHide) {
                    scheduleFifoHide();
                }
                return;
            }
        }
        if (fifoCallbackView != null) {
            fifoCallbackView.showFifoView(shouldHide);
        }
    }
    /**
     * Schedule it hide after duration is completed
     */
    private void scheduleFifoHide() {
        // Any earlier hide is cancelled first, so at most one hide is pending.
        if (fifoHideRunnable != null && refreshHandler != null) {
            refreshHandler.removeCallbacks(fifoHideRunnable);
            fifoHideRunnable = null;
        }

        fifoHideRunnable = new Runnable() {
            @Override
            public void run() {
                if (dutyActivity == null || dutyActivity.isFinishing()) {
                    return;
                }
                hideFifo();
                // The hide runnable also clears the stored zone data, so the next checkFifoZone
                // finds no zone id and keeps the strip hidden.
                AppPreferences.getInstance().clearZoneData(0L);
            }
        };
        // The delay counts from now, not from the stored fifo update time, so scheduling again
        // moves the hide later.
        refreshHandler.postDelayed(fifoHideRunnable, AppPreferences.getInstance().getFifoExpiryTimeMillis());
    }
    /**
     * Displays the information on fifo
     */
    public void showFifoZoneInfo() {
        // Tablets show the info as a full fragment and clear the show-entry flag, so checkFifoZone
        // does not reopen it on the next resume. Phones delegate to the activity.
        if (CommonUtility.isTabletFlowEnabled()) {
            FragmentTransactionUtil.replaceFragment(dutyActivity
                            .getSupportFragmentManager(),
                    FIFOZoneInfoFragment.createInstance(),
                    R.id.fragmentContainer, "FIFOZoneInfoFragment");
            AppPreferences.getInstance().setZoneShowFifoEntry(false);
        } else {
            if (fifoCallbackView != null) {
                fifoCallbackView.showFifoInfo();
            }
        }
    }
    /**
     * Update drivers duty state
     */
    protected void refreshDutyState() {
        // Response callbacks can arrive after the view is destroyed, so without a view nothing is
        // updated.
        if (getView() == null) return;
        final String state = AppPreferences.getInstance().getCurrentDutyMode();
        // Map destinations are cleared first, so only go_home sets a destination again through
        // updateGoHomeLocation.
        clearMapFragments();
        updateActionBar();
        // The switch path treats every mode other than off_duty as on, including go_home.
        // setChecked here triggers actionDutyChange, which finds the switch matching the stored
        // mode and sends nothing.
        if (mDutySwitch.getVisibility() == View.VISIBLE) {
            if ("off_duty".equalsIgnoreCase(state)) {
                cancelNotification();
                mDutySwitch.setChecked(false);
                stopLocationService(mContext);
            } else {
                onOnDutyActivated();
                mDutySwitch.setChecked(true);
                startLocationService(mContext);
            }
        } else {
            // The seekbar path moves the thumb to the stop for the stored mode, updates the label
            // colours and starts or stops location updates to match.
            switch (state) {
                case "on_duty":
                    dismissTooltip();
                    mDutySwitchGoHome.setProgress(onProgress);
                    updateDutySwitchState(1);
                    onOnDutyActivated();
                    startLocationService(mContext);
                    break;
                case "off_duty":
                    mDutySwitchGoHome.setProgress(offProgress);
                    updateDutySwitchState(0);
                    cancelNotification();
                    stopLocationService(mContext);
                    break;
                case "go_home":
                    dismissTooltip();
                    mDutySwitchGoHome.setProgress(goHomeProgress);
                    updateDutySwitchState(2);
                    onOnDutyActivated();
                    updateGoHomeLocation();
                    startLocationService(mContext);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Starts location updates in the foreground service
     *
     * @param context for listening to service
     */
    private void startLocationService(Context context) {
        // Both start and stop are delivered as a start call to the same foreground service. Only
        // the intent action tells the service what to do.
        Intent intent = new Intent(context, OlaForegroundService.class);
        intent.setAction("location.start");
        CommonUtility.startForegroundServiceSafely(context, intent);
    }
    /**
     * Stops location updates in the foreground service
     *
     * @param context for listening to service
     */
    private void stopLocationService(Context context) {
        Intent stopIntent = new Intent(context, OlaForegroundService.class);
        stopIntent.setAction("location.stop");
        CommonUtility.startForegroundServiceSafely(context, stopIntent);
    }
    /**
     * Set visibility only if it has been changed
     *
     * @param view Changing view for visibility
     * @param set  present state
     */
    private void setVisibilityIfChanged(View view, int set) {
        // Null views are skipped, since the watermarks are nulled in onDestroy, and so are views
        // already in the requested state.
        if (view != null && view.getVisibility() != set) {
            view.setVisibility(set);
        }
    }
    /**
     * Reset the GoHome location
     */
    private void updateGoHomeLocation() {
        //update nav destination
        OfflineModeResponse.GoHomeLocation goHomeLocation = AppPreferences.getInstance().getGoHomeLocation();
        Logger2.logVerbose(LOG_TAG, "Go home location " + goHomeLocation);
        if (goHomeLocation != null) {
            if (basicMapFragment != null) {
                basicMapFragment.setDestinationLocation(goHomeLocation.getLatitude(), goHomeLocation.getLongitude());
            }
            if (getMapFragment() != null) {
                getMapFragment().setDestinationLocation(goHomeLocation.getLatitude(), goHomeLocation.getLongitude());
            }
        }
    }
    /**
     * Changing seekbar styles for on off mode
     *
     * @param isEnabled seekbar mode
     */
    private void setSeekBarStyle(boolean isEnabled) {
        // The three slots and the progress line share one enabled or disabled choice, and the
        // seekbar's progress drawable follows it.
        int enableState = isEnabled ? R.drawable.ola_seekbar_enabled_background : R.drawable.ola_seekbar_disbled_background;
        mSeekBarFirstSlot.setBackground(ResourcesCompat.getDrawable(getResources(), enableState, null));
        mSeekBarSecondSlot.setBackground(ResourcesCompat.getDrawable(getResources(), enableState, null));
        mSeekBarThirdSlot.setBackground(ResourcesCompat.getDrawable(getResources(), enableState, null));
        int colorCode = isEnabled ? R.color.duty_bar_enable : R.color.duty_bar_disable;
        mSeekBarProgress.setBackgroundColor(getResources().getColor(colorCode));
        int enableDrawable = isEnabled ? R.drawable.ola_seekbar_style_enable : R.drawable.ola_seekbar_style_disable;
        mDutySwitchGoHome.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), enableDrawable, null));
    }
    /**
     * Clears the refresh flag when the driver state is not 0.
     */
    private void updateFeedsFlag() {
        // A nonzero auth state clears the flag, so onResume then reloads the web map only through
        // its other condition, when both native maps exist and no web map does.
        if (DriverStateMachine.getInstance().getAuthState() != 0) {
            needsRefresh = false;
        }
    }
    /**
     * Shows or hides the fifo views from the stored zone data
     */
    private void checkFifoZone() {
        // Two stored windows are checked. The entry window decides whether the zone info opens,
        // and the update window decides whether the label and token strip shows. Example: updated
        // at T with a 60000 ms expiry, so at T plus 30000 the strip shows, and at T plus 70000 it
        // is hidden.
        AppPreferences preferences = AppPreferences.getInstance();
        if (!TextUtils.isEmpty(preferences.getZoneId())) {
            long current = System.currentTimeMillis();
            long fifoTimestamp = preferences.getFifoEntryTimestamp();
            long fifoExpiryTimeMillis = preferences.getFifoEntryExpiryTimeMillis();
            if (preferences.isZoneShowFifoEntry() && (current - fifoTimestamp <=
                    fifoExpiryTimeMillis) && preferences.getZoneInfo() != null) {
                showFifoZoneInfo();
            }
            boolean willShowFifoExpired = true;
            if (current - preferences.getFifoUpdateTimestamp() <= preferences
                    .getFifoExpiryTimeMillis()
                    && !TextUtils.isEmpty(preferences.getZoneLabel())
                    && !TextUtils.isEmpty(preferences.getZoneToken())) {
                // Schedules the hide only when no hide is pending yet
                showFifo(fifoHideRunnable == null);
                willShowFifoExpired = false;
            }
            if (willShowFifoExpired) {
                hideFifo();
            }
        } else {
            hideFifo();
        }
    }
    /**
     * Clears the stored daily earnings
     */
    private void clearFeedsFilter() {
        // Replacing the stored daily earnings with an empty map drops the previous day's values.
        // refreshOnStart calls this when the summary date belongs to another day.
        AppPreferences.getInstance().saveDailyEarnings(new HashMap<String, com.lorvinor.oladriver.dashboard.EarningItem>());
    }
    /**
     * get the total number of Feeds available
     *
     * @return Count of Feeds
     */
    private int getFeedsCount() {
        // Before setupFeeds has attached an adapter the count is 0, which is what the state
        // analytics then log.
        if (feedsRecyclerView != null && feedsRecyclerView.getAdapter() != null) {
            return feedsRecyclerView.getAdapter().getItemCount();
        }
        return 0;
    }
    /**
     * Card key in the list
     *
     * @return card key with ID's
     */
    private String getFeedsRequestId() {
        // The id string comes from the adapter so card events and impressions share the same ids.
        // no_ids marks events sent before any feeds were set up.
        if (feedsAdapter != null) {
            return feedsAdapter.getFeedIds();
        }
        return "no_ids";
    }
    /**
     * Registers this fragment as the listener of the map fragments
     */
    private void initMapListeners() {
        // Registering with zero coordinates sets the flag, so the first onCameraRefresh after
        // registration leaves the my-location icon as it is.
        if (basicMapFragment != null) {
            basicMapFragment.setPickupListener(0.0, 0.0, this);
            suppressLocationReset = true;
        }
        if (getMapFragment() != null) {
            getMapFragment().setPickupListener(0.0, 0.0, this);
            suppressLocationReset = true;
        }
    }
    /**
     * Shows the web map when configured, otherwise the native map
     */
    private void showMapOrWeb() {
        // Uses the same test as onReceive and onResume: the web heat map flag must be set and the
        // URL non-empty, otherwise a native map is shown.
        if (AppPreferences.getInstance().isWebHeatMap() &&
                !TextUtils.isEmpty(AppPreferences.getInstance().getWebHeatMapUrl())) {
            showWebMap();
        } else {
            showMapFragment();
        }
    }
    /**
     * Open the web map view
     */
    protected void showWebMap() {
        // A new web map is created only when none exists. The old child and both native map
        // references are cleared first, so getMapFragment returns null while the web map is up.
        if (webMapFragment == null) {
            removeChildFragment(R.id.child_fragment_container);
            basicMapFragment = null;
            setMapFragment(null);
            setVisibilityIfChanged(mapWatermark, View.GONE);
            String titledUrl = MenuHelper.buildExternalWebUrl(
                    AppPreferences.getInstance().getWebHeatMapUrl(), true);
            webMapFragment = WebMapFragment.newInstance(titledUrl, "web_map_view");
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.child_fragment_container, webMapFragment)
                    .commit();
        }
        // The listener is set on every call, including for an existing web map, so a load failure
        // always falls back to the native map. Both location buttons are hidden because the web
        // map has no camera for them.
        webMapFragment.setListener(webMapListener);
        mBtnViewMyLoc.setVisibility(View.GONE);
        mBtnViewRoute.setVisibility(View.GONE);
    }
    /**
     * Open the map view
     */
    private void showMapFragment() {
        // Also reached from the web map failure callback, which can arrive after the fragment has
        // left its activity.
        if (dutyActivity == null || dutyActivity.isFinishing() || !isAdded()) return;
        // The preference chooses the map kind: MapFragment, kept on the host activity, or the
        // NavigationFragment kept in this fragment. An existing map of the chosen kind is kept as
        // is.
        if (AppPreferences.getInstance().isOlaMapsEnabled()) {
            setVisibilityIfChanged(mapWatermark, View.VISIBLE);
            if (getMapFragment() == null) {
                removeChildFragment(R.id.child_fragment_container);
                webMapFragment = null;
                // The creation time is recorded for analytics and reset to 0 in onDestroy. The
                // navigation map does the same with its own timer below.
                Analytics.getInstance().setMapFragmentTime(System.currentTimeMillis());
                MapFragment mapFragment = MapFragment.newInstance(false);
                setMapFragment(mapFragment);
                getChildFragmentManager().beginTransaction().replace(R.id.child_fragment_container,
                        mapFragment).commit();

                // Without feeds the non-feeds watermark is shown at once. With feeds, the feed
                // observer decides it from the card count.
                if (!AppPreferences.getInstance().isFeedsEnabled()) {
                    setVisibilityIfChanged(nonFeedsWatermark, View.VISIBLE);
                }
            }
        } else {
            if (basicMapFragment == null) {
                removeChildFragment(R.id.child_fragment_container);
                webMapFragment = null;
                Analytics.getInstance().setNavigationTime(System.currentTimeMillis());
                basicMapFragment = new NavigationFragment();
                getChildFragmentManager().beginTransaction().replace(R.id.child_fragment_container,
                        basicMapFragment).commit();
            }
        }
        mBtnViewMyLoc.setVisibility(View.VISIBLE);
    }
    /**
     * Remove sub Fragment
     *
     * @param fragmentContainerId id of layout container
     * @return {@code true} if a fragment was removed
     */
    private boolean removeChildFragment(int fragmentContainerId) {
        // Searches the activity's fragment manager, not this fragment's child manager. commitNow
        // removes the fragment before the following replace; if it throws, an ordinary
        // asynchronous commit is used instead. Returns true only when a fragment was found.
        Fragment fragment = getActivity().getSupportFragmentManager()
                .findFragmentById(fragmentContainerId);
        if (fragment != null) {
            try {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .remove(fragment).commitNow();
            } catch (Exception e) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .remove(fragment).commit();
            }
            return true;
        }
        return false;
    }
    /**
     * Clears the map destinations and restarts camera tracking
     */
    private void clearMapFragments() {
        // Used by refreshDutyState so each duty refresh starts from a map with no destination and
        // the camera following the cab.
        if (basicMapFragment != null) {
            basicMapFragment.clearDestination();
            basicMapFragment.startCameraTracking();
        }
        if (getMapFragment() != null) {
            getMapFragment().clearDestination();
            getMapFragment().startCameraTracking();
        }
    }
    /**
     * Hides the progress and shows a retry toast
     */
    private void showRetryToast() {
        // Used for a failed or unsuccessful companion status check. Only the activity progress is
        // hidden, not this fragment's own progress.
        dutyActivity.hideProgress();
        ToastFactory.makeToastFromResource(OlaApplication.getInstance(),
                R.string.please_try_again, Toast.LENGTH_SHORT).show();
    }
    /**
     * User callback for go to
     */
    public void onGoHomeInvoked() {
        // Dismisses any activity popups first so the go home progress is not covered, then sends
        // go_home directly without the seekbar or activity callback.
        if (dutyActivity == null || dutyActivity.isFinishing()) return;
        dutyActivity.dismissPopups();
        sendDutyRequest("go_home", null, null);
    }
    /**
     * Show the error dialog for GoTo status
     *
     * @param code error request code
     * @param data raw object
     */
    private void handleDutyError(int code, Object data) {
        // requestedDutyMode was stored by sendDutyRequest and picks the snackbar text. Code 1
        // always means network_err, and code 2 takes the server's errorReason. Example: code 2
        // with errorReason peak_hours and no dialog, media or survey data reaches
        // showGoHomeFailDialog.
        stopProgress();
        String reqDutyMode = AppPreferences.getInstance().getToRequestedDutyMode();
        OfflineModeResponse resp = null;
        String failReason = null;
        if (data != null) {
            resp = (OfflineModeResponse) data;
            switch (code) {
                case 1:
                    failReason = "network_err";
                    break;
                case 2:
                    failReason = resp.errorReason;
                    break;
                default:
                    break;
            }
        }
        // The order of precedence is server dialog info, then the driver safety dialog, then media
        // compliance, then a survey, then a known reason, and finally a generic snackbar. The two
        // dialogs do not refresh the duty state here.
        if ((resp != null) && (resp.errorDataInfo != null && resp.errorDataInfo.getTitle() !=
                null && resp.errorDataInfo.getMessage() != null)) {
            showDutyChangeDialog(resp);
        } else if (resp != null && resp.errorDialog != null
                && !TextUtils.isEmpty(resp.errorDialog.getTitle()) && !TextUtils.isEmpty(resp
                .errorDialog.getMessage())) {
            showDriverSafetyDialog(resp);
        } else if (resp != null && resp.mediaComplianceData != null) {

            // If the matching compliance transaction is already uploading, only the failure
            // snackbar is shown. Otherwise video capture opens. Both paths refresh the controls to
            // the stored mode.
            if (TransactionManager.getInstance().getCurrent() != null &&
                    TransactionManager.getInstance().getCurrent().getTransactionId() != null &&
                    resp.mediaComplianceData.getTransactionId() != null &&
                    resp.mediaComplianceData.getTransactionId().equals(TransactionManager.getInstance().getCurrent().getTransactionId()) &&
                    "uploading".equals(TransactionManager.getInstance().getCurrent().getStatus())) {
                switch (reqDutyMode) {
                    case "on_duty":
                        showSnackBar(DutyTextHelper.getDutyText(R.string.online_duty_toast));
                        break;
                    case "off_duty":
                        showSnackBar(DutyTextHelper.getDutyText(R.string.offline_duty_toast));
                        break;
                    case "go_home":
                        showSnackBar(OlaApplication.getAppContext().getString(R.string.go_home_duty_toast));
                        break;
                }
                refreshDutyState();
            } else {
                openVideoActivity(resp.mediaComplianceData);
                refreshDutyState();
            }
        } else if (resp != null && resp.surveySchemaName != null && resp.showSurveyQuestion) {
            // A survey schema that fails to parse is only logged. The duty state is refreshed
            // either way.
            try {
                CommonUtility.logBookingDialogueShort("NSW survey shown", "");
                showSurveyDialog(resp.surveySchemaName);
            } catch (JSONException jsonException) {
                Logger2.logInfo(LOG_TAG, "Error in parsing survey schema");
                jsonException.printStackTrace();
            }
            refreshDutyState();
        } else if (!TextUtils.isEmpty(failReason) && isKnownFailureReason(failReason)) {
            showGoHomeFailDialog(failReason, resp, reqDutyMode);
        } else {
            // Show a message to user so they realize about the failure.
            switch (reqDutyMode) {
                case "on_duty":
                    showSnackBar(DutyTextHelper.getDutyText(R.string.online_duty_toast));
                    break;
                case "off_duty":
                    showSnackBar(DutyTextHelper.getDutyText(R.string.offline_duty_toast));
                    break;
                case "go_home":
                    showSnackBar(OlaApplication.getAppContext().getString(R.string.go_home_duty_toast));
                    break;
                default:
                    break;
            }
            refreshDutyState();
        }
    }
    protected void openVideoActivity(OfflineModeResponse.MediaComplianceData data) {
        // Fields are joined with slashes in a fixed order: transaction id, driver id, max size,
        // min size, fps and max duration. With no extras the last four fall back to 0, 0, 1 and
        // 900, for example T/D/0/0/1/900.
        String payload = data.getTransactionId() + "/" + data.getDriverId() + "/" + ((data.getExtras() != null) ? data.getExtras().getMaxFileSize() : 0L) + "/" + ((data.getExtras() != null) ? data.getExtras().getMinFileSize() : 0L) + "/" + ((data.getExtras() != null) ? data.getExtras().getFps() : 1L) + "/" + ((data.getExtras() != null) ? data.getExtras().getMaxTimeDuration() : 900L);
        SelfieAnalytics.logSelfieLaunch("parse success", "api failure", "dashboard");
        Intent intent = new Intent(dutyActivity, VideoActivity.class);
        intent.putExtra("payload", payload);
        Bundle bundle = new Bundle();
        bundle.putString("launch_mode", "exterior");
        intent.putExtras(bundle);
        // The result comes back to this fragment under request code 2300.
        startActivityForResult(intent, 2300);
    }
    /**
     * Handles a failed daily summary request
     */
    private void handleDutyCancelled() {
        // Runs when the daily summary request (code 20) fails. Marking it pending again makes the
        // next refreshOnStart retry while connected.
        stopProgress();
        setLoading(true);
    }
    /**
     * List of known failure reasons
     *
     * @param failReason from failure request
     * @return {@code true} if duty failure was known, {@code false} otherwise.
     */
    private boolean isKnownFailureReason(String failReason) {
        // This list must match the cases in showGoHomeFailDialog. A reason missing here falls to
        // the generic snackbar even if the dialog knows it. The comparison is case-sensitive, so
        // Quota Finished must match exactly.
        switch (failReason) {
            case "booking_sent":
            case "ims_call_fail":
            case "intrip_booking":
            case "database_err":
            case "default_err":
            case "network_err":
            case "imei_ims_err":
            case "Quota Finished":
            case "in_airport":
            case "slotting_exhaust":
            case "peak_hours":
            case "toggle_exhaust":
                return true;
            default:
                return false;
        }
    }
    /**
     * Show Dialog on GoTo response
     *
     * @param failReason from failure request
     * @param resp       response received
     * @param dutyMode   requested duty mode
     */
    private void showGoHomeFailDialog(String failReason, OfflineModeResponse resp, String dutyMode) {
        // Maps each known reason to a message and a property id. Several reasons share a message,
        // and the title depends on whether go home was requested.
        Context context = OlaApplication.getAppContext();
        String propId;
        String message;
        switch (failReason) {
            case "booking_sent":
                message = context.getString(R.string.duty_booking_sent);
                propId = "booking_sent";
                break;
            case "intrip_booking":
                message = context.getString(R.string.duty_booking_sent);
                propId = "intrip_booking";
                break;
            case "ims_call_fail":
                message = context.getString(R.string.duty_ims_fail);
                propId = "ims_call_fail";
                break;
            case "database_err":
                message = context.getString(R.string.duty_database_error);
                propId = "database_err";
                break;
            case "default_err":
                message = context.getString(R.string.duty_database_error);
                propId = "default_err";
                break;
            case "network_err":
                message = context.getString(R.string.duty_network_issue);
                propId = "network_err";
                break;
            case "imei_ims_err":
                message = context.getString(R.string.duty_ims_fail);
                propId = "imei_ims_err";
                break;
            case "Quota Finished":
                // The booking count defaults to 1 and is replaced only by a positive server value.
                // Example: goToBookingCount 0 gives 1 in the message, and 3 gives 3.
                int count = 1;
                if (resp != null) {
                    if (resp.goToBookingCount > 0) {
                        count = resp.goToBookingCount;
                    }
                }
                message = context.getString(R.string.go_home_fail_body, String.valueOf(count));
                propId = "goToFailCountExceeded";
                break;
            case "in_airport":
                message = context.getString(R.string.go_home_airport_fail_body);
                propId = "goToFailAirport";
                break;
            case "slotting_exhaust":
                message = context.getString(R.string.go_home_slotting_fail_body);
                propId = "goToFailSlottingExhaust";
                break;
            case "peak_hours":
                message = context.getString(R.string.go_home_fail_peak_hours);
                propId = "goToFailPeakHours";
                break;
            case "toggle_exhaust":
                message = context.getString(R.string.go_home_fail_toggle_exhaust);
                propId = "goToFailToggleExhaust";
                break;
            default:
                message = "";
                propId = "";
                break;
        }
        CommPropertyBuilder builder = CommPropertyBuilder.create().pushFamily("dutyChange")
                .propertyId(propId)
                .priority(CommPropertyConstants.PRIORITY_DUTY_CHANGE)
                .type("blocker")
                .title((dutyMode.equalsIgnoreCase("go_home")) ? R.string
                        .go_home_fail_title : R.string.unable_to_change_status)
                .body(message)
                .theme("alert")
                .primaryButtonAction(context.getString(R.string.go_home_fail_positive_action), 0, null)
                .internalProperty()
                .sustainProperty()
                .actionClickListener(new CommPropertyActionListener() {
                    @Override
                    public void onActionClicked(int code, View rootView) {
                        // Only the primary action refreshes the duty state. A dismiss with no
                        // action clicked restores the control to the stored mode.
                        if (code == CommPropertyConstants.ACTION_PRIMARY) {
                            refreshDutyState();
                        }
                    }
                })
                .primaryButtonAction(OlaApplication.getAppContext().getString(R.string.ok), 0, null)
                .eventListener(new CommPropertyEventAdapter() {
                    @Override
                    public void onDialogDismiss(CommPropertyBuilder dialog, DialogInterface
                            dialogInterface) {
                        if (!dialog.isActionClicked()) {
                            restoreDutySwitch();
                        }
                    }
                });
        // Replacing by the dutyChange family shows only the newest duty failure dialog, not one
        // dialog per failed attempt.
        CommPropertiesManager.getInstance().replaceByPushFamily(builder,
                "dutyChange");
    }
    /**
     * Handles a successful daily summary request
     */
    private void handleDutySuccess() {
        // Clears the pending flag and stamps today's date, so refreshOnStart's different-day check
        // stays false until the date changes.
        stopProgress();
        setLoading(false);
        AppPreferences.getInstance().setDailySummaryDate(System.currentTimeMillis());
        if (AppPreferences.getInstance().isDailySummaryEnabled() && !AppPreferences.getInstance().isFeedsEnabled()) {
            updateEarnings();
        }
    }
    /**
     * Callback as controller receives response for companion mode
     *
     * @param data received
     */
    private void handleCompanionStatus(Object data) {
        // Runs after the association request. The response status is compared ignoring case, and
        // on success the server's duty state becomes the stored mode before the action bar is
        // recoloured.
        dutyActivity.hideProgress();
        GetAssociationResponse response = (GetAssociationResponse) data;
        AppPreferences preferences;
        CommPropertyBuilder prop;
        String actionText;
        String title = "";
        Context context = OlaApplication.getAppContext();
        if ("SUCCESS".equalsIgnoreCase(response.status)) {
            preferences = AppPreferences.getInstance();
            preferences.setCurrentDutyMode(response.duty_state);
            // The STEP_IN flag picks between the stepped-in and stepped-out text for each state.
            // An unknown state leaves both title and body empty.
            switch (response.duty_state) {
                case "on_duty":
                    actionText =
                            (response.flag.equalsIgnoreCase("STEP_IN")) ? context
                                    .getString(R.string
                                            .companion_on_duty_stepped_in) : context.getString(R.string
                                    .companion_on_duty_stepped_out);
                    title = "On Duty";
                    break;
                case "off_duty":
                    actionText =
                            (response.flag.equalsIgnoreCase("STEP_IN")) ? context
                                    .getString(R.string
                                            .companion_off_duty_stepped_in) : context.getString(R.string
                                    .companion_off_duty_stepped_out);
                    title = "Off Duty";
                    break;
                case "go_home":
                    actionText =
                            (response.flag.equalsIgnoreCase("STEP_IN")) ? context
                                    .getString(R.string
                                            .companion_goto_stepped_in) : context.getString(R.string
                                    .companion_goto_stepped_out);
                    title = "Go To Enabled";
                    break;
                default:
                    actionText = "";
                    break;
            }
            updateActionBar();
            context = OlaApplication.getAppContext();
            prop = CommPropertyBuilder.create().pushFamily("companionStatus")
                    .priority(1001)
                    .type("blocker")
                    .title(title)
                    .body(actionText)
                    .propertyId("comapnionStatus")
                    .theme("blue")
                    .internalProperty()
                    .primaryButtonAction(context.getString(R.string.ok), 0, null);
            // Replacing by the companionStatus family keeps a single status dialog even when the
            // check is pressed repeatedly.
            CommPropertiesManager.getInstance().replaceByPushFamily(prop,
                    "companionStatus");
        } else {
            showRetryToast();
        }
    }
    /**
     * Load daily earnings detail into the dashboard
     */
    private void updateEarnings() {
        // The earnings helper fills the bar from the activity. The updated-at label hides when no
        // update time is stored.
        if (dutyActivity == null) {
            return;
        }
        EarningsHelper.populateViews(dutyActivity, mEarningBar, getActivity());
        String summaryLastUpdatedAt = AppPreferences.getInstance().getSummaryLastUpdated();
        if (!TextUtils.isEmpty(summaryLastUpdatedAt)) {
            mUpdatedAt.setVisibility(View.VISIBLE);
            mUpdatedAt.setText(summaryLastUpdatedAt);
        } else {
            mUpdatedAt.setVisibility(View.GONE);
        }
    }
    /**
     * Sends the duty request matching the seek bar position
     */
    private void onDutyProgressChanged() {
        // Reached after onStopTrackingTouch has snapped the thumb, so only 0, 50 or 100 are
        // expected. A stop equal to the stored mode sends nothing. Go home is not requested here;
        // it is handed to the activity's onGoHome.
        int prog = mDutySwitchGoHome.getProgress();
        AppPreferences appPreferences = AppPreferences.getInstance();
        // source is set in onCreate, so seekbar changes are recorded under this fragment's source.
        AppPreferences.getInstance().setDutyModeChangeSource(source);
        String state = appPreferences.getCurrentDutyMode();
        switch (prog) {
            case offProgress:
                if (!"off_duty".equals(state)) {
                    updateDutySwitchState(0);
                    sendDutyRequest("off_duty", null, null);
                }
                break;
            case onProgress:
                if (!"on_duty".equals(state)) {
                    updateDutySwitchState(1);
                    sendDutyRequest("on_duty", null, null);
                }
                break;
            case goHomeProgress:
                if (!"go_home".equals(state)) {
                    updateDutySwitchState(2);
                    dutyCallback.onGoHome();
                }
                break;
        }
    }
    /**
     * Forwards the map state to the activity
     */
    @Override
    public void onMapStateChanged(int mapState, String address) {
        // Forwards the map state and address to the activity through onDutyStateChanged.
        dutyCallback.onDutyStateChanged(mapState, address);
    }
    @Override
    public void onPickupChanged() {
    }
    /**
     * Resets the my-location button unless the reset is suppressed
     */
    @Override
    public void onCameraRefresh() {
        // Skips exactly one refresh after initMapListeners, then resets the icon to its uncentred
        // form on later camera refreshes.
        if (suppressLocationReset) {
            suppressLocationReset = false;
            return;
        }
        if (mBtnViewMyLoc != null) {
            mBtnViewMyLoc.setBackgroundResource(R.drawable.ic_my_location);
        }
    }
    /**
     * Sends the duty change request and shows its progress
     *
     * @param requestType duty ON or OFF
     * @param intentPrompt from image
     * @param dutyId id of network request
     */
    protected void sendDutyRequest(String requestType, String intentPrompt, String dutyId) {
        Context context = OlaApplication.getAppContext();
        // A detached fragment cannot send or show progress, so the control is put back to the
        // stored mode instead.
        if (!isAdded()) {
            restoreDutySwitch();
            return;
        }
        AppPreferences pref = AppPreferences.getInstance();
        // The current mode is read before the request so the switch layout's progress text can
        // name the target mode.
        final boolean wasOff = "off_duty".equalsIgnoreCase(pref.getCurrentDutyMode());
        OlaApplication app = (OlaApplication) getActivity().getApplicationContext();
        app.isLocationEnabled = true;
        // The requested mode is stored before sending so handleDutyError can pick the matching
        // failure text.
        pref.setToRequestedDutyMode(requestType);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type",
                "application/json");
        // The intent prompt and duty id are null for control-driven changes and carry the argument
        // values for deeplink changes. The request id is this fragment's hashCode, the same scheme
        // requestAssociation uses.
        OfflineModeRequest offlineModeRequest = new OfflineModeRequest(mContext, intentPrompt, dutyId);
        final VolleyRequest volleyRequest = new VolleyRequest.Builder()
                .setRequestModel(offlineModeRequest)
                .setHeaders(headers)
                .setResponseModel(new OfflineModeResponse())
                .setRequestId(hashCode())
                .build();
        // Constructing the service is the only call made on it; its reference is not kept.
        new VolleyCommunicationService(volleyRequest);
        //UI update on seek bar
        if (mDutyModeLayout.getVisibility() == View.VISIBLE) {
            switch (requestType) {
                case "on_duty":
                    showProgress(context.getString(R.string
                            .offline_toast, DutyTextHelper.getDutyText(R.string.on_duty)), false);
                    break;
                case "off_duty":
                    showProgress(context.getString(R.string
                            .offline_toast, DutyTextHelper.getDutyText(R.string.off_duty)), false);
                    break;
                case "go_home":
                    showProgress(context.getString(R.string.go_home_enable_message), false);
                    break;
            }
        } else {
            showProgress(context.getString(R.string.offline_toast, getDutyLabel(wasOff)), false);
        }
    }
    /**
     * Maps the current mode to the label of the target mode: true, meaning off, gives the on duty
     * text, and false gives the off duty text.
     */
    private String getDutyLabel(final boolean isOffduty) {
        return DutyTextHelper.getDutyText(isOffduty ? R.string.on_duty : R.string.off_duty);
    }
    /**
     * Requests the A/B testing config while it is pending
     */
    private void syncDutyStatus() {
        AppPreferences preferences = AppPreferences.getInstance();
        // A login start marks the A/B testing config pending once. Its request (code 27) runs only
        // while it is pending and connected. Its success clears the flag, and its failure sets
        // it again.
        if (loginSyncPending) {
            // setDutyTracking marks the A/B testing config as pending, not any duty state.
            setDutyTracking(true);
            loginSyncPending = false;
        }
        if (preferences.isAbTestingPending() && isConnected()) {
            OfflineDataSyncManager.getInstance().triggerRequest(27);
        }
    }
    /**
     * Marks the daily summary for refresh and requests it when pending
     */
    private void refreshOnStart() {
        AppPreferences preferences = AppPreferences.getInstance();
        // A start from login, share or ets marks the daily summary pending once per instance. A
        // summary date from another day also marks it pending and clears the stored earnings.
        // Example: last success yesterday means pending, earnings cleared, and request 20 sent if
        // connected.
        if (sourceLoginPending || isShareSource() || isEtsSource()) {
            setLoading(true);
            sourceLoginPending = false;
        }
        if (CommonUtility.isDifferentDay(preferences.getDailySummaryDate())) {
            setLoading(true);
            clearFeedsFilter();
        }
        if (preferences.isDailySummaryPending() && isConnected()) {
            OfflineDataSyncManager.getInstance().triggerRequest(20);
        }
    }
    /**
     * A feed card's call to action: its action id and extras run as a deeplink module on the host.
     */
    @Override
    public void onResult(int code, String result) {
        // Hosts that are not ModuleListener ignore feed card actions.
        if (getActivity() instanceof app.deeplink.ModuleListener) {
            new app.deeplink.Communicator((app.deeplink.ModuleListener) getActivity(),
                    new app.deeplink.ParseRequest("feeds", code, result)).run();
        }
    }
    /**
     * Colours the action bar and the duty controls by the duty state
     */
    @Override
    protected int updateActionBar() {
        // The base class returns a position that chooses the action bar colour. Position 2
        // deactivates whichever control is visible; the seekbar also looks disabled when off duty
        // even though it stays active.
        int pos = super.updateActionBar();
        mActionBar.setBackgroundColor(getResources().getColor(StatusBarColors.getDutyActionBarColor(pos)));
        if (mDutySwitch.getVisibility() == View.VISIBLE) {
            if (2 == pos) {
                mDutySwitch.setActivated(false);
            } else {
                mDutySwitch.setActivated(true);
            }
        } else {
            if (2 == pos) {
                setSeekBarStyle(false);
                mDutySwitchGoHome.setActivated(false);
            } else {
                if ("off_duty".equalsIgnoreCase(AppPreferences.getInstance().getCurrentDutyMode())) {
                    setSeekBarStyle(false);
                } else {
                    setSeekBarStyle(true);
                }
                mDutySwitchGoHome.setActivated(true);
            }
        }
        return pos;
    }
    /**
     * Inverse of stateForProgress for the three modes. Any other mode maps to the off stop.
     */
    private int progressForState(String state) {
        switch (state) {
            case "on_duty":
                return onProgress;
            case "go_home":
                return goHomeProgress;
            default:
                return offProgress;
        }
    }
    /**
     * Each stop divided by 50 gives its slot index. Example: 100 gives 2 (go home), 50 gives 1 and
     * 0 gives 0.
     */
    private int stateForProgress(int progress) {
        return progress / onProgress;
    }
    /**
     * Before making duty call verify pending state
     */
    protected void applyPendingStatus() {
        // A pending state other than na, and different from the stored mode, triggers a request.
        // Example: stored off_duty and pending on_duty moves the seekbar to 50, sets slot 1 and
        // sends on_duty.
        AppPreferences pref = AppPreferences.getInstance();
        String currentState = getDutyState();
        String pendingState = pref.getLoadDutyState();
        boolean pendingRequest = !TextUtils.isEmpty(currentState) && !TextUtils.isEmpty(pendingState) && !pendingState.equals("na") && !currentState.equals(pendingState);
        if (pendingRequest) {
            if (mDutySwitch.getVisibility() == View.VISIBLE) {
                sendDutyRequest(pendingState, null, null);
            } else {
                int progress = progressForState(pendingState);
                mDutySwitchGoHome.setProgress(progress);
                updateDutySwitchState(stateForProgress(progress));
                sendDutyRequest(pendingState, null, null);
            }
        }
        // Any real pending value is reset to na after this check, so it is applied at most once.
        if (!pendingState.equals("na")) {
            pref.setLoadDutyState("na");
        }
    }
    /**
     * Shows the update booking dialog when requested
     *
     * @param code  {@code true} to show the dialog
     * @param label unused label
     */
    @Override
    public void onSyncResult(boolean code, String label) {
        // A true code posts one pending billing blocker. False only stops the progress shown by
        // onSyncStarted.
        Context context = OlaApplication.getAppContext();
        stopProgress();
        if (code) {
            String pdp = context.getString(R.string.update_booking_text);
            String pbb = context.getString(R.string.update_booking_body);
            CommPropertyBuilder builder = CommPropertyBuilder.create().priority(CommPropertyConstants.PRIORITY_PENDING_BILLING).type("blocker").pushFamily
                    ("pendingBilling")
                    .theme("alert")
                    .title(pdp).body(pbb).internalProperty().primaryButtonAction(context.getString(R.string.ok),
                            0, null).propertyId("pendingBillingOffDuty");
            CommPropertiesManager.getInstance().replaceByPushFamily(builder, null);
        }
    }
    /**
     * Shows a progress while the sync runs
     */
    @Override
    public void onSyncStarted() {
        showProgress(OlaApplication.getAppContext().getString(R.string.please_wait), false);
    }
    /**
     * Shows the driver safety dialog of the response
     */
    private void showDriverSafetyDialog(OfflineModeResponse resp) {
        // Shows the server's error dialog text with a single OK button in the driverSafety family.
        String id = "driverSafety";
        CommPropertyBuilder builder = CommPropertyBuilder.create().pushFamily("driverSafety").propertyId(id).priority(CommPropertyConstants.PRIORITY_DRIVER_SAFETY).type("blocker")
                .title(resp.errorDialog.getTitle()).body(resp.errorDialog.getMessage())
                .theme("alert")
                .internalProperty()
                .primaryButtonAction(OlaApplication.getAppContext().getString(R.string.ok), 0, null);
        CommPropertiesManager.getInstance().replaceByPushFamily(builder, null);
    }
    /**
     * Shows the duty change error dialog with the response actions
     */
    private void showDutyChangeDialog(OfflineModeResponse resp) {
        // Sustained like the go home fail dialog, with buttons taken from the server CTA list and
        // OK as the fallback primary button.
        CommPropertyBuilder builder = CommPropertyBuilder.create().pushFamily("dutyChange").propertyId("driverSafety").priority
                (CommPropertyConstants.PRIORITY_DUTY_CHANGE).type("blocker")
                .title(resp.errorDataInfo.getTitle()).body(resp.errorDataInfo.getMessage())
                .theme("alert")
                .internalProperty()
                .sustainProperty();
        // When the CTA list is non-null, entry 0 is read, and entry 1 when present, and each
        // actionId must parse as an int.
        if (resp.errorDataInfo.getCta() != null && resp.errorDataInfo.getCta().get(0) != null && resp
                .errorDataInfo.getCta().get(0).getActionText() != null && resp.errorDataInfo.getCta
                ().get(0).getActionId() != null && resp.errorDataInfo.getCta().get(0).getActionExtra
                () != null) {
            builder.primaryButtonAction(resp.errorDataInfo.getCta().get(0).getActionText(), Integer
                    .parseInt(resp.errorDataInfo.getCta().get(0).getActionId()), resp.errorDataInfo.getCta()
                    .get(0).getActionExtra());
        } else {
            builder.primaryButtonAction(OlaApplication.getAppContext().getString(R.string.ok), 0, null);
        }
        if (resp.errorDataInfo.getCta() != null && resp.errorDataInfo.getCta().size() > 1 && resp.errorDataInfo.getCta().get(1) != null && resp
                .errorDataInfo.getCta().get(1).getActionText() != null && resp.errorDataInfo.getCta
                ().get(1).getActionId() != null && resp.errorDataInfo.getCta().get(1).getActionExtra
                () != null) {
            builder.secondaryButtonAction(resp.errorDataInfo.getCta().get(1).getActionText(), Integer
                    .parseInt(resp.errorDataInfo.getCta().get(1).getActionId()), resp.errorDataInfo.getCta()
                    .get(1).getActionExtra());
        }
        // A dismiss with no button clicked restores the control to the stored mode.
        builder.eventListener(new CommPropertyEventAdapter() {
            @Override
            public void onDialogDismiss(CommPropertyBuilder dialog, DialogInterface dialogInterface) {
                if (!dialog.isActionClicked()) {
                    restoreDutySwitch();
                }
            }
        });
        CommPropertiesManager.getInstance().replaceByPushFamily(builder, null);
    }
    /**
     * Registers the comm property container in the tablet flow
     */
    private void registerCommProperties() {
        // Registration happens only in the tablet flow, matching unregisterCommProperties, so
        // onStart and onStop stay paired.
        if (mCommPropContainer != null) {
            if (CommonUtility.isTabletFlowEnabled()) {
                CommPropertiesManager.getInstance().register(getActivity(), hashCode(),
                        mCommPropContainer, 1,
                        CommPropertyConstants.ORIENTATION_HORIZONTAL, "duty");
            }
        }
    }
    /**
     * Unregisters the comm properties in the tablet flow
     */
    private void unregisterCommProperties() {
        if (mCommPropContainer != null) {
            if (CommonUtility.isTabletFlowEnabled()) {
                CommPropertiesManager.getInstance().unregister();
            }
        }
    }
    /**
     * Stops listening for the booking sync
     */
    private void disableBackHandler() {
        setBackHandlerEnabled(false);
    }
    /**
     * Starts listening for the booking sync
     */
    private void enableBackHandler() {
        setBackHandlerEnabled(true);

    }
    /**
     * A new helper is created each time. Register and unregister use the same duty fragment key,
     * which matches source. requireActivity means the fragment must be attached.
     */
    private void setBackHandlerEnabled(boolean isEnabled) {
        BookingCompleteSyncHelper syncHelper = new BookingCompleteSyncHelper(requireActivity());
        if (isEnabled) {
            syncHelper.register("duty fragment", this);
        } else {
            syncHelper.unregister("duty fragment");
        }
    }
    /**
     * True only when the activity was started with the login screen's source extra. Both login
     * flags in onCreate use this.
     */
    private boolean isLoginSource() {
        Intent intent = getActivity().getIntent();
        return intent != null && "LoginActivity.Class".equals(intent.getStringExtra("activity.INTENT_EXTRA_SOURCE"));
    }
    private boolean isEtsSource() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            return "olaets".equalsIgnoreCase(intent.getStringExtra("source"));
        }
        return false;
    }
    private boolean isShareSource() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            return "olashare".equalsIgnoreCase(intent.getStringExtra("source"));
        }
        return false;
    }
    /**
     * The MapFragment is stored on the host activity, not in this fragment. requireActivity throws
     * when detached.
     */
    private MapFragment getMapFragment() {
        return ((BaseActivity) requireActivity()).getMapFragment();
    }
    private void setMapFragment(MapFragment mapFragment) {
        ((BaseActivity) requireActivity()).setMapFragment(mapFragment);
    }
    private void enableDutyTracking() {
        setDutyTracking(true);
    }
    private void disableDutyTracking() {
        setDutyTracking(false);
    }
    /**
     * Despite the name, this writes the A/B testing pending flag that syncDutyStatus reads.
     */
    private void setDutyTracking(boolean pending) {
        AppPreferences.getInstance().setAbTestingPending(pending);
    }
    /**
     * Despite the name, this writes the daily summary pending flag that refreshOnStart reads.
     */
    private void setLoading(boolean pending) {
        AppPreferences.getInstance().setDailySummaryPending(pending);
    }
    /**
     * Implemented by the host activity and checked in onAttach. Go home changes, kerbside flows,
     * category clicks, overlay dismissal and map state are all delegated through it.
     */
    public interface DutyCallback {
        void onDutyStateChanged(int requestType, String intentPrompt);
        void onKerbsideClick();
        void reserveForKerbside();
        void dismissOverlay();
        void onGoHome();
        void onCategoryClick(View view);
    }
    @Override
    public void onBadgeClick(View badge) {
        if (dutyCallback != null) {
            dutyCallback.dismissOverlay();
        }
    }
    /**
     * Created in onCreateView and released at the end of onDestroyView, after the bound views'
     * listeners are cleared.
     */
    private Unbinder butterKnifeUnbinder;
    /**
     * Activity callback for the fifo views
     */
    public interface FifoCallback {
        /**
         * Optional activity hooks for the phone layout. When the host does not implement them,
         * non-tablet fifo calls do nothing.
         */
        void showFifoView(boolean shouldHide);
        void hideFifoView();
        void showFifoInfo();
    }
    public static DutyFragment newInstance(String dutyState, String driverIntent, String
            actionId) {
        // onActivityCreated reads these keys and sends a duty change only when dutyState is
        // non-empty.
        Bundle bundle = new Bundle();
        bundle.putString("dutyState", dutyState);
        bundle.putString("driverIntent", driverIntent);
        bundle.putString("actionId", actionId);
        DutyFragment fragment = new DutyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Requests a duty change when the state differs from the current one
     *
     * @param requestType duty ON or OFF
     * @param intent request type
     * @param dutyId id of request
     */
    public void changeDuty(String requestType, String intent, String dutyId) {
        // Example: stored off_duty and on_duty requested, so the state code from CommonUtility
        // picks the slot and a request is sent. Asking for the current mode does nothing, and
        // go_home goes to the activity's onGoHome.
        final String currentState = getDutyState();
        if (!requestType.equalsIgnoreCase(currentState)) {
            if ("go_home".equalsIgnoreCase(requestType)) {
                updateDutySwitchState(2);
                dutyCallback.onGoHome();
            } else {
                int mode = CommonUtility.getStateCodeForStatus(requestType);
                updateDutySwitchState(mode);
                sendDutyRequest(requestType, intent, dutyId);
            }
        }
    }
    private String getDutyState() {
        return AppPreferences.getInstance().getCurrentDutyMode();
    }
    /**
     * Starts go to or changes the duty to the given state
     *
     * @param dutyState   requested duty state, the current one when empty
     * @param driverIntent driver intent of the request
     * @param actionId    id of the action
     * @param isGoHome    {@code true} to start go to
     */
    @Override
    public void onDutyAction(String dutyState, String driverIntent, String actionId, Boolean isGoHome) {
        if (isGoHome) {
            onGoHomeInvoked();
            return;
        }
        // An empty dutyState falls back to the stored mode, which changeDuty then ignores as
        // unchanged. isGoHome takes priority over dutyState.
        String dutyMode = TextUtils.isEmpty(dutyState) ? AppPreferences.getInstance().getCurrentDutyMode() : dutyState;
        changeDuty(dutyMode, driverIntent, actionId);
    }
    /**
     * Triggering call to survey the view
     *
     * @param uniqueName survey key
     * @throws JSONException while parsing
     */
    protected void showSurveyDialog(String uniqueName) throws JSONException {
        Logger2.logInfo(SURVEY_TAG, "Fetching survey schema");
        // The survey list comes from the stored default configuration parsed with Gson. Names
        // match ignoring case, and the last match in map order wins.
        String configurationJson = AppPreferences.getInstance().getDefaultConfiguration();
        GetConfigurationResponse configurationResponse = new Gson().fromJson(configurationJson, GetConfigurationResponse.class);
        Logger2.logInfo(SURVEY_TAG, "Stored configuration name: " + configurationResponse.data.surveySchema);
        GetConfigurationResponse.SurveyDetails schemaDetail = null;
        Map<String, GetConfigurationResponse.SurveyDetails> surveyDetailsMap = configurationResponse.data.surveySchema;
        if (surveyDetailsMap != null) {
            for (GetConfigurationResponse.SurveyDetails surveyDetails : surveyDetailsMap.values()) {
                Logger2.logInfo(SURVEY_TAG, "Survey name: " + surveyDetails.name);
                Logger2.logInfo(SURVEY_TAG, "Required name: " + uniqueName);
                if (uniqueName.equalsIgnoreCase(surveyDetails.name)) {
                    schemaDetail = surveyDetails;
                }
            }
        }
        // The survey needs a name and at least one option. Options 2 and 3 become empty strings
        // when missing or empty.
        if (schemaDetail != null && schemaDetail.name != null && schemaDetail.options != null && schemaDetail.options.size() > 0) {
            Logger2.logInfo(SURVEY_TAG, "Schema data: " + schemaDetail.name);
            // Open the survey dialog
            if (dutyActivity == null || dutyActivity.isFinishing() || !isAdded()) return;
            FragmentManager fm = dutyActivity.getSupportFragmentManager();
            Fragment surveyFrag = fm.findFragmentByTag(SurveyDialogFragment.TAG);
            // An existing SurveyDialogFragment is left alone. Any other fragment under that tag is
            // removed and replaced in the same transaction.
            if (!(surveyFrag instanceof SurveyDialogFragment)) {
                String title = schemaDetail.title;
                String question = schemaDetail.question;
                String option1 = !TextUtils.isEmpty(schemaDetail.options.get(0)) ? schemaDetail.options.get(0) : "";
                String option2 = schemaDetail.options.size() > 1 && !TextUtils.isEmpty(schemaDetail.options.get(1)) ? schemaDetail.options.get(1) : "";
                String option3 = schemaDetail.options.size() > 2 && !TextUtils.isEmpty(schemaDetail.options.get(2)) ? schemaDetail.options.get(2) : "";
                String submitButtonText = getResources().getString(R.string.survey_submit_btn_text);
                SurveyDialogFragment fragment = SurveyDialogFragment.newInstance(title, question, "", submitButtonText, "", false, 1, option1, option2, option3);
                FragmentTransaction tx = fm.beginTransaction();
                if (surveyFrag != null) {
                    tx.remove(surveyFrag);
                }
                tx.add(fragment, SurveyDialogFragment.TAG);
                tx.commit();
            }
        }
    }
    /**
     * Assist the user to confirm GoTo status
     *
     * @param response from server sent
     */
    private void showGoHomeConfirmation(OfflineModeResponse response) {
        // The session time and booking count fall back to 45 and 1 when the response is missing or
        // sends a value of zero or less. Example: session time 0 and booking count 3 give 45 and 3
        // in the message.
        final int DEFAULT_DURATION = 45;
        final int DEFAULT_BOOKING_COUNT = 1;
        int goToDuration = DEFAULT_DURATION;
        int bookingCount = DEFAULT_BOOKING_COUNT;
        Context context = OlaApplication.getAppContext();
        if (response != null) {
            if (response.goToSessionTime > 0) {
                goToDuration = response.goToSessionTime;
            }
            if (response.goToBookingCount > 0) {
                bookingCount = response.goToBookingCount;
            }
        }
        final CommPropertyBuilder prop = CommPropertyBuilder.create()
                .priority(CommPropertyConstants.PRIORITY_GOTO_BLOCKER)
                .type("blocker")
                .pushFamily("goTo")
                .propertyId("goToTurnedOn")
                .title(context.getString(R.string.go_home_confirmation_title))
                .theme("alert")
                .body(context.getString(R.string.go_home_confirmation_body, String.valueOf
                        (goToDuration), String.valueOf(bookingCount)))
                .internalProperty()
                .sustainProperty()
                .primaryButtonAction(context.getString(R.string.go_home_fail_positive_action), 0, null);
        CommPropertiesManager.getInstance()
                .replaceByPushFamily(prop, "goTo");
    }
    @OnClick(R.id.check_status_companion_mode)
    public void clickCompanionStatusCheck() {
        requestAssociation();
    }
    private void requestAssociation() {
        // Shows the activity progress. Success reaches handleCompanionStatus, which reads the
        // GetAssociationResponse built here, and failure ends in the retry toast.
        dutyActivity.showProgress(getString(R.string.please_wait), false);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type",
                "application/json");
        GetAssociationRequest getAssociationRequest = new GetAssociationRequest(OlaApplication.getInstance());
        final VolleyRequest volleyRequest = new VolleyRequest.Builder()
                .setRequestModel(getAssociationRequest)
                .setHeaders(headers)
                .setResponseModel(new GetAssociationResponse())
                .setRequestId(hashCode())
                .build();
        new VolleyCommunicationService(volleyRequest);
    }
    /**
     * Updates the inbox badge count
     */
    private void updateInboxBadge() {
        // Re-sets the click listener, because onDestroyView clears it, and reloads the stored
        // count. Success code 62 calls this again.
        mInboxBadge.setOnBadgeClickListener(this);
        mInboxBadge.setInboxCount(AppPreferences.getInstance().getInboxBadgeCount());
    }
}
