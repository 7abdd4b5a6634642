/*
 * Runs the driver dashboard screen. It has a bottom menu bar of feature apps, a tab container
 * where the duty fragment stays underneath while other tabs are added over it, and a full-screen
 * container for overlays such as broadcast bookings, feedback and camera screens. Input arrives as
 * app broadcasts keyed by integer action, network callbacks keyed by request id, parsed deep-link
 * modules, diagnostics signals and a duty-state stream. Each handler ends in showFragment,
 * replaceFullScreen or routeToTab. Shared state is currentTag, the loaded menu list, the static
 * broadcast-screen flags of three booking fragments and stored preferences. On the lifecycle,
 * onCreate may relaunch before binding views, onStart rebuilds the menu, onResume syncs driver
 * state and subscribes to broadcasts that onPause drops, and commits fall back to state-loss
 * commits once state is saved.
 */
package com.lorvinor.oladriver.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.OlaForegroundService;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.activity.SoftAllocationActivity;
import com.lorvinor.oladriver.apprating.action.feedback.AppFeedbackFragment;
import com.lorvinor.oladriver.apprating.action.rate.RateOnPlayStoreFragment;
import com.lorvinor.oladriver.bookingflow.BookingFlowLauncher;
import com.lorvinor.oladriver.commproperties.CommPropertiesManager;
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder;
import com.lorvinor.oladriver.commproperties.CommPropertyConstants;
import com.lorvinor.oladriver.commproperties.listeners.CommPropertyActionListener;
import com.lorvinor.oladriver.commproperties.listeners.DashBoardActionListener;
import com.lorvinor.oladriver.communication.request.BookingDetailRequest;
import com.lorvinor.oladriver.communication.request.DisassociateCarApiRequest;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.request.ReserveDeviceRequest;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.OemTokenResponseModel;
import com.lorvinor.oladriver.communication.response.OemTokenRequestModel;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import com.lorvinor.oladriver.communication.response.ReserveDeviceResponse;
import com.lorvinor.oladriver.dashboard.fragment.DutyFragment;
import com.lorvinor.oladriver.dashboard.fragment.FIFOZoneInfoFragment;
import com.lorvinor.oladriver.dashboard.fragment.WebActivity;
import com.lorvinor.oladriver.dashboard.fragment.WebFragment;
import com.lorvinor.oladriver.dialog.FullPageDialogFragment;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment;
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment2;
import com.lorvinor.oladriver.fragments.CityTaxiBroadcastBookingFragment;
import com.lorvinor.oladriver.fragments.InfoDialogFragment;
import com.lorvinor.oladriver.fragments.NavigationAppChooserFragment;
import com.lorvinor.oladriver.fragments.NavigationVoiceFragment;
import com.lorvinor.oladriver.fragments.WalkInVerifyOtpFragment;
import com.lorvinor.oladriver.inbox.model.InboxMessageModel;
import com.lorvinor.oladriver.inbox.ui.InboxFragment;
import com.lorvinor.oladriver.inbox.ui.InboxMessageFragment;
import com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation;
import com.lorvinor.oladriver.instrumentation.model.NavigationInstumentation;
import com.lorvinor.oladriver.model.ResponseHandlerModel;
import com.lorvinor.partner.wom.WorkOrderApplication;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import app.util.CommonUtility;
import app.util.DeliveryVehicleChecker;
import app.util.DutySessionUtils;
import app.util.JsonUtils;
import app.util.LocaleManager;
import app.util.Logger2;
import app.util.NavigationManager;
import app.util.NotificationHelper;
import app.util.PackageChecker;
import app.util.PermissionAnalytics;
import app.util.QrCodeGenerator;
import app.util.ScreenStateChecker;
import app.util.SdkVersionHelper;
import app.util.ToastFactory;

import app.deeplink.AppModule;
import app.deeplink.Communicator;
import app.deeplink.DutyChangeModule;
import app.deeplink.ModuleListener;
import app.deeplink.NativeModule;
import app.deeplink.NavigationModule;
import app.deeplink.ParseRequest;
import app.deeplink.PlayStoreModule;
import app.deeplink.UrlDeeplinkUsecase;
import app.deeplink.ValidationModule;
import app.deeplink.WebModule;
import app.duty.DutyCallback2;
import app.duty.DutyCallback;
import app.duty.HomeScreenFragment;
import app.duty.text.DutyTextHelper;
import app.dialog.DialogManager;
import app.external.ExternalAppLauncher;
import diagnostic.DiagnosticSignalListener;
import app.diagnostics2.DiagnosticsManager;
import diagnostic.DiagnosticCheck;
import diagnostic.DiagnosticReporter;
import app.diagnostics2.SignalListener;
import app.booking.DiagnosticManager;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.update.InAppUpdate;
import app.update.InAppUpdateHelper;
import app.update.InAppUpdateManager;
import app.location3.DistanceCalculator;
import app.analytics2.AppEvents;
import app.callback2.NavigationListener;
import app.feature.db.FeatureAppsRepository;
import app.menu.BadgeInfo;
import app.menu.CoachMarkMenuItems;
import app.menu.FeatureApp;
import app.menu2.MenuController;
import app.menu2.MenuItemViewFactory;
import app.moresection.MoreSectionListener;
import com.lorvinor.oladriver.fragments.navigation.NavigationMapFragment;
import app.navigation.ui.RouteMapFragment;
import app.databinding.QmsAlertBottomSheetBinding;
import app.verification.PlayServicesHelper;
import app.verification.DisassociateCarHelper;
import app.preferences.Analytics;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.preferences.MapsPrefs;
import app.config2.DriverStateMachine;
import app.chat.push.BroadcastManager;
import inbox.InboxAnalytics;
import app.selfie4.SelfieAnalytics;
import valsario.BookingCompleteSyncHelper;
import valsario.BookingCompleteSyncListener;
import kiosk.KioskController;
import feedback2.FeedbackSubmittedFragment;
import permission.PermissionListener;
import permission.PermissionManager;
import com.lorvinor.permission.PermissionRequest;
import analytics3.InstrumentationManager;
import analytics3.TrafficAnalyzer;
import playstore.PlayStoreNavigator;
import language.LanguageChangeListener;
import usecase.AppCheckUsecase;
import rx.Subscription;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.GlobalScope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the callbacks of the dashboard fragments, web pages, deep-link parser, diagnostics
 * and payment library. Each interface method here either changes the visible fragment or passes
 * the event on to the fragment currently shown.
 */
@Instrumented
public class DashboardActivity extends BaseActivity implements BaseDashboardFragment.OnBackClickListener, DashBoardActionListener, DutyFragment.DutyCallback, InboxFragment.InboxCallback, WebFragment.CameraCallback,
        WebFragment.EventCallback, SignalListener, DiagnosticSignalListener, ModuleListener, LanguageChangeListener,
        DutyFragment.FifoCallback, PaymentResultWithDataListener, DutyCallback2, MoreSectionListener,
        WebFragment.DutyModeListener, WebFragment.LanguageListener, WebFragment.WebFragmentHost, WebFragment.KycListener {

    /**
     * Static, so every instance shares one value. It is true from onResume to onPause, and
     * onBackClick ignores back requests while it is false.
     */
    private static boolean isResumed;
    /**
     * Read by handleLaunchIntent to decide whether the intent is a broadcast booking, and by
     * onCreate to skip the in-app update check. handleBroadcastIntent clears it once the booking
     * screen is shown.
     */
    public static boolean isBroadcastPending;
    /**
     * Bundle key under which onSaveInstanceState stores currentTag and onRestoreInstanceState
     * reads it back.
     */
    private final String currentTagKey = "CURRENT_TAG";
    /**
     * True from onSaveInstanceState until the next onStart. isBackStackEntryPresent refuses to pop
     * the back stack in that window, because the fragment manager throws when state is popped
     * after it has been saved.
     */
    private boolean stateSaved;
    @BindView(R.id.comm_property_container)
    FrameLayout commPropContainer;
    @BindView(R.id.fifo_strip)
    ViewGroup layoutFifo;
    @BindView(R.id.fifoLabel)
    TextView fifoLabel;
    @BindView(R.id.fifoToken)
    TextView fifoToken;
    @BindView(R.id.fab_icon)
    ImageView fabIcon;
    public boolean dutyEnabled = true;
    public boolean configRequestEnabled = true;
    @BindView(R.id.menu_bar)
    LinearLayout menuBar;
    /**
     * Set by each menu load. Null before the first load, and findMenuIndex returns -1 until then.
     * The index it finds is used as a child index of menuBar.
     */
    private List<FeatureApp> menuItems;
    /**
     * Rebuilt on every menu load, pairing each menu view with its app id. getItems hands this list
     * out, so it can be empty but is never null after onCreate.
     */
    private List<CoachMarkMenuItems> coachMarkItems;
    /**
     * At most one hide is pending. scheduleFifoHide and hideFifoView both remove the old runnable
     * from the handler before it is replaced or dropped.
     */
    private Runnable fifoHideRunnable;
    /**
     * The Play services error dialog currently shown, if any. showDiagnosticDialog dismisses the
     * previous one before creating another, and onDestroy dismisses it without its listener.
     */
    private Dialog activeDialog;
    private InAppUpdate inAppUpdate;
    /**
     * Tag last passed to showFragment, or "" before any tab has been shown.
     * buildFragmentTransaction branches on it, and it survives recreation through the
     * saved-instance bundle.
     */
    private String currentTag = "";
    private Unbinder butterKnifeUnbinder;
    private final String logTag = Logger2.buildTag("DashboardActivity");
    private Subscription subscription;
    /**
     * The "3w_ev_reserve" menu item held while its token request is in flight.
     * handleOemTokenSuccess opens it once the token arrives.
     */
    private FeatureApp pendingWebMenuItem;
    private MenuItemViewFactory menuItemViewFactory = new MenuItemViewFactory();
    private MenuController menuController = new MenuController(FeatureAppsRepository.INSTANCE);
    /**
     * Each menu view carries its FeatureApp as its view tag. A click on the tab already shown does
     * nothing, because isMenuChanged compares against the current fragment's tag.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FeatureApp featureApp = (FeatureApp) view.getTag();
            if (null != featureApp && isMenuChanged(featureApp.getAppId())) {
                // The order matters. The highlight moves first, and broadcastMenuChanged reads the
                // still-current fragment as the previous tab before handleMenuItemClick swaps
                // fragments.
                selectMenuItem(view);
                broadcastMenuChanged(featureApp.getAppId());
                handleMenuItemClick(featureApp);
            }
        }
    };
    /**
     * Attached only to the dialog for diagnostic code 18. When it is dismissed and no broadcast
     * booking screen is up, Play services are checked again, so the dialog returns while the
     * problem remains.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (!BroadcastBookingFragment.isFragmentActive && !CityTaxiBroadcastBookingFragment.initialized && !BroadcastBookingFragment2.created) {
                showDiagnosticsIfNeeded();
            }
        }
    };

    /**
     * Sends a booking-detail request only when the intent has a non-empty "bookingId" and the
     * build is a development build. The response is tagged with this activity's hash code as
     * request id.
     */
    private synchronized void fetchCustomerBooking(Intent intent) {
        BookingDetailRequest bookingDetailRequest = new BookingDetailRequest(OlaApplication.getAppContext());
        Logger2.logInfo("CustomerBookingFetch", "Fragment: push received : " + intent.getData());
        String stringExtra = intent.getStringExtra("bookingId");
        Logger2.logInfo("CustomerBookingFetch", "Fragment: booking Id: " + stringExtra);
        bookingDetailRequest.bookingId = stringExtra;
        if (!TextUtils.isEmpty(stringExtra) && CommonUtility.isDevelopmentBuild(OlaApplication.getAppContext())) {
            new VolleyCommunicationService(new VolleyRequest.Builder().setRequestModel(bookingDetailRequest).setResponseModel(new BookingDetailResponse()).setRequestId(this.hashCode()).build());
        }
    }

    /**
     * Builds a blocker card in the "appDiagnostics" push family at priority 70. checkAndAdd is
     * keyed on that family, and handleSignalDisabled removes the family again. The primary button
     * runs the pending diagnostic, and the secondary button only shows the diagnostics icon.
     */
    private void showDiagnosticBlocker(int title, int body, String propertyId) {
        Context context = OlaApplication.getResourcesContext();
        CommPropertyBuilder builder = CommPropertyBuilder.create()
                .pushFamily("appDiagnostics")
                .priority(70)
                .type("blocker")
                .title(context.getString(title))
                .body(context.getString(body))
                .propertyId(propertyId)
                .theme("alert")
                .internalProperty()
                .iconResId(R.drawable.diag_blocker_icon)
                .primaryButtonAction(context.getString(R.string.diagnostic_blocker_primary_action_text), 0, null)
                .secondaryButtonAction(context.getString(R.string.diagnostic_blocker_secondary_action_text), 0, null)
                .actionClickListener(new CommPropertyActionListener() {
                    @Override
                    public void onActionClicked(int actionId, View view) {
                        switch (actionId) {
                            case CommPropertyConstants.ACTION_PRIMARY:
                                handleDiagnosticsAction("dialog");
                                break;
                            case CommPropertyConstants.ACTION_SECONDARY:
                                setAppDiagnosticsVisible(true);
                                break;
                        }
                    }
                });
        CommPropertiesManager.getInstance().checkAndAdd(builder, "appDiagnostics");
    }

    /**
     * The screen state the dashboard resumes in, under the "state" key the state machine's sync
     * reads.
     */
    private Map<String, Integer> getStateRequestParams() {
        Map<String, Integer> params = new HashMap<>();
        params.put("state", currentState);
        return params;
    }

    /**
     * Removing and then re-adding the listener keeps exactly one registration across repeated
     * resumes. A type-4 signal that is enabled is raised only when no self-serve check is pending
     * (type -1), and the blocker is skipped if it was already shown. If a check is already
     * pending, nothing changes.
     */
    private void checkSignalOnResume() {
        DiagnosticsManager.getInstance().removeSignalListener(this);
        DiagnosticsManager.getInstance().addSignalListener(this, 4);
        DiagnosticCheck signal = DiagnosticManager.getInstance().getCurrentSignal();
        // Example: current signal type 4 enabled and pending type -1 gives handleSignalEnabled.
        // Signal type 1 with pending type -1 takes the else branch and clears the diagnostics UI.
        if (signal.getType() == 4 && signal.isEnabled() && getSelfServe().getType() == -1) {
            handleSignalEnabled(signal, !DiagnosticManager.blockerShown);
        } else if (getSelfServe().getType() == -1) {
            handleSignalDisabled(getSelfServe());
        }
    }

    /**
     * A null heading or body falls back to the default rating strings. Both buttons open their
     * screen through showFullScreenFragment, which shows nothing while another screen is active.
     */
    private void showAppRatingPrompt(String heading, String body) {
        Context context = OlaApplication.getResourcesContext();

        if (heading == null) {
            heading = context.getString(R.string.app_rating_heading);
        }

        if (body == null) {
            body = context.getString(R.string.app_rating_body);
        }

        CommPropertyBuilder builder = CommPropertyBuilder.create()
                .pushFamily("appRating")
                .priority(CommPropertyConstants.PRIORITY_APP_RATING)
                .type("blocker")
                .title(heading)
                .body(body)
                .propertyId("appRating")
                .internalProperty()
                .primaryButtonAction(context.getString(R.string.app_rating_positive), 0, null)
                .secondaryButtonAction(context.getString(R.string.app_rating_negative), 0, null)
                .actionClickListener(new CommPropertyActionListener() {
                    @Override
                    public void onActionClicked(int actionId, View view) {
                        switch (actionId) {
                            case CommPropertyConstants.ACTION_PRIMARY:
                                showFullScreenFragment(RateOnPlayStoreFragment.newInstance(), "RateOnPlayStoreFragment");
                                break;
                            case CommPropertyConstants.ACTION_SECONDARY:
                                showFullScreenFragment(AppFeedbackFragment.newInstance(), "AppFeedbackFragment");
                        }
                    }
                });
        CommPropertiesManager.getInstance().checkAndAdd(builder, "appRating");
    }

    /**
     * A missing "duty_mode" extra gives null, which applyDutyMode ignores.
     */
    private void handleDutyModeIntent(Intent intent) {
        String dutyMode = intent.getStringExtra("duty_mode");
        applyDutyMode(dutyMode);
    }

    /**
     * Only the confirm button starts the car disassociation. Cancel just closes the dialog.
     */
    private void showDisassociateCarDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage(getResources().getString(R.string.disassociate_car_message))
                .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        disassociateCar();
                        dialog.dismiss();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        b.create().show();
    }

    /**
     * Builds the duty tab through the fragment factory under the item's own id. An empty id shows
     * nothing.
     */
    private void handleDutyMenuItem(FeatureApp featureApp) {
        String tag = featureApp.getAppId();
        if (!TextUtils.isEmpty(tag)) {
            BaseDashboardFragment fragment = createFragmentFor(tag);
            showFragment(fragment, tag);
        }
    }

    /**
     * The launcher string is used as an intent action. If some activity resolves it, the app is
     * stored as the active app, kiosk mode is turned on, the app is started and the dashboard
     * finishes. If nothing resolves it, the Play Store page for the item's package opens instead.
     * Each path is logged, with a null reason on success.
     */
    private void launchExternalApp(FeatureApp app) {
        AppPreferences appPreferences = AppPreferences.getInstance();
        boolean isLaunched = false;
        String failureReason = null;
        if (!TextUtils.isEmpty(app.getLauncher())) {
            final Intent intent = new Intent(app.getLauncher());
            intent.putExtra("app_type", "byod");
            if (intent.resolveActivity(getPackageManager()) != null) {
                isLaunched = true;
                appPreferences.setActiveOlaAppStr(app.getName());
                KioskController.enableKiosk("ExternalApp");
                startActivity(intent);
                finish();
            } else {
                failureReason = "app not installed";
                PlayStoreNavigator.open(this, app.getMetaData().getPackageName(), "");
            }
        } else {
            failureReason = "launch intent empty null";
        }
        ExternalAppLauncher.logLaunchEvent(isLaunched, app.getName(), failureReason, "dashboard menu");
    }

    private void setAppDiagnosticsVisible(boolean on) {
        // When the floating icon is not bound or advanced features are on, the home screen
        // fragment draws the icon itself. If the current tab is not that fragment, nothing
        // changes.
        if (fabIcon == null || CommonUtility.isAdvancedFeatureEnabled()) {
            BaseDashboardFragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof HomeScreenFragment) {
                ((HomeScreenFragment) currentFragment).setDiagnosticsIconVisible(on);
            }
        } else {
            if (on) {
                fabIcon.setVisibility(View.VISIBLE);
            } else {
                fabIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks one of three paths in priority order: a pending broadcast booking, then an active duty
     * app other than the driver app, then an active app string other than the driver app. A null
     * stored value also counts as different from the constant and takes a restore branch. If the
     * restoring launch succeeds, the dashboard finishes.
     */
    private synchronized void handleLaunchIntent() {
        final Intent intent = getIntent();
        final String pushedApp = AppPreferences.getInstance().getActiveDutyApp();
        final String activeApp = AppPreferences.getInstance().getActiveOlaAppStr();
        if (isBroadcastPending) {
            // The broadcast screen is opened only when none of the three broadcast fragments
            // reports itself active, so a second broadcast intent does not stack a second screen.
            if (!(BroadcastBookingFragment.isFragmentActive
                    || CityTaxiBroadcastBookingFragment.initialized
                    || BroadcastBookingFragment2.created)) {
                handleBroadcastIntent(intent);
            }
        } else if (!"OlaDriverApp".equalsIgnoreCase(pushedApp)) {
            if (ExternalAppLauncher.shouldClearNotification()) {
                NotificationHelper.cancelNotification(this, 1);
            }
            if (ExternalAppLauncher.launchRestoring(pushedApp, this)) {
                finish();
            }
        } else if (!"OlaDriverApp".equalsIgnoreCase(activeApp)) {
            NotificationHelper.cancelNotification(this, 1);
            if (ExternalAppLauncher.launchRestoring(activeApp, this)) {
                finish();
            }
        }

        // Clears the launch action and extras so that later reads of this intent, including
        // logLaunchIntent's check of the launch action, do not see the launch again.
        intent.setAction("");
        intent.removeExtra("source");
        intent.removeExtra("mode");
    }

    /**
     * Returns false without showing anything while ScreenStateChecker reports an active screen.
     * showFifoInfo uses the result to mark the zone entry as seen only when the info screen really
     * appeared.
     */
    private boolean showFullScreenFragment(Fragment fragment, String tag) {
        if (ScreenStateChecker.hasActiveScreen()) {
            return false;
        }
        replaceFullScreen(fragment, tag);
        return true;
    }

    /**
     * The kerbside-shown flag is set right after the intro is shown, even if it is dismissed
     * without pressing continue. From then on, onKerbsideClick reserves the device directly.
     */
    private void showKerbsideIntro() {
        final Context context = OlaApplication.getResourcesContext();
        FullPageDialogFragment.FullPageDialogBuilder builder = new FullPageDialogFragment.FullPageDialogBuilder(this);
        builder.setTitle(context.getString(R.string.kerbside_intro_1))
                .setLabel(context.getString(R.string.kerbside_intro_2))
                .setMsg1(context.getString(R.string.kerbside_intro_3), R.drawable.grey_dot)
                .setMsg2(context.getString(R.string.kerbside_intro_4), R.drawable.grey_dot)
                .setHeaderImage(R.drawable.kerb_intro);
        builder.setContinueListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reserving needs the driver to be on a duty mode other than "off_duty". Off duty,
                // a toast is shown and no request is sent.
                if (!"off_duty".equals(AppPreferences.getInstance().getCurrentDutyMode())) {
                    reserveDevice(true);
                } else {
                    ToastFactory.makeToast(OlaApplication.getAppContext(), DutyTextHelper.getDutyText(R.string.offduty_message), Toast.LENGTH_SHORT, 180).show();
                }
            }
        });
        builder.show("fragment_kerbside_dialog");
        AppPreferences.getInstance().setKerbsideShown(true);
    }

    /**
     * Dispatches on the item type "native", "web" or "external". A null item, a null type or any
     * other type does nothing. The "category" and "3w_ev_reserve" ids are matched
     * case-insensitively here.
     */
    private void handleMenuItemClick(FeatureApp featureApp) {
        if (featureApp != null && featureApp.getType() != null) {
            switch (featureApp.getType()) {
                case "native":
                    handleNativeMenuItem(featureApp);
                    break;
                case "web":
                    if ("category".equalsIgnoreCase(featureApp.getAppId())) {
                        showFullScreenFragment(createCategoryFragment(), "category");
                    } else if ("3w_ev_reserve".equalsIgnoreCase(featureApp.getAppId())) {
                        // The token request answers asynchronously, so the item is held in
                        // pendingWebMenuItem until handleOemTokenSuccess opens it.
                        pendingWebMenuItem = featureApp;
                        requestOemToken();
                    } else {
                        openWebMenuItem(featureApp, "menu click", null);
                    }
                    break;
                case "external":
                    launchExternalApp(featureApp);
                    break;
            }
        }
    }

    private void showOfflineQrSheet(final FeatureApp featureApp) {
        // Without QR data there is nothing to encode, so a generic error toast is shown and no
        // sheet opens.
        if (featureApp == null || TextUtils.isEmpty(featureApp.getMetaData().getQrData())) {
            CommonUtility.showCustomToast(R.string.something_went_wrong, DashboardActivity.this);
            return;
        }
        View bottomSheetView = getLayoutInflater().inflate(R.layout.offline_bottom_sheet_layout,
                (ViewGroup) findViewById(R.id.full_screen_container), false);
        ImageView qrCodeImageView = bottomSheetView.findViewById(R.id.offline_qr_code);
        Button qrCodeBtn = bottomSheetView.findViewById(R.id.qr_code_btn);
        // The QR image is square, sized to the shorter screen side minus an 8 dp margin. For
        // example, a 1080-pixel side where 8 dp is 24 pixels gives a 1056 by 1056 image.
        int imageSize = CommonUtility.getShorterScreenSide() - CommonUtility.dpToPixels(8);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(DashboardActivity.this);
        ViewGroup.LayoutParams imageParams = qrCodeImageView.getLayoutParams();
        imageParams.width = imageSize;
        imageParams.height = imageSize;

        qrCodeBtn.setOnClickListener(view -> dismissBottomSheetQr(bottomSheetDialog, view));
        qrCodeImageView.setLayoutParams(imageParams);
        QrCodeGenerator qrCodeGenerator = QrCodeGenerator.INSTANCE;
        Bitmap bitmap = qrCodeGenerator.generateQrWithLogo(featureApp.getMetaData().getQrData(), imageSize, R.drawable.ic_ola_logo);
        qrCodeImageView.setImageBitmap(bitmap);
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();
    }

    /**
     * Clears every tab first, so exactly one tab stays highlighted. For the chosen view it shows
     * the bottom bar and swaps the plain icon for the active one. A null view leaves all tabs
     * cleared.
     */
    private void selectMenuItem(View view) {
        resetMenuSelection();
        if (null != view) {
            View bottomBar = view.findViewById(R.id.bottom_bar);
            bottomBar.setVisibility(View.VISIBLE);
            view.setSelected(true);
            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
            imageView.setSelected(true);
            imageView.setVisibility(View.INVISIBLE);
            ImageView activeImageView = (ImageView) view.findViewById(R.id.activeIcon);
            activeImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty mode is ignored. Going from "go_home" to "off_duty" ends the go-home session first.
     * A mode change is tracked only when the value differs, but the status bar style and the duty
     * fragment are refreshed even when the mode is the same.
     */
    private void applyDutyMode(String dutyMode) {
        if (!TextUtils.isEmpty(dutyMode)) {
            AppPreferences appPreferences = AppPreferences.getInstance();
            String oldDutyMode = appPreferences.getCurrentDutyMode();
            if ("go_home".equals(oldDutyMode) && "off_duty".equals(dutyMode)) {
                DutySessionUtils.endGoHome(this);
            }
            if (!dutyMode.equals(oldDutyMode)) {
                AppEvents.trackDutyMode("success", "success", dutyMode, oldDutyMode, "config change");
            }
            appPreferences.setCurrentDutyMode(dutyMode);
            applyStatusBarStyle();
            notifyDutyFragmentStatus();
        }
    }

    /**
     * The old dialog's dismiss listener is removed before it is dismissed, so its re-check does
     * not open a second dialog on top of the new one. The new dialog cannot be cancelled by back
     * or by touching outside it.
     */
    private void showDiagnosticDialog(int diagnosticCode) {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.setOnDismissListener(null);
            activeDialog.dismiss();
        }
        activeDialog = PlayServicesHelper.getErrorDialog2(this, diagnosticCode, 1);
        activeDialog.setCancelable(false);
        activeDialog.setCanceledOnTouchOutside(false);
        if (18 == diagnosticCode) {
            activeDialog.setOnDismissListener(dismissListener);
        }
        activeDialog.show();
    }

    /**
     * Ids are compared case-sensitively. Any id not listed falls to the last branch, where the
     * fragment factory builds a tab for it.
     */
    private void handleNativeMenuItem(FeatureApp item) {
        if ("exit_app".equals(item.getAppId())) {
            exitApp();
        } else if ("logout".equals(item.getAppId())) {
            performLogout();
        } else if ("report_app_issue".equals(item.getAppId())) {
            showFullScreenFragment(AppFeedbackFragment.newInstance(), "AppFeedbackFragment");
        } else if ("app_update".equals(item.getAppId())) {
            PlayStoreNavigator.open(this, getPackageName(), null);
        } else if ("profile".equals(item.getAppId())) {
            onProfileClicked();
        } else if ("map_preference".equals(item.getAppId())) {
            showSettingsFragment();
        } else if ("map_navigation_voice_preference".equals(item.getAppId())) {
            showNavigationVoiceDialog();
        } else if ("sos".equals(item.getAppId())) {
            CommonUtility.callPhoneNumber(AppPreferences.getInstance().getDriverSos(), this, true);
        } else if ("duty".equals(item.getAppId())) {
            handleDutyMenuItem(item);
        } else if ("change_car".equals(item.getAppId())) {
            showDisassociateCarDialog();
        } else if ("offline_booking".equals(item.getAppId())) {
            showOfflineQrSheet(item);
        } else {
            String tag = item.getAppId();
            if (!TextUtils.isEmpty(tag)) {
                BaseDashboardFragment fragment = createFragmentFor(tag);
                showFragment(fragment, tag);
            }
        }
    }

    /**
     * Cancels any pending hide before posting a new one, so only the latest show's timer counts.
     * The delay comes from the stored FIFO expiry time. When it fires on a live activity, the
     * strip hides and the stored shown-at time is reset to 0.
     */
    private void scheduleFifoHide() {
        if (null != fifoHideRunnable && null != handler) {
            handler.removeCallbacks(fifoHideRunnable);
            fifoHideRunnable = null;
        }

        fifoHideRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    hideFifoView();
                    AppPreferences.getInstance().setFifoShownAt(0L);
                }
            }
        };
        handler.postDelayed(fifoHideRunnable, AppPreferences.getInstance().getFifoExpiryTimeMillis());
    }

    /**
     * A promotional push runs only when the source matches, the action id is non-zero and the
     * extra is non-empty. The three extras are removed in every case, so a later call on the same
     * intent does nothing.
     */
    private void handlePromotionalPush() {
        Intent intent = getIntent();
        int promotionalActionId = intent.getIntExtra("actionId", 0);
        String promotionalActionExtra = intent.getStringExtra("actionExtra");
        if ("promotional_push_notification".equalsIgnoreCase(intent.getStringExtra("communication_source")) &&
                promotionalActionId != 0 && !TextUtils.isEmpty(promotionalActionExtra)) {
            new Communicator(this, new ParseRequest("promotional", promotionalActionId, promotionalActionExtra)).run();
        }
        intent.removeExtra("actionId");
        intent.removeExtra("actionExtra");
        intent.removeExtra("communication_source");
    }

    /**
     * Hides the progress shown by requestOemToken and shows a generic error. The pending menu item
     * stays stored, but it is not opened.
     */
    private void handleOemTokenFailure(Object response) {
        hideProgress();
        showErrorToast(OlaApplication.getResourcesContext().getString(R.string.something_went_wrong_message));
    }

    /**
     * Opens the held menu item with the token from the response, using "menu click" as the source.
     */
    private void handleOemTokenSuccess(Object response) {
        hideProgress();
        if (response instanceof OemTokenResponseModel) {
            OemTokenResponseModel oemTokenResponseModel = (OemTokenResponseModel) response;
            if (oemTokenResponseModel != null) {
                if (pendingWebMenuItem != null) {
                    openWebMenuItem(pendingWebMenuItem, "menu click", oemTokenResponseModel.getToken());
                }
            }
        }
    }

    /**
     * Makes the given check the self-serve state, hides the diagnostics icon, removes every
     * "appDiagnostics" card, restyles the status bar and tells the current tab that its actions
     * are no longer stalled. Other methods call it to clear diagnostics with the current check.
     */
    private void handleSignalDisabled(DiagnosticCheck check) {
        setSelfServe(check);
        setAppDiagnosticsVisible(false);
        CommPropertiesManager.getInstance().removeByPushFamily("appDiagnostics");
        applyStatusBarStyle();
        BaseDashboardFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.actionStalled(false);
        }
    }

    /**
     * The blocker's property id depends on the check type: type 4 uses the battery id, and every
     * other type uses the internet-and-GPS id. Afterwards the show-blocker flag is cleared and the
     * current tab is marked as stalled.
     */
    private void handleSignalEnabled(DiagnosticCheck check, boolean blocker) {
        setSelfServe(check);
        setAppDiagnosticsVisible(true);
        if (blocker) {
            String propertyId = "appDiagnosticsInternetGPS";
            if (check.getType() == 4) {
                propertyId = "appDiagnosticsBattery";
            }
            showDiagnosticBlocker(check.getTitleResId(), check.getBodyResId(), propertyId);
        }
        DiagnosticManager.getInstance().setShowBlocker(false);
        applyStatusBarStyle();
        BaseDashboardFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.actionStalled(true);
        }
    }

    /**
     * Does something only when the intent has a non-empty "extra_uuid". The progress dialog stays
     * up until the continuation resumes. resumeWith hides it on success and on failure alike,
     * since a failure result is not a Boolean. Both extras are removed afterwards, so a repeat
     * call sends nothing.
     */
    private void handleDeeplink() {
        final Intent intent = getIntent();
        String source = intent.getStringExtra("extra_source");
        String uuid = intent.getStringExtra("extra_uuid");
        Logger2.logInfo(logTag, "Deeplink : UUID - " + uuid + " Source " + source);
        if (!TextUtils.isEmpty(uuid)) {
            showProgress(OlaApplication.getResourcesContext().getString(R.string.please_wait), false);
            Logger2.logInfo(logTag, "Deeplink : send request");
            UrlDeeplinkUsecase deeplinkUsecase = new UrlDeeplinkUsecase(this);
            deeplinkUsecase.handleUUID(uuid, source, new Continuation<Boolean>() {
                @Override
                public CoroutineContext getContext() {
                    return GlobalScope.INSTANCE.getCoroutineContext();
                }

                @Override
                public void resumeWith(Object result) {
                    if (result instanceof Boolean) {
                        Logger2.logInfo(logTag, "Deeplink : Result - " + result);
                    }
                    hideProgress();
                }
            });
        }
        intent.removeExtra("extra_source");
        intent.removeExtra("extra_uuid");
    }

    /**
     * Chooses among three fragment kinds by the item's id: "help" gets device params,
     * "3w_ev_reserve" gets analytics params built from the token, and every other id goes through
     * the "tag_web" factory entry with a URL built by the view factory. The full-screen layer is
     * cleared first, so the page in the tab container is not hidden behind an overlay.
     */
    private void openWebMenuItem(FeatureApp featureApp, String source, String oemToken) {
        String url = featureApp.getLauncher();
        String id = featureApp.getAppId();

        BaseDashboardFragment fragment;
        if ("help".equals(featureApp.getAppId())) {
            fragment = WebFragment.newInstanceWithExtras(url, menuItemViewFactory.getDeviceParams(), false, "help", source);
        } else if ("3w_ev_reserve".equals(featureApp.getAppId())) {
            fragment = WebFragment.newInstanceWithExtras(url, menuItemViewFactory.getAnalyticsParams(oemToken), false, "3w_ev_reserve", source);
        } else {
            fragment = createFragment("tag_web", new Object[]{menuItemViewFactory.buildUrl(url, true), false,
                    id, source});
        }

        clearContainer(R.id.full_screen_container);
        showFragment(fragment, id);
    }

    /**
     * When the tag is not in the menu, findMenuIndex gives -1, getChildAt returns null, and the
     * first tab is highlighted instead. For example, "wallet" with no such item highlights the
     * first item.
     */
    private void selectMenuTab(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            int position = findMenuIndex(tag);
            View view = menuBar.getChildAt(position);
            if (null == view) {
                view = menuBar.getChildAt(0);
            }
            selectMenuItem(view);
        }
    }

    /**
     * Only delivery vehicles watch the work-order state. The observer is bound to this activity's
     * lifecycle, so it stops when the activity is destroyed.
     */
    private void observeWorkOrderState() {
        if (!DeliveryVehicleChecker.INSTANCE.isDeliveryVehicle()) return;
        WorkOrderApplication.Companion.getState().observe(this, stateObserver);
    }

    /**
     * A null tag counts as no change. Otherwise the tag is compared case-insensitively with the
     * current fragment's tag, which is "" when no tab is shown, so any non-empty tag counts as a
     * change then.
     */
    private boolean isMenuChanged(final String tag) {
        if (null != tag) {
            return !tag.equalsIgnoreCase(currentTagOf(getCurrentFragment()));
        }
        return false;
    }

    /**
     * With no app given and both external navigation packages enabled, the stored default
     * navigation app is used. The start is recorded and the navigation-started flag is set even if
     * startNavigation then fails. A null activity returns false without recording anything.
     */
    private boolean launchNavigation(Activity activity, double lat, double lon, final String source, String configuredApp) {
        if (TextUtils.isEmpty(configuredApp) && CommonUtility.isPackageEnabled("com.google.android.apps.maps", activity)
                && CommonUtility.isPackageEnabled("com.waze", activity)) {
            configuredApp = AppPreferences.getInstance().getDefaultNavigationApp();
        }
        boolean isNavigationLaunched = false;
        if (activity != null) {
            recordNavigationStart(source, configuredApp);
            NavigationManager navigationManager = new NavigationManager();
            isNavigationLaunched = navigationManager.startNavigation(activity, lat, lon, configuredApp);
            Analytics.getInstance().setNavigationStarted(true);
        }
        return isNavigationLaunched;
    }

    /**
     * The cancel button is hidden, so continue is the only button, and it just dismisses the
     * sheet.
     */
    private void showSelfieSuccessSheet() {
        QmsAlertBottomSheetBinding qmsAlertBottomSheetBinding;
        qmsAlertBottomSheetBinding = QmsAlertBottomSheetBinding.inflate(getLayoutInflater());
        qmsAlertBottomSheetBinding.title.setText(getString(R.string.sucess));
        qmsAlertBottomSheetBinding.subTitle.setText(getString(R.string.qms_video_upload_success));
        qmsAlertBottomSheetBinding.continueButton.setText(getString(R.string.btn_continue));
        qmsAlertBottomSheetBinding.imageView.setImageResource(R.drawable.ic_selfie_success);
        qmsAlertBottomSheetBinding.cancelButton.setVisibility(View.GONE);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        qmsAlertBottomSheetBinding.continueButton.setOnClickListener(v -> dismissBottomSheetSuccess(bottomSheetDialog, v));
        bottomSheetDialog.setContentView(qmsAlertBottomSheetBinding.getRoot());
        bottomSheetDialog.show();
    }

    /**
     * Only a "p2p" service type uses the city-taxi screens. There, screen type "B" selects
     * BroadcastBookingFragment2, and any other or missing screen type selects
     * CityTaxiBroadcastBookingFragment. A null or different service type uses
     * BroadcastBookingFragment.
     */
    private void showBroadcastBooking(Bundle data, BookingDetailResponse bookingDetailResponse) {
        BaseDashboardFragment fragment;
        if (null != bookingDetailResponse.getServiceType() && "p2p".equalsIgnoreCase(bookingDetailResponse.getServiceType())) {
            if (null != bookingDetailResponse.getConfig() && !TextUtils.isEmpty(bookingDetailResponse.getConfig().getScreenType())) {
                if("B".equalsIgnoreCase(bookingDetailResponse.getConfig().getScreenType())){
                    fragment = BroadcastBookingFragment2.newInstance(data);
                }else{
                    fragment = CityTaxiBroadcastBookingFragment.newInstance(data);
                }
            }  else {
                fragment = CityTaxiBroadcastBookingFragment.newInstance(data);
            }
        }  else  {
            fragment = BroadcastBookingFragment.newInstance(data);
        }
        replaceFullScreen(fragment, "Broadcast");
    }

    /**
     * Does nothing until the menu bar has children, because routeToTab needs a loaded menu to find
     * the "duty" tab.
     */
    private void selectDutyTab() {
        if (null != menuBar && menuBar.getChildCount() > 0) {
            routeToTab("duty", null, null, null);
        }
    }

    /**
     * Reason "tex" ends the go-home session and removes the "goTo" cards without a toast. Any
     * other reason, null included, shows the session-expired toast. The duty fragment is refreshed
     * first in both cases.
     */
    private void handleSessionExpired(Intent intent) {
        notifyDutyFragmentStatus();
        final String reason = intent.getStringExtra("reason");
        if ("tex".equals(reason)) {
            DutySessionUtils.endGoHome(this);
            CommPropertiesManager.getInstance().removeByPushFamily("goTo");
        } else {
            final Context context = OlaApplication.getResourcesContext();
            ToastFactory.makeToast(OlaApplication.getAppContext(), context.getString(R.string.go_home_session_expired), Toast.LENGTH_SHORT, 180).show();
        }
    }

    /**
     * Runs after each menu rebuild. With no tab fragment yet it opens the duty tab, and if the
     * device is still reserved it reopens the walk-in OTP screen. Otherwise it only re-highlights
     * the tab for currentTag.
     */
    private void restoreMenuSelection() {
        if (getCurrentFragment() == null) {
            selectDutyTab();
            if (AppPreferences.getInstance().isDeviceReserved()) {
                showWalkInOtp();
            }
        } else {
            selectMenuTab(currentTag);
        }
    }

    /**
     * A logout that was still in progress when the app last stopped is resumed here.
     */
    private void initAfterCreate(Bundle savedInstanceState) {
        BroadcastManager.getInstance().subscribe(this, 11);
        checkSimSlots();
        TrafficAnalyzer.getInstance().startMonitoring(getApplicationContext());
        if (AppPreferences.getInstance().isLogoutInProgress()) {
            logout(null, null);
        }
    }

    /**
     * The chooser stores the picked navigation app; opened only when none with this tag exists. It is added to the back
     * stack so back dismisses it.
     */
    private void showSettingsFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null && !(fragmentManager.findFragmentByTag(NavigationAppChooserFragment.TAG) instanceof NavigationAppChooserFragment)) {
            DialogFragment settingsFragment = NavigationAppChooserFragment.newInstance(new NavigationListener() {
                @Override
                public void startNavigationApp(String appToStart) {
                    AppPreferences.getInstance().setDefaultNavigationApp(appToStart);
                }
            }, NavigationAppChooserFragment.BookingSource.SETTING);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(NavigationAppChooserFragment.TAG);
            settingsFragment.show(fragmentTransaction, NavigationAppChooserFragment.TAG);
        }
    }

    /**
     * Only a visible current fragment that implements DutyCallback is told the current mode,
     * with a null payload and request code and FALSE.
     */
    private void notifyDutyFragmentStatus() {
        final Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment.isVisible()) {
            if (fragment instanceof DutyCallback) {
                ((DutyCallback) fragment).onDutyAction(AppPreferences.getInstance().getCurrentDutyMode(), null, null, Boolean.FALSE);
            }
        }
    }

    private void showNavigationVoiceDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (null != fragmentManager && !(fragmentManager.findFragmentByTag(NavigationVoiceFragment.TAG) instanceof NavigationVoiceFragment)) {
            DialogFragment navigationVoiceFragment = new NavigationVoiceFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(NavigationVoiceFragment.TAG);
            navigationVoiceFragment.show(fragmentTransaction, NavigationVoiceFragment.TAG);
        }
    }

    /**
     * Storage permission is the second link of the permission chain, and it is reached only on API
     * 32 and below.
     */
    private void requestStoragePermission() {
        PermissionManager instance = PermissionManager.getInstance();
        PermissionRequest request = new PermissionRequest(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                permissionListener,
                true);

        instance.request(this, request, CommonUtility.getMapPreference());
    }

    /**
     * Runs the permission chain fine location, then storage on API 32 and below, then activity
     * recognition, then notifications on API 33 and up. A grant and an "already granted" answer
     * advance the same way. For example, on API 33 with activity recognition held, location leads
     * straight to notifications. On API 31 the chain stops after activity recognition, because
     * notification permission only exists from API 33.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onGranted(String dialogID, boolean buttonClicked) {
            PermissionAnalytics.trackPermissionResult(dialogID, "granted", buttonClicked);
            // The dialog id is the permission string that was requested, so it is matched against
            // the manifest permission names.
            if (dialogID.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Only a fresh grant calls startLocationService; onAlreadyGranted continues
                // the chain without it.
                startLocationService(DashboardActivity.this);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    requestStoragePermission();
                } else {
                    if (CommonUtility.hasActivityRecognitionPermission()) {
                        requestNotificationPermission();
                    } else {
                        CommonUtility.requestActivityRecognitionPermission(permissionListener);
                    }
                }
            } else if (dialogID.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (CommonUtility.hasActivityRecognitionPermission()) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                        requestNotificationPermission();
                    }
                } else {
                    CommonUtility.requestActivityRecognitionPermission(permissionListener);
                }

            } else if (dialogID.equalsIgnoreCase(Manifest.permission.ACTIVITY_RECOGNITION)) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    requestNotificationPermission();
                }
            }

        }

        @Override
        public void onAlreadyGranted(String dialogId, boolean showDialog) {
            if (dialogId.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    requestStoragePermission();
                } else {
                    if (CommonUtility.hasActivityRecognitionPermission()) {
                        requestNotificationPermission();
                    } else {
                        CommonUtility.requestActivityRecognitionPermission(permissionListener);
                    }
                }
            } else if (dialogId.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (CommonUtility.hasActivityRecognitionPermission()) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                        requestNotificationPermission();
                    }
                } else {
                    CommonUtility.requestActivityRecognitionPermission(permissionListener);
                }
            } else if (dialogId.equalsIgnoreCase(Manifest.permission.ACTIVITY_RECOGNITION)) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    requestNotificationPermission();
                }
            }
        }

        @Override
        public void onPairChanged(String dialogID, String pairKey, boolean buttonClicked) {
            PermissionAnalytics.trackPermissionScreen(dialogID, pairKey, buttonClicked);
        }

        // A denial of any kind ends the chain, because only grants request the next permission.
        @Override
        public void onStateChanged(String dialogID, boolean isPermanantley, boolean buttonClicked) {
            PermissionAnalytics.trackPermissionResult(dialogID, isPermanantley ? "permanently_denied" : "denied", buttonClicked);
        }

        @Override
        public void onDataUpdated(String dialogId, String button, boolean buttonCLicked) {
            PermissionAnalytics.trackPermissionAction(button, dialogId, buttonCLicked);
        }
    };

    /**
     * Only intents with the launch action are logged, and handleLaunchIntent clears that action
     * afterwards. Source becomes "History" when the launch came from history, and otherwise it is
     * the "source" extra.
     */
    private void logLaunchIntent() {
        final Intent intent = getIntent();
        if ((null != intent) && ("com.lorvinor.oladriver.launch".equals(intent.getAction()))) {
            final String source = DutySessionUtils.isFromHistory(intent) ? "History" : intent.getStringExtra("source");
            final String mode = intent.getStringExtra("mode");
            final String appName = AppPreferences.getInstance().getActiveDutyApp();
            final String bookingId = BookingPreferences.getInstance().getBookingId();
            final String state = String.valueOf(DriverStateMachine.getInstance().getCurrentState());
            final Map<String, String> map = new HashMap<>();
            map.put("source", source);
            map.put("mode", mode);
            map.put("active_app_name", appName);
            map.put("booking_id", bookingId);
            map.put("state", state);
            map.put("external_app_version", getExternalAppVersion(source));
            InstrumentationManager.getInstance().sendEvent(1, "DAPPLaunchFromOlaApps", map);
        }
    }

    /**
     * Called on every resume, so the chain restarts whenever a session is active.
     */
    private void requestFineLocationPermission() {
        if (OlaApplication.isSessionActive()) {
            PermissionManager instance = PermissionManager.getInstance();
            PermissionRequest request = new PermissionRequest(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    permissionListener,
                    true);

            instance.request(this, request, CommonUtility.getMapPreference());
        }
    }

    /**
     * Acts only on a response that is a BookingDetailResponse with a booking id and status
     * "scheduled". It stores the booking and pickup point, then publishes state 3, which
     * handleDutyState turns into the booking-flow launch that finishes the dashboard.
     */
    private void handleAcceptedBid(Object response) {
        final BookingPreferences bookingPreferences = BookingPreferences.getInstance();
        if (response instanceof BookingDetailResponse) {
            BookingDetailResponse bookingDetailResponse = (BookingDetailResponse) response;
            if (bookingDetailResponse != null && !TextUtils.isEmpty(bookingDetailResponse.getBookingId())
                    && ((null != bookingDetailResponse.getStatus()) && bookingDetailResponse.getStatus().equals("scheduled"))) {
                final DriverStateMachine driverStateMachine = DriverStateMachine.getInstance();
                driverStateMachine.onBookingScheduled(this);
                bookingPreferences.updateBookingData(bookingDetailResponse);
                bookingPreferences.saveBookingDetails(bookingDetailResponse);
                if (null != bookingDetailResponse.getPickUpLoc()) {
                    final HashMap<String, Double> location = new HashMap<>();
                    location.put("lat", bookingDetailResponse.getPickUpLoc().getLatitude());
                    location.put("long", bookingDetailResponse.getPickUpLoc().getLongitude());
                    Analytics.getInstance().setPickupLocation(location);
                }
                BookingPreferences.getInstance().setServiceType(bookingDetailResponse.getServiceType());
                BookingPreferences.getInstance().setInitialDropLocation(bookingDetailResponse.getDropLoc());
                ToastFactory.makeToast(OlaApplication.getAppContext(), "Customer Accepted Bid", Toast.LENGTH_SHORT, 180).show();
                DashboardStateBus.getInstance().publishState(3);
            }
        }
    }

    private void requestNotificationPermission() {
        PermissionManager instance = PermissionManager.getInstance();
        PermissionRequest request = new PermissionRequest(
                Manifest.permission.POST_NOTIFICATIONS,
                permissionListener,
                true);

        instance.request(this, request, CommonUtility.getMapPreference());
    }

    private void handleComplianceAction(final NativeModule nativeModule, ParseRequest parseRequest) {
        openCompliance(nativeModule.getExtras());
    }

    /**
     * Status 400 and any status other than 500 show the invalid-request message. Only 500 has its
     * own message.
     */
    private void handleReserveError(ReserveDeviceResponse response) {
        int reserveErrorCode = response.http_code;
        Context context = OlaApplication.getResourcesContext();
        switch (reserveErrorCode) {
            case 400:
                showErrorToast(context.getString(R.string.cust_walkin_invalid));
                break;
            case 500:
                showErrorToast(context.getString(R.string.cust_walkin_internal_server));
                break;
            default:
                showErrorToast(context.getString(R.string.cust_walkin_invalid));
                break;
        }
    }

    /**
     * The parse request's action id is passed on as a string request code, so the duty fragment
     * can tie its answer to the link.
     */
    private void handleDutyChangeAction(final NativeModule nativeModule, ParseRequest parseRequest) {
        String actionName = nativeModule.getAction();
        String requestCode = Integer.toString(parseRequest.getActionId());
        routeToTab("duty", actionName, nativeModule.getExtras(), requestCode);
    }

    /**
     * A code of 0 means Play services are available, and then nothing is shown.
     */
    private void showDiagnosticsIfNeeded() {
        int diagnosticCode = PlayServicesHelper.isGooglePlayServicesAvailable2(this);
        if (0 != diagnosticCode) {
            showDiagnosticDialog(diagnosticCode);
        }
    }

    private void handleLogoutAction(final NativeModule nativeModule, ParseRequest parseRequest) {
        String requestId = Integer.toString(parseRequest.getActionId());
        logout(nativeModule.getExtras(), requestId);
    }

    /**
     * Only a "RESERVE_DEVICE_FOR_KERBSIDE" answer opens the walk-in OTP screen. Other request
     * types are only logged.
     */
    private void handleReserveSuccess(Object response) {
        ReserveDeviceResponse reserveDeviceResponse = (ReserveDeviceResponse) response;
        Logger2.logVerbose("TAG", "Success response: " + reserveDeviceResponse.requestType + "\nExtra: " + response);
        switch (reserveDeviceResponse.requestType) {
            case "RESERVE_DEVICE_FOR_KERBSIDE":
                showWalkInOtp();
                break;
            default:
                break;
        }
    }

    private void handleOfflineDutyError(int requestCode, Object response) {
        hideProgress();
        showToast(DutyTextHelper.getDutyText(R.string.offline_duty_toast));
    }

    /**
     * Works out how the new tab enters the container. The duty fragment stays underneath while
     * other tabs are added over it. Example: from duty, opening inbox adds inbox over duty on the
     * "duty" back stack. From inbox, opening help removes inbox, pops the "duty" entry and adds
     * help. Going back to duty removes the top tab, and the transaction adds nothing unless no tab
     * was shown before.
     */
    private FragmentTransaction buildFragmentTransaction(BaseDashboardFragment fragment, String tag) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if ("duty".equalsIgnoreCase(tag)) {
            clearContainer(R.id.fragment_container);
            // A duty fragment is placed only on the first show, when currentTag is still "".
            // Later, removing the top tab is enough to reveal the duty fragment below.
            if (currentTag.isEmpty()) {
                transaction.replace(R.id.fragment_container, fragment, tag);
            }
        } else if ("duty".equalsIgnoreCase(currentTag)) {
            transaction.add(R.id.fragment_container, fragment, tag).addToBackStack("duty");
        } else {
            clearContainer(R.id.fragment_container);
            isBackStackEntryPresent("duty");
            transaction.add(R.id.fragment_container, fragment, tag);
        }
        return transaction;
    }

    /**
     * Acts only when the stored mode is now "off_duty". It then clears the ongoing notification
     * and either checks for unsynced billing first, when the ValsaRio setting is "enable", or
     * finishes right away.
     */
    private void handleGoHomeSuccess() {
        hideProgress();
        String dutyMode = AppPreferences.getInstance().getCurrentDutyMode();
        if ("off_duty".equalsIgnoreCase(dutyMode)) {
            NotificationHelper.cancelNotification(this, 1);
            if ("enable".equals(AppPreferences.getInstance().getOfflineValsaRioEnabled())) {
                checkPendingBilling();
            } else {
                finish();
            }
        }
    }

    private void disassociateCar() {
        DisassociateCarApiRequest disassociateCarApiRequest = new DisassociateCarApiRequest(this);
        DisassociateCarHelper disassociateCarHelper = new DisassociateCarHelper(this, disassociateCarApiRequest);
        disassociateCarHelper.disassociateCar();
    }

    /**
     * Runs the pending check when one exists and the manager accepts it. Otherwise the diagnostics
     * UI is cleared. The current signal is reset to the default afterwards in both cases, so
     * checkSignalOnResume does not raise it again.
     */
    private void handleDiagnosticsAction(String event) {
        final DiagnosticCheck check = getSelfServe();
        if (check.getType() != -1 && DiagnosticsManager.getInstance().runDiagnostics(this, check)) {
            AppEvents.trackDiagnosticLaunch(check.getName(), event, "dashboard");
        } else {
            handleSignalDisabled(check);
        }
        DiagnosticManager.getInstance().setCurrentSignal(DiagnosticCheck.createDefault());
    }

    /**
     * The previous value is the tag of whatever tab is shown at the moment of the call, or "" when
     * none is shown.
     */
    private void broadcastMenuChanged(final String menu) {
        String previousTag = currentTagOf(getCurrentFragment());
        final Intent intent = new Intent("com.lorvinor.oladriver.MENU_CHANGED");
        intent.putExtra("current", menu);
        intent.putExtra("previous", previousTag);
        BroadcastManager.getInstance().forwardToOlaReceiver(intent);
    }

    /**
     * synchronized guards against overlapping rebuilds of the menu started from onStart and from
     * broadcast 53.
     */
    @SuppressLint("CheckResult")
    private synchronized void loadMenuItems() {
        Continuation<List<? extends FeatureApp>> menuLoaded = new Continuation<List<? extends FeatureApp>>() {
            @Override
            public CoroutineContext getContext() {
                return GlobalScope.INSTANCE.getCoroutineContext();
            }

            @Override
            public void resumeWith(final Object result) {
                // The load can finish after the activity has ended, and then the result is
                // dropped.
                if (isFinishing() || isDestroyed()) return;
                if (result instanceof List) {
                    // The continuation may resume off the main thread, so all view work is posted
                    // to the UI thread. Finishing and destroyed are checked again there, because
                    // the activity can end in between.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (menuBar != null && !isFinishing()) {
                                if (isDestroyed()) return;
                                menuItems = (List<FeatureApp>) result;
                                coachMarkItems = new ArrayList<>();
                                // The bar is rebuilt from scratch on each load. Null items get no
                                // view, and each view shares menuClickListener, which reads the
                                // FeatureApp from the view.
                                menuBar.removeAllViews();
                                for (FeatureApp featureApp : menuItems) {
                                    if (featureApp != null) {
                                        View menuItemView = menuItemViewFactory.createMenuItemView(DashboardActivity.this, featureApp);
                                        menuItemView.setOnClickListener(menuClickListener);
                                        coachMarkItems.add(new CoachMarkMenuItems(menuItemView, featureApp.getAppId()));
                                        menuBar.addView(menuItemView);
                                    }
                                }
                                restoreMenuSelection();
                                updateInboxBadge();
                            }
                        }
                    });
                }

            }
        };
        // A load that ends without suspending returns the menu instead of resuming the continuation.
        Object menu = menuController.loadDashboardApps(menuLoaded);
        if (menu != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) menuLoaded.resumeWith(menu);
    }

    /**
     * Handles states from DashboardStateBus. State 3 launches the booking flow and finishes, state
     * 2 puts the dashboard back after a broadcast screen, state 4 opens soft allocation and
     * finishes, and other values are ignored. Each handled state first resets the three broadcast
     * flags, so later checks no longer see a broadcast screen.
     */
    private void handleDutyState(Integer dutyState) {
        switch (dutyState) {
            case 3:
                BroadcastBookingFragment.isFragmentActive = false;
                CityTaxiBroadcastBookingFragment.initialized = false;
                BroadcastBookingFragment2.created = false;

                recordBookingAccepted();
                final Location location = DistanceCalculator.getLastBroadcastLocation(this);
                // The accept location is kept only when both coordinates are above zero. For
                // example, (12.9, 77.6) is stored, while (0.0, 77.6) or any negative coordinate
                // stores null.
                if (location != null && location.getLatitude() > 0d && location.getLongitude() > 0d) {
                    final HashMap<String, Double> position = new HashMap<>();
                    position.put("lat", location.getLatitude());
                    position.put("long", location.getLongitude());
                    Analytics.getInstance().setAcceptLocation(position);
                } else {
                    Analytics.getInstance().setAcceptLocation(null);
                }

                cancelTimer();
                BookingFlowLauncher.launch(this, null, null, "BookingDisplayActivity.Class");
                finish();
                break;
            case 2:
                BroadcastBookingFragment.isFragmentActive = false;
                CityTaxiBroadcastBookingFragment.initialized = false;
                BroadcastBookingFragment2.created = false;

                // Comm properties and diagnostics were unregistered when the broadcast screen
                // opened, so they are registered again here before the full-screen layer is
                // cleared.
                CommPropertiesManager.getInstance().register(DashboardActivity.this, hashCode(), (ViewGroup) findViewById(R.id.comm_property_container), 1, CommPropertyConstants.ORIENTATION_HORIZONTAL, "dashboard");
                if (CommonUtility.isFeatureFlagEnabled()) {
                    DiagnosticReporter.getInstance().register(this, 1, 2, 4);
                }
                clearContainer(R.id.full_screen_container);
                showDiagnosticsIfNeeded();
                InstrumentationManager.getInstance().sendScreenEvent("Duty Screen");
                break;
            case 4:
                BroadcastBookingFragment.isFragmentActive = false;
                CityTaxiBroadcastBookingFragment.initialized = false;
                BroadcastBookingFragment2.created = false;

                final Location softLockLocation = DistanceCalculator.getLastBroadcastLocation(this);
                if (softLockLocation != null && softLockLocation.getLatitude() > 0d && softLockLocation.getLongitude() > 0d) {
                    final HashMap<String, Double> position = new HashMap<>();
                    position.put("lat", softLockLocation.getLatitude());
                    position.put("long", softLockLocation.getLongitude());
                    Analytics.getInstance().setAcceptLocation(position);
                } else {
                    Analytics.getInstance().setAcceptLocation(null);
                }

                cancelTimer();
                Intent startSoftAllocationIntent = new Intent(this, SoftAllocationActivity.class);
                startSoftAllocationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startSoftAllocationIntent.putExtra("IS_SOFTLOCK_BROADCAST", true);
                startActivity(startSoftAllocationIntent);
                hideNavigationOverlay();
                finish();
                break;
            default:
        }
    }

    /**
     * Used after an app-language change. Both containers are emptied and the duty tab is selected
     * before recreate(), so the new instance rebuilds its screens in the new locale.
     */
    private void recreateActivity() {
        if (!isFinishing()) {
            clearContainer(R.id.full_screen_container);
            clearContainer(R.id.fragment_container);
            selectDutyTab();
            recreate();
        }
    }

    /**
     * Short-circuits in order: nothing is touched while state is saved, a pop happens only when a
     * fragment with that tag exists, and it returns true only when the pop removed something.
     */
    private boolean isBackStackEntryPresent(String fragmentTag) {
        return !stateSaved && getSupportFragmentManager().findFragmentByTag(fragmentTag) != null &&
                getSupportFragmentManager().popBackStackImmediate(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The stalled state is passed to the fragment before it is attached. commit() can throw once
     * state is saved, so a new transaction is then built and committed with state loss allowed.
     * executePendingTransactions makes the change visible at once, which routeToTab depends on
     * when it reads the current fragment right after.
     */
    private void showFragment(BaseDashboardFragment fragment, String tag) {
        if (fragment != null) {
            fragment.setStalledStatus(getSelfServe().isEnabled());
            try {
                final FragmentTransaction transaction = buildFragmentTransaction(fragment, tag);
                transaction.commit();
            } catch (Exception e) {
                final FragmentTransaction transaction = buildFragmentTransaction(fragment, tag);
                transaction.commitAllowingStateLoss();
            }
            getSupportFragmentManager().executePendingTransactions();
            // currentTag is updated even when the duty transaction added nothing, because it names
            // the tab now on top.
            currentTag = tag;
        }
    }

    /**
     * The full-screen container is left alone while another screen is active, and false is
     * returned, so back handling falls through to the tab. Returns true only when a fragment was
     * removed, using a state-loss commit if a normal commit throws.
     */
    private boolean clearContainer(int containerId) {
        if (containerId == R.id.full_screen_container) {
            if (ScreenStateChecker.hasActiveScreen()) {
                return false;
            }
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(containerId);
        if (null != fragment) {
            if (fragment instanceof InboxMessageFragment) {
                ((InboxMessageFragment) fragment).trackEvent("device back button pressed");
            }
            try {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            } catch (Exception e) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            return true;
        }
        return false;
    }

    private void showTabFragment(final String tag) {
        if (!TextUtils.isEmpty(tag)) {
            BaseDashboardFragment fragment = createFragmentFor(tag);
            showFragment(fragment, tag);
        }
    }

    /**
     * Both commits allow state loss, so overlays such as a broadcast booking can open from
     * callbacks that arrive after state is saved. Any app-rating dialog is dismissed so it does
     * not cover the new screen.
     */
    private void replaceFullScreen(Fragment fragment, String tag) {
        Fragment activeFragment = getFullScreenFragment();
        if (null != activeFragment) {
            getSupportFragmentManager().beginTransaction().remove(activeFragment).commitAllowingStateLoss();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.full_screen_container, fragment, tag).commitAllowingStateLoss();
        DialogManager.getInstance().dismissByTag("APP_RATING_DIALOG");
    }

    /**
     * Null when the tab container is empty. The cast assumes every tab fragment extends
     * BaseDashboardFragment.
     */
    private BaseDashboardFragment getCurrentFragment() {
        return (BaseDashboardFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Reserving shows progress until the answer arrives. Unreserving clears the local reserved
     * flag at once and shows no progress. Nothing is sent once the activity is finishing or
     * destroyed.
     */
    private void reserveDevice(boolean reserve) {
        if (!isFinishing() && !isDestroyed()) {
            ReserveDeviceRequest reserveDeviceRequest = new ReserveDeviceRequest(getApplicationContext());
            if (reserve) {
                showProgress(OlaApplication.getResourcesContext().getString(R.string.please_wait), false);
                reserveDeviceRequest.actionType = "reserve";
            } else {
                reserveDeviceRequest.actionType = "unreserve";
                AppPreferences.getInstance().setIsDeviceReserved(false);
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            new VolleyCommunicationService(
                    new VolleyRequest.Builder()
                            .setRequestModel(reserveDeviceRequest)
                            .setResponseModel(new ReserveDeviceResponse())
                            .setHeaders(headers)
                            .setRequestId(DashboardActivity.this.hashCode())
                            .build()
            );
        }
    }

    /**
     * Puts every tab back to its plain icon with the bottom bar hidden. The active icon is set
     * INVISIBLE rather than GONE, so the layout does not change size.
     */
    private void resetMenuSelection() {
        if (null != menuBar) {
            int count = menuBar.getChildCount();
            for (int i = 0; i < count; i++) {
                menuBar.getChildAt(i).setSelected(false);
                View menuView = menuBar.getChildAt(i);
                ImageView icon = menuView.findViewById(R.id.icon);
                ImageView activeImageView = menuView.findViewById(R.id.activeIcon);
                View actionBar = menuView.findViewById(R.id.bottom_bar);
                actionBar.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
                activeImageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * On a first start the menu is not loaded yet, so findMenuIndex gives -1 and nothing happens.
     * The menu load's restoreMenuSelection covers that case.
     */
    private void restoreSelectedTab() {
        final Fragment currentFragment = getCurrentFragment();
        if (null != currentFragment) {
            String tag = currentFragment.getTag();
            int index = findMenuIndex(tag);
            if (index != -1) {
                final View view = menuBar.getChildAt(index);
                selectMenuItem(view);
                broadcastMenuChanged(tag);
            }
        }
    }

    private void recordBookingAccepted() {
        // Stored in whole seconds. For example, 5,999 ms becomes "5".
        BookingOverviewInstrumentation.createInstance().setAccepted_at(Long.toString(System.currentTimeMillis()/1000));
        BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
    }

    private Fragment getFullScreenFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
    }

    /**
     * Slot lookups need API 22, and without phone-state permission the stored flags are left as
     * they were. Only slots 0 and 1 are checked, and each flag is true when that slot has an
     * active subscription.
     */
    private void checkSimSlots() {

        if (SdkVersionHelper.Companion.lt(22)) {
            return;
        }

        if (PermissionManager.getInstance().checkPermission(OlaApplication.getAppContext(), Manifest.permission.READ_PHONE_STATE)) {

            SubscriptionManager subscriptionManager = (SubscriptionManager) getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

            if (subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0) != null) {
                AppPreferences.getInstance().setSim1(true);
            } else {
                AppPreferences.getInstance().setSim1(false);
            }

            if (subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1) != null) {
                AppPreferences.getInstance().setSim2(true);
            } else {
                AppPreferences.getInstance().setSim2(false);
            }
        }
    }

    /**
     * Case-insensitive lookup of a menu id among the loaded items. It returns -1 for a null or
     * empty tag, before the menu has loaded, or when no item matches. Example: with items
     * [duty, inbox, help], "INBOX" gives 1 and "wallet" gives -1.
     */
    private int findMenuIndex(String tag) {
        if (tag == null || tag.isEmpty() || menuItems == null) {
            return -1;
        }

        for (int i = 0; i < menuItems.size(); i++) {
            if (tag.equalsIgnoreCase(menuItems.get(i).getAppId())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Records where and how navigation started. Auto-navigation is always "false" on this path,
     * and the start time is in whole seconds.
     */
    private void recordNavigationStart(String source, String navAppName) {
        OlaLocation currentLocation = DistanceCalculator.getLastOlaLocation(OlaApplication.getAppContext());
        NavigationInstumentation instumentation = NavigationInstumentation.createInstance();
        instumentation.setSource(source);
        instumentation.setNav_app_name(navAppName);
        instumentation.setStart_time(Long.toString(System.currentTimeMillis()/1000));
        instumentation.setAuto_navigation(Boolean.toString(false));
        instumentation.setStart_location(currentLocation);
        NavigationInstumentation.createInstance().setNavigationInstrumentData();
    }

    /**
     * Returns early only when all three broadcast flags are set. A booking is shown only when the
     * intent carries "broadcast_booking_details". While the booking screen is up, comm properties
     * and diagnostics are unregistered, and handleDutyState state 2 registers them again.
     */
    private void handleBroadcastIntent(final Intent intent) {
        if ((BroadcastBookingFragment.isFragmentActive && CityTaxiBroadcastBookingFragment.initialized && BroadcastBookingFragment2.created)) {
            return;
        }
        if (null != intent.getSerializableExtra("broadcast_booking_details")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("broadcast_booking_details", intent.getSerializableExtra("broadcast_booking_details"));
            showBroadcastBooking(bundle, (BookingDetailResponse) intent.getSerializableExtra("broadcast_booking_details"));
            CommPropertiesManager.getInstance().unregister();
            DiagnosticReporter.getInstance().unregister(this);
            NotificationHelper.cancelNotification(this, 1);
            isBroadcastPending = false;
            if (null != activeDialog) {
                activeDialog.dismiss();
            }
        }
    }

    /**
     * Keeps the badge colours already on the inbox item and replaces only its count. If the menu
     * has no inbox item, the index is -1, getChildAt returns null, and nothing changes.
     */
    private void updateInboxBadge() {
        final int unreadCount = AppPreferences.getInstance().getInboxBadgeCount();
        final int index = findMenuIndex("inbox");
        View inboxView = menuBar.getChildAt(index);
        if (null == inboxView) {
            return;
        }
        Object tag = inboxView.getTag();
        if (tag instanceof FeatureApp) {
            FeatureApp inboxItem = (FeatureApp) tag;

            String textColor = null;
            String bgColor = null;
            if (null != inboxItem.getBadgeInfo()) {
                textColor = inboxItem.getBadgeInfo().getTextColor();
                bgColor = inboxItem.getBadgeInfo().getBackgroundColor();
            }
            inboxItem.setBadgeInfo(new BadgeInfo(String.valueOf(unreadCount), textColor, bgColor));
            menuItemViewFactory.bindBadge(inboxItem, inboxView);
        }
    }

    /**
     * From a single inbox message, back returns to the inbox list. Otherwise the full-screen layer
     * is closed. When there is nothing to close, the duty tab is opened.
     */
    @Override
    public void onBackClick() {
        if (isResumed && !DashboardActivity.this.isFinishing()) {
            if ("inbox_message".equals(currentTagOf(getCurrentFragment()))) {
                showFragment(InboxFragment.newInstance(), "inbox");
            } else if (!clearContainer(R.id.full_screen_container)) {
                selectDutyTab();
            }
        }
    }

    /**
     * Skipped once the activity is finishing or destroyed, and shows nothing while another
     * full-screen screen is active.
     */
    public void showWalkInOtp() {
        Logger2.logVerbose("BackPress", "loading loadKerbsideOtpFragment...");
        if (!(isFinishing() || isDestroyed())) {
            showFullScreenFragment(new WalkInVerifyOtpFragment(), "WalkInVerifyOtpFragment");
        }
    }

    /**
     * Switches to a menu tab. It does nothing only when findMenuIndex gives -1, that is for an
     * empty tag, a tag that matches no item, or before the menu has loaded. With a duty mode, a
     * visible duty tab receives the
     * action in place. Any other visible tab first has the whole back stack popped and is then
     * replaced by a new duty fragment carrying the mode, payload and request code.
     */
    public void routeToTab(String tag, String dutyMode, String payload, String requestCode) {
        if (findMenuIndex(tag) != -1) {
            if (!TextUtils.isEmpty(dutyMode)) {
                if ("duty".equalsIgnoreCase(currentTagOf(getCurrentFragment()))) {
                    BaseDashboardFragment fragment = getCurrentFragment();
                    if (fragment instanceof DutyCallback) {
                        ((DutyCallback) fragment).onDutyAction(dutyMode, payload, requestCode, Boolean.FALSE);
                    }
                } else {
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    BaseDashboardFragment created = FragmentFactory.createDashboardFragment(dutyMode, payload, requestCode);
                    showFragment(created, tag);
                    // buildFragmentTransaction places a new duty fragment only when none is shown yet;
                    // the duty fragment the pop brings back takes the mode as the shown duty tab does.
                    if (getCurrentFragment() != created && getCurrentFragment() instanceof DutyCallback) {
                        ((DutyCallback) getCurrentFragment()).onDutyAction(dutyMode, payload, requestCode, Boolean.FALSE);
                    }
                }
            } else {
                showTabFragment(tag);
            }
            selectMenuTab(tag);
            broadcastMenuChanged(tag);
        }
    }

    /**
     * With the ValsaRio setting "enable", logout goes through the sync path. Otherwise a
     * confirmation is asked first.
     */
    public void performLogout() {
        if ("enable".equals(AppPreferences.getInstance().getOfflineValsaRioEnabled())) {
            syncLogout();
        } else {
            showLogoutConfirm();
        }
    }

    @OnClick(R.id.infoIcon)
    @Optional
    public void onClick() {
        showFifoInfo();
    }

    @OnClick(R.id.fab_icon)
    @Optional
    public void onFabIconClick() {
        handleDiagnosticsAction("fabIcon");
    }

    @Override
    public void onDeliveryEvent(HashMap<String, String> data, String reason) {
    }

    /**
     * Cancels the pending auto-hide as well, so a hidden strip is not hidden again later.
     */
    @Override
    public void hideFifoView() {
        if (layoutFifo != null && layoutFifo.getVisibility() == View.VISIBLE) {
            layoutFifo.setVisibility(View.GONE);
        }
        if (null != fifoHideRunnable && null != handler) {
            handler.removeCallbacks(fifoHideRunnable);
            fifoHideRunnable = null;
        }
    }

    /**
     * The label and token are read from preferences on each show. A hide timer is started only
     * when the caller asks for one.
     */
    @Override
    public void showFifoView(boolean scheduleHide) {
        if (layoutFifo != null) {
            layoutFifo.setVisibility(View.VISIBLE);
            fifoLabel.setText(AppPreferences.getInstance().getZoneLabel());
            fifoToken.setText(AppPreferences.getInstance().getZoneToken());
        }
        if (scheduleHide) {
            scheduleFifoHide();
        }
    }

    /**
     * The message is passed as JSON. A conversion failure is only logged, and no fragment is
     * shown.
     */
    @Override
    public void onMessageSelected(InboxMessageModel messageModel) {
        if (null != messageModel) {
            try {
                showFragment(InboxMessageFragment.newInstance(JsonUtils.toJson(messageModel)), "inbox_message");
            } catch (Exception e) {
                Logger2.logDebug("dapp_inbox", "Exception while parsing inbox message");
            }
        }
    }

    /**
     * Request codes 1001 and 1002 go to the in-app update, 7032 carries the coach-mark result, and
     * 2300 shows the selfie success sheet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 || requestCode == 1002) {
            if (null != inAppUpdate) {
                inAppUpdate.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 7032) {
            if ((resultCode == RESULT_OK) && (null != data)) {
                String source = data.getStringExtra("source");
                // Only the three coach-mark sources add to the shown count. For example, a count
                // of 2 with "coachmark_next" becomes 3, while other sources are only logged.
                if (!source.isEmpty() && (source.equals("coachmark_cross") ||
                        source.equals("coachmark_next") ||
                        source.equals("coachmark_get_started"))) {
                    final int coachmarkCount = AppPreferences.getInstance().getCoachmarkShownCount();
                    AppPreferences.getInstance().setCoachmarkShownCount(coachmarkCount + 1);
                }
                CommonUtility.logBookingDialogueShort(source, "NA");
            }
        } else if (requestCode == 2300) {
            showSelfieSuccessSheet();
        }
    }

    /**
     * Checks the full-screen overlay first. Leaving the walk-in OTP screen releases the reserved
     * device. Booking, rating and feedback screens handle back themselves. Otherwise back closes
     * the overlay, then goes to the visible tab, and only with neither does the default back run.
     */
    @Override
    public void onBackPressed() {
        BaseDashboardFragment fragment = (BaseDashboardFragment) getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
        if (fragment instanceof WalkInVerifyOtpFragment) {
            reserveDevice(false);
            onBackClick();
        } else if (fragment instanceof BroadcastBookingFragment) {
            fragment.onBackPressed();
        } else if (fragment instanceof CityTaxiBroadcastBookingFragment) {
            fragment.onBackPressed();
        } else if (fragment instanceof BroadcastBookingFragment2) {
            fragment.onBackPressed();
        } else if (fragment instanceof RateOnPlayStoreFragment) {
            fragment.onBackPressed();
        } else if (fragment instanceof AppFeedbackFragment) {
            fragment.onBackPressed();
        } else if (fragment instanceof FeedbackSubmittedFragment) {
            fragment.onBackPressed();
        } else if (!clearContainer(R.id.full_screen_container)) {
            BaseDashboardFragment currentFragment = getCurrentFragment();
            if (null != currentFragment && currentFragment.isVisible()) {
                currentFragment.onBackPressed();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A required state jump, or a broadcast screen left marked active, relaunches for that
        // state instead of building the dashboard. The flags are reset first, so the next instance
        // does not see them.
        if (checkStateJump(1) || BroadcastBookingFragment.isFragmentActive || CityTaxiBroadcastBookingFragment.initialized || BroadcastBookingFragment2.created) {
            BroadcastBookingFragment.isFragmentActive = false;
            CityTaxiBroadcastBookingFragment.initialized = false;
            BroadcastBookingFragment2.created = false;
            relaunchForState(savedInstanceState);
            return;
        }

        logLaunchIntent();
        // The screen state is set before super.onCreate, ahead of the base class setup.
        setCurrentState(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Views are bound right after the layout is set. The BindView fields stay null until then.
        butterKnifeUnbinder = ButterKnife.bind(this);
        AppPreferences.getInstance().setLaunchHandled(false);
        initAfterCreate(savedInstanceState);
        new RatingUploader().uploadIfOnline(getApplicationContext());
        BroadcastManager.getInstance().subscribe(this, 15,30,29,47,56,91,94, 97);
        setAppDiagnosticsVisible(false);
        CommonUtility.applyWindowFlags(this);

        if (AppPreferences.getInstance().isCommPropertyHidden() && null != commPropContainer) {
            findViewById(R.id.comm_property_container).setVisibility(View.INVISIBLE);
        }
        // Duty states from the bus go to handleDutyState. onDestroy unsubscribes, so a finished
        // dashboard stops reacting.
        subscription = DashboardStateBus.getInstance().getStateStream().subscribe(dutyState -> DashboardActivity.this.handleDutyState(dutyState));
        // The update check is skipped while a broadcast booking waits, so an update prompt does
        // not compete with the booking screen.
        if (!isBroadcastPending && InAppUpdateHelper.isUpdateScreenEnabled(InAppUpdate.Screen.DASHBOARD_SCREEN)) {
            inAppUpdate = new InAppUpdateManager(this);
            inAppUpdate.setListener(updateCallback);
            inAppUpdate.checkForUpdate();
        }
        observeWorkOrderState();
        // Launch handling runs before the promotional push and the deep link, so a restoring
        // launch can finish the dashboard before they act.
        handleLaunchIntent();
        handlePromotionalPush();
        handleDeeplink();
        coachMarkItems = new ArrayList<>();
        Bundle imageBundle = getIntent().getExtras();
        // A "qms_uploaded" value under the media-compliance key shows the selfie success sheet on
        // open.
        if (imageBundle != null && imageBundle.getString("REQUEST_CODE_MEDIA_COMPLIANCE") != null && imageBundle.getString("REQUEST_CODE_MEDIA_COMPLIANCE").equals("qms_uploaded")) {
            showSelfieSuccessSheet();
        }
        final PackageChecker packageChecker = new PackageChecker();
        AppCheckUsecase appCheckUsecase = new AppCheckUsecase(packageChecker);
        appCheckUsecase.execute(this);
    }

    /**
     * Releases the state subscription, broadcast codes and comm properties before super.onDestroy,
     * then clears views, caches, dialog, bindings and the update listener.
     */
    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        BroadcastManager.getInstance().unsubscribe(this, 15,30,29,47,56,91,94, 97);
        CommPropertiesManager.getInstance().unregister();
        super.onDestroy();
        if (null != menuBar) {
            menuBar.removeAllViews();
        }
        if (null != coachMarkItems) {
            coachMarkItems.clear();
        }
        if (null != menuController) {
            menuController.clearCaches();
        }
        if (null != activeDialog && activeDialog.isShowing()) {
            activeDialog.setOnDismissListener(null);
            activeDialog.dismiss();
        }
        if (null != fifoLabel) {
            fifoLabel = null;
        }
        if (null != butterKnifeUnbinder) {
            butterKnifeUnbinder.unbind();
            butterKnifeUnbinder = null;
        }
        if (null != inAppUpdate) {
            inAppUpdate.unregister();
        }
        // Map fragments in the tab container are told to destroy explicitly. Any exception there
        // is only printed, so the rest of teardown is not affected.
        try {
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof RouteMapFragment) {
                ((RouteMapFragment) fragment).onDestroy();
            } else if (fragment instanceof NavigationMapFragment) {
                ((NavigationMapFragment) fragment).onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same three intent handlers as onCreate for a launch that reaches the existing
     * instance.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Logger2.logInfo("Restore: ", "onNewIntent");
        super.onNewIntent(intent);
        handleLaunchIntent();
        handlePromotionalPush();
        handleDeeplink();
    }

    /**
     * Drops the broadcast codes that onResume subscribes, so those events reach the dashboard only
     * while it is resumed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        BroadcastManager.getInstance().unsubscribe(this, 46,4,44,53,63,74);
    }

    /**
     * The result is forwarded only to a web page: the full-screen one (the category page) when
     * shown, else the current tab when it is a WebFragment. PaymentData is passed along as JSON.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        Logger2.logInfo("RazorPay : ", "Payment failure description: " + s + " orderid: " + paymentData.getOrderId());
        Fragment fragment = paymentPage();
        if (fragment instanceof WebFragment) {
            CommonUtility.logPaymentEvent("result_failure");
            Gson gson = new Gson();
            ((WebFragment) fragment).notifyPaymentFailure(s, GsonInstrumentation.toJson(gson, paymentData));
        }
    }

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        Logger2.logInfo("RazorPay : ", "Payment success: " + paymentData.getPaymentId() + " orderid: " + paymentData.getOrderId());
        Fragment fragment = paymentPage();
        if (fragment instanceof WebFragment) {
            CommonUtility.logPaymentEvent("result_success");
            Gson gson = new Gson();
            ((WebFragment) fragment).notifyPaymentSuccess(s, GsonInstrumentation.toJson(gson, paymentData));
        }
    }

    /**
     * Broadcast codes 15, 29, 30, 56 and 91 close the dashboard with its comm properties and
     * ongoing notification. Code 47 only finishes. Code 53 applies a new duty mode and reloads the
     * menu. Codes not listed go to the base class.
     */
    @Override
    public void onReceive(Intent intent, int action) {
        switch (action) {
            case 11:
                refreshSimState();
                break;
            case 15:
            case 29:
            case 30:
            case 56:
            case 91:
                CommPropertiesManager.getInstance().unregister();
                finish();
                NotificationHelper.cancelNotification(OlaApplication.getAppContext(), 1);
                break;
            case 47:
                finish();
                break;
            case 53:
                handleDutyModeIntent(intent);
                loadMenuItems();
                break;
            case 63:
                showFifoInfo();
                break;
            case 74:
                String heading = intent.getStringExtra("heading");
                String body = intent.getStringExtra("body");
                showAppRatingPrompt(heading, body);
                break;
            case 94:
                FragmentManager manager = getSupportFragmentManager();
                // At most one info dialog at a time: a second code-94 broadcast is ignored while
                // one is showing.
                Fragment fragment = manager.findFragmentByTag(InfoDialogFragment.TAG);
                if (fragment instanceof InfoDialogFragment) return;
                if (intent != null && !isFinishing() && !isDestroyed()) {
                    InfoDialogFragment dialog = InfoDialogFragment.newInstance(
                            intent.getStringExtra("title"),
                            intent.getStringExtra("subTitle"),
                            intent.getStringExtra("body"),
                            intent.getStringExtra("ctaText"),
                            "",
                            intent.getStringExtra("iconUrl"),
                            0,
                            false
                    );

                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.add(dialog, InfoDialogFragment.TAG);
                    transaction.commitAllowingStateLoss();
                }
                break;
            case 97:
                // The customer booking is fetched only while the standard broadcast screen is not
                // active.
                if (!BroadcastBookingFragment.isFragmentActive) {
                    fetchCustomerBooking(intent);
                }
                break;
            case 44:
                handleSessionExpired(intent);
                break;
            default:
                super.onReceive(intent, action);

        }
    }

    /**
     * Puts back the tab tag saved by onSaveInstanceState.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentTag = savedInstanceState.getString(currentTagKey);
    }

    /** Whether the app's screen is behind another app: the chat side shows its notifications only then. */
    private void setInBackground(boolean inBackground) {
        app.chat4.ChatPrefs.setAppInForeground(!inBackground);
    }

    /** Whether the app is minimised: the app-wide foreground flag that the permission asks read. */
    private void setMinimized(boolean minimized) {
        OlaApplication.isAppInForeground = !minimized;
    }

    /**
     * The foreground flags are set before super.onResume. If the application's config check flag
     * is set, a forced logout replaces the state sync and the broadcast subscription.
     */
    @Override
    protected void onResume() {
        isResumed = true;
        setInBackground(false);
        setMinimized(false);
        super.onResume();
        AppPreferences.getInstance().refresh();
        if (((OlaApplication) getApplication()).isConfigChecked) {
            requestLogout("Logout_Forced", true);
        } else {
            setCurrentState(1);
            DriverStateMachine.getInstance().syncState(getStateRequestParams(), 0);

            BroadcastManager.getInstance().subscribe(this, 46,4,44,53,63,74);
        }

        applyStatusBarStyle();
        CommonUtility.checkDeviceSettings(this);

        // Comm properties, session restore and diagnostics start only when no broadcast screen is
        // up, so they do not cover a booking on screen.
        if (!BroadcastBookingFragment.isFragmentActive && !CityTaxiBroadcastBookingFragment.initialized && !BroadcastBookingFragment2.created) {
            CommPropertiesManager.getInstance().register(DashboardActivity.this, hashCode(), (ViewGroup) findViewById(R.id.comm_property_container),1, CommPropertyConstants.ORIENTATION_HORIZONTAL, "dashboard");
            DutySessionUtils.restoreSession();
            checkSignalOnResume();
            showDiagnosticsIfNeeded();
        }
        requestFineLocationPermission();
        DutySessionUtils.validateSession();
    }

    /**
     * Marks state as saved before saving, so isBackStackEntryPresent stops popping until the next
     * onStart.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        outState.putString(currentTagKey, currentTag);
        super.onSaveInstanceState(outState);
    }

    /**
     * stateSaved is cleared after super.onStart, when fragment transactions are allowed again. The
     * menu is reloaded on every start, and restoreSelectedTab works only when a menu loaded
     * earlier is still in place.
     */
    @Override
    protected void onStart() {
        registerConnectivityReceiver();
        super.onStart();
        stateSaved = false;
        BroadcastManager.getInstance().subscribe(this, 19);
        loadMenuItems();
        restoreSelectedTab();
        if (!BroadcastBookingFragment.isFragmentActive && !CityTaxiBroadcastBookingFragment.initialized && !BroadcastBookingFragment2.created) {
            cancelTimer();
        }
        if (CommonUtility.isFeatureFlagEnabled()) {
            DiagnosticReporter.getInstance().register(this, 1, 2, 4);
        }
    }

    /**
     * Undoes what onStart registered: the code-11 and code-19 broadcasts and, when the feature
     * flag is on, the diagnostics reporter.
     */
    @Override
    protected void onStop() {
        unregisterConnectivityReceiver();
        super.onStop();
        BroadcastManager.getInstance().unsubscribe(this, 19);
        if (CommonUtility.isFeatureFlagEnabled()) {
            DiagnosticReporter.getInstance().unregister(this);
        }
    }

    /**
     * The zone entry is marked as seen only when the info screen was actually shown.
     */
    @Override
    public void showFifoInfo() {
        if (showFullScreenFragment(FIFOZoneInfoFragment.createInstance(), "FIFOZoneInfoFragment")) {
            AppPreferences.getInstance().setZoneShowFifoEntry(false);
        }
    }

    /**
     * Builds "menu_id:profile;action:profile" and runs it through the same parser as deep links,
     * with action id 5 and source "menu click".
     */
    @Override
    public void onProfileClicked() {
        StringBuilder data = new StringBuilder();
        data.append("menu_id").append(":").append("profile").append(";").append("action").append(":")
                .append("profile");
        Communicator communicator = new Communicator(this, new ParseRequest("menu click", 5, data.toString()));
        communicator.run();
    }

    /**
     * Every activity started from here unregisters comm properties once it is started, including
     * the booking-flow and soft-allocation launches; a start that fails (no app for the intent)
     * leaves the dashboard registered, since it stays on screen and is not resumed again (the
     * base start reports such a failure rather than throwing it).
     */
    @Override
    public void startActivity(Intent intent) {
        // The unregister is checked with resolveActivity because only a start that some app
        // handles takes the dashboard off screen.
        super.startActivity(intent);
        if (intent != null && intent.resolveActivity(getPackageManager()) != null) {
            CommPropertiesManager.getInstance().unregister();
        }
    }

    /**
     * The unread count is read before the inbox opens, so the log records the count as it was.
     */
    @Override
    public void onInbox() {
        final int unreadCount = AppPreferences.getInstance().getInboxBadgeCount();
        showFragment(InboxFragment.newInstance(), "inbox");
        broadcastMenuChanged("inbox");
        InboxAnalytics.logInboxOpened(unreadCount);
    }

    /**
     * Modules aimed at this activity are dispatched by name, and unknown names are ignored.
     * Modules for other activities start that activity with the module's action and extras as
     * "action" and "payload".
     */
    @Override
    public void onNative(NativeModule nativeModule, ParseRequest parseRequest) {
        if (nativeModule != null && parseRequest != null) {
            Logger2.logVerbose(logTag, "Launching from DashBoard: " + nativeModule);
            if (nativeModule.getTargetClass() == DashboardActivity.this.getClass()) {
                switch (nativeModule.getModuleName()) {
                    case "inbox":
                        onInbox();
                        break;
                    case "logout":
                        handleLogoutAction(nativeModule, parseRequest);
                        break;
                    case "dutyChange":
                        handleDutyChangeAction(nativeModule, parseRequest);
                        break;
                    case "compliance":
                        handleComplianceAction(nativeModule, parseRequest);
                        break;
                }
            } else {
                SelfieAnalytics.logSelfieLaunch("parse success", "parse success", "dashboard");
                Intent intent = new Intent(this, nativeModule.getTargetClass());
                intent.putExtra("action", nativeModule.getAction());
                intent.putExtra("payload", nativeModule.getExtras());
                startActivity(intent);
            }
        }
    }

    /**
     * The first click shows the intro, whose continue button reserves the device. Later clicks
     * reserve the device directly.
     */
    @Override
    public void onKerbsideClick() {
        if (AppPreferences.getInstance().isKerbsideShown()) {
            reserveDevice(true);
        } else {
            showKerbsideIntro();
        }
    }

    /** A failed check keeps the pending diagnostic, so its strip stays shown. */
    @Override
    public void onSignalFailed(int signalType) {
        Logger2.logVerbose("AppDiagnostic", "Dashboard onSignalFailed: " + signalType);
    }

    @Override
    public void onSignalPassed(int signalId) {
        // A passed signal clears the self-serve check only when it is the check currently pending.
        if (isFinishing()) return;
        if (signalId == getSelfServe().getType()) {
            setSelfServe(null);
        }
    }

    /**
     * For the pending type, only a change in the enabled state acts: enabling raises the blocker
     * and disabling clears it. For another type, an enabled signal raises its blocker when nothing
     * is pending, and when a check is already pending it is only tracked. For example, pending
     * type 4 enabled and incoming type 1 enabled keeps type 4.
     */
    @Override
    public void onSignalChanged(DiagnosticCheck diagnosticCheck) {
        Logger2.logVerbose("AppDiagnostic", "Dashboard onSignalReceived: " + diagnosticCheck.getType() + ", " + diagnosticCheck.isEnabled());
        if (isFinishing()) return;
        if (diagnosticCheck.getType() == getSelfServe().getType()) {
            if (diagnosticCheck.isEnabled() != getSelfServe().isEnabled()) {
                if (diagnosticCheck.isEnabled()) {
                    handleSignalEnabled(diagnosticCheck, true);
                    AppEvents.trackDiagnosticTriggered(getSelfServe().getName(), diagnosticCheck.getName());
                } else {
                    handleSignalDisabled(diagnosticCheck);
                }
            }
        } else {
            if (!getSelfServe().isEnabled() && diagnosticCheck.isEnabled()) {
                handleSignalEnabled(diagnosticCheck, true);
                AppEvents.trackDiagnosticTriggered(getSelfServe().getName(), diagnosticCheck.getName());
            } else if (getSelfServe().isEnabled() && diagnosticCheck.isEnabled()) {
                AppEvents.trackDiagnosticTriggered(getSelfServe().getName(), diagnosticCheck.getName());
            }
        }
    }

    /**
     * Shows the intro whether or not it was shown before.
     */
    public void showKerbsideHelp() {
        Logger2.logVerbose("TAG", "Showing kerbside help screen");
        showKerbsideIntro();
    }

    /**
     * An app-language change applies the locale and recreates the screen. A communication-language
     * change is only stored. Other keys are only tracked.
     */
    @Override
    public void onLanguageChanged(String key, String value) {
        AppEvents.trackLanguageSettings(value, key);
        if ("App lang".equals(key)) {
            LocaleManager.applyLocaleTag(value);
            recreateActivity();
        } else if ("Communication lang".equals(key)) {
            AppPreferences.getInstance().setCommunicationLanguage(value);
        }
    }

    /**
     * The result is whether the Play Store page opened for the module's package.
     */
    @Override
    public boolean onInbox(final PlayStoreModule appNativeModule, ParseRequest parseRequest) {
        return PlayStoreNavigator.open(this, appNativeModule.packageName, appNativeModule.getExtras());
    }

    /**
     * Launches directly when in-app maps or navigation is enabled, or when either external
     * navigation app is missing. Only with both present and neither setting on is the user asked
     * to choose. That path returns false, because the launch happens later in the chooser
     * callback.
     */
    @Override
    public boolean onNavigation(final NavigationModule navigationModule, final ParseRequest parseRequest) {
        if ((null != navigationModule) && (null != parseRequest)) {
            final MapsPrefs olaMapsPrefs = MapsPrefs.INSTANCE;
            if (olaMapsPrefs.isMapEnabled() || olaMapsPrefs.isNavigationEnabled()
                    || !CommonUtility.isPackageEnabled("com.waze", OlaApplication.getAppContext())
                    || !CommonUtility.isPackageEnabled("com.google.android.apps.maps", OlaApplication.getAppContext())) {
                return launchNavigation(DashboardActivity.this, navigationModule.getLatitude(), navigationModule.getLongitude(), parseRequest.getSource(), null);
            }
            CommonUtility.showNavigationAppChooser(new NavigationListener() {
                @Override
                public void startNavigationApp(String appToStart) {
                    launchNavigation(DashboardActivity.this, navigationModule.getLatitude(), navigationModule.getLongitude(), parseRequest.getSource(), appToStart);
                }
            }, getSupportFragmentManager(), NavigationAppChooserFragment.BookingSource.BOOKING);
        }
        return false;
    }

    /**
     * Opens the request payload as a web page, with the request's source as the source.
     */
    @Override
    public void onSimpleModule(final ValidationModule m, final ParseRequest pr) {
        Logger2.logInfo(logTag, "launchWebPage() called with: module = [" + m + "], source = [" + pr + "]");
        WebActivity.start(this, pr.getPayload(), pr.getSource());
    }

    /**
     * Launches the module's app and returns whether the launch succeeded. A null module or request
     * returns false.
     */
    @Override
    public boolean onAppModule(AppModule app, ParseRequest pr) {
        if ((null != app) && (null != pr)) {
            return ExternalAppLauncher.launchByod(app.getAppName(), app.getLaunchIntent(), app.getExtras(), this, pr.getSource());
        }
        pr.getPayload();
        return false;
    }

    /** The web page a payment was started from: the full-screen page when shown, else the current tab. */
    private Fragment paymentPage() {
        Fragment fullScreen = getFullScreenFragment();
        return fullScreen instanceof WebFragment ? fullScreen : getCurrentFragment();
    }

    /** A web page's duty change goes the way the duty change module's does. */
    @Override
    public void setDutyMode(String mode) {
        if ("go_home".equalsIgnoreCase(mode)) {
            onGoHome();
        } else {
            routeToTab("duty", mode, null, null);
        }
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

    /**
     * "go_home" goes through onGoHome. Every other action, including a null one, is routed to the
     * duty tab as the duty mode.
     */
    @Override
    public void onDutyChange(DutyChangeModule module, ParseRequest pr) {
        if (null != module && null != pr) {
            String dutyChangeType = module.getAction();
            if ("go_home".equalsIgnoreCase(dutyChangeType)) {
                onGoHome();
            } else {
                routeToTab("duty", dutyChangeType, null, null);
            }
        }
    }

    /**
     * Builds "menu_id:profile;action:enableGoTo" and runs it through the deep-link parser with
     * action id 5 and source "go to".
     */
    @Override
    public void onGoHome() {
        StringBuilder data = new StringBuilder();
        data.append("menu_id").append(":").append("profile").append(";").append("action").append(":")
                .append("enableGoTo");
        Communicator communicator = new Communicator(this, new ParseRequest("go to", 5, data.toString()));
        communicator.run();
    }

    /**
     * Needs a non-empty menu id and URL. Help pages get a WebFragment with the module's
     * params; others use the "tag_web" factory entry with the cache flag.
     */
    @Override
    public void onWeb(WebModule m, ParseRequest pr) {
        if (null != m && null != pr) {
            final String tag = m.getMenuId();
            final String url = m.getUrl();
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(url)) {
                // The tab is highlighted and announced before the fragment swap, so the
                // broadcast's previous tab is the one being left.
                selectMenuTab(tag);
                broadcastMenuChanged(tag);
                BaseDashboardFragment fragment;
                if (m.isHelp()) {
                    fragment = WebFragment.newInstanceWithExtras(url, m.getParams(), false, tag,
                            pr.getSource());
                } else {
                    fragment = createFragment("tag_web",
                            new Object[]{url, m.isCache(), tag,
                                    pr.getSource()});
                }
                clearContainer(R.id.full_screen_container);
                showFragment(fragment, tag);
            }
        }
    }

    /**
     * Action 11 opens the data as a web page. Every other action is treated as a promotional
     * deep-link action.
     */
    @Override
    public void onCommPropertyAction(final int action, final String data) {
        if (action == 11) {
            WebActivity.start(this, data, "communication property");
        } else {
            new Communicator(this, new ParseRequest("promotional", action, data)).run();
        }
    }

    /**
     * Same rule as onSignalPassed.
     */
    @Override
    public void onDiagnosticResolved(int signalId) {
        if (isFinishing()) return;
        if (signalId == getSelfServe().getType()) {
            setSelfServe(null);
        }
    }

    /**
     * Finds the duty fragment by its "duty" tag after selecting the duty tab. It is told to go
     * home with TRUE, unlike the FALSE that the other duty calls pass.
     */
    @Override
    public void onGoHomeEnabled(String message) {
        dutyEnabled = false;
        selectDutyTab();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("duty");
        if ((fragment instanceof DutyCallback) && fragment.isAdded()) {
            DutyCallback dutyModeHandler = (DutyCallback) fragment;
            dutyModeHandler.onDutyAction("go_home", null, null, Boolean.TRUE);
        }
    }

    /**
     * The camera replaces the full-screen layer without a tag. When another screen is active, or
     * the fragment is null, nothing is shown and the event is logged as "fragment null".
     */
    @Override
    public void showCameraFragment(Fragment fragment) {
        if (null != fragment && !ScreenStateChecker.hasActiveScreen()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.full_screen_container, fragment).commitAllowingStateLoss();
        } else {
            CommonUtility.logCameraEvent("fragment null", "fragment null", currentTag);
        }
    }

    /**
     * Closes the camera overlay, then gives the image to the current tab if it is a web page.
     */
    @Override
    public void onImageGenerationSuccessful(Uri imgUri) {
        Logger2.logDebug("Camera-SDK", "onImageGenerationSuccessful");
        clearContainer(R.id.full_screen_container);
        BaseDashboardFragment fragment = getCurrentFragment();
        if (fragment instanceof WebFragment) {
            ((WebFragment) fragment).onImageCaptured(imgUri);
        }
    }

    /**
     * After a failure toast the camera overlay is closed, and onFragmentDestroyed tells the web
     * tab that the camera is gone.
     */
    @Override
    public void onImageGenerationFailed(String imageUri) {
        Logger2.logDebug("Camera-SDK", "onImageGenerationFailed");
        ToastFactory.makeToastFromResource(OlaApplication.getAppContext(), R.string.msg_camera_preview_fail, Toast.LENGTH_LONG).show();
        CommonUtility.logCameraEvent("image generation failed", imageUri, currentTag);
        clearContainer(R.id.full_screen_container);
        onFragmentDestroyed();
    }

    @Override
    public void onCameraOpenException(int errorCode, String errorMsg) {
        Logger2.logDebug("Camera-SDK", "onCameraOpenException");
        // Error code 1 gets its own failure message, and every other code gets the generic camera
        // message.
        if (1 == errorCode) {
            ToastFactory.makeToastFromResource(OlaApplication.getAppContext(), R.string.camera_failure_message, Toast.LENGTH_LONG).show();
        } else {
            ToastFactory.makeToastFromResource(OlaApplication.getAppContext(), R.string.msg_camera_fail, Toast.LENGTH_LONG).show();
        }
        CommonUtility.logCameraEvent("camera exception_" + errorCode, errorMsg, currentTag);
        clearContainer(R.id.full_screen_container);
        onFragmentDestroyed();
    }

    /**
     * Only a WebFragment in the tab container is told that the camera closed.
     */
    @Override
    public void onFragmentDestroyed() {
        Logger2.logDebug("Camera-SDK", "onFragmentDestroyed");
        BaseDashboardFragment fragment = getCurrentFragment();
        if (fragment instanceof WebFragment) {
            ((WebFragment) fragment).onCameraClosed();
        }
    }

    /**
     * Success id 14 finishes the go-home flow, 81 the device reservation, 9 the logout, 120 the
     * token request, and 62 refreshes the inbox badge. Other ids go to the base class.
     */
    @Override
    public void onResponseSuccess(int requestId, Object response) {
        switch (requestId) {
            case 14:
                handleGoHomeSuccess();
                break;
            case 81:
                hideProgress();
                handleReserveSuccess(response);
                break;
            case 9:
                onLogoutSuccess(response);
                break;
            case 120:
                handleOemTokenSuccess(response);
                break;
            case 62:
                updateInboxBadge();
                break;
            default:
                super.onResponseSuccess(requestId, response);
        }
    }

    @Override
    public void onResponseFailure(int requestCode, final int statusCode, Object arg) {
        // Failures arriving while the activity finishes are dropped, along with their progress
        // dialogs.
        if (isFinishing()) return;
        switch (requestCode) {
            case 9:
                onLogoutFailed(statusCode, arg);
                break;
            case 14:
                handleOfflineDutyError(statusCode, arg);
                break;
            case 4:
                handleAcceptedBid(arg);
                break;
            case 81:
                hideProgress();
                handleReserveError((ReserveDeviceResponse) arg);
                break;
            case 120:
                handleOemTokenFailure(arg);
                break;
            default:
                super.onResponseFailure(requestCode, statusCode, arg);
        }
    }

    /**
     * Request 2 carries config updates with a sub-code. Code 2 restarts the foreground service
     * with "config_time_changed", 17 shows the comm-property strip, 16 hides it, 10 applies the
     * server's duty status, and 13 forces a logout.
     */
    @Override
    public void onResponseProgress(int requestCode, Object arg) {
        if (isFinishing()) return;
        switch (requestCode) {
            case 2:
                ResponseHandlerModel messageModel = (ResponseHandlerModel) arg;
                int messageCode = messageModel.getUpdateCode();
                OlaConfigResponse configResponse = (OlaConfigResponse) messageModel.getResponseMessage();
                switch (messageCode) {
                    case 2:
                        Intent intent = new Intent(this, OlaForegroundService.class);
                        intent.setAction("config_time_changed");
                        CommonUtility.startService(this, intent);
                        break;
                    case 17:
                        if (null != commPropContainer)
                            findViewById(R.id.comm_property_container).setVisibility(View.VISIBLE);
                        break;
                    case 16:
                        if (null != commPropContainer)
                            findViewById(R.id.comm_property_container).setVisibility(View.INVISIBLE);
                        break;
                    case 10:
                        // A duty status from the server is not applied while a broadcast booking
                        // screen is showing.
                        if (BroadcastBookingFragment.isFragmentActive || CityTaxiBroadcastBookingFragment.initialized || BroadcastBookingFragment2.created) {
                            break;
                        }
                        applyDutyMode(configResponse.config.duty_status);
                        break;
                    case 13:
                        requestLogout("Logout_Forced", true);
                        break;
                    default:
                        break;
                }
                break;
            default:
                super.onResponseProgress(requestCode, arg);
                break;
        }
    }

    private void showErrorToast(String message) {
        showToast(message);
    }

    /**
     * Progress is shown while the sync runs. When a booking still needs billing, a blocker asks
     * first, and only its primary button finishes the dashboard. With nothing pending, the
     * dashboard finishes at once.
     */
    private void checkPendingBilling() {
        BookingCompleteSyncHelper syncHelper = new BookingCompleteSyncHelper(this);
        syncHelper.syncWithListener("dashboard activity", new BookingCompleteSyncListener() {
            @Override
            public void onSyncStarted() {
                showProgress(OlaApplication.getResourcesContext().getString(R.string.please_wait), false);
            }

            @Override
            public void onSyncResult(boolean showPendingBookingDialog, String completedBookingId) {
                Context context = OlaApplication.getResourcesContext();
                hideProgress();
                if (showPendingBookingDialog) {
                    CommPropertyBuilder builder = CommPropertyBuilder.create()
                            .priority(CommPropertyConstants.PRIORITY_PENDING_BILLING)
                            .type("blocker")
                            .pushFamily("pendingBilling")
                            .theme("alert")
                            .title(context.getString(R.string.update_booking_text))
                            .body(context.getString(R.string.exit_update_booking_body))
                            .internalProperty()
                            .primaryButtonAction(context.getString(R.string.dialog_confirmation_yes), 0, null)
                            .secondaryButtonAction(context.getString(R.string.dialog_clientlocated_negative), 0, null)
                            .propertyId("pendingBillingExitApp")
                            .actionClickListener(new CommPropertyActionListener() {
                                @Override
                                public void onActionClicked(int actionId, View view) {
                                    switch (actionId) {
                                        case CommPropertyConstants.ACTION_PRIMARY:
                                            finish();
                                            break;
                                    }
                                }
                            });
                    CommPropertiesManager.getInstance().replaceByPushFamily(builder, null);
                } else {
                    finish();
                }
            }
        });
    }

    private static void dismissBottomSheetSuccess(BottomSheetDialog bottomSheetDialog, View view) {
        bottomSheetDialog.dismiss();
    }

    private static void dismissBottomSheetQr(BottomSheetDialog bottomSheetDialog, View view) {
        bottomSheetDialog.dismiss();
    }

    private void refreshSimState() {
        checkSimSlots();
    }

    /**
     * The category page comes from the view factory's URL for "category", with the click source
     * "category click".
     */
    private BaseDashboardFragment createCategoryFragment() {
        return WebFragment.newInstance(menuItemViewFactory.getWebViewUrl("category"), false, "category", "category click");
    }

    private BaseDashboardFragment createFragmentFor(String tag) {
        return createFragment(tag, null);
    }

    /**
     * Every tab fragment, web ones included, comes from FragmentFactory by tag. Null args means
     * the default fragment for that tag.
     */
    private BaseDashboardFragment createFragment(String tag, Object[] args) {
        return FragmentFactory.createByTag(tag, args);
    }

    /**
     * Returns "" rather than null when no tab is shown, so tag comparisons never see null.
     */
    private String currentTagOf(final BaseDashboardFragment currentFragment) {
        if (currentFragment != null) {
            return currentFragment.getTag();
        }
        return "";
    }

    /**
     * The duty screen's reset runs the pending diagnostic the same way as the floating icon.
     */
    @Override
    public void reset() {
        handleDiagnosticsAction("fabIcon");
    }

    @Override
    public void reserveForKerbside() {
        reserveDevice(true);
    }

    /** The duty screen asks for the full-screen overlay to be closed. */
    @Override
    public void dismissOverlay() {
        clearContainer(R.id.full_screen_container);
    }

    /** A duty change asked for from the map: 0 off duty, 1 on duty, 2 go home. */
    @Override
    public void onDutyStateChanged(int requestType, String intentPrompt) {
        if (requestType == 2) {
            onGoHome();
        } else if (requestType == 0 || requestType == 1) {
            routeToTab("duty", requestType == 1 ? "on_duty" : "off_duty", intentPrompt, null);
        }
    }

    @Override
    public void onCategoryClick(View view) {
        showFullScreenFragment(createCategoryFragment(), "category");
    }

    @Override
    public List<CoachMarkMenuItems> getItems() {
        return coachMarkItems;
    }

    @Override
    public void onActionClick(int actionId) {
    }

    @Override
    public void onMenuItemClicked(FeatureApp item) {
        handleMenuItemClick(item);
    }

    @Override
    public void onDataLoaded() {
        updateInboxBadge();
    }

    /**
     * Only the download-complete callback acts: it shows a dialog whose click installs the
     * downloaded update. The other callbacks only log.
     */
    private InAppUpdate.Callback updateCallback = new InAppUpdate.Callback() {
        @Override
        public void onUpdateStarted() {
            Logger2.logInfo(logTag, "onAppUpdateStart() called");
        }

        @Override
        public void onError(String error) {
            Logger2.logInfo(logTag, "onAppUpdateFail() called with: reason = [" + error + "]");
        }

        @Override
        public void onUpdateDownloaded() {
            Logger2.logInfo(logTag, "onAppDownloadComplete() called");
            InAppUpdateHelper.showUpdateDialog(DashboardActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != inAppUpdate) {
                        inAppUpdate.completeUpdate();
                    }
                }
            });
        }

        @Override
        public void onUpdateAvailable() {
            Logger2.logInfo(logTag, "onAppUpdateAvailable() called");
        }

        @Override
        public void onDownloadProgress(long downloadSize, long totalSize) {
            Logger2.logInfo(logTag, "onAppDownloadProgress() called with: downloadSize = [" + downloadSize + "], totalSize = [" + totalSize + "]");
        }

        @Override
        public void onUpdateCompleted() {
            Logger2.logInfo(logTag, "onAppUpdatedSuccessfully() called");
        }
    };

    /**
     * Both Started and Cancelled mark the work-order app as the active app and finish the
     * dashboard. A later dashboard launch then takes handleLaunchIntent's restore branch for it.
     */
    private Observer<WorkOrderApplication.State> stateObserver = new Observer<WorkOrderApplication.State>() {
        @Override
        public void onChanged(WorkOrderApplication.State state) {
            Logger2.logInfo(logTag, "onChanged: DashboardActivity");

            if (state.equals(WorkOrderApplication.State.Started) || state.equals(WorkOrderApplication.State.Cancelled)) {
                Logger2.logInfo(logTag, "onChanged: Started state matched.. marking active duty app to Work Order");
                AppPreferences appPreferences = AppPreferences.getInstance();
                appPreferences.setActiveDutyApp("WorkOrder");
                appPreferences.setActiveOlaAppStr("WorkOrder");
                finish();
            }
        }
    };


    /** The OEM token the 3-wheeler EV reserve page opens with (api 120); the answer opens the parked item. */
    private void requestOemToken() {
        showProgress(OlaApplication.getResourcesContext().getString(R.string.please_wait), false);
        new VolleyCommunicationService(new VolleyRequest.Builder()
                .setRequestModel(new OemTokenRequestModel(getApplicationContext()))
                .setResponseModel(new OemTokenResponseModel())
                .setRequestId(hashCode())
                .build());
    }

    /** The "exit app" menu item closes every screen of the app. */
    private void exitApp() {
        finishAffinity();
    }

    /** A logout asked for by a deeplink or left in progress: it goes to the server as a manual one. */
    private void logout(String source, String requestId) {
        Logger2.logInfo(logTag, "logout() source = [" + source + "], requestId = [" + requestId + "]");
        requestLogout(TextUtils.isEmpty(source) ? "dashboard" : source, false);
    }

    /** Broadcast 11 tells of a change of the SIM cards or the connection; it lives from onStart to onStop. */
    private void registerConnectivityReceiver() {
        BroadcastManager.getInstance().subscribe(this, 11);
    }

    private void unregisterConnectivityReceiver() {
        BroadcastManager.getInstance().unsubscribe(this, 11);
    }

    /** A compliance link opens the media compliance recording with the link's payload. */
    private void openCompliance(String payload) {
        Intent intent = new Intent(this, com.lorvinor.oladriver.qms.VideoActivity.class);
        intent.putExtra("payload", payload);
        startActivity(intent);
    }

    /** The diagnostics strip is dismissed: the pending check is cleared from the screen. */
    @Override
    public void dismiss() {
        handleSignalDisabled(getSelfServe());
    }
}
