/*
 * Hosts the share-driver screen flow. It receives booking intents, stores and acknowledges new
 * bookings, switches between hotspot and normal booking flows, swaps the idle, booking, summary,
 * OTP, billing and feedback fragments, and tears everything down on exit. A single live instance
 * is kept in a static field, and lifecycle order matters: onCreate builds controllers and restores
 * saved bookings, onResume replays the current intent through onBMSReceive and runs self-checks
 * and permission prompts, and onPause unregisters from the event bus. Booking intents carry
 * semicolon-separated ids whose data BookingManager loads from the booking array extra, and
 * checkBookingFlow then decides which ids to keep and which to cancel. Exit runs through exitApp,
 * which either stays on the idle screen while DbStatus reports a non-empty store or clears stores,
 * services and preferences and finishes.
 */
package com.lorvinor.sharedriver.activities;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvinor.sharedriver.R;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixtatix.tooltip.ToolTipBuilder;
import com.ixtatix.tooltip.ToolTipHandle;
import com.ixtatix.tooltip.ToolTipRelativeLayout;
import com.ixtatix.tooltip.TooltipIds;
import com.lorvinor.permission.PermissionRequest;
import com.lorvinor.permission.core.PermissionCallback;
import permission.PermissionManager;
import com.lorvinor.sharedriver.AppFlags;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.event.DialogEventManager;
import com.lorvinor.sharedriver.api.AckSender;
import com.lorvinor.sharedriver.api.BookingService;
import com.lorvinor.sharedriver.bookingoverlay.OverlayManager;
import com.lorvinor.sharedriver.callback.ActionCallback;
import com.lorvinor.sharedriver.common.BookingStatusUpdate;
import com.lorvinor.sharedriver.common.DriverSession;
import com.lorvinor.sharedriver.common.DutyModeManager;
import com.lorvinor.sharedriver.common.GeoDataStore;
import com.lorvinor.sharedriver.common.InventoryLogger;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.common.SelfCheckObserver;
import com.lorvinor.sharedriver.common.SessionManager;
import com.lorvinor.sharedriver.common.cancellation.CancellationRequestBuilder;
import com.lorvinor.sharedriver.constants.IntentActions;
import com.lorvinor.sharedriver.constants.intent.DriverAppIntent;
import com.lorvinor.sharedriver.constants.intent.IntentExtras;
import com.lorvinor.sharedriver.controller.BookingController;
import com.lorvinor.sharedriver.controller.BookingControllerHolder;
import com.lorvinor.sharedriver.controller.ValsaRioManager;
import com.lorvinor.sharedriver.dialog.BookingDialogs;
import com.lorvinor.sharedriver.dialog.BookingEvents;
import com.lorvinor.sharedriver.dialog.BookingSubscriptions;
import com.lorvinor.sharedriver.dialog.CustomDialog;
import com.lorvinor.sharedriver.events.NewBookingEvent;
import com.lorvinor.sharedriver.fragments.BillingFragment;
import com.lorvinor.sharedriver.fragments.FeedBackFragment;
import com.lorvinor.sharedriver.fragments.IdleScreenFragment;
import com.lorvinor.sharedriver.fragments.OTPFailureFragment;
import com.lorvinor.sharedriver.fragments.SDBookingFragment;
import com.lorvinor.sharedriver.fragments.SDNavigationApiFragment;
import com.lorvinor.sharedriver.fragments.StartTripOtpFragment;
import com.lorvinor.sharedriver.fragments.TripSummaryFragment;
import com.lorvinor.sharedriver.fragments.WebFragment;
import com.lorvinor.sharedriver.fragments.login.OnLoginFragmentListener;
import com.lorvinor.sharedriver.fragments.login.SDLoginFragment;
import com.lorvinor.sharedriver.location.LocationHelper;

import com.lorvinor.sharedriver.models.OlaAppsConfigSubResponseShare;
import com.lorvinor.sharedriver.models.ShareTollData;
import com.lorvinor.sharedriver.receiver.OlaShareBroadcastReceiver;
import com.lorvinor.sharedriver.service.BookingObserverRegistry;
import com.lorvinor.sharedriver.service.ConfigService;
import com.lorvinor.sharedriver.service.DbStatus;
import com.lorvinor.sharedriver.service.LocationServiceController;
import com.lorvinor.sharedriver.service.RequestHeaders;
import com.lorvinor.sharedriver.service.SelfCheckService;
import com.lorvinor.sharedriver.sms.SmsBookingParser;
import com.lorvinor.sharedriver.store.BookingDbUtil;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.store.BookingRepository;
import com.lorvinor.sharedriver.timeline.TimelineHelper;
import com.lorvinor.sharedriver.timeline.TimelineOSFragment;
import com.lorvinor.sharedriver.timer.TimerEvent;
import com.lorvinor.sharedriver.timer.TimerType;
import com.lorvinor.sharedriver.timer.UiTimerExecutor;
import com.lorvinor.sharedriver.util.Analytics;
import com.lorvinor.sharedriver.util.Analytics.AnalyticsEvent;
import com.lorvinor.sharedriver.util.AppInitializer;
import com.lorvinor.sharedriver.util.AppUtils;
import com.lorvinor.sharedriver.util.PermissionLogger;
import com.lorvinor.sharedriver.vos.request.BookingCompleteRequest;
import com.lorvinor.sharedriver.vos.request.BookingInfo;
import com.lorvinor.sharedriver.vos.request.OSLocationModel;
import com.lorvinor.sharedriver.vos.request.SharingDistance;
import com.lorvinor.sharedriver.vos.response.ConfigResponse;
import com.lorvinor.sharedriver.vos.response.LoginResponse;
import com.lorvinor.sharedriver.vos.response.RosterConfig;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Instrumented
public class MainActivity extends BaseActivity implements
        OnLoginFragmentListener,
        WebFragment.OnBackListener {
    public static final String TAG = "MainActivity";
    /**
     * Last status passed to setFragmentIdStatus. It is static, so it survives activity recreation
     * within the process, and while it is empty setFragmentIdStatus falls back to the persisted
     * previous and current states.
     */
    public static String INVENTORY_STATUS = "";
    /**
     * Passed to the UI timer executor as the delay for the SELF_CHECK_ENABLED timer scheduled in
     * onResume on BYOD devices; the executor decides how the number is interpreted.
     */
    private static final long POTENTIAL_MAX_TRIP_TIME_SEC = 20000L;
    /**
     * The one live activity. checkInstance finishes an older instance when a new one is created,
     * and getSDActivity hands it to other classes; it is null until the first onCreate and is
     * never cleared afterwards.
     */
    private static MainActivity ACTIVITY_INSTANCE;
    /**
     * Map fragment container
     */
    public FrameLayout mMapContainer;
    public TimelineOSFragment mTimelineOSFragment;
    public IdleScreenFragment idleScreenFragment;
    /**
     * -1 means no screen has been shown yet. updateFragment skips rebuilding when the requested id
     * equals this value (idle excepted), and onDestroy resets it to -1.
     */
    public int currentFragmentID = -1;
    /**
     * Previous inventory status computed by setFragmentIdStatus, mirrored to preferences under the
     * same key so it can be recovered after a restart.
     */
    public String PREVIOUS_INVENTORY_STATE = "";
    public boolean isRestoreDone;
    /**
     * True between onResume and onPause; onPause sets it to false.
     */
    public boolean isRunning = true;
    public CountDownTimer countDownTimer;
    public BookingController bookingController;
    ActivityInterface activityInterface;
    /**
     * Set by registerHardCancelWaitingListener. notifyCallBackListener calls it with "accepted"
     * when new bookings arrive through the new_bookings action, and exitApp clears it.
     */
    ActionCallback hardCancelListener = null;
    private ImageView mTopPointerView;
    private UnAuthenticateReceiver unAuthenticateReceiver;
    private FrameLayout feedbackFrameLayout;
    private FeedBackFragment feedBackFragment;
    private RelativeLayout mMainTopLayout;
    /**
     * Each of these timers is cancelled and nulled by removeInstances when activity data is
     * cleared.
     */
    private Timer configTimer, loginHourTimer, trackingServiceTimer;
    private Timer httpFallBackTimer;
    /**
     * Set only by the exit branch of onCreate and read by onDestroy.
     */
    private boolean calledExitApp = false;
    /**
     * Assigned to this in onCreate before checkForRestore, whose language setup and the settings
     * launchers depend on it; it is null before that point.
     */
    private Context context;
    /*
         * Timeline frame layout
         * */
    private FrameLayout mTimelineContainer;
    /**
     * Created lazily by getSelfCheckObserver. Its selfCheckService field is null until the service
     * is started and is set back to null by stopServices.
     */
    private SelfCheckObserver mSelfCheckObserver;
    private OlaShareBroadcastReceiver olaShareBroadcastReceiver;
    private ToolTipHandle mTooltip;
    private ToolTipRelativeLayout mTooltipWrapper;
    private CustomDialog mLoginDialogBuilder;
    /**
     * Owns the UI timers. onPause cancels all of them and onResume reschedules the self-check
     * timer, whose completion arrives as a TimerEvent in onTimerExecutionComplete.
     */
    private UiTimerExecutor mUiTimerExecuter = new UiTimerExecutor();

    /**
     * Sends a one-off acknowledgement through AckSender with fixed arguments; exitApp calls it
     * after every booking store has been cleared.
     */
    private static void cancelRequest() {
        new AckSender().send("LONGPOLLER_ACK_API", "CONFIG_API", "ack");
    }

    /**
     * Shows the feedback frame. If a FeedBackFragment is already attached, it is asked to refresh
     * its data instead of adding a second one; otherwise a new fragment is added. stopTripCall
     * calls this as its last step, and removeFeedbackFragment undoes it.
     */
    private void addFeedbackFragment() {
        feedbackFrameLayout.setVisibility(View.VISIBLE);
        if (feedBackFragment != null && feedBackFragment.isAdded()) {
            //fragment is not  null and added
            //explicitly invoke the update method
            feedBackFragment.updateData();
        } else {
            feedBackFragment = new FeedBackFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.feedback_fragment_frame, feedBackFragment);
            transaction.commit();
        }
    }

    /**
     * Keeps one screen at a time. Every earlier screen in either container is removed and its
     * back-stack entry popped; the new fragment then replaces the chosen container and is pushed
     * onto the back stack under its tag. isTimelineAttached picks the container whose id names the
     * timeline.
     */
    private void addFragment(Fragment fragment, String tag, boolean isTimelineAttached) {
        getSupportFragmentManager().executePendingTransactions(); // a screen still pending (a restore's idle one) is removed too.
        removePreviousFragment();

        getSupportFragmentManager().executePendingTransactions(); // flush all transactions.

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isTimelineAttached) {
            transaction.replace(R.id.fragment_container_with_timeline, fragment, tag);
        } else {
            transaction.replace(R.id.fragment_container_without_timeline, fragment, tag);
        }
        transaction.setBreadCrumbTitle(tag);
        transaction.addToBackStack(tag);
        // commitAllowingStateLoss lets the switch go through even after onSaveInstanceState. Any
        // remaining IllegalStateException is only printed, so in that case the screen simply does
        // not change.
        try {
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for fine location through the permission library. Whether the permission is newly
     * granted or already available, the location client is initialised and updates are requested;
     * a denial is only logged, so no location updates are requested.
     */
    private void checkAndRequestLocationPermission() {
        PermissionManager
                .getInstance().request(this, new PermissionRequest(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted(String permission, boolean permissionGranted) {
                        PermissionLogger.logPermissionResult(permission, "granted", permissionGranted);
                        LocationHelper.getInstance().initLocationClient(MainActivity.this);
                        LocationHelper.getInstance().requestLocationUpdates(MainActivity.this);
                    }

                    @Override
                    public void onDialogShown(String permission, String dialogAction, boolean showRationale) {
                        PermissionLogger.logDialogShown(dialogAction, permission, showRationale);
                    }

                    @Override
                    public void onPermissionAvailable(String permission, boolean rationalWillBeShown) {
                        LocationHelper.getInstance().initLocationClient(MainActivity.this);
                        LocationHelper.getInstance().requestLocationUpdates(MainActivity.this);
                    }

                    @Override
                    public void onDialogAction(String permission, String dialogAction, boolean showRationale) {
                        PermissionLogger.logDialogAction(permission, dialogAction, showRationale);
                    }

                    @Override
                    public void onPermissionDenied(String permission, boolean neverAskAgainSelected, boolean permissionGranted) {
                        PermissionLogger.logPermissionResult(permission, neverAskAgainSelected ? "permanently_denied" : "denied", permissionGranted);
                    }
                }, true), null);
    }

    /**
     * Splits both id extras on ';' (a missing extra gives an empty array) and keeps only one
     * flow's bookings. When ids of the other flow arrive, changeFlow checks whether every stored
     * booking already matches that flow. On success the flow flips and the current flow's ids are
     * cancelled with booking_ignored; on failure the current flow's ids are saved and the incoming
     * foreign ids are cancelled.
     */
    private void checkBookingFlow(Intent intent) {
        String newHSBookings = intent.getStringExtra("hs_booking_ids");

        Logger.info("newHSBookings:" + newHSBookings);
        String[] newHSBookingIds = new String[0];
        if (newHSBookings != null) {
            newHSBookingIds = newHSBookings.split(";");
        }
        String newBookings = intent.getStringExtra("booking_ids");
        Logger.info("newBookings:" + newBookings);
        String[] newBookingIds = new String[0];
        if (newBookings != null) {
            newBookingIds = newBookings.split(";");
        }
        if ((SDApplication.isHotspotFlowEnabled())) {
            Logger.info("S flow active");
            // Only normal ids arriving during hotspot flow can trigger a switch. Example: hotspot
            // flow is on, no bookings are stored, and "a;b" arrive. changeFlow(false) is true over
            // the empty map, the hotspot ids are cancelled, the flag is cleared, and a and b are
            // saved.
            if (newBookingIds.length != 0) {
                if (changeFlow(false)) {
                    Logger.info(" flow changed to normal");
                    sendCancellationInBackground(newHSBookingIds, "booking_ignored");
                    SDApplication.setHotspotFlowEnabled(false);
                    saveNewBookings(newBookingIds, intent);
                } else {
                    Logger.info("Flow changed failed");
                    saveNewBookings(newHSBookingIds, intent);
                    sendCancellationInBackground(newBookingIds, "booking_ignored");
                }
            } else {
                saveNewBookings(newHSBookingIds, intent);
            }

        } else {
            Logger.info(" normal flow is active");
            if (newHSBookingIds.length != 0) {
                if (changeFlow(true)) {
                    Logger.info(" flow changed to S");
                    sendCancellationInBackground(newBookingIds, "booking_ignored");
                    SDApplication.setHotspotFlowEnabled(true);
                    saveNewBookings(newHSBookingIds, intent);
                } else {
                    Logger.info("Flow changed failed");
                    saveNewBookings(newBookingIds, intent);
                    sendCancellationInBackground(newHSBookingIds, "booking_ignored");
                }

            } else {
                saveNewBookings(newBookingIds, intent);
            }

        }
    }

    /**
     * Returns true only when the invoice total is strictly above the max bill from config, or
     * above ConfigResponse.Invoice.DEFAULT_MAX_BILL when config has no invoice section. Example:
     * with a max of 5000, a total of 5200 gives true and saveNewBookings cancels that booking with
     * booking_insane_billing. A total of exactly 5000 passes, and so does a booking with no
     * invoice.
     */
    private boolean checkForInsaneBilling(SDBookingData sdBookingResponse) {
        int maxBill = ConfigResponse.Invoice.DEFAULT_MAX_BILL;
        ConfigResponse config = SDApplication.getInstance().getConfig();
        if (config != null && config.getInvoiceConfig() != null) {
            maxBill = config.getInvoiceConfig().getMax_bill();
        }
        if (sdBookingResponse != null) {
            SDBookingData.BookingInvoice bookingInvoice = sdBookingResponse.getBookingResponse().getInvoice();
            if (bookingInvoice != null) {
                if (bookingInvoice.total_bill > maxBill) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps exactly one live activity. An older instance loses its dialogs, timers and application
     * resources, its controller holder is released and it is finished; then this becomes the
     * static instance. onCreate calls this before initializeContollers, because the release here
     * would otherwise undo the holder initialisation done for the new instance.
     */
    private void checkInstance() {
        if (ACTIVITY_INSTANCE != null && this != ACTIVITY_INSTANCE) {
            DialogEventManager.getInstance().dismissAll();
            // to clear timers
            ACTIVITY_INSTANCE.clearData();
            BookingControllerHolder.getInstance().release();
            ACTIVITY_INSTANCE.finish();
        }
        ACTIVITY_INSTANCE = this;
    }

    /**
     * Requests phone state first and moves on to the location request only when that permission is
     * granted or already available. A denied phone permission therefore also skips the location
     * prompt on this resume.
     */
    private void checkPhonePermission() {
        PermissionManager
                .getInstance().request(this, new PermissionRequest(Manifest.permission.READ_PHONE_STATE, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted(String permission, boolean permissionGranted) {
                        PermissionLogger.logPermissionResult(permission, "granted", permissionGranted);
                        checkAndRequestLocationPermission();
                    }

                    @Override
                    public void onDialogShown(String permission, String dialogAction, boolean showRationale) {
                        PermissionLogger.logDialogShown(dialogAction, permission, showRationale);
                    }

                    @Override
                    public void onPermissionAvailable(String permission, boolean rationalWillBeShown) {
                        checkAndRequestLocationPermission();
                    }

                    @Override
                    public void onDialogAction(String permission, String dialogAction, boolean showRationale) {
                        PermissionLogger.logDialogAction(permission, dialogAction, showRationale);
                    }

                    @Override
                    public void onPermissionDenied(String permission, boolean neverAskAgainSelected, boolean permissionGranted) {
                        PermissionLogger.logPermissionResult(permission, neverAskAgainSelected ? "permanently_denied" : "denied", permissionGranted);
                    }
                }, true), null);
    }

    /**
     * Clears the booking controller holder and application resources, then cancels the activity's
     * timers. It is used by exitApp and by checkInstance when a newer instance replaces this one.
     */
    private void clearData() {
        BookingControllerHolder.getInstance().clear();
        SDApplication.getInstance().cleanAppResources();
        removeInstances();
    }

    /**
     * Removes every booking listed in either id extra from BookingManager; an absent extra is
     * skipped.
     */
    private void clearTempBookingOnFinishing(Intent intent) {
        String hsBookingIds = intent.getStringExtra("hs_booking_ids");
        Logger.info("Clearing temp booking on finishing HS :" + hsBookingIds);
        if (hsBookingIds != null) {

            String[] hsbookings = hsBookingIds.split(";");
            for (int i = 0; i < hsbookings.length; i++) {
                BookingManager.getInstance().removeBooking(hsbookings[i]);
            }
        }
        String bookingids = intent.getStringExtra("booking_ids");
        Logger.info("Clearing temp booking on finishing:" + bookingids);
        if (bookingids != null) {

            String[] bookings = bookingids.split(";");
            for (int i = 0; i < bookings.length; i++) {
                BookingManager.getInstance().removeBooking(bookings[i]);
            }
        }
    }

    private void createBookings() {
        TimelineHelper.refresh();
    }

    /**
     * Builds the completion request body. It holds the per-share distances read from preferences
     * (0 when never stored), the measured dry-run and master distances, the completion time, the
     * customer id and, when one is known, the last location. Toll and tag data are attached only
     * when isTimelineEmpty is true, which stopTripCall passes when one active booking remains.
     */
    private String getBookingCompleteJson(SDBookingData data, boolean isTimelineEmpty, float dryRunDistance, float masterDappTripDistance) {
        BookingCompleteRequest request = new BookingCompleteRequest();
        // Self-check failure data is included only for BYOD devices.
        if (AppFlags.isByod()) {
            request.setScFailedBooking(data.getScFailedBooking());
        }
        double oneShareDistance = PreferencesManager.getFloat("one_share_distance", 0);
        double twoShareDistance = PreferencesManager.getFloat("two_share_distance", 0);
        double threeShareDistance = PreferencesManager.getFloat("three_share_distance", 0);
        request.setDry_run_distance(dryRunDistance);
        request.setMaster_dapp_trip_distance(masterDappTripDistance);
        request.setSharing_distance(new SharingDistance(oneShareDistance, twoShareDistance, threeShareDistance));
        request.setTotal_trip_distance(PreferencesManager.getFloat("total_distance", 0));
        request.setTimestamp(data.getCompleted_at() + "");
        request.setUser_id(data.getBookingResponse().getCustomer_info().user_id);
        Location latestlocation = LocationHelper.getLastLocation(SDApplication.getContext());
        if (latestlocation != null) {
            request.setLocation(
                    new OSLocationModel(
                            latestlocation.getLatitude(),
                            latestlocation.getLongitude()
                    )
            );
        }
        if (isTimelineEmpty) {
            HashMap<String, HashMap<Long, String>> geoData = GeoDataStore.getInstance().getData();
            if (geoData != null && !geoData.isEmpty()) {

                HashMap<Long, String> tollmap = geoData.get("GeoData_Toll");
                HashMap tagmap = geoData.get("GeoData_Tag");
                ArrayList<ShareTollData> tollList = new ArrayList<>();
                if (tollmap != null && !tollmap.isEmpty()) {
                    // Each toll entry maps a time key to an id. Both are turned into strings
                    // inside a ShareTollData, and the toll list is set only when at least one
                    // entry exists.
                    Iterator iterator = tollmap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        ShareTollData tollData = new ShareTollData();
                        Map.Entry<Long, String> entry = (Map.Entry<Long, String>) iterator.next();

                        tollData.setToll_time(entry.getKey().toString());
                        tollData.setId(entry.getValue().toString());

                        tollList.add(tollData);
                    }
                }
                if (!tollList.isEmpty()) request.setToll(tollList);
                // Only the tag keys are sent, converted with String.valueOf; the tag values are
                // not read.
                if (tagmap != null && !tagmap.isEmpty()) {
                    Object[] tagKeys = tagmap.keySet().toArray();
                    String[] strings = new String[tagKeys.length];
                    for (int i = 0; i < tagKeys.length; i++) {
                        strings[i] = String.valueOf(tagKeys[i]);
                    }
                    request.setTagging(strings);
                    Logger.info("Tag:" + Arrays.toString(strings));
                }
            }
        }
        // Bookings with express navigation also carry navigation info built for the completed
        // state.
        if (data.getBookingResponse().isExpressNavigationEnabled()) {
            request.setNavApiInfo(BookingService.getInstance().buildNavApiInfo(data, "completed"));

        }
        return GsonInstrumentation.toJson(new Gson(), request);
    }

    /*This method returns booking status as int*/
    private int getBookingStatusAsInt(String status) {

        // Maps a status string to its BookingStatus rank. Any unknown string falls to ACCEPTED
        // (0), the lowest rank, so a single such booking keeps the hotspot list enabled in
        // saveNewBookings.
        switch (status) {
            case "accepted":
                return BookingStatus.ACCEPTED.getValue();
            case "driver_reached":
                return BookingStatus.DRIVER_REACHED.getValue();
            case "boarded":
                return BookingStatus.BOARDED.getValue();
            case "invoice":
                return BookingStatus.INVOICE.getValue();
            case "payment":
                return BookingStatus.PAYMENT.getValue();
            case "completed":
                return BookingStatus.COMPLETED.getValue();
            case "cancelled":
                return BookingStatus.CANCELLED.getValue();
            default:
                return BookingStatus.ACCEPTED.getValue();
        }
    }

    /**
     * Current epoch time in milliseconds, as a decimal string.
     */
    public static String getDate() {

        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Returns the most recently created instance, even one that is finishing, because the static
     * field is only ever reassigned and never cleared.
     */
    public static MainActivity getSDActivity() {
        return ACTIVITY_INSTANCE;
    }

    /**
     * Inflates the tooltip content, sets its background and text colours and texts, and wires the
     * know_more button to the given listener.
     */
    private View getTooltipView(
            View.OnClickListener onClickListener,
            String title,
            String buttonText,
            int color
    ) {
        View view = LayoutInflater.from(SDApplication.getContext()).inflate(R.layout.button_text_tooltip, null);
        view.setBackgroundColor(SDApplication.getContext().getResources().getColor(R.color.sd_toolbar_light_title_text));
        TextView textView = (TextView) view.findViewById(R.id.text);
        TextView knowMore = (TextView) view.findViewById(R.id.know_more);
        textView.setText(title);
        knowMore.setText(buttonText);
        textView.setTextColor(color);
        view.findViewById(R.id.know_more).setOnClickListener(onClickListener);
        return view;
    }

    /**
     * Puts a login fragment in the login container. This is the logged-out dialog's action, while
     * handleLogin is used when the is_logged_out flag is already stored. The two differ only in
     * the value passed to SDLoginFragment.newInstance.
     */
    private void handleAuth() {
        Fragment authFragment = SDLoginFragment.newInstance(0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.login_container, authFragment);
        transaction.commit();
    }

    private void handleLogin() {
        Fragment loginFragment = SDLoginFragment.newInstance(2);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.login_container, loginFragment);
        transaction.commit();
    }

    /**
     * Chooses the login state. An expired refresh token shows the logged-out dialog unless the
     * login screen is already visible; a stored is_logged_out flag shows the login fragment
     * directly; otherwise any login fragment is removed. It is called from onCreate on a fresh
     * start, from onResume when no settings or overlay prompt takes precedence, and by the
     * UNAUTHENTICATED receiver.
     */
    private void handleUnAuthentication() {
        if (AppUtils.isRefreshTokenExpired()) {
            if (!isLoginFragmentShowing()) {
                Logger.info("handleUnAuthentication isRefershTokenExpired");
                showLoggedOutDialog();
            }
        } else if (PreferencesManager.getBool("is_logged_out", false)) {
            Logger.info("handleUnAuthentication logged out");
            handleLogin();
        } else {
            Logger.info("handleUnAuthentication else");
            removeLoginFragment();
        }
    }

    /**
     * BookingManager is initialised first, then the BookingController, the location and config
     * services, and finally the controller holder.
     */
    private void initializeContollers() {
        BookingManager.getInstance().init();
        bookingController = new BookingController(this);
        LocationServiceController.start();
        ConfigService.start();
        BookingControllerHolder.getInstance().initialize();
    }

    /**
     * Sends one analytics event per id recorded as ignored, then clears the stored payload
     * preference. A null list returns early and leaves preferences unchanged.
     */
    private void instrumentMqttIgnoredBookings() {
        ArrayList<String> krns = PreferencesManager.getMqttIgnoredKrn();
        if (krns == null) {
            return;
        }
        for (String krn : krns) {
            AnalyticsEvent mqttBookingIgnored = Analytics.newEvent();
            mqttBookingIgnored.put("reason", "share_dapp_not_active");
            mqttBookingIgnored.send("mqtt_ignored_booking", krn);
        }
        PreferencesManager.clearPrefApply("MQTT_REJECTED_BOOKING_PAYLOAD");
    }

    /**
     * True only when a fragment in the login container is both added and visible.
     */
    private boolean isLoginFragmentShowing() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.login_container);
        return fragment != null && fragment.isAdded() && fragment.isVisible();
    }

    /**
     * Applies the preferred language from config, falling back to English when config or its
     * language is missing, and then always shows the idle screen. updateFragment rebuilds idle
     * even when idle is already current.
     */
    private void moveToRespectiveScreen() {
        ConfigResponse config = SDApplication.getInstance().getConfig();
        if (config != null && !TextUtils.isEmpty(config.getPreferred_language())) {
            // set language
            AppUtils.setPreferredLanguage(config.getPreferred_language(), context);
        } else {
            AppUtils.setPreferredLanguage("English", context);
        }
        updateFragment(BookingController.SCREEN_IDLE, null);

    }

    /**
     * Shows the dialog for one failing check type. Title and body come from the config's
     * self-check alert maps, keyed by the check's backend value as a string; a missing entry falls
     * back to the bundled string resource. A dialog already shown for that event type is not shown
     * again, and its button opens the settings screen matching the check.
     */
    private void processSelfChecks(final SelfCheckService.SelfCheckType checkType) {
        String message = null;
        String title = null;
        ConfigResponse config = SDApplication.getInstance().getConfig();
        if (config != null && config.getScAlerts() != null &&
                config.getScAlerts().getDialogDesc() != null) {
            message = config.getScAlerts().getDialogDesc().get(checkType.getSelfCheckBackendValue() + "");
            title = config.getScAlerts().getDialogTitles().get(checkType.getSelfCheckBackendValue() + "");
        }
        switch (checkType) {
            case GPS:
                if (!BookingSubscriptions.isShown(MainActivity.this, BookingEvents.BookingEventType.SC_GPS)) {
                    BookingDialogs.showSelfCheckDialog(BookingEvents.BookingEventType.SC_GPS,
                            title == null ? SDApplication.getContext().getResources().getString(R.string.sd_sc_title_gps) : title,
                            message == null ? SDApplication.getContext().getResources().getString(R.string.sd_sc_desc_gps) : message,
                            MainActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Logger.debug("BYOD, failed gps");
                                    launchMandatorySettings(checkType);
                                }
                            });
                }
                break;

            case MOBILE_DATA:

                if (!BookingSubscriptions.isShown(MainActivity.this, BookingEvents.BookingEventType.SC_MOBILE_DATA)) {
                    BookingDialogs.showSelfCheckDialog(BookingEvents.BookingEventType.SC_MOBILE_DATA,
                            title == null ? SDApplication.getContext().getResources().getString(R.string.sd_sc_title_mobile) : title,
                            message == null ? SDApplication.getContext().getResources().getString(R.string.sd_sc_desc_mobile_data) : message,
                            MainActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Logger.debug("BYOD, failed Mobile data");
                                    launchMandatorySettings(checkType);
                                }
                            });
                }
                break;
            case TIME:
                if (!BookingSubscriptions.isShown(MainActivity.this, BookingEvents.BookingEventType.SC_AUTO_TIME)) {
                    BookingDialogs.showSelfCheckDialog(BookingEvents.BookingEventType.SC_AUTO_TIME,
                            title == null ? SDApplication.getContext().getResources().getString(R.string.sd_sc_title_time) : title,
                            message == null ? SDApplication.getContext().getResources().getString(R.string.sd_sc_desc_auto_time) : message,
                            MainActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Logger.debug("BYOD, failed Time");
                                    launchMandatorySettings(checkType);
                                }
                            });
                }
                break;
            case AIRPLANE_MODE:
                if (!BookingSubscriptions.isShown(MainActivity.this, BookingEvents.BookingEventType.SC_AIRPLANE_MODE)) {
                    BookingDialogs.showSelfCheckDialog(BookingEvents.BookingEventType.SC_AIRPLANE_MODE,
                            title == null ? SDApplication.getContext().getResources().getString(R.string.sd_sc_title_airplane) : title,
                            message == null ? SDApplication.getContext().getResources().getString(R.string.sd_sc_desc_airplane_mode) : message,
                            MainActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Logger.debug("BYOD, failed Airplane Mode");
                                    launchMandatorySettings(checkType);
                                }
                            });
                }
                break;
            case DEVELOPER_MODE:
                if (!BookingSubscriptions.isShown(MainActivity.this, BookingEvents.BookingEventType.SC_DEVELOPER_OPTIONS)) {
                    BookingDialogs.showSelfCheckDialog(BookingEvents.BookingEventType.SC_DEVELOPER_OPTIONS,
                            title == null ? SDApplication.getContext().getResources().getString(R.string.sd_sc_title_developer) : title,
                            message == null ? SDApplication.getContext().getResources().getString(R.string.sd_sc_desc_developer) : message,
                            MainActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Logger.debug("BYOD, failed Airplane Mode");
                                    launchMandatorySettings(checkType);
                                }
                            });
                }
                break;
            case MOCK:
                if (!BookingSubscriptions.isShown(MainActivity.this, BookingEvents.BookingEventType.SC_MOCK)) {
                    BookingDialogs.showSelfCheckDialog(BookingEvents.BookingEventType.SC_MOCK,
                            title == null ? SDApplication.getContext().getResources().getString(R.string.sd_sc_title_mock) : title,
                            message == null ? SDApplication.getContext().getResources().getString(R.string.sd_sc_desc_mock) : message,
                            MainActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Logger.debug("BYOD, failed Mock Location");
                                    launchMandatorySettings(checkType);
                                }
                            });
                }
                break;
        }
    }

    /**
     * Registers the shared receiver for connectivity changes and push arrivals. onDestroy
     * unregisters it, except after an exit launch, where this method never ran.
     */
    private void registerBroadcastListeners() {
        IntentFilter filter = new IntentFilter();

        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.lorvinor.oladriver.action.pushreceived");
        olaShareBroadcastReceiver = new OlaShareBroadcastReceiver();

        this.registerReceiver(olaShareBroadcastReceiver, filter);
    }

    /**
     * Cancels each timer that exists and nulls its reference, so calling this twice has no further
     * effect. The countdown timer is cancelled but its reference is kept.
     */
    private void removeInstances() {
        if (configTimer != null) {
            configTimer.cancel();
            configTimer = null;
        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        if (httpFallBackTimer != null) {
            httpFallBackTimer.cancel();
            httpFallBackTimer = null;
        }
        if (loginHourTimer != null) {
            loginHourTimer.cancel();
            loginHourTimer = null;
        }
        if (trackingServiceTimer != null) {
            trackingServiceTimer.cancel();
            trackingServiceTimer = null;
        }
    }

    /**
     * Tries a normal commit first. If that throws, for example after state has been saved, the
     * removal is retried with commitAllowingStateLoss.
     */
    private void removeLoginFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.login_container);
        if (fragment != null) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            } catch (Exception e) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Same two-step removal as removeLoginFragment, applied to the partner-care web view
     * container.
     */
    private void removePartnerCareFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.partner_care_container);
        if (fragment != null) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            } catch (Exception e) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Empties both screen containers. Each fragment found is removed with a lossy commit and one
     * back-stack entry is popped per container, so at most two pops are queued; a failing pop is
     * only printed.
     */
    private void removePreviousFragment() {
        Logger.debug("MainActivity, removePreviousFragment");
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_with_timeline);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            Logger.debug("MainActivity, removePreviousFragment with timeline");
            try {
                getSupportFragmentManager().popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_without_timeline);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            Logger.debug("MainActivity, removePreviousFragment without timeline");
            try {
                getSupportFragmentManager().popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compare new Share Id's with the latest share Id.
     * If both are different
     * then old cached data is flushed
     */
    private void resetShareId() {
        String newShareId = getLatestShareId();
        String lastShareId = PreferencesManager.getString("last_share_id","0");
        Logger.info("Last Share Id" + lastShareId + "," + ">>>>>++ new:" + newShareId);
        // Runs only when the latest booking has a non-empty share id that differs, ignoring case,
        // from the stored one (default "0"). Example: stored "S1", latest "S2". The trip, the
        // distances, the start-trip flag, the time spent and the duty mode are reset, "S2" is
        // stored, and the exit intent is re-armed for the next exitApp.
        if (!TextUtils.isEmpty(newShareId) && !newShareId.equalsIgnoreCase(lastShareId)) {
            Logger.info("Clearing shareID: " + ">>>>>--" + " last:" + lastShareId + "," + ">>>>>++ new:" + newShareId);
            Logger.debug("MainActivity clearTripBookingInfo: " + DriverSession.getInstance().getBookingIds());
            DriverSession.getInstance().clearTrip();
            //dry run distance set to 0
            PreferencesManager.setFloat("dry_run_distance", 0);
            //one share distance set to 0
            PreferencesManager.setFloat("one_share_distance", 0);
            //two share distance set to 0
            PreferencesManager.setFloat("two_share_distance", 0);
            //three share distance set to 0
            PreferencesManager.setFloat("three_share_distance", 0);
            //total trip distance  set to 0
            PreferencesManager.setFloat("total_distance", 0);
            PreferencesManager.setString("last_share_id",newShareId);
            PreferencesManager.setBool("start_trip_enabled", false);
            DriverSession.getInstance().save();
            PreferencesManager.setBool("send_exit_intent", true);
            Logger.debug("Enabled Exit intent true \u2665 \u2764 \u2764 \u2764 \u2764");
            PreferencesManager.setLong("ts_time_spent", 0L);
            DutyModeManager.getInstance().clear();
            // The self-check service may not exist, for example after stopServices has run, hence
            // the null check.
            if (getSelfCheckObserver().selfCheckService != null) {
                getSelfCheckObserver().selfCheckService.reset();
            }
        }
    }

    /**
     * For each id with loaded data, bookings over the bill limit are collected into one
     * cancellation batch. The rest are kept, counted, persisted, announced with a NewBookingEvent
     * and recorded as accepted for the driver session. Ids without data are skipped entirely and
     * get no analytics.
     */
    private void saveNewBookings(java.lang.String[] newBookingIds, final Intent intent) {
        instrumentMqttIgnoredBookings();
        boolean hasNewBookings = false;
        java.util.ArrayList<BookingStatusUpdate> bookingUpdates = new java.util.ArrayList<>();
        ArrayList<String> insaneBilledBookings = new ArrayList<>();
        for (int i = 0; i < newBookingIds.length; i++) {
            Logger.info("saveNewBooking: " + newBookingIds[i]);
            SDBookingData sdBookingResponse = BookingManager.getInstance().getBooking(newBookingIds[i]);
            if (sdBookingResponse != null) {
                if (!checkForInsaneBilling(sdBookingResponse)) {
                    BookingManager.getInstance().addBooking(sdBookingResponse);
                    BookingManager.getInstance().removeBooking(sdBookingResponse.getBookingResponse().getKrn());
                    int bookingCount = BookingManager.getInstance().getBookingCount();
                    BookingManager.getInstance().setBookingCount(bookingCount + 1);
                    dismissDialogOnAction();
                    SDApplication.getInstance().refreshExpressBranding();
                    BookingManager.getInstance().persist(false);
                    EventBus.getDefault().post(new NewBookingEvent(newBookingIds[i]));
                    hasNewBookings = true;
                    bookingUpdates.add(new BookingStatusUpdate(sdBookingResponse.getKrn(), "accepted"));
                } else {
                    insaneBilledBookings.add(sdBookingResponse.getKrn());
                }
                // Analytics are sent for kept and rejected bookings alike.
                tagBookingReceivedEvent(sdBookingResponse);
            }
        }
        if (!insaneBilledBookings.isEmpty()) {
            sendCancellationInBackground(insaneBilledBookings.toArray(new String[insaneBilledBookings.size()]), "booking_insane_billing");
        }
        // Runs only when at least one booking was kept. The new_bookings action also hands the ids
        // to the controller, resets the share id and notifies the hard-cancel listener; other
        // actions, such as existing_bookings, only re-check hotspot mode and refresh.
        if (hasNewBookings) {
            BookingManager.getInstance().markChanged(true);
            if (intent.getAction().equalsIgnoreCase("com.lorvinor.sharedriver.bms.action.new_bookings")) {
                bookingController.handleNewBookings(newBookingIds);
                bookingController.refresh();
                resetShareId();
                notifyCallBackListener("accepted");
            } else {

                // With hotspot flow on, the statuses of all stored bookings are ranked. If even
                // the lowest is past INVOICE, every booking has reached payment or later, so
                // hotspot flow is turned off and each booking's hotspot flag is cleared. Example:
                // payment (4) and completed (5) give a lowest value of 4, which is above 3, so the
                // flow turns off. Adding a boarded (2) booking keeps it on and enables the hotspot
                // list.
                if (SDApplication.isHotspotFlowEnabled()) {

                    int receivedbookingsize = BookingManager.getInstance().getBookings().size();
                    int statusarray[] = new int[receivedbookingsize];
                    int count = 0;
                    for (Map.Entry<String, SDBookingData> entry : BookingManager.getInstance().getBookings().entrySet()) {
                        String key = entry.getKey();
                        int status_internal = getBookingStatusAsInt(entry.getValue().getBookingResponse().getStatus());
                        statusarray[count] = status_internal;
                        count++;

                    }
                    Arrays.sort(statusarray);
                    int lowest_status_field = statusarray[0];
                    int highest_status = statusarray[receivedbookingsize - 1];
                    if (lowest_status_field > BookingStatus.INVOICE.getValue()) {
                        SDApplication.setHotspotFlowEnabled(false);
                        for (Map.Entry<String, SDBookingData> entry : BookingManager.getInstance().getBookings().entrySet()) {
                            String key = entry.getKey();
                            entry.getValue().getBookingResponse().updateHotSpot(false);
                        }
                        BookingManager.getInstance().markChanged(true);
                    } else {
                        SDApplication.setHotspotListEnabled(true);

                    }
                }


                bookingController.refresh();
            }
            DriverSession.getInstance().addBookings(bookingUpdates);
            Logger.debug("MainActivity addNewBookings: " + DriverSession.getInstance().getBookingIds().toString());
        }
    }

    /**
     * Acknowledges receipt for the booking_ids list, or for the hotspot list only when booking_ids
     * is empty. Ids without loaded data are dropped, and nothing is sent if none remain. Only the
     * new_bookings action calls this.
     */
    private void sendBookingReceivedAck(Intent intent) {
        String bookingIds = intent.getStringExtra("booking_ids");
        if (TextUtils.isEmpty(bookingIds)) {
            bookingIds = intent.getStringExtra("hs_booking_ids");
            if (TextUtils.isEmpty(bookingIds)) {
                return;
            }
        }
        String[] krns = bookingIds.split(";");
        ArrayList<SDBookingData.BookingResponse> bookings = new ArrayList<>();
        for (String krn : krns) {
            SDBookingData sdBookingData = BookingManager.getInstance().getBooking(krn);
            if (sdBookingData != null) {
                bookings.add(sdBookingData.getBookingResponse());
            }
        }
        if (bookings.size() > 0) {
            BookingService.getInstance().sendBookingReceivedAck(bookings);
        }
    }

    /**
     * Copies the driver's phone number and dialing code from the launch intent into preferences.
     * An absent extra is skipped, so the earlier stored value stays.
     */
    private void setLoginData() {
        if (getIntent() != null) {

            Logger.info("Main Activity setLoginData");
            if (getIntent().getStringExtra("driver_mobile_number") != null)
                PreferencesManager.setString("driver_phone_no", getIntent().getStringExtra("driver_mobile_number"));
            if (getIntent().getStringExtra("dialing_code") != null)
                PreferencesManager.setString("dialing_code", getIntent().getStringExtra("dialing_code"));
        }
    }

    /**
     * Shown only when no LOGIN_DIALOG is already shown. Setting is_logged_out first means that,
     * once the refresh token is no longer reported expired, later handleUnAuthentication calls go
     * straight to handleLogin. The button dismisses the dialog before replacing the login
     * container.
     */
    private void showLoggedOutDialog() {
        if (!BookingSubscriptions.isShown(MainActivity.this, BookingEvents.BookingEventType.LOGIN_DIALOG)) {
            PreferencesManager.setBool("is_logged_out", true);
            mLoginDialogBuilder = BookingDialogs.showActionDialog(MainActivity.this,
                    getString(R.string.sd_dialog_title_logged_out),
                    getString(R.string.sd_dialog_body_logged_out),
                    R.string.sd_login, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mLoginDialogBuilder.dismiss();
                            handleAuth();
                        }
                    });
        }
    }

    /**
     * Hotspot bookings are not reported. time_diff is whole seconds since the booking's sent_at: a
     * 4500 ms gap gives 4 by integer division, and a non-numeric sent_at leaves it at 0.
     * booking_number is the current count, which saveNewBookings has already raised for kept
     * bookings.
     */
    private void tagBookingReceivedEvent(SDBookingData bookingData) {
        if (bookingData == null) {
            return;
        }


        if (!bookingData.getBookingResponse().isHotSpot()) {
            long timeDiff = 0;
            try {
                timeDiff = (System.currentTimeMillis() - Long.parseLong(bookingData.getSent_at())) / 1000;
            } catch (NumberFormatException ignore) {
            }
            com.lorvinor.sharedriver.util.Analytics.AnalyticsEvent bookingReceived = com.lorvinor.sharedriver.util.Analytics.newEvent();
            bookingReceived.put("source", bookingData.getBookingSource().name());
            bookingReceived.put("time_diff", timeDiff + "");
            bookingReceived.put("booking_state", bookingData.getBookingResponse().getStatus());
            bookingReceived.put("booking_number", BookingManager.getInstance().getBookingCount() + "");
            bookingReceived.put("IMEI", AppUtils.getImei());
            bookingReceived.put("drop_location", AppUtils.formatAddress(bookingData.getBookingResponse().getDrop_info()));
            bookingReceived.put("pickup_location", AppUtils.formatAddress(bookingData.getBookingResponse().getPick_up_info()));
            bookingReceived.send("Booking_received", bookingData.getKrn());
        }
    }

    /**
     * Reports, for BYOD devices only, how many times each self-check type failed for the booking,
     * with one key per check type name.
     */
    private void tagSelfCheckInLocalytics(SDBookingData bookingData) {
        if (!AppFlags.isByod()) {
            return;
        }
        AnalyticsEvent event = Analytics.newEvent();
        for (SelfCheckService.SelfCheckType checkType : SelfCheckService.SelfCheckType.values()) {
            event.put(checkType.name(), bookingData.getFailedVariantCount(checkType) + "");
        }
        event.send("Booking_Self_Check_Count", bookingData.getKrn());
    }

    /**
     * Records the stop with the booking count, both distances, the stored navigation launch count,
     * and whether the stop was premature.
     */
    public static void tagStopTripEvent(SDBookingData data, boolean isPrematureStop, float dryRunDistance, float masterDappTripDistance) {
        AnalyticsEvent bookingEndInfo = Analytics.newEvent();
        bookingEndInfo.put("booking_number", BookingManager.getInstance().getBookingCount() + "");
        bookingEndInfo.put("dry_run_distance", String.valueOf(dryRunDistance));
        bookingEndInfo.put("master_dapp_distance", String.valueOf(masterDappTripDistance));
        bookingEndInfo.put("navigation_launch_count", PreferencesManager.getInt("NavigationCount",0)+"");
        bookingEndInfo.put("premature_stop_trip", isPrematureStop + "");
        bookingEndInfo.send("stop_trip", data.getKrn());
    }

    private void unRegisterBroadcastListeners() {
        this.unregisterReceiver(olaShareBroadcastReceiver);
    }

    /**
     * Creates the ActivityInterface that OverlayManager calls to dismiss booking dialogs and raise
     * CANCELLED_BOOKING_INDEFINITE. onResume passes the same object to the overlay again.
     */
    public void addListener() {
        activityInterface = new ActivityInterface() {
            @Override
            public void dismissDialog() {
                Logger.info("dismissDialog() mainactivity called..");
                BookingSubscriptions.dismiss(MainActivity.this);
                DialogEventManager.getInstance().notify(
                        DialogEventManager.DialogEventType.CANCELLED_BOOKING_INDEFINITE
                );
            }
        };


        OverlayManager.getOverlayManager().setDialogDismissAction(activityInterface);
    }

    /**
     * Returns true when every stored booking's hotspot flag equals the argument, stopping at the
     * first mismatch; an empty map gives true. Example: stored A (hotspot) and B (normal) make
     * changeFlow(true) return false at B. The method only reads bookings and changes nothing.
     */
    public boolean changeFlow(boolean change) {
        boolean success = true;
        Map<String, SDBookingData> bookings = BookingManager.getInstance().getBookings();
        for (Map.Entry<String, SDBookingData> entry : bookings.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue().getBookingResponse().isHotSpot() != change) {
                success = false;
                break;
            }
        }
        return success;
    }

    /**
     * Called once from onCreate after the controllers exist. The idle screen is shown first. A
     * launch from the driver app then stores its login data, re-arms the exit intent and imports
     * any SMS booking payload before the restore.
     */
    public void checkForRestore() {
        Logger.debug("Inside checkForRestore()");
        moveToRespectiveScreen();
        Intent intent = getIntent();
        if (intent != null) {
            String parentApp = "";
            if (getIntent().getExtras() != null) {
                // The driver app (dapp) hands a booking over with its driver's number, without naming itself.
                parentApp = getIntent().getExtras().getString("parent_app", intent.hasExtra("driver_mobile_number") ? "dapp" : "");
            }
            if (!TextUtils.isEmpty(parentApp)) {
                if (parentApp.equalsIgnoreCase("dapp")) {
                    setLoginData();
                    Logger.info("Enabled Exit intent true \u2764 \u2764 \u2764 \u2764");
                    PreferencesManager.setBool("send_exit_intent", true);
                    handleBookingViaSms(intent);
                }
            }

        }
        // After an SMS booking is kept, so that the restore shows it.
        onRestore(intent);

    }

    /**
     * Shows the timeline container only while active bookings exist; onResume checks this again on
     * each resume.
     */
    public void checkForTimeline() {
        if (mTimelineContainer != null) {
            if (BookingManager.getInstance().getActiveBookingCount() > 0) {
                mTimelineContainer.setVisibility(View.VISIBLE);
            } else {
                mTimelineContainer.setVisibility(View.GONE);
            }
        }
    }

    //Compare current language with language after update from config
    public void checkPreferredLanguage(ConfigResponse config) {
        // Returns early unless there is a config, a logged-in user, a config status and a config
        // language.
        if (config == null) {
            return;
        }

        if (!PreferencesManager.getBool("is_user_logged_in", false)) {
            return;
        }
        if (TextUtils.isEmpty(config.getStatus()) || TextUtils.isEmpty(config.getPreferred_language())) {
            return;
        }

        String confignewlangauage = config.getPreferred_language();
        LoginResponse logInResponse = PreferencesManager.getUserLoginDetail();

        // Only a stored, non-empty login language that differs from the config language (ignoring
        // case) is replaced, so a missing login record never triggers a switch. Example: stored
        // "English" and config "Hindi" cause Hindi to be saved and applied.
        if (logInResponse != null && !TextUtils.isEmpty(logInResponse.getPreferred_language())
                && !logInResponse.getPreferred_language().equalsIgnoreCase(confignewlangauage)) {
            logInResponse.setPreferred_language(confignewlangauage);
            PreferencesManager.setUserLoginDetail(logInResponse);
            AppUtils.setPreferredLanguage(logInResponse.getPreferred_language(), context);
        }
    }

    /**
     * popBackStack is asynchronous, so the entry count stays the same during the loop and one pop
     * is queued per entry, which empties the back stack once the pops run. updateFragment calls
     * this before showing idle.
     */
    public void clearAllFragments() {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            try {
                fm.popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the dialog only when it is a trip-details dialog and the activity is not finishing;
     * dialogs of other types stay open. saveNewBookings calls this for each kept booking.
     */
    public void dismissDialogOnAction() {
        if (!isFinishing() && BookingSubscriptions.isVisible(this)) {
            switch (getCustomDialogObj().getType()) {
                case TRIP_DETAILS_DIALOG:
                    BookingSubscriptions.dismiss(this);
                    break;
            }
        }
    }

    /**
     * Only sets isRestoreDone; no dialog is touched here.
     */
    public void dismissRestoreDialog() {
        isRestoreDone = true;

    }

    /**
     * Tears down the session. Self-checks pause, and dialogs, overlays, the booking observer, the
     * location service and the hard-cancel listener are released first. A non-forced exit with a
     * non-empty DbStatus stops there on the idle screen and keeps the activity alive. A forced
     * exit also stops the controller and the OS API service, then continues to full cleanup.
     */
    public void exitApp(boolean isForcedExit, boolean showExitIntent) {
        if (getSelfCheckObserver().selfCheckService != null) {
            getSelfCheckObserver().selfCheckService.pause();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Logger.info("exitApp() called : forcedExit:" + isForcedExit + ", exitIntent:" + showExitIntent);
        SessionManager.getInstance().clear();
        DialogEventManager.getInstance().dismissAll();
        OverlayManager.getOverlayManager().onExitApp();
        Logger.info("exit app setting db observer to null");
        BookingObserverRegistry.setObserver(null);
        LocationServiceController.stop();
        if (bookingController != null) {
            bookingController.shutdown();
        }
        unregisterHardCancelWaitingListener();
        if (isForcedExit) {
            onForcedExit();
        } else if (!DbStatus.isEmpty()) {
            Logger.info("DB is not empty");
            updateFragment(BookingController.SCREEN_IDLE, null);
            return;
        }

        // Full cleanup. Services and geo tracking stop, the duty mode is copied from the session
        // before it is saved, per-trip preferences are reset, the local user row and all booking
        // stores are cleared, and the booking count returns to 0.
        stopServices();
        // release geodata store
        GeoDataStore.getInstance().stopTracking();
        DutyModeManager.getInstance().setDutyMode(DriverSession.getInstance().getDutyMode());
        Logger.debug("Duty Mode: " + DutyModeManager.getInstance().mode);
        DriverSession.getInstance().save();
        PreferencesManager.setInt("NavigationCount",0);
        PreferencesManager.setBool("last_customer", false);
        PreferencesManager.setLong("navigation_duration", 0L);
        PreferencesManager.setBool("start_trip_enabled", false);
        LocationServiceController.stop();
        stopOSApiService();
        SDApplication.getInstance().getLocalStore().beginTransaction().deleteUser(SDApplication.getInstance().getRealmRepository().getUserId()).commit();
        clearData();
        BookingManager.getInstance().reset();
        // A forced exit defers clearing the booking map: CLEAR_ON_START makes onRestore clear it
        // on the next start. A normal exit clears it now.
        if (isForcedExit) {
            PreferencesManager.setBool("CLEAR_ON_START", true);
        } else {
            BookingManager.getInstance().clearBookings();
        }
        BookingRepository.getInstance().clearAll();
        BookingDbUtil.clearDb();
        BookingControllerHolder.getInstance().release();
        BookingManager.getInstance().setBookingCount(0);
        cancelRequest();
        DialogEventManager.getInstance().clearQueue();
        // The exit intent goes out at most once per arming: the flag is reset before sending, and
        // only resetShareId or a driver-app launch in checkForRestore set it again.
        if (showExitIntent && PreferencesManager.getBool("send_exit_intent", false)) {
            PreferencesManager.setBool("send_exit_intent", false);
            exitIntent();
        } else {
            Logger.info("Not calling Exit Intent.... ");
        }
        // Duty mode is cleared only after exitIntent has copied it into the outgoing intent.
        DutyModeManager.getInstance().clear();
        finish();
    }

    /**
     * Starts the DriverAppIntent action with the current duty mode and this package as the source.
     * is_logged_out is cleared before the launch, and a missing handler only shows a toast.
     */
    public void exitIntent() {
        Logger.info("Exit Intent Called");
        DutyModeManager dutyManager = DutyModeManager.getInstance();
        Intent intent = new Intent(DriverAppIntent.action);
        intent.putExtra("mode", dutyManager.mode);
        intent.putExtra("source", "com.lorvinor.sharedriver");
        try {
            PreferencesManager.setBool("is_logged_out", false);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast("App not found");
        }
    }

    /**
     * Returns the roster's driver phone from config, or null when there is no roster.
     */
    public String getDriverId() {
        ConfigResponse config = SDApplication.getInstance().getConfig();
        RosterConfig sdRoster = config.getRoster();
        if (sdRoster != null) {
            return sdRoster.getDriverPhone();
        }
        return null;
    }

    public ActionCallback getHardCancelWaitingListener() {
        return hardCancelListener;
    }

    /**
     * Copies the bookings into a TreeMap so the keys sort as strings, then takes the share id of
     * the greatest key; an empty or null map yields "". Because ordering is by string, "k9" sorts
     * after "k10".
     */
    public String getLatestShareId() {
        Map<String, SDBookingData> map = BookingManager.getInstance().getBookings();
        SortedMap<String, SDBookingData> sortedMap = new TreeMap<>();
        if (map != null) {
            sortedMap.putAll(map);
        }
        return !sortedMap.isEmpty() ? sortedMap.get(sortedMap.lastKey()).getBookingResponse().getShare_id() : "";
    }

    /**
     * Creates the observer on first use, so callers never get null, even before onCreate starts
     * the self-checks.
     */
    public SelfCheckObserver getSelfCheckObserver() {
        if (mSelfCheckObserver == null) {
            mSelfCheckObserver = new SelfCheckObserver();
        }
        return mSelfCheckObserver;
    }

    /**
     * Logs the launch with a payload tag. Then, if BookingManager is not busy and a payload
     * exists, the payload is removed from the intent before parsing, so replaying the same intent
     * cannot import it twice. If parsing yields nothing, or booking data cannot be built, the
     * method stops here with the payload already gone. A parsed booking is marked as SMS-sourced,
     * saved to the repository and acknowledged.
     */
    public void handleBookingViaSms(Intent intent) {
        String payload = intent.getStringExtra("payload");
        String payloadtag;
        payloadtag = (payload != null) ? "#os#bk" : "na";
        AnalyticsEvent bookingStartInfo = Analytics.newEvent();
        bookingStartInfo.put("payload", payloadtag + "");
        bookingStartInfo.send("share_app_launch", "na");
        if (!BookingManager.getInstance().isBookingBusy() && payload != null) {
            intent.removeExtra("payload");
            SmsBookingParser.ParsedBooking bookingPayloadResponse = SmsBookingParser.parse(payload);
            if (bookingPayloadResponse != null) {
                Logger.trace("SmsBooking:handleBookingViaSms:PayloadValidatedForShare.");
                SDBookingData sdbooking = bookingPayloadResponse.toBookingData();
                if (sdbooking == null) {
                    Logger.debug("SmsBooking:handleBookingViaSms:ParsingFailed....");
                    return;
                }
                sdbooking.setBookingSource(SDBookingData.BookingSource.SMS);
                BookingRepository.getInstance().saveBooking(sdbooking);
                BookingService.getInstance().sendBookingReceivedAck(
                        java.util.Collections.singletonList(sdbooking.getBookingResponse()));
                intent.removeExtra("payload");
            }
        }
    }

    /**
     * Looks up the configured booking web view by id and opens it; a missing config entry shows a
     * generic error toast.
     */
    public void handlePartnerCare(String shareState) {
        String id = AppUtils.readConfigValue("booking_webview_id");
        OlaAppsConfigSubResponseShare olaAppsConfigSubResponseShare = SDApplication.getInstance().getAppConfig(id);
        if (olaAppsConfigSubResponseShare == null) {
            Toast.makeText(SDApplication.getContext(), getString(R.string.sd_something_went_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        showWebView(olaAppsConfigSubResponseShare, shareState);
    }

    /**
     * Runs only on BYOD devices with a running self-check service. A visible self-check dialog
     * with checks still pending is closed and the checks are run again. Then the next failed
     * check, if any, gets its dialog, and processSelfChecks avoids repeating a dialog already
     * shown.
     */
    public void informUiForSelfCheck() {
        if (AppFlags.isByod()) {
            if (getSelfCheckObserver().selfCheckService != null) {
                if (getSelfCheckObserver().selfCheckService == null && isSelfCheckDialogVisible()) {
                    BookingSubscriptions.dismiss(this);
                    return;
                }
                if (getSelfCheckObserver().selfCheckService != null && getSelfCheckObserver().selfCheckService.hasPending()
                        && isSelfCheckDialogVisible()) {
                    BookingSubscriptions.dismiss(this);
                    getSelfCheckObserver().selfCheckService.runChecks();
                }
                SelfCheckService.SelfCheckType checkType = getSelfCheckObserver().selfCheckService.nextFailedCheck();
                if (checkType != null) {
                    processSelfChecks(checkType);
                }
            }
        }
    }

    /**
     * An exit launch is one whose SFEA extra is true or whose action is ACTION_EXIT; a null intent
     * is never one. onCreate, onResume and onStop all branch on this.
     */
    public boolean isExitLaunch() {
        return getIntent() != null ? getIntent().getBooleanExtra("SFEA", false)
                || IntentActions.ACTION_EXIT.equals(getIntent().getAction()) : false;
    }

    /**
     * Opens the settings screen for the failing check; mock location and developer mode both open
     * developer settings. If a screen cannot be resolved, airplane settings are opened instead.
     */
    public void launchMandatorySettings(SelfCheckService.SelfCheckType checkType) {
        try {
            switch (checkType) {
                case GPS:
                    AppUtils.openGpsSettings(context);
                    return;
                case MOBILE_DATA:
                    AppUtils.openMobileDataSettings(context);
                    return;
                case TIME:
                    AppUtils.openDateSettings(context);
                    return;
                case AIRPLANE_MODE:
                    AppUtils.openAirplaneSettings(context);
                    return;
                case DEVELOPER_MODE:
                    AppUtils.openDeveloperSettings(context);
                    return;
                case MOCK:
                    AppUtils.openDeveloperSettings(context);
                    return;
                default:
            }
        } catch (ActivityNotFoundException exception) {
            AppUtils.openAirplaneSettings(context);
        }
    }

    /**
     * Does nothing when no listener is registered.
     */
    public void notifyCallBackListener(String data) {
        if (hardCancelListener != null) {
            hardCancelListener.action(data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles a booking intent once. A finishing activity or a null action returns immediately.
     * New and existing bookings load the booking array, then go through checkBookingFlow, and only
     * new bookings are acknowledged. Cancelled ids known to BookingManager are cancelled through
     * the controller. Afterwards bookings are persisted and the action is cleared, so the next
     * onResume, which replays getIntent(), hits the null-action return.
     */
    public void onBMSReceive(Context context, Intent intent) {
        if (isFinishing()) {
            return;
        }
        if (intent.getAction() == null) {
            return;
        }
        AppUtils.refreshSettings(SDApplication.getContext());
        Logger.info("GOT EVENT ");
        String intentAction = intent.getAction();
        switch (intentAction) {
            case "com.lorvinor.sharedriver.bms.action.new_bookings": {
                BookingManager.getInstance().loadBookingArray(intent.getStringExtra("booking_array"));
                checkBookingFlow(intent);
                sendBookingReceivedAck(intent);
                break;
            }
            case "com.lorvinor.sharedriver.bms.action.existing_bookings": {
                BookingManager.getInstance().loadBookingArray(intent.getStringExtra("booking_array"));
                checkBookingFlow(intent);
                break;
            }
            case "com.lorvinor.sharedriver.bms.action.cancelled": {
                String cancellations = intent.getStringExtra("booking_ids");
                String[] krns = cancellations.split(";");
                if (krns != null && krns.length > 0) {
                    for (String krn : krns) {
                        SDBookingData data = BookingManager.getInstance().getBooking(krn);
                        if (data != null) {
                            bookingController.cancelBooking(krn);
                        }
                    }
                }
                break;
            }
            case "com.lorvinor.sharedriver.bms.action.default":
                break;
            default:
        }
        BookingManager.getInstance().persist(false);
        intent.setAction(null);
        intent.removeExtra(null);
    }

    @Override
    public void onBackClick() {
        removePartnerCareFragment();
    }

    /**
     * Back first goes to an open partner-care web view; otherwise the app goes home instead of
     * finishing this activity.
     */
    @Override
    public void onBackPressed() {
        WebFragment webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.partner_care_container);
        if (webFragment != null) {
            webFragment.onBackPressed();
        } else {
            SDApplication.goHome();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // App initialisation runs before super.onCreate. The no-title feature is requested before
        // any content is set, because requestWindowFeature must come before setContentView.
        AppInitializer.getInstance().init();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // An exit launch runs a forced exitApp at once, with the ei extra deciding whether the
        // exit intent may be sent, and skips all other setup.
        if (isExitLaunch()) {
            exitApp(true, getIntent().getBooleanExtra("ei", false));
            calledExitApp = true;
            return;
        }
        // The BYOD flag is set from the launch extras before the observer decides whether
        // self-checks should start.
        setByodFlag();
        if (getSelfCheckObserver().shouldStart()) {
            Logger.debug("BYOD, Try to start self check service, SDApplication:onCreate");
            getSelfCheckObserver().start();
        }
        if (SDApplication.getContext().getResources().getBoolean(R.bool.is_landscape)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        Logger.info("MainActivity onCreate() = " + this + getIntent().toString());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Logger.info("MainActivity onCreate() = " + this + extras.toString());
        } else {
            Logger.info("MainActivity onCreate() = " + this + "no extras");
        }
        AppUtils.refreshSettings(SDApplication.getContext());
        OverlayManager.getOverlayManager().init();
        addListener();

        setContentView(R.layout.sd_activity_main);
        mMainTopLayout = (RelativeLayout) findViewById(R.id.main_top_layout);
        mTimelineOSFragment = (TimelineOSFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_timeline);
        feedbackFrameLayout = (FrameLayout) findViewById(R.id.feedback_fragment_frame);
        mTimelineContainer = (FrameLayout) findViewById(R.id.fragment_timeline_container);
        mTooltipWrapper = (ToolTipRelativeLayout) findViewById(R.id.tooltip_wrapper);
        mMapContainer = (FrameLayout) findViewById(R.id.map_container);

        SDApplication.loadHotspotFlags();
        context = this;
        checkInstance();
        initializeContollers();
        ValsaRioManager.getInstance().sync();

        checkForRestore();
        unAuthenticateReceiver = new UnAuthenticateReceiver();
        // On a fresh create the auth check runs here; onResume runs it again in its last branch.
        if (savedInstanceState == null) {
            handleUnAuthentication();
        }
        registerBroadcastListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("MainActivityonDestroy() on = " + this);
        currentFragmentID = -1;
        // The exit launch returns from onCreate before its listeners are registered.
        if (!calledExitApp) {
            unRegisterBroadcastListeners();
        }

    }

    /**
     * Stops the controller's current work and shuts down the OS API service; exitApp calls this
     * only for forced exits.
     */
    public void onForcedExit() {
        if (bookingController != null) {
            bookingController.onForcedStop();
        }
        SDApplication.getOsApiService().shutdown();
    }

    @Override
    public void onLoginSuccess() {
        removeLoginFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new intent the one onResume replays through onBMSReceive and the one
        // isExitLaunch checks.
        setIntent(intent);
        Logger.info("MainActivityonNewIntent() called with intent = " + (intent != null ? intent.getAction() : " null for activity = " + this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("MainActivityonPause() on " + this + " , with intent = " + getIntent().toString());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Logger.info("MainActivity onPause() = " + this + extras.toString());
        } else {
            Logger.info("MainActivity onPause() = " + this + "no extras");
        }
        // Timer events are not received while paused, because EventBus is unregistered and the UI
        // timers are cancelled here; onResume registers and schedules again.
        SDApplication.debugMode = false;
        isRunning = false;
        mUiTimerExecuter.cancelAll();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        OverlayManager.getOverlayManager().onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Clears bookings left over from a forced exit, then sends the OSAPISERVICE_START action to
     * the package set on the intent. If saved bookings exist, the controller is refreshed. With
     * none, an AppBlockerService class extra is dropped when DbStatus is empty, and the session is
     * marked restored.
     */
    public void onRestore(Intent intent) {
        Logger.info("++++++ Restore request started!");
        if (PreferencesManager.getBool("CLEAR_ON_START", false)) {
            BookingManager.getInstance().clearBookings();
            PreferencesManager.setBool("CLEAR_ON_START", false);
        }
        Map<String, SDBookingData> savedBookings = BookingManager.getInstance().getBookings();
        Intent newIntent = new Intent("com.lorvinor.sharedriver.osapiservice.action.OSAPISERVICE_START");
        newIntent.setPackage("com.lorvinor.oladriver");
        ((SDApplication) SDApplication.getContext()).dispatchIntent(newIntent);
        if (savedBookings != null && savedBookings.size() > 0) {
            Logger.info("++++++ Found saved bookings.. will restore now");
            bookingController.refresh();
        } else {
            Logger.info("++++++ No saved bookings ");
            if (DbStatus.isEmpty()) {
                if (intent.getStringExtra(IntentExtras.EXTRA_CLASS_NAME) != null
                        && intent.getStringExtra(IntentExtras.EXTRA_CLASS_NAME).equals("AppBlockerService.Class")) {
                    intent.removeExtra(IntentExtras.EXTRA_CLASS_NAME);
                }
            } else {
                Logger.debug("MainActivity DB is not empty :(");
            }
            DriverSession.getInstance().markRestored(true);
        }
        Logger.info("+-+-+-+-(:)) Restore finished!");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("MainActivityonResume() on " + this + " , with intent = " + getIntent().toString());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Logger.info("MainActivity onResume() = " + this + extras.toString());
        } else {
            Logger.info("MainActivity onResume() = " + this + "no extras");
        }
        // An exit launch is already finishing, so nothing is registered or scheduled.
        if (isExitLaunch()) {
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (AppFlags.isByod()) {
            mUiTimerExecuter.schedule(TimerType.SELF_CHECK_ENABLED, POTENTIAL_MAX_TRIP_TIME_SEC);
        }
        // Replays the current intent, so bookings delivered at launch or through onNewIntent are
        // handled now.
        onBMSReceive(getApplicationContext(), getIntent());

        informUiForSelfCheck();
        checkForTimeline();
        SDApplication.debugMode = true;
        isRunning = true;
        isGooglePlayServiceInstalled();

        ValsaRioManager.getInstance().sync();
        GeoDataStore.getInstance().startTracking();
        OverlayManager.getOverlayManager().onResume(activityInterface);
        // At most one prompt runs per resume: usage-access settings when required, resolvable and
        // denied; otherwise the overlay permission dialog; otherwise the auth check. The
        // permission chain runs after whichever branch was taken.
        if (AppUtils.isUsageAccessRequired() && AppUtils
                .canResolveIntent(this, new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS))
                && AppUtils.isUsageAccessDenied(this)) {
            startSettingsActivity();
        } else if (AppUtils.isOverlayPermissionNeeded(SDApplication.getContext())) {
            BookingDialogs.showOverlayPermissionDialog(getSDActivity());
        } else {
            handleUnAuthentication();
        }
        checkPhonePermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // UNAUTHENTICATED local broadcasts are received only between onStart and onStop.
        LocalBroadcastManager.getInstance(this).registerReceiver(unAuthenticateReceiver,
                new IntentFilter("com.lorvinor.sharedriver.UNAUTHENTICATED"));
        Logger.info("MainActivityonStart() on " + this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isExitLaunch()) {
            Intent intent = getIntent();
            if (intent != null) {
                intent.removeExtra(null);
            }
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(unAuthenticateReceiver);
        Logger.info("MainActivityonStop() on " + this);

    }

    /**
     * EventBus delivers timer events here on the main thread while the activity is registered,
     * which is between onResume and onPause. Only SELF_CHECK_ENABLED is handled: it reruns the
     * checks on BYOD devices when the service exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerExecutionComplete(TimerEvent completeEvent) {
        if (completeEvent == null) {
            return;
        }
        TimerType type = completeEvent.getTimerType();
        switch (type) {
            case SELF_CHECK_ENABLED:
                if (AppFlags.isByod()) {
                    if (getSelfCheckObserver().selfCheckService != null) {
                        getSelfCheckObserver().selfCheckService.runChecks();
                    }
                }
        }
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void registerHardCancelWaitingListener(ActionCallback callback) {
        this.hardCancelListener = callback;
    }

    /**
     * Removes the feedback fragment with a lossy commit and drops the reference. The frame is
     * hidden even when no fragment exists.
     */
    public void removeFeedbackFragment() {
        if (feedBackFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(feedBackFragment);
            transaction.commitAllowingStateLoss();
            feedBackFragment = null;
        }
        feedbackFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Removes the current tooltip and clears the handle, so showTooltip always starts without one.
     */
    public void removeTooltip() {
        if (mTooltip != null) {
            mTooltip.remove();
            mTooltip = null;
        }
    }

    /**
     * Builds one silent background cancellation for all known ids, using the given reason. Each
     * booking found is marked cancelled locally before the request runs, and unknown ids are
     * skipped. An empty array, or an array with no known bookings, sends nothing. When the request
     * completes, the controller refreshes if it still exists.
     */
    public void sendCancellationInBackground(String[] array, String reason) {
        //If array is empty then just return
        if (array.length == 0) {
            return;
        }
        ArrayList<BookingInfo> bookings = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            SDBookingData booking = BookingManager.getInstance().getBooking(array[i]);
            if (booking != null) {
                BookingInfo bookingInfo = new BookingInfo();
                bookingInfo.booking_id = booking.getBookingResponse().getKrn();
                bookingInfo.user_id = booking.getBookingResponse().getCustomer_info().user_id;
                bookingInfo.retry_attempts = booking.getRetry_attempts();
                bookings.add(bookingInfo);
                Logger.info("sending bacground cancellation: " + array[i]);
                BookingManager.getInstance().markCancelled(array[i]);


            }
        }
        if (bookings.size() > 0) {
            CancellationRequestBuilder mBuilder = new CancellationRequestBuilder(this);
            mBuilder.setShowProgress(false);
            mBuilder.setShowDialog(false);
            mBuilder.setCancellation(reason, bookings.toArray(new BookingInfo[bookings.size()]));
            mBuilder.setRunInBackground(true);
            mBuilder.setCallback(new ActionCallback() {
                @Override
                public void action(String... params) {
                    if (bookingController != null) {
                        bookingController.refresh();
                    }
                }
            });
            mBuilder.execute();
        }
    }

    /**
     * Writes the accelerometer rotation system setting to 0, which affects the whole device, not
     * just this activity.
     */
    public void setAutoRotationOFF() {
        android.provider.Settings.System.putInt(this.getContentResolver(),
                android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    /**
     * Acts only on driver-app launches. An app_type of "byod" sets the flag, persists byod_device
     * and starts self-checks; any other app_type clears both. Launches from elsewhere leave the
     * earlier flag unchanged.
     */
    public void setByodFlag() {
        if (getIntent() != null) {
            String parentApp = "";
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // As in checkForRestore: the driver app's launch carries its driver's number, not parent_app.
                parentApp = getIntent().getExtras().getString("parent_app", getIntent().hasExtra("driver_mobile_number") ? "dapp" : "");
            }
            if (!TextUtils.isEmpty(parentApp)) {
                if (parentApp.equalsIgnoreCase("dapp")) {
                    String appType = "";
                    if (bundle != null) {
                        appType = bundle.getString("app_type", "");
                    }
                    if (!TextUtils.isEmpty(appType) && appType.equalsIgnoreCase("byod")) {
                        AppFlags.setByod(true);
                        PreferencesManager.setBool("byod_device", true);
                        Logger.debug("BYOD, Try to start self check service, MainActivity:setByodFlag");
                        getSelfCheckObserver().start();
                    } else {
                        AppFlags.setByod(false);
                        PreferencesManager.setBool("byod_device", false);
                    }
                }
            }
        }
    }

    /**
     * Tracks the previous and current inventory status across restarts. With no in-memory status,
     * the previous state is taken from the persisted previous state, then from the persisted
     * current state, each used only if it differs from the new status; failing both, it is the new
     * status itself. Otherwise a changed status makes the old one the previous state.
     */
    public void setFragmentIdStatus(int fragmentId, String fragmentStatus) {
        InventoryLogger.log("inventory_legState", "setFragmentIdStatus: " + fragmentId + "  Prev: " + PREVIOUS_INVENTORY_STATE + " Current: " + fragmentStatus);
        if (TextUtils.isEmpty(INVENTORY_STATUS)) {
            String prevstate = PreferencesManager.getString("PREVIOUS_INVENTORY_STATE", "");
            String currstate = PreferencesManager.getString("CURRENT_INVENTORY_STATE", "");
            if (!TextUtils.isEmpty(prevstate) && !fragmentStatus.equalsIgnoreCase(prevstate)) {
                PREVIOUS_INVENTORY_STATE = prevstate;
            } else if (!TextUtils.isEmpty(currstate) && !fragmentStatus.equalsIgnoreCase(currstate)) {
                PREVIOUS_INVENTORY_STATE = currstate;
            } else {
                PREVIOUS_INVENTORY_STATE = fragmentStatus;
            }
            PreferencesManager.setString("PREVIOUS_INVENTORY_STATE", PREVIOUS_INVENTORY_STATE);
        } else {
            if (!fragmentStatus.equalsIgnoreCase(INVENTORY_STATUS)) {
                PreferencesManager.setString("PREVIOUS_INVENTORY_STATE", PREVIOUS_INVENTORY_STATE = INVENTORY_STATUS);
            }
        }

        PreferencesManager.setString("CURRENT_INVENTORY_STATE", fragmentStatus);

        // Leaving "engaged" clears the controller's lastState. Example: INVENTORY_STATUS is
        // "engaged" and the new status is "idle". The previous state becomes "engaged", lastState
        // is cleared, and "idle" becomes current.
        if (INVENTORY_STATUS.equalsIgnoreCase("engaged") && !fragmentStatus.equalsIgnoreCase("engaged")) {
            bookingController.lastState = "";
        }

        currentFragmentID = fragmentId;
        INVENTORY_STATUS = fragmentStatus;
    }

    /**
     * Shows at most one partner-care tooltip, anchored to v. The got-it button records
     * PARTNER_CARE_TOOLTIP_SHOWN and removes the tooltip, and the pointer arrow is tinted to the
     * tooltip colour.
     */
    public void showTooltip(View v) {
        ToolTipBuilder builder;
        removeTooltip();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferencesManager.setBool("PARTNER_CARE_TOOLTIP_SHOWN", true);
                removeTooltip();
            }
        };
        builder = new ToolTipBuilder();
        builder.withContentView(getTooltipView(listener, SDApplication.getContext().getString(R.string.sd_tooltip_partner_care),
                SDApplication.getContext().getString(R.string.sd_tooltip_got_it),
                SDApplication.getContext().getResources().getColor(R.color.sd_white)));
        builder.withColor(R.color.sd_toolbar_light_title_text);
        builder.withGravity(2);
        mTooltip = mTooltipWrapper.addToolTip(builder, v, true);
        mTopPointerView = (ImageView) mTooltip.findViewById(TooltipIds.tooltip_pointer_up);
        mTopPointerView.setColorFilter(SDApplication.getContext().getResources().getColor(R.color.sd_toolbar_light_title_text), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Only a config whose id is "help" opens; any other id shows the generic error toast. The web
     * view gets the app headers plus ride type, share state and, when one exists, the current
     * booking id. The old web fragment is removed, the new one replaces the container with a
     * lossy-commit fallback, and pending transactions run at once so it is in place before
     * returning.
     */
    public void showWebView(OlaAppsConfigSubResponseShare olaAppsConfigSubResponse, String shareState) {
        String url = olaAppsConfigSubResponse.getWebUrl();
        if ("help".equals(olaAppsConfigSubResponse.getId())) {
            HashMap<String, String> headers = SDApplication.getInstance().getHeaders();
            headers.put("ride_type", "ola_share");
            headers.put("share_state", shareState);
            if (BookingManager.getInstance().getCurrentBooking() != null) {
                headers.put("booking_id", BookingManager.getInstance().getCurrentBooking().getKrn());
            }
            Fragment webFragment = WebFragment.newInstance(url, headers, false, "help", "booking");
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.partner_care_container);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (null != fragment) {
                transaction.remove(fragment);
                transaction.commit();
            }
            try {
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.partner_care_container, webFragment, WebFragment.TAG);
                transaction.commit();
            } catch (Exception e) {
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.partner_care_container, webFragment, WebFragment.TAG);
                transaction.commitAllowingStateLoss();
            }
            getSupportFragmentManager().executePendingTransactions();
        } else {
            Toast.makeText(SDApplication.getContext(), getString(R.string.sd_something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Skipped on BYOD devices; enableUpdate is set before the usage-access settings screen opens.
     */
    public void startSettingsActivity() {
        if (!AppFlags.isByod()) {
            enableUpdate = true;
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Sends the OSAPISERVICE_STOP action to the package set on the intent, through the
     * application; exitApp calls this during full cleanup.
     */
    public void stopOSApiService() {
        Intent osApiService = new Intent().setPackage("com.lorvinor.oladriver");
        osApiService.setAction("com.lorvinor.sharedriver.osapiservice.action.OSAPISERVICE_STOP");
        ((SDApplication) SDApplication.getContext()).startIntent(this, osApiService);
    }

    /**
     * Stops the config and location services, then stops the self-check service and drops it, so
     * getSelfCheckObserver().selfCheckService is null afterwards.
     */
    public void stopServices() {
        Logger.debug("Stopping all services.... ");
        ConfigService.stop();
        LocationServiceController.stop();
        if (getSelfCheckObserver().selfCheckService != null) {
            getSelfCheckObserver().selfCheckService.stop();
            getSelfCheckObserver().selfCheckService = null;
        }
    }

    /**
     * Completes one booking. Status and session are updated, distances are derived, analytics are
     * sent, the completion time is saved and the completion request is queued with retries; then
     * the feedback screen is shown. masterDappTripDistance is the total distance minus the share's
     * first distance and the dry run: 12.5 − 2.0 − 1.5 = 9.0.
     */
    public void stopTripCall(final SDBookingData sdBookingData, boolean isPrematureStop) {
        BookingManager.getInstance().updateBookingStatus(sdBookingData.getKrn(), "completed");
        DriverSession.getInstance().completeTrip();
        float dryRunDistance = PreferencesManager.getFloat("share_dryrun_distance", 0);
        float masterDappTripDistance = AppUtils.getDistance() -
                PreferencesManager.getFloat("share_first_distance", 0) - dryRunDistance;
        Logger.debug("MainActivity Dryrun distance: " + dryRunDistance);
        Logger.debug("MainActivity Master DAPP distance: " + masterDappTripDistance);

        if (sdBookingData != null) {
            tagStopTripEvent(sdBookingData, isPrematureStop, dryRunDistance, masterDappTripDistance);
            tagSelfCheckInLocalytics(sdBookingData);
        }
        Logger.info("Booking '" + sdBookingData.getBookingResponse().getKrn() + "' changed to completed");
        final String resolvedPath = "v1/driver/booking/completed/[booking_id]".replace("[booking_id]", sdBookingData.getBookingResponse().getKrn());
        sdBookingData.setCompleted_at(System.currentTimeMillis() + "");
        BookingManager.getInstance().saveBooking(sdBookingData);
        PreferencesManager.setFloat("total_distance", AppUtils.getDistance());
        String json;
        // With one active booking left, the request also carries toll and tag data, and geo
        // tracking stops.
        if (BookingManager.getInstance().getActiveBookingCount() == 1) {
            json = getBookingCompleteJson(sdBookingData, true, dryRunDistance, masterDappTripDistance);
            GeoDataStore.getInstance().stopTracking();
        } else {
            json = getBookingCompleteJson(sdBookingData, false, dryRunDistance, masterDappTripDistance);
        }
        Logger.debug("----TripCompletedRequest----" + json);
        HashMap<String, String> headers = RequestHeaders.buildHeaders(sdBookingData.getBookingResponse().customer_info.user_id);
        // The request goes through the OS API service with retry enabled, keyed by the booking id,
        // with headers built for the booking's customer.
        SDApplication.getInstance().sendOsApiRequest(resolvedPath, 5, headers, json, BookingObserverRegistry.Request.RetryMode.RETRY_ENABLED, sdBookingData.getBookingResponse().getKrn());
        addFeedbackFragment();
    }

    public void unregisterHardCancelWaitingListener() {
        hardCancelListener = null;
    }

    /**
     * Switches screens by id. A repeat of the current id is ignored, except idle, which always
     * clears the back stack and builds a new IdleScreenFragment. The booking, feedback, billing
     * and idle screens use the timeline container; the trip summary, start OTP, OTP failure and
     * navigation screens use the other container. The id is recorded even when no case matches, so
     * a later call with that id is ignored.
     */
    public void updateFragment(int fragmentId, Bundle args) {
        if (fragmentId != currentFragmentID || fragmentId == BookingController.SCREEN_IDLE) {
            switch (fragmentId) {
                case BookingController.SCREEN_IDLE:
                    Logger.debug("MainActivity, updateFragment:IDLE");
                    mMainTopLayout.setBackgroundColor(getResources().getColor(R.color.sd_white));
                    clearAllFragments();
                    currentFragmentID = BookingController.SCREEN_IDLE;
                    idleScreenFragment = new IdleScreenFragment();
                    if (args != null) {
                        idleScreenFragment.setArguments(args);
                    }
                    addFragment(idleScreenFragment, IdleScreenFragment.class.getSimpleName(), true);
                    break;
                case BookingController.SCREEN_BOOKING:
                    Logger.debug("MainActivity, updateFragment:Common");
                    bookingController.bookingFragment = new SDBookingFragment();
                    bookingController.bookingFragment.setArguments(args);
                    addFragment(bookingController.bookingFragment, SDBookingFragment.class.getSimpleName(), true);
                    break;
                case 18:
                    Logger.debug("MainActivity, updateFragment:Feedback");
                    Fragment feedbackFragment = new FeedBackFragment();
                    feedbackFragment.setArguments(args);
                    addFragment(feedbackFragment, FeedBackFragment.class.getSimpleName(), true);
                    break;
                case BookingController.SCREEN_TRIP_SUMMARY:
                    Logger.debug("MainActivity, updateFragment:TripSummary");
                    mMainTopLayout.setBackgroundColor(getResources().getColor(R.color.rgrey_light));
                    Fragment tripSummaryFragment = new TripSummaryFragment();
                    tripSummaryFragment.setArguments(args);
                    addFragment(tripSummaryFragment, TripSummaryFragment.class.getSimpleName(), false);
                    break;
                case 23:
                    Logger.debug("MainActivity, updateFragment:StartOtp");
                    Fragment startTripOtpFragment = new StartTripOtpFragment();
                    startTripOtpFragment.setArguments(args);
                    addFragment(startTripOtpFragment, StartTripOtpFragment.class.getSimpleName(), false);
                    break;
                case 24:
                    Logger.debug("MainActivity, updateFragment:OTPFailure");
                    Fragment otpFailureFragment = new OTPFailureFragment();
                    otpFailureFragment.setArguments(args);
                    addFragment(otpFailureFragment, OTPFailureFragment.class.getSimpleName(), false);
                    break;
                case 31:
                    addFragment(new SDNavigationApiFragment(),
                            SDNavigationApiFragment.class.getSimpleName(),
                            false);
                    break;
                case BookingController.SCREEN_BILLING: {
                    Logger.debug("MainActivity, updateFragment:Billing");
                    Fragment billingFragment = new BillingFragment();
                    addFragment(billingFragment, BillingFragment.class.getSimpleName(), true);
                    break;
                }
            }
        }
        currentFragmentID = fragmentId;
    }

    private void appFirstTimeInstalled() {

    }

    private void stopTripCallWrapper(final SDBookingData data) {
    }

    public void resetLoginHoursTimer(int seconds) {

    }

    public void showCancelledBookingReasonDialog(String krn, String cancelledBy) {

    }

    /**
     * Implemented in addListener and handed to OverlayManager, so overlays can ask the activity to
     * close its booking dialogs.
     */
    public interface ActivityInterface {
        void dismissDialog();
    }

    /**
     * Ranks booking statuses from 0 to 6 in lifecycle order for the hotspot check in
     * saveNewBookings; toString returns the lowercase status string.
     */
    private enum BookingStatus {
        ACCEPTED(0, "accepted"),
        DRIVER_REACHED(1, "driver_reached"),
        BOARDED(2, "boarded"),
        INVOICE(3, "invoice"),
        PAYMENT(4, "payment"),
        COMPLETED(5, "completed"),
        CANCELLED(6, "cancelled");

        private String description;
        private int value;

        BookingStatus(int value, String description) {
            this.value = value;
            this.description = description;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return this.description;
        }
    }

    /**
     * Reacts only to the UNAUTHENTICATED action by rechecking the login state. It is registered
     * through LocalBroadcastManager from onStart to onStop.
     */
    private class UnAuthenticateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.lorvinor.sharedriver.UNAUTHENTICATED".equals(intent.getAction())) {
                Logger.info("UnAuthenticateReceiver unauthenticated");
                handleUnAuthentication();
            }

        }
    }
}
