/*
 * Runs the driver's home screen, which has a menu fragment in `menuHolder` and a content area in
 * `fragmentContainer`. Menu picks, app configs, deep-link modules, booking broadcasts, server
 * responses and web-page callbacks all end up doing one of three things: swapping the content
 * fragment, starting another activity, or finishing this one. Any swap that opens a content screen
 * hides the menu, and the menu comes back when the back stack empties. The activity shares static
 * flags with the three broadcast booking fragments and listens for app broadcasts only between
 * `onStart` and `onStop`. Each `onResume` restarts a chain of permission requests that begins with
 * fine location.
 */
package com.lorvinor.oladriver.home;

import app.analytics2.AppEvents;
import valsario.BookingCompleteSyncHelper;
import app.chat.push.BroadcastManager;
import app.dashboard.MenuItem2;
import app.dashboard.MobileModeFragment;
import app.deeplink.AppModule;
import app.deeplink.Communicator;
import app.deeplink.DutyChangeModule;
import app.deeplink.ModuleListener;
import app.deeplink.NativeModule;
import app.deeplink.NavigationModule;
import app.deeplink.ParseRequest;
import app.deeplink.PlayStoreModule;
import app.deeplink.ValidationModule;
import app.deeplink.WebModule;
import app.config2.DriverStateMachine;
import app.external.ExternalAppLauncher;
import inbox.InboxAnalytics;
import analytics3.InstrumentationManager;
import app.location3.DistanceCalculator;
import app.menu.FeatureApp;
import app.moresection.MoreSectionListener;
import app.callback2.NavigationListener;
import permission.PermissionListener;
import permission.PermissionManager;
import com.lorvinor.permission.PermissionRequest;
import playstore.PlayStoreNavigator;
import app.preferences.Analytics;
import app.preferences.AppPreferences;
import rx.Subscription;
import rx.functions.Action1;
import app.selfie4.SelfieAnalytics;
import app.update.InAppUpdate;
import app.update.InAppUpdateHelper;
import app.update.InAppUpdateManager;
import app.util.ActivityRouter;
import app.util.CommonUtility;
import app.util.DeliveryVehicleChecker;
import app.util.DutySessionUtils;
import app.util.FragmentTransactionUtil;
import app.util.JsonUtils;
import app.util.LocaleManager;
import app.util.Logger2;
import app.util.NavigationManager;
import app.util.PermissionAnalytics;
import app.util.ToastFactory;
import app.verification.PlayServicesHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.OlaForegroundService;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.activity.LoginActivity;
import com.lorvinor.oladriver.activity.SoftAllocationActivity;
import com.lorvinor.oladriver.bookingflow.BookingFlowRouter;
import com.lorvinor.oladriver.commproperties.CommPropertiesManager;
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder;
import com.lorvinor.oladriver.commproperties.CommPropertyConstants;
import com.lorvinor.oladriver.commproperties.listeners.DashBoardActionListener;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.ErrorDataInfo;
import com.lorvinor.oladriver.communication.response.LogoutResponse;
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse.OlaAppsConfigSubResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;
import com.lorvinor.oladriver.dashboard.DashboardStateBus;
import com.lorvinor.oladriver.dashboard.FragmentFactory;
import com.lorvinor.oladriver.dashboard.MenuHelper;
import com.lorvinor.oladriver.dashboard.fragment.DutyFragment;
import com.lorvinor.oladriver.dashboard.fragment.WebActivity;
import com.lorvinor.oladriver.dashboard.fragment.WebFragment;
import com.lorvinor.oladriver.fragments.BaseFragment;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment2;
import com.lorvinor.oladriver.fragments.CityTaxiBroadcastBookingFragment;
import com.lorvinor.oladriver.fragments.NavigationAppChooserFragment;
import language.LanguageChangeListener;
import valsario.BookingCompleteSyncListener;
import com.lorvinor.oladriver.inbox.model.InboxMessageModel;
import com.lorvinor.oladriver.inbox.ui.InboxFragment;
import com.lorvinor.oladriver.inbox.ui.InboxMessageFragment;
import com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation;
import com.lorvinor.oladriver.instrumentation.model.NavigationInstumentation;
import com.lorvinor.oladriver.model.ResponseHandlerModel;
import com.lorvinor.oladriver.mivero.CameraActivity;
import com.lorvinor.partner.wom.WorkOrderApplication;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the callback interfaces of its own fragments and of the deep-link module dispatcher.
 * It passes itself to each `Communicator` it runs, so a parsed request comes back here through one
 * of the `on...Module` methods.
 */
@Instrumented
public class HomeActivity extends BaseActivity implements MenuFragment.OnMenuChangeListener, AppsFragment.OnAppSelectListener,
        DutyFragment.DutyCallback, BaseDashboardFragment.OnBackClickListener, InboxFragment.InboxCallback, WebFragment.CameraCallback,
        WebFragment.EventCallback, LanguageChangeListener, BookingCompleteSyncListener, DashBoardActionListener,
        HomeFragment.OnHomeActionClickListener, ModuleListener, PaymentResultWithDataListener, MoreSectionListener,
        WebFragment.DutyModeListener, WebFragment.LanguageListener, WebFragment.WebFragmentHost, WebFragment.KycListener {

    /**
     * Static flag, true from `onStart` until `onStop`. Other code can therefore ask whether a home
     * screen is visible without holding an instance.
     */
    public static boolean isActive;
    private final String logTag = Logger2.buildTag("HomeActivity");
    /**
     * Bound by ButterKnife in `onCreate`, so it is null before `setContentView` and bind.
     * `setMenuHidden` and `setMenuEnabled` both act on it.
     */
    @BindView(R.id.menuHolder)
    @SuppressLint("NonConstantResourceId")
    View mMenuHolder;
    /**
     * Holds the one Play services error dialog, so `showErrorDialog` can dismiss the old dialog
     * before showing a new one.
     */
    private Dialog dialog;
    private FragmentManager fragmentManager;
    /**
     * Either the fragment restored after recreation or a new one added in `onCreate`.
     * `resetToHome` calls into it, so it must be set before any reset runs.
     */
    private MenuFragment menuFragment;
    /**
     * Label of the last menu item picked. Picking the same label again is ignored, and camera
     * failure events report it as their context.
     */
    private String selectedMenuId;
    /**
     * Subscription to the dashboard state stream, made for each broadcast booking shown. It is
     * released when a state arrives in `handleDutyState`, or in `onDestroy`.
     */
    private Subscription subscription;
    /**
     * Drives a permission chain that each `onResume` starts with fine location. On SDK 32 and
     * lower the chain goes location, storage, activity recognition. Above 32 it goes location,
     * activity recognition, notifications. Each branch asks for the next missing permission with
     * this same listener. The other callbacks only send analytics.
     */
    PermissionListener permissionListener = new PermissionListener() {
        // Called after a fresh grant. The grant is tracked first, then the next step of the chain
        // is taken from the permission just granted.
        @Override
        public void onGranted(String permission, boolean permanently) {
            PermissionAnalytics.trackPermissionResult(permission, "granted", permanently);
            // Only a fresh location grant starts the location service. The already-granted path
            // below skips this.
            if (permission.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                startLocationService(HomeActivity.this);
                // SDK 32 is the dividing line. At or below it, storage is asked for next. Above
                // it, storage is skipped and the chain goes to activity recognition or
                // notifications.
                if (Build.VERSION.SDK_INT <= 32) {
                    requestStoragePermission();
                } else {
                    if (CommonUtility.hasActivityRecognitionPermission()) {
                        requestNotificationPermission();
                    } else {
                        // Activity recognition is still missing, so it is asked for before
                        // notifications.
                        CommonUtility.requestActivityRecognitionPermission(permissionListener);
                    }
                }
            } else if (permission.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Reached after a storage grant, which in this chain happens only at SDK 32 or
                // lower. Notifications are then never asked for, because the inner check needs an
                // SDK above 32.
                if (CommonUtility.hasActivityRecognitionPermission()) {
                    if (Build.VERSION.SDK_INT > 32) {
                        requestNotificationPermission();
                    }
                } else {
                    CommonUtility.requestActivityRecognitionPermission(permissionListener);
                }
            } else if (permission.equalsIgnoreCase(Manifest.permission.ACTIVITY_RECOGNITION)) {
                // Last link of the chain. The notification permission exists only above SDK 32, so
                // older versions stop here.
                if (Build.VERSION.SDK_INT > 32) {
                    requestNotificationPermission();
                }
            }
        }

        // Same chain as `onGranted`, but for a permission already held. Nothing is tracked and the
        // location service is not started.
        @Override
        public void onAlreadyGranted(String permission, boolean permanently) {
            if (permission.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (Build.VERSION.SDK_INT <= 32) {
                    requestStoragePermission();
                } else {
                    if (CommonUtility.hasActivityRecognitionPermission()) {
                        requestNotificationPermission();
                    } else {
                        CommonUtility.requestActivityRecognitionPermission(permissionListener);
                    }
                }
            } else if (permission.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (CommonUtility.hasActivityRecognitionPermission()) {
                    if (Build.VERSION.SDK_INT > 32) {
                        requestNotificationPermission();
                    }
                } else {
                    CommonUtility.requestActivityRecognitionPermission(permissionListener);
                }
            } else if (permission.equalsIgnoreCase(Manifest.permission.ACTIVITY_RECOGNITION)) {
                if (Build.VERSION.SDK_INT > 32) {
                    requestNotificationPermission();
                }
            }
        }

        // Tracks the permission screen that was shown for a permission type.
        @Override
        public void onPairChanged(String permissionType, String permission, boolean permanently) {
            PermissionAnalytics.trackPermissionScreen(permissionType, permission, permanently);
        }

        // A denial is tracked as `permanently_denied` when the flag passed as `userAction` is
        // true, and as `denied` otherwise.
        @Override
        public void onStateChanged(String permission, boolean userAction, boolean permanently) {
            PermissionAnalytics.trackPermissionResult(permission, userAction ? "permanently_denied" : "denied", permanently);
        }

        // Forwards the user's action on a permission prompt to analytics.
        @Override
        public void onDataUpdated(String permissionType, String action, boolean byUser) {
            PermissionAnalytics.trackPermissionAction(action, permissionType, byUser);
        }
    };
    /**
     * Created in `onCreate` only when the home-screen update is enabled, so it can be null. Every
     * use checks for null first.
     */
    private InAppUpdate appUpdateManager;
    /**
     * Apart from logging, only `onUpdateDownloaded` acts: it shows a dialog whose click installs
     * the downloaded update.
     */
    private InAppUpdate.Callback appUpdateListener = new InAppUpdate.Callback() {
        @Override
        public void onUpdateStarted() {
            Logger2.logInfo(logTag, "onAppUpdateStart() called");
        }

        @Override
        public void onError(String reason) {
            Logger2.logInfo(logTag, "onAppUpdateFail() called with: reason = [" + reason + "]");
        }

        @Override
        public void onDownloadProgress(long downloadSize, long totalSize) {
            Logger2.logInfo(logTag, "onAppDownloadProgress() called with: downloadSize = [" + downloadSize + "], totalSize = [" + totalSize + "]");
        }

        @Override
        public void onUpdateDownloaded() {
            Logger2.logInfo(logTag, "onAppDownloadComplete() called");
            // The update is not installed on its own. `completeUpdate` runs only when the driver
            // clicks the dialog's button.
            InAppUpdateHelper.showUpdateDialog(HomeActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appUpdateManager != null) {
                        appUpdateManager.completeUpdate();
                    }
                }
            });
        }

        @Override
        public void onUpdateAvailable() {
            Logger2.logInfo(logTag, "onAppUpdateAvailable() called");
        }

        @Override
        public void onUpdateCompleted() {
            Logger2.logInfo(logTag, "onAppUpdatedSuccessfully() called");
        }
    };

    /**
     * Watches the work-order state on delivery vehicles, where `observeWorkOrder` registers it
     * tied to this activity's lifecycle.
     */
    private Observer<WorkOrderApplication.State> workOrderObserver = new Observer<WorkOrderApplication.State>() {
        @Override
        public void onChanged(WorkOrderApplication.State state) {
            Logger2.logInfo(logTag, "onChanged: DashboardActivity");
            // Started and Cancelled both hand the duty over. Other states only log.
            if (state.equals(WorkOrderApplication.State.Started) || state.equals(WorkOrderApplication.State.Cancelled)) {
                Logger2.logInfo(logTag, "onChanged: Started state matched.. marking active duty app to Work Order");
                AppPreferences preferences = AppPreferences.getInstance();
                // Both the active duty app and the active app string are set to `WorkOrder` before
                // this screen closes, so whatever reads them next sees the work order.
                preferences.setActiveDutyApp("WorkOrder");
                preferences.setActiveOlaAppStr("WorkOrder");
                finish();
            }
        }
    };

    /**
     * Used only for the error dialog shown for code 18. When that dialog is dismissed, Play
     * services are checked again.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            // The check is skipped while any broadcast booking fragment has its flag set, so a
            // booking offer on screen is not covered by a new error dialog.
            if (!BroadcastBookingFragment.isFragmentActive && !CityTaxiBroadcastBookingFragment.initialized && !BroadcastBookingFragment2.created) {
                HomeActivity.this.checkPlayServices();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The driver state is stored before `super.onCreate` runs.
        currentState = DriverStateMachine.getInstance().getCurrentState();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        fragmentManager = getSupportFragmentManager();

        // Any screen opened through the open methods hides the menu. When the last back-stack
        // entry is popped, this listener shows the menu again.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    setMenuHidden(false);
                }
            }
        });

        // After recreation the fragment manager restores the menu fragment, so it is looked up
        // first. On a fresh start the lookup finds nothing and the branch below adds a new one.
        menuFragment = ((MenuFragment) fragmentManager.findFragmentById(R.id.menuHolder));

        // Only a fresh start (no saved state) adds the menu fragment. Replacing it on recreation
        // would discard the restored instance.
        if (savedInstanceState == null) {
            menuFragment = new MenuFragment();
            FragmentTransactionUtil.replaceFragmentAfterRemoval(fragmentManager,
                    menuFragment, R.id.menuHolder, "");
        }
        CommonUtility.showRedesignIntroDialog(this);

        // The update manager exists only when the home screen is enabled for in-app updates. Its
        // listener is set before the check so that no callback is missed.
        if (InAppUpdateHelper.isUpdateScreenEnabled(InAppUpdate.Screen.HOME_SCREEN)) {
            this.appUpdateManager = new InAppUpdateManager(this);
            appUpdateManager.setListener(appUpdateListener);
            appUpdateManager.checkForUpdate();
        }

        // Only delivery vehicles observe the work-order state. See `observeWorkOrder`.
        observeWorkOrder();
    }

    @Override
    protected void onDestroy() {
        // Releases the update manager's registration, every broadcast subscription of this
        // activity, and any pending dashboard-state subscription.
        super.onDestroy();
        if (this.appUpdateManager != null) {
            appUpdateManager.unregister();
        }
        BroadcastManager.getInstance().unsubscribeAll(this);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so `onResume`, which runs after it, reads its
        // `launch_from` extra through `getIntent`.
        setIntent(intent);
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentById(R.id.fragmentContainer);
        // The container fragment is told about the new intent only when the intent has extras and
        // they lack the `from_blocker` key.
        if (fragment != null && intent != null && intent.getExtras() != null && !intent.getExtras().containsKey("from_blocker")) {
            fragment.onNewIntent();
        }
    }

    @Override
    public void onPaymentError(int errorCode, String response, PaymentData paymentData) {
        // there is an error
        Logger2.logInfo("RazorPay : ", "Payment failure description: " + response + " orderid: " + paymentData.getOrderId());
        // Payment results go only to a `WebFragment` in the container. The payment data is passed
        // to it as JSON made with Gson through the instrumentation wrapper.
        Fragment frag = getContainerFragment();
        if (frag instanceof WebFragment) {
            CommonUtility.logPaymentEvent("result_failure");
            ((WebFragment) frag).notifyPaymentFailure(response, GsonInstrumentation.toJson(new Gson(), paymentData));
        }
    }

    @Override
    public void onPaymentSuccess(String paymentId, PaymentData paymentData) {
        Logger2.logInfo("RazorPay : ", "Payment success: " + paymentData.getPaymentId() + " orderid: " + paymentData.getOrderId());
        Fragment frag = getContainerFragment();
        // Like the failure path: the success event is logged and the payment id plus JSON data
        // reach the web page only if a `WebFragment` is shown.
        if (frag instanceof WebFragment) {
            CommonUtility.logPaymentEvent("result_success");
            ((WebFragment) frag).notifyPaymentSuccess(paymentId, GsonInstrumentation.toJson(new Gson(), paymentData));
        }
    }

    @Override
    public void onReceive(Intent intent, int msgWhat) {
        // Handles the broadcast codes subscribed in `onStart`. The lists must match, because a
        // code handled here but missing from the subscription never arrives.
        switch (msgWhat) {
            case 19:
                // Code 19 lets the base class handle it first. Then the whole back stack is
                // cleared, home is selected and the activity is recreated.
                super.onReceive(intent, msgWhat);
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                resetToHome();
                refreshHome();
                break;
            // Code 53 carries a `duty_mode` extra that is applied like a config duty change.
            case 53:
                handleDutyModeIntent(intent);
                break;
            // These five codes close the home screen without any other handling.
            case 15:
            case 29:
            case 30:
            case 56:
            case 91:
                finish();
                break;
            // Code 69 may show a broadcast booking. See `handleBroadcastBooking` for when it does.
            case 69:
                handleBroadcastBooking(intent);
                break;
            case 60:
                refreshHome();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseFailure(int type, int code, Object msgObj) {
        // No failure is handled once the activity is finishing. Logout failures (type 9) get their
        // own handling; every other type goes to the base class.
        if (isFinishing()) {
            return;
        }

        switch (type) {
            case 9:
                onLogoutFailed(code, msgObj);
                break;
            default:
                super.onResponseFailure(type, code, msgObj);
                break;
        }
    }

    @Override
    public void onResponseProgress(int type, Object msgObj) {
        if (isFinishing()) {
            return;
        }

        // Progress updates are handled only in driver state 1. In any other state they are
        // dropped, and the base class does not see them either.
        if (DriverStateMachine.getInstance().getCurrentState() == 1) {
            switch (type) {
                case 2:
                    ResponseHandlerModel session = (ResponseHandlerModel) msgObj;
                    int updateType = session.getUpdateCode();
                    // A type 2 progress message wraps the config response together with an update
                    // code. The code decides what changed.
                    OlaConfigResponse response = (OlaConfigResponse) session.getResponseMessage();
                    switch (updateType) {
                        // Update code 10 applies the duty status from the config, and code 13
                        // forces a logout.
                        case 10:
                            changeDutyMode(response.config.duty_status);
                            break;
                        case 13:
                            requestLogout("Logout_Forced", true);
                            break;
                        // Update code 2 tells the foreground service with the action
                        // `config_time_changed`, started through the helper that guards foreground
                        // starts.
                        case 2:
                            Intent intent = new Intent(this, OlaForegroundService.class);
                            intent.setAction("config_time_changed");
                            CommonUtility.startForegroundServiceSafely(this, intent);
                            break;
                    }
                    break;
                default:
                    super.onResponseProgress(type, msgObj);
                    break;
            }
        }
    }

    @Override
    public void onResponseSuccess(int type, Object msgObj) {
        switch (type) {
            case 9:
                onLogoutSuccess(msgObj);
                break;
            default:
                super.onResponseSuccess(type, msgObj);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a restore launch, the release broadcast is sent, the stack is cleared and home is
        // shown.
        if ("launch_from_restore".equalsIgnoreCase(getIntent().getStringExtra("launch_from"))) {
            Intent intent = new Intent();
            intent.setAction("com.lorvinor.oladriver.external_release");
            OlaApplication.getBaseAppContext().sendBroadcast(intent);
            // The extra is removed so that later resumes of the same intent do not repeat the
            // restore steps.
            getIntent().removeExtra("launch_from");
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            resetToHome();
        }
        // With no work order active, state 1 plus a config already checked by the application
        // forces a logout on every resume.
        if (!ExternalAppLauncher.isWorkOrderActive()) {
            if ((DriverStateMachine.getInstance().getCurrentState() == 1) && ((OlaApplication) getApplication()).isConfigChecked) {
                requestLogout("Logout_Forced", true);
            }
        }

        // Play services are checked on every resume. A non-zero status shows the error dialog.
        checkPlayServices();

        if ((DriverStateMachine.getInstance().getCurrentState() == 1)) {
            DutySessionUtils.refreshSession();
        }


        CommonUtility.hideKeyboardIfFocused(this);
        // Starts the permission chain again on every resume, but only while a session is active
        // (see `requestLocationPermission`).
        requestLocationPermission();
        DutySessionUtils.checkSession();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set before the subscription, so the flag is already true when the first broadcast
        // arrives.
        isActive = true;
        setMenuEnabled(false);
        // Broadcasts are received only while the activity is started. Anything sent while it is
        // stopped is not handled here.
        BroadcastManager.getInstance().subscribe(this, 53, 15, 30, 29, 69, 19, 56, 60, 91);
        initTracking();
    }

    @Override
    protected void onStop() {
        // Cleared first, then the same codes as in `onStart` are unsubscribed.
        isActive = false;
        super.onStop();
        BroadcastManager.getInstance().unsubscribe(this, 53, 15, 30, 29, 69, 19, 56, 60, 91);
    }

    @Override
    public void onMenuItemSelected(View v, MenuItem2 menu) {
        String id = menu.getLabel();

        // The broadcast booking flags are cleared before the same-item check, so even picking the
        // current item again resets them.
        BroadcastBookingFragment.isFragmentActive = false;
        CityTaxiBroadcastBookingFragment.initialized = false;
        BroadcastBookingFragment2.created = false;
        // Picking the current label again changes nothing: no tracking and no fragment swap.
        if (id.equalsIgnoreCase(selectedMenuId)) {
            // selected same menu
            return;
        }


        trackMenuItemSelected(menu.getLabel());

        selectedMenuId = id;
        BaseFragment fragment = null;
        // `home` gets a `HomeFragment`. The four app groups get an `AppsFragment` built from the
        // label.
        switch (id) {
            case "home":
                fragment = new HomeFragment();
                break;
            case "duty":
            case "play":
            case "console":
            case "navigation":
                fragment = AppsFragment.newInstance(id);
                break;
        }

        FragmentTransactionUtil.replaceFragmentAfterRemoval(fragmentManager, fragment, R.id.fragmentContainer, "");
    }

    @Override
    public void onProfileClicked() {
        // Builds the deep-link string `menu_id:profile;action:profile` and runs it as request type
        // 5 with source `menu click`.
        StringBuilder action = new StringBuilder();
        action.append("menu_id")
                .append(":")
                .append("profile")
                .append(";");
        action.append("action")
                .append(":")
                .append("profile");

        new Communicator(HomeActivity.this, new ParseRequest("menu click", 5, action.toString())).run();
    }

    @Override
    public void onHomeAction(int actionId) {
        // Action 1 opens the profile through the same string as `onProfileClicked`. Action 2
        // toggles the compliance screen. Other ids do nothing.
        if (actionId == 1) {
            StringBuilder action = new StringBuilder();
            action.append("menu_id")
                    .append(":")
                    .append("profile")
                    .append(";");
            action.append("action")
                    .append(":")
                    .append("profile");

            new Communicator(HomeActivity.this, new ParseRequest("menu click", 5, action.toString())).run();
        } else if (actionId == 2) {
            toggleComplianceScreen();
        }
    }

    @Override
    public void onInbox() {
        // The badge count is read before the inbox opens, so the event records the count the
        // driver saw.
        final int count = AppPreferences.getInstance().getInboxBadgeCount();
        FragmentTransactionUtil.replaceFragment(fragmentManager, InboxFragment.newInstance(), R.id.fragmentContainer, "inbox");
        InboxAnalytics.logInboxOpened(count);
    }

    @Override
    public void onNative(NativeModule module, ParseRequest request) {
        if (module == null || request == null) {
            return;
        }
        Logger2.logVerbose(logTag, "Launching from Home: " + module);
        // A module targeting `CameraActivity` is started directly with the module's action and
        // extras. All other native modules are dispatched by name.
        if (module.getTargetClass() == CameraActivity.class) {
            SelfieAnalytics.logSelfieLaunch("parse success", "parse success", "home");
            Intent intent = new Intent(this, module.getTargetClass());
            intent.putExtra("action", module.getAction());
            intent.putExtra("payload", module.getExtras());
            startActivity(intent);
        } else {
            String moduleName = module.getModuleName();
            // Only these four module names are handled. Any other name is ignored.
            switch (moduleName) {
                case "dutyChange":
                    handleDutyChangeAction(module, request);
                    break;
                case "logout":
                    handleLogoutAction(module, request);
                    break;
                case "compliance":
                    handleComplianceAction(module, request);
                    break;
                case "inbox":
                    onInbox();
                    break;
                default:
                    break;
            }
        }
    }

    public void refreshWebFragment() {
        // Reloads only when the container holds a `WebFragment`. Otherwise nothing happens.
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof WebFragment) {
            ((WebFragment) fragment).reload();
        }
    }

    private void requestStoragePermission() {
        // Part of the permission chain: reached only from a location grant at SDK 32 or lower.
        PermissionManager.getInstance().request(this, new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionListener, true), CommonUtility.getMapPreference());
    }

    private Fragment getContainerFragment() {
        return fragmentManager.findFragmentById(R.id.fragmentContainer);
    }

    private void setMenuHidden(boolean hidden) {
        mMenuHolder.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    private void observeWorkOrder() {
        // Only delivery vehicles register the observer. It is bound to this activity, so it stops
        // at destroy.
        if (DeliveryVehicleChecker.INSTANCE.isDeliveryVehicle()) {
            WorkOrderApplication.Companion.getState().observe(this, workOrderObserver);
        }
    }

    private void requestLocationPermission() {
        // The chain starts only with an active session. Without one, no permission in the chain is
        // asked for.
        if (OlaApplication.isSessionActive()) {
            PermissionManager.getInstance().request(this, new PermissionRequest(Manifest.permission.ACCESS_FINE_LOCATION, permissionListener, true), CommonUtility.getMapPreference());
        }
    }

    private void requestNotificationPermission() {
        PermissionManager.getInstance().request(this, new PermissionRequest(Manifest.permission.POST_NOTIFICATIONS, permissionListener, true), CommonUtility.getMapPreference());
    }

    private void checkPlayServices() {
        int status = PlayServicesHelper.isGooglePlayServicesAvailable2(this);

        // Any non-zero status counts as an error and shows the matching dialog. A status of zero
        // needs nothing.
        if (status != 0) {
            showErrorDialog(status);
            return;
        }
    }

    private void handleDutyState(Integer dutyState) {
        // The subscription is released before acting, so once a state has been handled here, later
        // states from the stream no longer reach this method.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        Location lastLocation = null;
        HashMap<String, Double> lastLocationMap = null;
        // Each handled state clears the three broadcast booking flags, because the offer screen is
        // done. State 2 just goes back.
        switch (dutyState) {
            case 2:
                BroadcastBookingFragment.isFragmentActive = false;
                CityTaxiBroadcastBookingFragment.initialized = false;
                BroadcastBookingFragment2.created = false;
                onBackClick();
                break;
            case 3:
                BroadcastBookingFragment.isFragmentActive = false;
                CityTaxiBroadcastBookingFragment.initialized = false;
                BroadcastBookingFragment2.created = false;
                logBookingAccepted();

                lastLocation = DistanceCalculator.getLastBroadcastLocation(this);
                // The accept location is recorded only when both coordinates are above zero. For
                // example, 12.97 and 77.59 become `{lat: 12.97, long: 77.59}`, while a latitude of
                // -33.8 records null.
                if (lastLocation != null && lastLocation.getLatitude() > 0 && lastLocation.getLongitude() > 0) {
                    lastLocationMap = new HashMap<>();
                    lastLocationMap.put("lat", lastLocation.getLatitude());
                    lastLocationMap.put("long", lastLocation.getLongitude());
                    Analytics.getInstance().setAcceptLocation(lastLocationMap);
                } else {
                    Analytics.getInstance().setAcceptLocation(null);
                }

                cancelTimer();
                // Accepted bookings go through the booking flow router with only the destination
                // string given. The home screen stays open.
                BookingFlowRouter.onBookingStateChanged(this, null, null, "BookingDisplayActivity.Class");
                break;
            case 4:
                BroadcastBookingFragment.isFragmentActive = false;
                CityTaxiBroadcastBookingFragment.initialized = false;
                BroadcastBookingFragment2.created = false;
                lastLocation = DistanceCalculator.getLastBroadcastLocation(this);
                if (lastLocation != null && lastLocation.getLatitude() > 0 && lastLocation.getLongitude() > 0) {
                    lastLocationMap = new HashMap<>();
                    lastLocationMap.put("lat", lastLocation.getLatitude());
                    lastLocationMap.put("long", lastLocation.getLongitude());
                    Analytics.getInstance().setAcceptLocation(lastLocationMap);
                } else {
                    Analytics.getInstance().setAcceptLocation(null);
                }

                cancelTimer();
                // State 4 opens soft allocation in a new task, flagged as a soft-lock broadcast.
                // The pending timestamp is cleared and this screen finishes.
                Intent softLockIntent = new Intent(this, SoftAllocationActivity.class);
                softLockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                softLockIntent.putExtra("IS_SOFTLOCK_BROADCAST", true);
                startActivity(softLockIntent);
                CommonUtility.clearPendingTimestamp();
                finish();
                break;
            default:
                break;
        }

    }

    private void handleBroadcastBooking(Intent intent) {
        // A booking is shown only when no broadcast booking fragment has its flag set and the
        // intent carries booking details. A second broadcast while one is showing is ignored.
        if (!BroadcastBookingFragment.isFragmentActive && !CityTaxiBroadcastBookingFragment.initialized
                && !BroadcastBookingFragment2.created && intent.getSerializableExtra("broadcast_booking_details") != null) {
            // Communication properties are unregistered before the booking screen appears.
            CommPropertiesManager.getInstance().unregister();
            Bundle args = new Bundle();
            args.putSerializable("broadcast_booking_details", intent.getSerializableExtra("broadcast_booking_details"));
            showBookingDetails(args, (BookingDetailResponse) intent.getSerializableExtra("broadcast_booking_details"));


            // Each booking shown subscribes to the dashboard state stream. `handleDutyState`
            // reacts to the outcome and releases the subscription.
            subscription = DashboardStateBus.getInstance().getStateStream()
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer dutyState) {
                            HomeActivity.this.handleDutyState(dutyState);
                        }
                    });
        }
    }


    private void handleDutyModeIntent(Intent intent) {
        changeDutyMode(intent.getStringExtra("duty_mode"));
    }

    private void handleMenuItemClick(FeatureApp item) {
        // Items without a type are ignored, as are types other than `web`, `external` and
        // `native`.
        if (item == null || item.getType() == null) {
            return;
        }
        switch (item.getType()) {
            case "web":
                openWebMenuItem(item, "menu click");
                break;
            case "external":
                launchExternalMenuItem(item);
                break;
            case "native":
                openNativeMenuItem(item, null);
                break;

        }
    }

    private void launchExternalMenuItem(FeatureApp item) {
        AppPreferences appPreferences = AppPreferences.getInstance();
        boolean success = false;
        String failureReason = null;
        // The launcher is used as an intent action. An empty launcher fails at once with `launch
        // intent empty null`.
        if (!TextUtils.isEmpty(item.getLauncher())) {
            Intent intent = new Intent(item.getLauncher());
            intent.putExtra("app_type", "byod");
            PackageManager manager = getPackageManager();
            // The intent is checked to resolve first. If no installed app handles it, the store
            // page for the item's package opens instead and the failure reason is `app not
            // installed`.
            if (intent.resolveActivity(manager) != null) {
                if (!TextUtils.isEmpty(item.getLauncherExtras())) {
                    intent.putExtra("payload", item.getLauncherExtras());
                }
                // The active app name is stored before the external app starts.
                appPreferences.setActiveOlaAppStr(item.getName());
                startActivity(intent);
                success = true;
            } else {
                PlayStoreNavigator.open(this, item.getMetaData().getPackageName(), "");
                failureReason = "app not installed";
            }
        } else {
            failureReason = "launch intent empty null";
        }
        // The launch is logged on every path, with success true only when the activity was
        // started.
        ExternalAppLauncher.logLaunchEvent(success, item.getName(), failureReason, "dashboard menu");
    }

    private void changeDutyMode(String dutyState) {
        // An empty or null duty state is ignored, and nothing is stored.
        if (TextUtils.isEmpty(dutyState)) {
            return;
        }
        AppPreferences appPreferences = AppPreferences.getInstance();
        String oldDuty = appPreferences.getCurrentDutyMode();
        // Going from `go_home` to `off_duty` also clears the go-home state. Other transitions
        // leave it as is.
        if ("go_home".equals(oldDuty) && "off_duty".equals(dutyState)) {
            DutySessionUtils.clearGoHome(this);
        }

        // The duty-mode event is sent only on an actual change, so a config that repeats `on_duty`
        // is not tracked again.
        if (!dutyState.equals(oldDuty)) {
            AppEvents.trackDutyMode("success", "success", dutyState, oldDuty, "config change");
        }
        // The new mode is stored before the status bar style is applied, so the style reads the
        // new value.
        appPreferences.setCurrentDutyMode(dutyState);
        applyStatusBarStyle();
    }

    private void openNativeConfig(OlaAppsConfigSubResponse config, String source) {
        String id = config.getId();
        if ("duty".equals(id)) {
            // For `duty`: in a cancellable state or in state 115, the state's own activity opens
            // and this screen finishes. With a work order active, that external app is restored
            // instead. Otherwise the duty fragment opens like any other id.
            if (CommonUtility.isReasonCodeCancellable(DriverStateMachine.getInstance().getCurrentState()) || DriverStateMachine.getInstance().getCurrentState() == 115) {
                openStateActivity();
                finish();
                return;
            } else if (ExternalAppLauncher.isWorkOrderActive()) {
                ExternalAppLauncher.launchRestoring(AppPreferences.getInstance().getActiveDutyApp(), this);
                return;
            }
        }
        // An empty id opens nothing. Otherwise the fragment for that tag replaces the content and
        // the menu is hidden.
        if (!TextUtils.isEmpty(id)) {
            BaseDashboardFragment fragment = FragmentFactory.createByTag(id, new Object[]{source});
            FragmentTransactionUtil.replaceFragment(fragmentManager, fragment, R.id.fragmentContainer, id);
            setMenuHidden(true);
        }
    }

    private void openNativeMenuItem(FeatureApp item, String source) {
        String id = item.getAppId();

        // The same duty rules as `openNativeConfig`, keyed on the item's app id.
        if ("duty".equals(id)) {
            if (CommonUtility.isReasonCodeCancellable(DriverStateMachine.getInstance().getCurrentState()) || DriverStateMachine.getInstance().getCurrentState() == 115) {
                openStateActivity();
                finish();
                return;
            } else if (ExternalAppLauncher.isWorkOrderActive()) {
                ExternalAppLauncher.launchRestoring(AppPreferences.getInstance().getActiveDutyApp(), this);
                return;
            }
        } else if ("profile".equals(item.getAppId())) {
            // `profile` runs the profile deep link instead of opening a fragment.
            onProfileClicked();
            return;
        } else if ("app_update".equals(item.getAppId())) {
            // `app_update` opens the store page of this app's own package.
            PlayStoreNavigator.open(this, this.getPackageName(), null);
            return;
        }

        if (!TextUtils.isEmpty(id)) {
            BaseDashboardFragment fragment = FragmentFactory.createByTag(id, new Object[]{source});
            FragmentTransactionUtil.replaceFragment(fragmentManager, fragment, R.id.fragmentContainer, id);
            setMenuHidden(true);
        }
    }

    private void openWebConfig(OlaAppsConfigSubResponse config, String source) {
        String webUrl = config.getWebUrl();
        String id = config.getId();

        BaseDashboardFragment fragment;
        // Help pages get the FAQ parameters and the fixed id `help`. Every other page goes through
        // the external URL builder and keeps the config's cache flag.
        if ("help".equals(config.getId())) {
            fragment = WebFragment.newInstanceWithExtras(webUrl, MenuHelper.getFaqParams(), false, "help", source);
        } else {
            fragment = FragmentFactory.createByTag("tag_web", new Object[]{MenuHelper.buildExternalWebUrl(webUrl, true), config.isCache(), id, source});
        }
        FragmentTransactionUtil.replaceFragment(fragmentManager, fragment, R.id.fragmentContainer, id);
        setMenuHidden(true);
    }

    private void openWebMenuItem(FeatureApp menuItem, String source) {
        String url = menuItem.getLauncher();
        String menuId = menuItem.getAppId();

        BaseDashboardFragment fragment;
        if ("help".equals(menuItem.getAppId())) {
            fragment = WebFragment.newInstanceWithExtras(url, MenuHelper.getFaqParams(), false, "help", source);
        } else {
            // Unlike config pages, menu web pages never cache: the second argument is always
            // false.
            fragment = FragmentFactory.createByTag("tag_web", new Object[]{MenuHelper.buildExternalWebUrl(url, true), false, menuId, source});
        }
        FragmentTransactionUtil.replaceFragment(fragmentManager, fragment, R.id.fragmentContainer, menuId);
        setMenuHidden(true);
    }

    private void resetToHome() {
        // The menu is shown again and its home item selected. The menu fragment handles what
        // selection does.
        setMenuHidden(false);
        menuFragment.selectHomeItem();
    }

    private boolean openNavigationApp(Activity activity, double mLatitude, double mLongitude, String source, String navApptype) {
        // With no app given and both Google Maps and Waze enabled, the driver's default app is
        // used. Otherwise an empty type is passed on unchanged.
        if (TextUtils.isEmpty(navApptype)) {
            if (CommonUtility.isPackageEnabled("com.google.android.apps.maps", activity)
                    && CommonUtility.isPackageEnabled("com.waze", activity)) {
                navApptype = AppPreferences.getInstance().getDefaultNavigationApp();
            }
        }

        boolean navigationLaunchStatus = false;
        // A null activity launches nothing and logs nothing, and the method returns false.
        if (activity != null) {
            logNavigationStart(source, navApptype);
            NavigationManager navigationManager = new NavigationManager();
            navigationLaunchStatus = navigationManager.startNavigation(activity, mLatitude, mLongitude, navApptype);
            Analytics.getInstance().setNavigationLaunched(true);
        }
        return navigationLaunchStatus;
    }

    private void showBookingDetails(Bundle bundle, BookingDetailResponse bookingDetailResponse) {
        // `p2p` bookings, in any letter case, use screen type `B` (also matched in any case) for
        // `BroadcastBookingFragment2`. Any other or missing screen type uses the city taxi
        // fragment. All other services use `BroadcastBookingFragment`.
        if (bookingDetailResponse.getServiceType() != null && "p2p".equalsIgnoreCase(bookingDetailResponse.getServiceType())) {
            BaseDashboardFragment fragment;
            if (bookingDetailResponse.getConfig() != null && !TextUtils.isEmpty(bookingDetailResponse.getConfig().getScreenType())) {
                fragment = bookingDetailResponse.getConfig().getScreenType().equalsIgnoreCase("B") ? BroadcastBookingFragment2.newInstance(bundle) : CityTaxiBroadcastBookingFragment.newInstance(bundle);
            } else {
                fragment = CityTaxiBroadcastBookingFragment.newInstance(bundle);
            }
            FragmentTransactionUtil.replaceFragment(fragmentManager, fragment, R.id.fragmentContainer, "broadcast_booking");

        } else {
            BroadcastBookingFragment fragment = BroadcastBookingFragment.newInstance(bundle);
            FragmentTransactionUtil.replaceFragment(fragmentManager, fragment, R.id.fragmentContainer, "broadcast_booking");
        }


        setMenuHidden(true);
    }

    private void toggleComplianceScreen() {
        final String offlineSyncEnabled = AppPreferences.getInstance().getOfflineValsaRioEnabled();
        // Only the exact lowercase value `enable` runs the offline sync. Any other value, null
        // included, runs the pending billing check.
        if ("enable".equals(offlineSyncEnabled)) {
            enableComplianceScreen();
        } else {
            disableComplianceScreen();
        }
    }

    private void handleComplianceAction(NativeModule module, ParseRequest request) {
        String extras = module.getExtras();
        openComplianceScreen(extras);
    }

    private void handleDutyChangeAction(NativeModule module, ParseRequest request) {
        String dutyState = module.getAction();
        // `go_home` in any case runs the go-home deep link. Other actions change duty with the
        // module's extras and the request type as text, for example type 5 becomes "5".
        if ("go_home".equalsIgnoreCase(dutyState)) {
            onGoHome();
        } else {
            String extras = module.getExtras();
            String type = Integer.toString(request.getType());
            Fragment frag = getContainerFragment();
            // A duty fragment already shown is told about the change in place. Otherwise a new one
            // replaces the content under the tag `duty`.
            if (frag instanceof DutyFragment) {
                DutyFragment fragment = (DutyFragment) frag;
                fragment.changeDuty(dutyState, extras, type);
            } else {
                BaseDashboardFragment fragment = FragmentFactory.createDashboardFragment(dutyState, extras, type);
                FragmentTransactionUtil.replaceFragment(fragmentManager, fragment, R.id.fragmentContainer, "duty");
            }
        }
    }

    private void handleLogoutAction(NativeModule module, ParseRequest request) {
        String extras = module.getExtras();
        String sender = Integer.toString(request.getType());
        // The logout reason is the module's extras, or the request type as text when the extras
        // are empty. The second argument is false, whereas forced logouts pass true.
        requestLogout(TextUtils.isEmpty(extras) ? sender : extras, false);
    }

    private void openStateActivity() {
        int state = DriverStateMachine.getInstance().getCurrentState();
        ActivityRouter activityRouter = new ActivityRouter();
        // The activity class is resolved from the current driver state.
        Class<?> activityClass = activityRouter.resolveActivity(state, this);
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);

    }

    public void trackMenuItemSelected(String menuId) {
        Map<String, String> meta = new HashMap<>();
        meta.put("id", menuId);
        // The event carries the menu id and the driver state as text, for example `{id: home,
        // state: 1}`.
        meta.put("state", String.valueOf(DriverStateMachine.getInstance().getCurrentState()));
        InstrumentationManager.getInstance().sendEvent(1, "MenuItemSelected", meta);
    }

    private void logBookingAccepted() {
        BookingOverviewInstrumentation model = BookingOverviewInstrumentation.createInstance();
        model.setAccepted_at(Long.toString(System.currentTimeMillis() / 1000));
        BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
    }

    private void logNavigationStart(String source, String type) {
        OlaLocation lastLocation = DistanceCalculator.getLastOlaLocation(OlaApplication.getBaseAppContext());
        NavigationInstumentation model = NavigationInstumentation.createInstance();
        model.setSource(source);
        model.setNav_app_name(type);
        // Times are Unix seconds: milliseconds divided by 1000. Auto navigation is always recorded
        // as false here.
        model.setStart_time(Long.toString(System.currentTimeMillis() / 1000));
        model.setAuto_navigation(Boolean.toString(false));
        model.setStart_location(lastLocation);
        NavigationInstumentation.createInstance().setNavigationInstrumentData();
    }

    private void initTracking() {
        initAnalytics();
    }

    private void showErrorDialog(int errorCode) {
        // The old dialog's dismiss listener is removed before dismissing, so closing it does not
        // run `checkPlayServices` again and reopen a dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        dialog = PlayServicesHelper.getErrorDialog2(this, errorCode, 1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Only code 18 rechecks on dismiss. Every dialog can be closed neither by cancel nor by an
        // outside touch.
        if (18 == errorCode) {
            dialog.setOnDismissListener(dismissListener);
        }
        dialog.show();
    }

    public void showCompanionStatus(String data) {
        // Nothing is swapped in once the activity is finishing.
        if (!isFinishing()) {
            MobileModeFragment fragment = MobileModeFragment.newInstance(data);
            FragmentTransactionUtil.replaceFragmentAfterRemoval(fragmentManager, fragment, R.id.fragmentContainer, "companion_status");
        }
    }

    private void initAnalytics() {
        // Despite its name, this runs the booking completion sync with source `home activity`, on
        // every `onStart`. Its progress and result come back to `onSyncStarted` and
        // `onSyncResult`.
        final BookingCompleteSyncHelper syncHelper = new BookingCompleteSyncHelper(this);
        syncHelper.syncWithListener("home activity", this);
    }

    @Override
    public void onSyncStarted() {
        showProgress(OlaApplication.getContext().getString(R.string.please_wait), false);
    }

    @Override
    public void onSyncResult(boolean status, String source) {
        // Syncs from the `base activity` source only hide the progress. Any other source also
        // posts the pending billing blocker on success.
        if ("base activity".equalsIgnoreCase(source)) {
            hideProgress();
        } else {
            Context context = OlaApplication.getContext();
            hideProgress();
            if (status) {
                CommPropertyBuilder builder = CommPropertyBuilder.create()
                        .priority(CommPropertyConstants.PRIORITY_PENDING_BILLING)
                        .type("blocker")
                        .pushFamily("pendingBilling")
                        .theme("alert")
                        .title(context.getString(R.string.update_booking_text))
                        .body(context.getString(R.string.update_booking_body))
                        .internalProperty()
                        .primaryButtonAction(context.getString(R.string.ok), 0, null)
                        .propertyId("pendingBillingOffDuty");
                // The blocker replaces any property of the `pendingBilling` push family, so
                // repeated syncs show one blocker, not a stack.
                CommPropertiesManager.getInstance().replaceByPushFamily(builder, null);
            }
        }
    }

    @Override
    public void onGoHome() {
        // Builds `menu_id:profile;action:enableGoTo` and runs it with source `go to` and request
        // type 5.
        StringBuilder action = new StringBuilder();
        action.append("menu_id")
                .append(":")
                .append("profile")
                .append(";");
        action.append("action")
                .append(":")
                .append("enableGoTo");

        new Communicator(HomeActivity.this, new ParseRequest("go to", 5, action.toString())).run();
    }

    @Override
    public void onDeliveryEvent(HashMap<String, String> map, String source) {

    }

    @Override
    public boolean onInbox(PlayStoreModule target, ParseRequest request) {
        // Opens the store page for the module's package, passing its extras, and returns what the
        // store navigator returns.
        return PlayStoreNavigator.open(this, target.packageName, target.getExtras());
    }

    @Override
    public void onCommPropertyAction(int action, String extras) {
        // Action 11 opens the extras in a web activity. Any other action runs as a deep-link
        // request with the action as its type and the source `promotional`.
        if (action == 11) {
            WebActivity.start(this, extras, "communication property");
        } else {
            Communicator communicator = new Communicator(this, new ParseRequest("promotional", action, extras));
            communicator.run();
        }
    }

    private void showLogoutFailure(String reason) {
        Context context = OlaApplication.getContext();

        hideProgress();
        // The retry flag is cleared, so a later failure or success response no longer passes the
        // checks in `onLogoutFailed` and `onLogoutSuccess`.
        AppPreferences.getInstance().setLogoutApiRetry(false);

        String body = "";
        // An empty reason or `timeout_error` shows the standard logout failure text. Any other
        // reason is shown as it is.
        if (TextUtils.isEmpty(reason) || reason.equals("timeout_error")) {
            body += OlaApplication.getContext().getString(R.string.logout_fail_msg);
        } else {
            body += reason;
        }
        CommPropertyBuilder builder = CommPropertyBuilder.create()
                .pushFamily("logout")
                .propertyId("logoutFailure")
                .priority(CommPropertyConstants.PRIORITY_LOGOUT)
                .type("blocker")
                .title(context.getString(R.string.logout_err_title))
                .body(body)
                .theme("alert")
                .internalProperty()
                .primaryButtonAction(context.getString(R.string.ok), 0, null);
        CommPropertiesManager.getInstance().replaceByPushFamily(builder, null);

    }

    @Override
    protected void onLogoutFailed(int failureReason, Object logoutResponse) {
        Logger2.logDebug(logTag, "SM: Logout Failed");
        Logger2.logDebug("SYNC_LOGOUT", "onLogoutReqFailed");
        // Failures are shown only while the logout retry flag is set. The progress is hidden in
        // every case.
        if (AppPreferences.getInstance().isLogoutApiRetry()) {
            LogoutResponse logoutResponseObj = (LogoutResponse) logoutResponse;
            // Failure code 2 uses the server's own failure reason. Every other code is reported as
            // `timeout_error`.
            String failureTextData = 2 == failureReason ? logoutResponseObj.getFailureReason() : "timeout_error";
            ErrorDataInfo errorDataInfo = logoutResponseObj.errorDataInfo;

            // When the error data has both a title and a message, the server's wording is shown.
            // Otherwise the generic failure text is used.
            if (errorDataInfo != null && errorDataInfo.getTitle() != null && logoutResponseObj.errorDataInfo.getMessage() != null) {
                showLogoutError(logoutResponseObj);
            } else {
                showLogoutFailure(failureTextData);
            }
        }
        hideProgress();
    }

    @Override
    public void onLogoutSuccess(Object logoutResponse) {
        Logger2.logDebug(logTag, "SM: Logout success");
        Logger2.logDebug("SYNC_LOGOUT", "onLogoutSuccess");
        hideProgress();
        AppPreferences appPreferences = AppPreferences.getInstance();
        // The session is reset and the logout finished only while the retry flag is set.
        if (appPreferences.isLogoutApiRetry()) {
            appPreferences.resetSessionId();
            doLogout("Logout_Button");
        }
    }


    @Override
    public void showCameraFragment(Fragment fragment) {
        // A null camera fragment is logged with the selected menu id, and nothing is shown.
        if (fragment != null) {
            FragmentTransactionUtil.replaceFragment(fragmentManager, fragment, R.id.fragmentContainer, "");
        } else {
            CommonUtility.logCameraEvent("fragment null", "fragment null", selectedMenuId);
        }
    }

    @Override
    public void onImageGenerationFailed(String reason) {
        ToastFactory.makeToastFromResource(OlaApplication.getBaseAppContext(), R.string.msg_camera_preview_fail, Toast.LENGTH_LONG).show();
        CommonUtility.logCameraEvent("image generation failed", reason, selectedMenuId);
        // Pending transactions run first, so the reload finds the fragment currently in the
        // container.
        FragmentTransactionUtil.executePendingTransactions(fragmentManager);
        refreshWebFragment();
    }

    @Override
    public void onImageGenerationSuccessful(Uri uri) {
        // Pending transactions are run before the lookup, so the captured image goes to the
        // `WebFragment` now in the container.
        FragmentTransactionUtil.executePendingTransactions(fragmentManager);
        final Fragment fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof WebFragment) {
            ((WebFragment) fragment).onImageCaptured(uri);
        }
    }

    @Override
    public void onWeb(WebModule module, ParseRequest request) {
        if (module == null || request == null) {
            return;
        }

        String webUrl = module.getUrl();
        String menuId = module.getMenuId();

        // Both a menu id and a URL are needed. The menu id also becomes the fragment's tag.
        if (TextUtils.isEmpty(menuId) || TextUtils.isEmpty(webUrl)) {
            return;
        }

        BaseDashboardFragment fragment;
        // Help modules keep their own parameters. Other pages use the tag factory with the
        // module's cache flag and the request source.
        if (module.isHelp()) {
            fragment = WebFragment.newInstanceWithExtras(webUrl, module.getParams(), false, menuId, request.getSource());
        } else {
            fragment = FragmentFactory.createByTag("tag_web", new Object[]{webUrl, module.isCache(), menuId, request.getSource()});
        }
        FragmentTransactionUtil.replaceFragment(fragmentManager, fragment, R.id.fragmentContainer, menuId);
        setMenuHidden(true);
    }


    @Override
    public void onDutyChange(DutyChangeModule module, ParseRequest request) {
        if (module == null || request == null) {
            return;
        }

        String dutyState = module.getAction();
        if ("go_home".equalsIgnoreCase(dutyState)) {
            onGoHome();
        } else {
            Fragment frag = getContainerFragment();
            // The same split as `handleDutyChangeAction`, but with null extras and a null type.
            if (frag instanceof DutyFragment) {
                DutyFragment fragment = (DutyFragment) frag;
                fragment.changeDuty(dutyState, null, null);
            } else {
                BaseDashboardFragment fragment = FragmentFactory.createDashboardFragment(dutyState, null, null);
                FragmentTransactionUtil.replaceFragment(fragmentManager, fragment, R.id.fragmentContainer, "duty");
            }
        }
    }

    /** A web page's duty change goes the way the duty change module's does. */
    @Override
    public void setDutyMode(String mode) {
        // For example, mode `on_duty` runs `action:on_duty` as request type 12 with source `web`.
        new Communicator(this, new ParseRequest("web", 12, "action:" + mode)).run();
    }

    /** A web page's KYC done closes the page, as its back does. */
    @Override
    public void onKycDone() {
        onBackClick();
    }

    /** A web page's language change is the app language change the settings make. */
    @Override
    public void changeLanguage(String currentLanguage, String toLanguage) {
        onLanguageChanged("App lang", toLanguage);
    }

    @Override
    public boolean onNavigation(NavigationModule module, final ParseRequest request) {
        if (module != null && request != null) {
            // With both Google Maps and Waze enabled, the driver chooses in a dialog, navigation
            // starts from its callback, and the method returns false at once.
            if (CommonUtility.isPackageEnabled("com.waze", OlaApplication.getBaseAppContext())
                    && CommonUtility.isPackageEnabled("com.google.android.apps.maps", OlaApplication.getBaseAppContext())) {
                NavigationListener navigationListener = new NavigationListener() {
                    @Override
                    public void startNavigationApp(String type) {
                        openNavigationApp(HomeActivity.this, module.getLatitude(), module.getLongitude(), request.getSource(), type);
                    }
                };
                CommonUtility.showNavigationAppChooser(navigationListener, getSupportFragmentManager(), NavigationAppChooserFragment.BookingSource.BOOKING);
            } else {
                // With fewer than two apps enabled, navigation starts directly with no app type,
                // and its launch status is returned.
                return openNavigationApp(HomeActivity.this, module.getLatitude(), module.getLongitude(), request.getSource(), null);
            }
        }
        return false;
    }

    @Override
    public boolean onAppModule(AppModule module, ParseRequest request) {
        if (module != null && request != null) {
            // Null module or request returns false. Otherwise the result of the external launch is
            // returned.
            return ExternalAppLauncher.launchByod(module.getAppName(), module.getLaunchIntent(), module.getExtras(), this, request.getSource());
        }
        return false;
    }

    @Override
    public void onSimpleModule(ValidationModule module, ParseRequest request) {
        Logger2.logInfo(logTag, "launchWebPage() called with: module = [" + module + "], source = [" + request + "]");
        // Opens the request's payload in a web activity, with the request's source.
        WebActivity.start(this, request.getPayload(), request.getSource());
    }

    @Override
    public void onGoHomeEnabled(String source) {
        // The top entry is popped at once, so the tag lookup below sees the stack after the pop.
        fragmentManager.popBackStackImmediate();
        DutyFragment dutyFragment = (DutyFragment) getSupportFragmentManager().findFragmentByTag("duty");
        if (dutyFragment != null && dutyFragment.isAdded()) {
            dutyFragment.onGoHomeInvoked();
        }
    }

    @Override
    public void onAppSelected(OlaAppsConfigSubResponse config, String source) {
        // Web configs are always opened with source `menu click`, whatever source is passed.
        // Native configs keep the given source.
        switch (config.getType()) {
            case "web":
                openWebConfig(config, "menu click");
                break;
            case "external":
                launchExternalConfigApp(config);
                break;
            case "native":
                openNativeConfig(config, source);
                break;
        }
    }

    private void launchExternalConfigApp(OlaAppsConfigSubResponse config) {
        AppPreferences appPreferences = AppPreferences.getInstance();
        boolean success = false;
        String failureReason = null;
        // The same flow as `launchExternalMenuItem`, using the config's launch intent, extras, app
        // name and package.
        if (!TextUtils.isEmpty(config.launchIntent)) {
            Intent intent = new Intent(config.launchIntent);
            intent.putExtra("app_type", "byod");
            PackageManager manager = getPackageManager();
            if (intent.resolveActivity(manager) != null) {
                if (!TextUtils.isEmpty(config.extras)) {
                    intent.putExtra("payload", config.extras);
                }
                appPreferences.setActiveOlaAppStr(config.appName);
                startActivity(intent);
                success = true;
            } else {
                PlayStoreNavigator.open(this, config.packageName, "");
                failureReason = "app not installed";
            }
        } else {
            failureReason = "launch intent empty null";
        }
        ExternalAppLauncher.logLaunchEvent(success, config.appName, failureReason, "dashboard menu");
    }

    @Override
    public void onMenuItemClicked(FeatureApp menuItem) {
        handleMenuItemClick(menuItem);
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onCameraOpenException(int code, String data) {
        // Code 1 shows its own camera message. Every other code shows the general camera failure.
        // The web page is reloaded either way.
        if (1 == code) {
            ToastFactory.makeToastFromResource(OlaApplication.getBaseAppContext(), R.string.camera_failure_message, Toast.LENGTH_LONG).show();
        } else {
            ToastFactory.makeToastFromResource(OlaApplication.getBaseAppContext(), R.string.msg_camera_fail, Toast.LENGTH_LONG).show();
        }
        CommonUtility.logCameraEvent("camera exception_" + code, data, selectedMenuId);
        FragmentTransactionUtil.executePendingTransactions(fragmentManager);
        refreshWebFragment();
    }

    @Override
    public void onLanguageChanged(String eventCategory, String selectedLanguage) {
        AppEvents.trackLanguageSettings(selectedLanguage, eventCategory);

        // An app language change applies the locale, clears the back stack, selects home and
        // recreates the screen so every view is built in the new language.
        if ("App lang".equals(eventCategory)) {
            LocaleManager.applyLocaleTag(selectedLanguage);
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            resetToHome();
            recreate();
        } else if ("Communication lang".equals(eventCategory)) {
            // A communication language change is only stored. Categories other than these two are
            // tracked and do nothing else.
            AppPreferences.getInstance().setCommunicationLanguage(selectedLanguage);
        }
    }

    @Override
    public void onBackClick() {
        if (!isFinishing()) {
            // With back stack entries, this flushes pending transactions and pops the top entry.
            // With an empty stack it returns to home.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                FragmentTransactionUtil.executePendingTransactions(fragmentManager);
                fragmentManager.popBackStack();
            } else {
                resetToHome();
            }
        }
    }

    @Override
    public void onMessageSelected(InboxMessageModel messageModel) {

        if (messageModel != null) {
            try {
                // The message reaches the fragment as JSON. If serialization throws, the error is
                // logged and no screen opens.
                InboxMessageFragment fragment = InboxMessageFragment.newInstance(JsonUtils.toJson(messageModel));
                FragmentTransactionUtil.replaceFragment(fragmentManager, fragment, R.id.fragmentContainer, "inbox_message");
            } catch (Exception e) {
                Logger2.logDebug("dapp_inbox", "Exception while parsing inbox message");
            }
        }
    }

    @Override
    public void onActionClick(int actionId) {
        switch (actionId) {
            // Action 7 opens login without finishing this screen. Action 8 toggles the compliance
            // screen.
            case 7:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case 8:
                toggleComplianceScreen();
                break;
            case 9:
                // Action 9 builds a config with only the id `duty`, so the duty rules in
                // `openNativeConfig` decide what opens.
                final OlaAppsConfigSubResponse config = new OlaAppsConfigSubResponse();
                config.setId("duty");
                openNativeConfig(config, null);
                break;
            // Action 10 opens the activity for the current driver state and closes the home
            // screen.
            case 10:
                openStateActivity();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 and 1002 are the in-app update request codes
        if (requestCode == 1001 || requestCode == 1002) {
            if (appUpdateManager != null) {
                appUpdateManager.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        BaseFragment baseFragment = ((BaseFragment) fragmentManager.findFragmentById(R.id.fragmentContainer));
        // A fragment in the container takes over back handling. The activity's default back runs
        // only when the container is empty.
        if (baseFragment != null) {
            baseFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCategoryClick(View v) {
        // Opens the local category page with source `category click` under the tag `category`.
        WebFragment fragment = WebFragment.newInstance(MenuHelper.getLocalWebUrl("category"), false, "category", "category click");
        FragmentTransactionUtil.replaceFragment(fragmentManager, fragment, R.id.fragmentContainer, "category");
    }

    public void onPaymentTypeUpdated() {

    }

    public void onMarketingSettingsRetrieved() {

    }

    /** A theme change or a reset of the home screen: the screen is built again. */
    private void refreshHome() {
        recreate();
    }

    private void setMenuEnabled(boolean enabled) {
        mMenuHolder.setEnabled(enabled);
    }

    /** With offline booking sync on, the pending bookings are synced with this screen told of it. */
    private void enableComplianceScreen() {
        new BookingCompleteSyncHelper(this).syncWithListener("compliance", this);
    }

    /** With offline booking sync off, pending billing is checked and sent online instead. */
    private void disableComplianceScreen() {
        startPendingBillingCheck();
    }

    /** A compliance link opens the media compliance recording with the link's payload. */
    private void openComplianceScreen(String payload) {
        Intent intent = new Intent(this, com.lorvinor.oladriver.qms.VideoActivity.class);
        intent.putExtra("payload", payload);
        startActivity(intent);
    }

    /** The server's own title and message of a refused logout. */
    private void showLogoutError(LogoutResponse response) {
        hideProgress();
        // The retry flag is cleared here too, like the generic failure path, before the server's
        // title and message are posted under the `logout` push family.
        AppPreferences.getInstance().setLogoutApiRetry(false);
        CommPropertyBuilder builder = CommPropertyBuilder.create()
                .pushFamily("logout")
                .propertyId("logoutFailure")
                .priority(CommPropertyConstants.PRIORITY_LOGOUT)
                .type("blocker")
                .title(response.errorDataInfo.getTitle())
                .body(response.errorDataInfo.getMessage())
                .theme("alert")
                .internalProperty()
                .primaryButtonAction(OlaApplication.getContext().getString(R.string.ok), 0, null);
        CommPropertiesManager.getInstance().replaceByPushFamily(builder, null);
    }

    /** The duty screen asks for the overlay to be closed: home is shown again. */
    @Override
    public void dismissOverlay() {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        resetToHome();
    }

    /** A duty change asked for from the map: 0 off duty, 1 on duty, 2 go home. */
    @Override
    public void onDutyStateChanged(int requestType, String intentPrompt) {
        if (requestType == 2) {
            onGoHome();
        } else if (requestType == 0 || requestType == 1) {
            changeDutyMode(requestType == 1 ? "on_duty" : "off_duty");
        }
    }

    /** The camera screen closed: the web page's file chooser is answered without an image. */
    @Override
    public void onFragmentDestroyed() {
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof WebFragment) {
            ((WebFragment) fragment).onCameraClosed();
        }
    }

    /** A walk-in customer: this device is reserved for the kerbside booking (api 81). */
    @Override
    public void reserveForKerbside() {
        // The request is built only while the activity is neither finishing nor destroyed. The
        // progress dialog is shown first.
        if (!isFinishing() && !isDestroyed()) {
            showProgress(OlaApplication.getContext().getString(R.string.please_wait), false);
            com.lorvinor.oladriver.communication.request.ReserveDeviceRequest request =
                    new com.lorvinor.oladriver.communication.request.ReserveDeviceRequest(getApplicationContext());
            request.actionType = "reserve";
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            // The request carries the action `reserve`, a JSON content type header and this
            // activity's hash code as its request id.
            new app.network2.VolleyCommunicationService(new app.network3.VolleyRequest.Builder()
                    .setRequestModel(request)
                    .setResponseModel(new com.lorvinor.oladriver.communication.response.ReserveDeviceResponse())
                    .setHeaders(headers)
                    .setRequestId(hashCode())
                    .build());
        }
    }

    @Override
    public void onKerbsideClick() {
        reserveForKerbside();
    }
}
