/*
 * Base activity for the driver screens. onCreate sets night mode, orientation (landscape on
 * tablets, portrait otherwise) and locale, and registers with the driver state machine and the
 * broadcast manager; later lifecycle callbacks add and remove these registrations again. onResume
 * refreshes the server config and hides the navigation overlay. onStop cancels the tagged config
 * request and shows the overlay when one is pending. Subclasses call checkStateJump to find out
 * whether the shared driver state belongs to another screen. Logout goes through requestLogout,
 * which either acts at once or, for automatic logouts outside state 1, only sets a pending flag on
 * the application object.
 */
package com.lorvinor.oladriver.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.OlaForegroundService;
import com.lorvinor.oladriver.R;
import app.config2.DriverStateMachine;
import app.config2.StateTransitions;
import app.chat.push.BroadcastListener;
import app.chat.push.BroadcastManager;
import audio.tone.MediaTone;
import audio.tone.ToneManager;
import valsario.BookingCompleteSyncHelper;
import com.lorvinor.oladriver.callback.BookingAcceptCallback;
import com.lorvinor.oladriver.commproperties.CommPropertiesManager;
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder;
import com.lorvinor.oladriver.commproperties.CommPropertyConstants;
import com.lorvinor.oladriver.commproperties.listeners.CommPropertyActionListener;
import app.log.AuthManager;
import app.log.AuthRequest2;
import com.lorvinor.oladriver.communication.request.LogOutRequest;
import com.lorvinor.oladriver.communication.request.OlaConfigRequest;
import com.lorvinor.oladriver.communication.response.BookingAcceptFailureData;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.LogoutResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import app.network2.VolleyCommunicationService;
import app.common.AppConstants;
import app.common.StatusBarColors;
import app.dialog.MediaDialogFragment;
import app.dialog.DialogManager;
import com.lorvinor.oladriver.home.HomeActivity;
import analytics3.InstrumentationManager;
import analytics3.CrashReporter;
import app.analytics2.AppEvents;
import com.lorvinor.oladriver.instrumentation.model.NavigationInstumentation;
import app.preferences.Analytics;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.util.NavigationManager;
import com.lorvinor.oladriver.model.Notification;
import com.lorvinor.oladriver.model.ResponseHandlerModel;
import diagnostic.DiagnosticCheck;
import app.diagnostics2.DiagnosticsManager;
import app.util.AppNavigator;
import app.util.ActivityRouter;
import app.util.CommonUtility;
import com.lorvinor.oladriver.utility.IntentChecker;
import app.util.LocaleManager;
import app.util.Logger2;
import com.lorvinor.oladriver.utility.service.ServiceChecker;
import permission.PermissionManager;
import app.network3.VolleyRequest;
import com.fenrofen.custom.view.LoadingDialog;
import com.fenrofen.custom.view.StyledTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity implements DriverStateMachine.ResponseListener, BroadcastListener {

    /**
     * Static, so it holds the focus of whichever activity last had a focus change, not necessarily
     * this one.
     */
    public static boolean windowFocused;
    /**
     * Created in onCreate on the main thread; onDestroy removes all its callbacks and messages, so
     * nothing posted to it runs after the activity is gone.
     */
    protected Handler handler;
    public static final String TAG = Logger2.buildTag("BaseActivity");
    /**
     * Created lazily by showProgress and reused afterwards; hideProgress dismisses it but keeps
     * the instance for the next call.
     */
    private LoadingDialog progressDialog;
    /**
     * Only one timer is live at a time, because startTimer cancels the previous one before it
     * creates a new one.
     */
    private CountDownTimer timer;
    protected boolean stopped, paused;
    /**
     * onCreate loads whatever value this field holds at that moment into the state machine, which
     * is 0 unless a subclass assigned it first.
     */
    protected int currentState;
    /**
     * Set by subclasses. showNavigationOverlayIfNeeded shows the overlay only while this is true
     * and then clears it, and finish clears it so that a finishing screen shows no overlay in
     * onStop.
     */
    protected boolean navigationOverlayPending;
    /**
     * Held so that onStop can cancel a running billing check.
     */
    private AsyncTask<Void, Void, Boolean> pendingBillingTask;
    private DiagnosticCheck selfServe;
    /**
     * Defaults to false. applyNightMode reads it inside onCreate, so it only affects that call
     * when setDarkThemeEnabled runs before super.onCreate.
     */
    private boolean showDarkTheme;
    /**
     * Only the retry/cancel acceptance-failure dialog is stored here, so hideBookingDialog closes
     * that dialog and not the single-button one.
     */
    private AlertDialog dialog;

    /**
     * Static, so the value is shared by all activities in the process. Once it is 1, initRalvalor
     * skips the license check for every later activity.
     */
    public static int RALVALOR_MISSING_STATUS = 2;
    /**
     * onCreate sets this back to true, so a subclass that wants to skip the refresh on resume must
     * call setRefreshOnResume(false) after super.onCreate.
     */
    private boolean whetherToRefreshOnResume = true;
    /**
     * Turns the enabled flag of the self-serve check (a default one is created on first use) into
     * the status code that applyStatusBarStyle uses to pick a colour.
     */
    protected int getSelfServeMode() {
        return CommonUtility.getDriverStatusCode(getSelfServe().isEnabled());
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // new Handler() binds to the looper of the calling thread, which is the main thread for
        // onCreate.
        handler = new Handler();
        // AppCompatDelegate.setDefaultNightMode is process-wide, so the mode chosen here also
        // applies to every other activity.
        applyNightMode();
        disableAutofill();
        // The isTablet boolean resource picks the fixed orientation: landscape for tablets,
        // portrait otherwise.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Removed again in onDestroy, and also in startActivity for non-MAIN intents; onStart adds
        // it back.
        DriverStateMachine.getInstance().addResponseListener(this);
        // broadcast type 32 shows the pending notification dialog
        BroadcastManager.getInstance().subscribe(this, 32);
        // The locale is applied before initRalvalor because initRalvalor reads the same language
        // choice.
        applyLocale();
        initRalvalor();
        Logger2.logDebug(TAG, getClass().getSimpleName() + ": on create");
        // Resets the flag on every create, so a value set before super.onCreate does not survive.
        setRefreshOnResume(true);
        // Writes the field into the state machine and keeps the machine's current substate.
        setCurrentState(currentState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Only makes sure the diagnostics singleton exists; the returned instance is not kept.
        DiagnosticsManager.getInstance();

    }

    public void setDarkThemeEnabled(boolean checkDarkTheme) {
        this.showDarkTheme = checkDarkTheme;
    }

    /**
     * The stored night-mode preference counts only when dark theme is enabled for this activity;
     * otherwise night mode is always forced off.
     */
    public void applyNightMode() {
        if (!showDarkTheme) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            return;
        }

        if (AppPreferences.getInstance().isNightMode()) {
            Logger2.logVerbose(TAG, "Dark theme");
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        else {
            Logger2.logVerbose(TAG, "Light theme");
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    private void disableAutofill(){

        // setImportantForAutofill exists only from API 26 (O), so older devices skip it; on newer
        // ones the whole view tree is excluded from autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    /**
     * Treats a move to a lower state as a jump only while a booking is stored. For example,
     * machine state 4 with decreasedState 2 gives true when booking details exist. Machine state
     * 105 with decreasedState 1 also gives true. Any other pair, or no stored booking, gives
     * false.
     */
    private boolean shouldJumpState(final int decreasedState) {
        Integer currentState = DriverStateMachine.getInstance().getCurrentState();

        boolean jumpState = false;
        if ((CommonUtility.isAnyOf(currentState, 2, 3, 4, 5) && decreasedState < currentState)
            || (currentState == 105 && decreasedState == 1)) {
            if (BookingPreferences.getInstance().getBookingDetails() != null) {
                jumpState = true;
            }
        }
        return jumpState;
    }

    /**
     * Starts the activity that the router resolves for the machine's state, then finishes this
     * one. State 1 replaces the flags with CLEAR_TASK, and the overridden startActivity may add
     * the same flag for cancellable states.
     */
    protected void relaunchForState(Bundle savedInstanceState) {
        ActivityRouter router = new ActivityRouter();
        int state = DriverStateMachine.getInstance().getCurrentState();
        Class activity = router.resolveActivity(state, BaseActivity.this);

        Intent intent = new Intent(BaseActivity.this, activity);
        intent.putExtra("source", "baseactivity restore");
        intent.putExtra("launch_source", "baseactivity restore");

        if(state == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        currentState = state;
        super.onCreate(savedInstanceState);
        finish();
    }

    /**
     * Returns true only when some reason to jump exists and the screen resolved for the machine's
     * state is a different class from this one. It logs the jump and does not navigate, so the
     * caller must start the resolved screen itself.
     */
    protected boolean checkStateJump(final int decreasedState) {
        Intent intent = getIntent();
        boolean isHistory = IntentChecker.isFromHistory(intent);
        boolean stateJump = shouldJumpState(decreasedState);

        boolean isExternalNavigation = IntentChecker.isExternalNavigation(intent);

        
        // StateTransitions decides whether the requested state can be reached from the current
        // one; an invalid transition alone is enough to force a jump.
        boolean validStateTransition = StateTransitions.isValidTransition(decreasedState);
        boolean jumpState = isExternalNavigation || stateJump || isHistory || !validStateTransition;
        if (jumpState) {
            ActivityRouter router = new ActivityRouter();
            int state = DriverStateMachine.getInstance().getCurrentState();
            Class activity = router.resolveActivity(state, this);
            if (BaseActivity.this.getClass() != activity) {
                Logger2.logDebug(TAG, "currentState jump");
                // The source is chosen in priority order: history, then a stored-booking jump
                // ("Unknown"), then an invalid transition, and only otherwise the intent's own
                // "source" extra, which covers external navigation.
                String source;
                if (isHistory) {
                    source = "History"; 
                } else if (stateJump) {
                    source = "Unknown"; 
                } else if (!validStateTransition) {
                    source = "InvalidStateTransition";
                } else {
                    source = intent.getStringExtra("source");
                }
                logStateJump(source, state, decreasedState);
                return true;
            }
        }
        Logger2.logDebug(TAG, "no state jump");
        return false;
    }

    /**
     * Sends one DebugStateJump event. Booking id and service type fall back to "unknown" when
     * there is no stored booking or when the value is empty.
     */
    protected void logStateJump(String source, final int actual, final int decreased) {
        BookingDetailResponse booking = BookingPreferences.getInstance().getBookingDetails();
        String bookingId = "unknown";
        String serviceType = "unknown";

        if (null != booking) {
            if (!TextUtils.isEmpty(booking.getBookingId())) {
                bookingId = booking.getBookingId();
            }
            if (!TextUtils.isEmpty(booking.getServiceType())) {
                serviceType = booking.getServiceType();
            }
        }

        HashMap<String, String> data = new HashMap<>();
        data.put("source", source);
        data.put("booking_id", bookingId);
        data.put("crn", BookingPreferences.getInstance().getCrn());
        data.put("active_app_name", AppPreferences.getInstance().getActiveOlaAppStr());
        data.put("actual_state", String.valueOf(actual));
        data.put("jumped_state", String.valueOf(decreased));
        data.put("external_app_version", getExternalAppVersion(source));
        data.put("service_type", serviceType);

        InstrumentationManager.getInstance().sendEvent(1, "DebugStateJump", data);
    }

    /**
     * Returns null for an empty source. Otherwise the mapped name is passed to the version lookup,
     * so a source that is not a package name, such as "History", is still looked up as given.
     */
    protected String getExternalAppVersion(String source) {
        String version = null;
        if (!TextUtils.isEmpty(source)) {
            String externalPackage = mapExternalAppPackage(source);
            if (!TextUtils.isEmpty(externalPackage)) {
                version = CommonUtility.getVersionNameForPackage(externalPackage, this);
            }
        }
        return version;
    }

    /**
     * Three fixed source names map to package names, and every other source is returned unchanged.
     * The source must not be null, because a switch on a null String throws NullPointerException;
     * getExternalAppVersion checks for empty input first.
     */
    protected String mapExternalAppPackage(String source) {
        String mapping;

        switch (source) {
            case "olashare":
                mapping = "com.lorvinor.sharedriver";
                break;

            case "TrainingApp":
                mapping = "com.lorvinor.drivertraining";
                break;

            case "olaets":
                mapping = "com.lorvinor.etsdriver";
                break;

            default:
                mapping = source;
                break;
        }
        return mapping;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        Logger2.logDebug(TAG, getClass().getSimpleName() + ": on resume");

        // While external navigation is running, the event is logged, the stored navigation
        // timestamp is reset to 0, and everything after this return is skipped for this resume:
        // config refresh, overlay removal, the subscription to broadcast 43 and the status bar
        // styling.
        if (CommonUtility.isNavigationAppsAvailable(this) && new NavigationManager().isNavigationStarted(this)) {
            NavigationInstumentation.createInstance().logEvent();
            Analytics.getInstance().setNavigationTimestamp(0L);
            return;
        }

        if (whetherToRefreshOnResume) {
            // Uses this instance's hashCode as the request id.
            requestConfigRefresh();
        }
        // Runs on every resume that gets past the navigation check; it sends the remove-overlay
        // action even when no overlay is shown.
        hideNavigationOverlay();
        // broadcast type 43 refreshes the status bar style
        BroadcastManager.getInstance().subscribe(this, 43);
        applyStatusBarStyle();

    }


    /**
     * Queries the navigation manager twice, once for the log line and once for the result.
     */
    public boolean isNavigationStarted() {
        Logger2.logInfo(TAG,"NAV isNavigationStarted "+new NavigationManager().isNavigationStarted(this));
        return new NavigationManager().isNavigationStarted(this);
    }

    public void requestConfigRefresh() {
        requestConfig(hashCode());
    }

    /**
     * Stays empty until the first config request, and cancelRequestsByTag does nothing while it is
     * empty.
     */
    private String currentRequestTag = "";

    /**
     * Fills the config request with the machine's current state, the previous booking id when one
     * is stored, and the app version code and name. No reference to the service object is kept, so
     * the only way to cancel the request is through the shared tag.
     */
    public void requestConfig(int callHashCode) {
        OlaConfigRequest olaConfigRequest = new OlaConfigRequest(this);
        olaConfigRequest.status = DriverStateMachine.getInstance().getCurrentState();
        if (AppPreferences.getInstance().getPreviousBookingId() != null) {
            olaConfigRequest.lbooking_id = AppPreferences.getInstance().getPreviousBookingId();
        }
        olaConfigRequest.version_code = CommonUtility.getAppVersionCode();
        olaConfigRequest.version = CommonUtility.getAppVersionName(this);
        currentRequestTag = "config_request";
        new VolleyCommunicationService(new VolleyRequest.Builder().setRequestModel(olaConfigRequest).setResponseModel(new OlaConfigResponse())
                .setTag(currentRequestTag).setRequestId(callHashCode).build());
    }

    public void showToast(final String message) {
        // Checked once before posting and again inside the runnable, because the activity can
        // start finishing between the post and the run.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        View layout = getLayoutInflater().inflate(R.layout.custom_toast_layout,
                                (ViewGroup) findViewById(R.id.toast_layout_root));

                        StyledTextView text = (StyledTextView) layout.findViewById(R.id.text);
                        text.setText(message);

                        Toast toast = new Toast(getApplicationContext());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                }
            });
        }
    }

    /**
     * All work runs on the UI thread. The dialog is created and shown only when none exists yet;
     * later calls reuse it and change only its message and key handling.
     */
    public void showProgress(final String message, final boolean isCancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (progressDialog == null) {
                        progressDialog = new LoadingDialog(BaseActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                    }
                    // A non-cancelable call disables cancel. A cancelable call installs a key
                    // listener in which back finishes the whole activity, and every key returns
                    // true, so all keys are consumed while the dialog is up.
                    if (!isCancelable) {
                        progressDialog.setCancelable(false);
                    } else {
                        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    BaseActivity.this.finish();
                                    dialog.dismiss();
                                }
                                return true;
                            }
                        });
                    }

                    progressDialog.setMessage(message);
                    // Reshows a dialog that hideProgress dismissed earlier.
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }

                }
            }
        });
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * The order is: clear queued handler work, close the progress dialog, drop the state-machine
     * listener and broadcast 32, then call super. Broadcast 43 was already dropped in onPause.
     */
    @Override
    protected void onDestroy() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        hideProgress();
        DriverStateMachine.getInstance().removeResponseListener(this);
        BroadcastManager.getInstance().unsubscribe(this, 32);
        super.onDestroy();
        Logger2.logDebug(TAG, getClass().getSimpleName() + ": on destroy");
    }

    @Override
    public void startActivity(Intent intent) {
        // The tagged config request is cancelled before the null check, so even a null intent
        // cancels it.
        cancelRequestsByTag();
        if (intent == null) {
            return;
        }
        String launchFrom = intent.getStringExtra("launch_from");
        int currentState = DriverStateMachine.getInstance().getCurrentState();
        // When no activity resolves, the component is null, no flag is added, and the start below
        // fails with ActivityNotFoundException.
        ComponentName component = intent.resolveActivity(getPackageManager());
        if (component != null) { 
            String launchingClassName = component.getClassName();
            // CLEAR_TASK is added when the machine's state is a cancellable reason code or 115.
            // The one exception is HomeActivity launched with launch_from "launch_from_restore".
            // For example, in state 115 any other screen gets the flag, and HomeActivity without
            // that extra also gets it.
            if ((!HomeActivity.class.getName().equalsIgnoreCase(launchingClassName)
                    || !"launch_from_restore".equalsIgnoreCase(launchFrom))
                    && (CommonUtility.isReasonCodeCancellable(currentState) || currentState == 115)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }
        try {
            super.startActivity(intent);
            // Starting anything other than an ACTION_MAIN intent unregisters this activity from
            // app-state callbacks. onStart registers it again when the activity returns; a start
            // that fails keeps it, since it stays on screen.
            if (intent.getAction() == null || !Intent.ACTION_MAIN.equalsIgnoreCase(intent.getAction())) {
                DriverStateMachine.getInstance().removeResponseListener(this);
            }
        } catch (ActivityNotFoundException e) {
            Logger2.logInfo(TAG, "activityNotFoundException");
            CrashReporter.recordHandledException(e);
        }
    }

    @Override
    protected void onPause() {
        // Reads the stopped flag before super.onPause.
        checkStopped();
        super.onPause();
        paused = true;
        Logger2.logDebug(TAG, getClass().getSimpleName() + ": on pause");
        // Pairs with the subscribe in onResume, so status-bar broadcasts only reach the resumed
        // screen.
        BroadcastManager.getInstance().unsubscribe(this, 43);
    }

    @Override
    protected void onStop() {
        if (null != pendingBillingTask) {
            // Cancels with interrupt. A cancelled AsyncTask gets onCancelled instead of
            // onPostExecute, so neither the billing blocker nor the logout confirmation appears.
            pendingBillingTask.cancel(true);
        }
        stopped = true;
        // Stops any config request still in flight once the screen is no longer visible.
        cancelRequestsByTag();
        super.onStop();
        // Runs after super.onStop, and only acts when an overlay is pending for this screen.
        showNavigationOverlayIfNeeded();
        Logger2.logDebug(TAG, getClass().getSimpleName() + ": on stop");
    }

    @Override
    protected void onStart() {
        stopped = false;
        super.onStart();
        Logger2.logDebug(TAG, getClass().getSimpleName() + ": on start");
        // Re-registers the listener that startActivity removed when it launched another screen.
        DriverStateMachine.getInstance().addResponseListener(this);
    }

    // Only reads the stopped flag; has no further effect.
    private void checkStopped() {
        boolean isStopped = stopped;
    }

    /**
     * Returns false and shows a long toast when offline. Because initRalvalor calls this during
     * onCreate, an offline create can show the toast.
     */
    public boolean checkInternetConnection() {
        if (!CommonUtility.isNetworkAvailable(this)) {
            showToast(OlaApplication.getAppContext().getString(R.string.error_internet_connection));
            return false;
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        windowFocused = hasFocus;
        super.onWindowFocusChanged(hasFocus);
    }

    public void stopTonePlayback() {
        Logger2.logDebug("playNext", "BaseActivity : remove tone...");
        // Removes the current tone, then cancels the timer that would have removed it later.
        ToneManager.getInstance().removeTone();
        cancelTimer();
    }

    /**
     * Cancels without clearing the reference; calling cancel on an already finished CountDownTimer
     * has no effect.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void startTimer(final long timerDuration) {
        cancelTimer();
        // The tick interval equals the duration, so onTick does nothing useful and only onFinish
        // matters. For example, startTimer(30000) removes the tone 30 seconds later unless
        // cancelTimer or stopTonePlayback runs first.
        timer = new CountDownTimer(timerDuration, timerDuration) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                stopTonePlayback();
            }
        };
        timer.start();
    }

    /**
     * Shows a title and message with a single OK button that has no listener, through
     * DialogManager under the tag BASE_SHOW_INFO; nothing is shown while finishing.
     */
    public void showInfoDialog(String title, String message) {
        if (!isFinishing()) {
            Context context = OlaApplication.getAppContext();
            String ok = context.getString(R.string.ok);

            MediaDialogFragment.MediaDialogBuilder builder = MediaDialogFragment.newBuilder(this, getSupportFragmentManager())
                    .setTitle(title)
                    .setMessage(message)
                    .setTag("BASE_SHOW_INFO");

            DialogManager.getInstance().show(builder
                    .setPositiveButton(ok, null));
        }
    }

    /**
     * Logout proceeds only in state 1 with the background service stopped. In that case a manual
     * logout asks the server first (syncLogout), and an automatic one clears local data at once
     * (doLogout). In any other state an automatic logout only sets logoutPending on the
     * application object, and a manual one is dropped. For example, an automatic logout in state 3
     * does nothing but set the flag.
     */
    public void requestLogout(String logoutSource, boolean isAuto) {
        if (!isFinishing()) {
            if (DriverStateMachine.getInstance().getCurrentState() == 1
                    && !ServiceChecker.isServiceRunning(getApplicationContext())) {
                if (!isAuto) {
                    syncLogout();
                } else {
                    doLogout(logoutSource);
                }
            } else {
                if (isAuto) {
                    ((OlaApplication) getApplication()).logoutPending = true;
                }
            }
        }
    }


    /**
     * Logs and hands over to performLogout, which sends the server request.
     */
    protected void syncLogout() {
        Logger2.logInfo("SYNC_LOGOUT", "calling processLogoutSync");
        performLogout();
    }

    /**
     * Marks the logout as in progress before the request is sent; onLogoutSuccess and
     * onLogoutFailed act only while that mark is set. The progress dialog cannot be cancelled, so
     * it stays up until one of them hides it.
     */
    private void performLogout() {
        if (!isFinishing()) {
            showProgress(OlaApplication.getAppContext().getString(R.string.logging_out), false);
            AppPreferences.getInstance().setLogoutInProgress(true);
            new VolleyCommunicationService(new VolleyRequest.Builder().setRequestModel(new LogOutRequest(OlaApplication.getInstance(), null, null))
                    .setResponseModel(new LogoutResponse()).setRequestId(hashCode()).build());

        }
    }

    private void showLogoutFailure(String failReason) {
        Context context = OlaApplication.getAppContext();

        hideProgress();
        AppPreferences.getInstance().setLogoutInProgress(false);

        // An empty reason or "timeout_error" is replaced by the localized failure message; any
        // other server reason is shown as it is.
        if (!TextUtils.isEmpty(failReason) && !failReason.equals("timeout_error")) {
            failReason = "" + failReason;
        } else {
            failReason = "" + context.getString(R.string.logout_fail_msg);
        }
        AppEvents.trackLogout("manual",
                "clicked",
                "failed",
                failReason);
        CommPropertyBuilder commProperty = CommPropertyBuilder.create()
                .pushFamily("logout")
                .propertyId("logoutFailure")
                .priority(CommPropertyConstants.PRIORITY_LOGOUT)
                .type("blocker")
                .title(context.getString(R.string.logout_err_title))
                .body(failReason)
                .theme("alert")
                .internalProperty()
                .primaryButtonAction(context.getString(R.string.ok),
                        0,
                        null);
        // Uses the same "logout" push family as the confirmation blocker, so replaceByPushFamily
        // swaps that one out for this failure blocker.
        CommPropertiesManager.getInstance().replaceByPushFamily(commProperty, null);
    }

    /**
     * Clears the stored driver profile and the in-progress mark, sends the auth logout when
     * online, then starts the home or login screen through AppNavigator with the logout source as
     * an extra. The activity finishes itself only on unsupported devices, and the application's
     * pending-logout flag is cleared last.
     */
    public void doLogout(String logoutSource) {
        Logger2.logInfo("SYNC_LOGOUT", "doLogout" + logoutSource);
        AppPreferences.getInstance().clearDriverProfile();
        AppPreferences.getInstance().setLogoutInProgress(false);
        cancelPendingRequests();
        Intent i = new Intent(BaseActivity.this, AppNavigator.getHomeOrLoginClass());
        i.putExtra("activity.INTENT_EXTRA_SOURCE", logoutSource);
        AppNavigator.resetSessionAndStart(BaseActivity.this, i);
        if (!CommonUtility.isSupportedDevice()) {
            finish();
        }
        ((OlaApplication) getApplication()).logoutPending = false;
    }

    /**
     * The colour follows the self-serve status code.
     */
    protected void applyStatusBarStyle() {
        int selfServeMode = getSelfServeMode();
        CommonUtility.setStatusBarColor(this, getWindow(), StatusBarColors.getStatusBarColor(selfServeMode));
    }

    @Override
    public void onReceive(Intent intent, int eventType) {
        // 19 forces an automatic logout, 32 shows the stored notification, 43 restyles the status
        // bar, and 37 and any other type are ignored.
        switch (eventType) {
            case 19:
                forceLogout();
                break;
            case 32:
                showNotificationDialog();
                break;
            case 37:
                break;
            case 43:
                applyStatusBarStyle();
                break;

        }
    }

    /**
     * Uses the automatic path, so outside state 1 the logout is only marked as pending.
     */
    private void forceLogout() {
        String source = "Logout_Forced";
        requestLogout(source, true);
    }

    protected void showNotificationDialog() {
        if (!isFinishing()) {
            Notification notification = AppPreferences.getInstance().getNotification();
            String type = "";
            if (notification != null) {
                type = notification.getType();
                // Only notifications of type "txt" open a dialog; any other type, or no
                // notification, shows nothing.
                if ("txt".equalsIgnoreCase(type)) {
                    String title = notification.getTitle();
                    String message = notification.getData();
                    List<String> buttons = notification.getButtons();
                    String btn1 = null;
                    String btn2 = null;
                    // A list with one button fills only btn1, and two fill both. Zero, or three or
                    // more, leave both null, because the switch has no default case.
                    if (!buttons.isEmpty()) {
                        switch (buttons.size()) {
                            case 1:
                                btn1 = buttons.get(0);
                                break;
                            case 2:
                                btn1 = buttons.get(0);
                                btn2 = buttons.get(1);
                                break;
                        }
                    }
                    // Both buttons clear the stored notification, so it is not shown again.
                    View.OnClickListener positiveListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppPreferences.getInstance().clearNotification();
                        }
                    };
                    View.OnClickListener negativeListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppPreferences.getInstance().clearNotification();
                        }
                    };

                    // The alert tone plays once and does not loop.
                    MediaTone.Builder options = new MediaTone.Builder()
                            .setResourceId(R.raw.comm_property).setLooping(false);

                    MediaDialogFragment.MediaDialogBuilder builder = MediaDialogFragment.newBuilder(this, getSupportFragmentManager())
                            .setTitle(title)
                            .setTag("IN_TRIP_NOTIFICATION")
                            .setMessage(message)
                            .setPositiveButton(btn1, positiveListener)
                            .setNegativeButton(btn2, negativeListener)
                            .setTone(options);
                    DialogManager.getInstance().show(builder);
                    CommonUtility.logBookingNotification(title, message, "server");
                }
            }
        } else {
            // Records that the notification could not be shown because the activity was finishing.
            CommonUtility.logBookingNotification("activity finished", "NA", "server");
        }
    }

    /**
     * The machine's state is compared as a decimal string with the notification's state list; for
     * example state 4 needs "4" in that list.
     */
    protected void showNotificationIfNeeded() {
        Notification notification = AppPreferences.getInstance().getNotification();
        if (notification != null) {
            String currentState = String.valueOf(DriverStateMachine.getInstance().getCurrentState());
            if (notification.getStates().contains(currentState)) {
                showNotificationDialog();
            }
        }
    }

    public void applyLocale() {
        String language = AppPreferences.getInstance().getLanguageChoice();
        // A missing language choice falls back to the app default.
        if (language == null) {
            language = AppConstants.defaultLanguage;
        }
        LocaleManager.changeLanguage(language);
    }

    public void recordAppStateEvent(int event, int eventSubCode, int statusCode) {
        String deviceId = AppPreferences.getInstance().getImei();
        long currentTime = System.currentTimeMillis();
        long clientTime = currentTime;
        // Passes the same timestamp twice, the second time plus 300; at 1000 ms that gives 1000
        // and 1300.
        AppStateManager.getInstance().recordEvent(event, eventSubCode, statusCode, deviceId, currentTime, clientTime + 300L);
    }

    public void logEvent(String category, String action, String label) {
        java.util.Map<String, String> attributes = new java.util.HashMap<>();
        // String.valueOf turns a null action or label into the text "null" instead of failing.
        attributes.put("action", String.valueOf(action));
        attributes.put("label", String.valueOf(label));
        InstrumentationManager.getInstance().sendEvent(1, category, attributes);
    }

    private void initRalvalor() {
        // The internet check comes last, so its offline toast can appear only when localization is
        // enabled and the static status is not 1.
        if (AppPreferences.getInstance().isLocalizationEnabledFlag() && RALVALOR_MISSING_STATUS != 1
                && checkInternetConnection()) {
            com.ralvalor.b.a_2 ralvalorLicense = new com.ralvalor.b.a_2(getApplicationContext());
            RALVALOR_MISSING_STATUS = ralvalorLicense.a("YOUR_RALVALOR_LICENSE_KEY");
        }
        // This part runs on every onCreate, whatever the first part did. When no language is
        // chosen or the default language is chosen, every screen except LoginActivity passes
        // false; otherwise the localization flag is passed.
        if ((AppPreferences.getInstance().getLanguageChoice() == null
                || AppPreferences.getInstance().getLanguageChoice().equalsIgnoreCase(
                AppConstants.defaultLanguage)) && !(this instanceof LoginActivity)) {
            com.ralvalor.b.a_2.a(false);
        } else {
            com.ralvalor.b.a_2.a(AppPreferences.getInstance().isLocalizationEnabledFlag());
        }
    }

    /**
     * Loads the given state into the machine and keeps the machine's current substate.
     */
    protected void setCurrentState(int state) {
        currentState = state;
        DriverStateMachine.getInstance().loadState(state, DriverStateMachine.getInstance().getCurrentSubState());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Locale currentLocale = getResources().getConfiguration().locale;
        String languageChoice = AppPreferences.getInstance().getLanguageChoice();
        // The locale is applied again when no language is chosen or when the chosen language
        // differs from the configuration's language; for example, a choice of "hi" while the
        // configuration says "en" applies it again.
        if (languageChoice == null || !languageChoice.equalsIgnoreCase(currentLocale.getLanguage())) {
            applyLocale();
        }
    }

    @Override
    public void onResponseSuccess(int eventName, Object response) {
        // Responses that arrive after finish() are dropped. Only events 46 and 52 are handled, and
        // both only log.
        if (!isFinishing()) {
            switch (eventName) {
                case 46:
                    onBookingDisplayConfigSuccess();
                    break;

                case 52:

                    onNavigationTrackingSuccess(response);
                    break;
            }
        }
    }

    @Override
    public void onResponseFailure(int eventName, int errorCode, Object message) {
        if (!isFinishing()) {
            switch (eventName) {
                case 46:
                    onBookingDisplayConfigFailed(errorCode);
                    break;

                case 52:
                    onNavigationTrackingFailed();
                    break;
            }
        }
    }

    @Override
    public void onResponseProgress(int requestId, Object responseData) {
        // Only request id 2 is handled. Update code 2 tells the foreground service that the config
        // time changed, 3 shows a toast and forces an automatic logout, 4 hides the progress
        // dialog, and any other code is ignored.
        if (!isFinishing() && requestId == 2) {
            ResponseHandlerModel rh = (ResponseHandlerModel) responseData;
            int updateCode = rh.getUpdateCode();
            OlaConfigResponse olaConfigResponse = (OlaConfigResponse) rh
                    .getResponseMessage();
            switch (updateCode) {
                case 2:
                    Intent intent = new Intent(this, OlaForegroundService.class);
                    intent.setAction("config_time_changed");
                    CommonUtility.startService(this, intent);
                    break;
                case 3:
                    String lTitle = OlaApplication.getAppContext().getString(R.string.logout);
                    showToast(lTitle);
                    requestLogout("Logout_Forced", true);

                    break;
                case 4:
                    hideProgress();
                    break;
                default:
                    break;
            }
        }
    }

    public void onLogoutSuccess(Object responseMessage) {
        Logger2.logInfo(TAG, "SM: Logout success");
        Logger2.logInfo("SYNC_LOGOUT", "onLogoutSuccess");
        hideProgress();
        AppPreferences preferences = AppPreferences.getInstance();
        // A success that arrives after the in-progress mark was cleared only hides the progress
        // dialog.
        if (preferences.isLogoutInProgress()) {
            preferences.clearUserSession();
            AppEvents.trackLogout("manual",
                    "clicked",
                    "success",
                    "success");
            doLogout("Logout_Button");
        }
    }

    protected void onLogoutFailed(int errorCode, Object message) {
        Logger2.logInfo(TAG, "SM: Logout Failed");
        Logger2.logInfo("SYNC_LOGOUT", "onLogoutReqFailed");
        AppPreferences appPreferences = AppPreferences.getInstance();
        if (appPreferences.isLogoutInProgress()) {
            String failReason = "timeout_error";
            // Only error code 2 carries a LogoutResponse with a reason; any other code keeps
            // "timeout_error", which showLogoutFailure turns into the localized fallback message.
            if (2 == errorCode) {
                LogoutResponse logoutResponse = (LogoutResponse) message;
                failReason = logoutResponse.getFailureReason();
            }
            showLogoutFailure(failReason);
        }
        // Runs whether or not a logout was in progress, so the dialog always goes away.
        hideProgress();
    }


    private void onNavigationTrackingSuccess(Object response) {
        Logger2.logInfo(TAG, "SM: In Trip Navigation Event Tracking success");
    }

    private void onNavigationTrackingFailed() {
        Logger2.logInfo(TAG, "SM: In Trip Navigation Event Tracking failed");
    }

    private void onBookingDisplayConfigFailed(int errorCode) {
        Logger2.logInfo(TAG, "SM: App BookingDisplayConfig failed - Error Code:" + errorCode);
    }

    private void onBookingDisplayConfigSuccess() {
        Logger2.logInfo(TAG, "SM: App BookingDisplayConfig Success : ");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the original intent, and
        // checkStateJump would read stale extras.
        setIntent(intent);
    }

    public void cancelRequestsByTag() {
        if (!TextUtils.isEmpty(currentRequestTag)) {
            // A fresh service object cancels by the shared tag, which reaches the request sent
            // earlier from requestConfig.
            new VolleyCommunicationService().cancel(currentRequestTag);
        }
    }

    /** Shows or hides the screen's action bar (its header). */
    public void setHeaderVisible(boolean visible) {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // Screens without an action bar ignore the call.
        if (actionBar != null) {
            if (visible) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    public void setRefreshOnResume(boolean refreshOnResume) {
        this.whetherToRefreshOnResume = refreshOnResume;
    }

    public boolean isProgressShowing() {
        // False before the first showProgress and after any dismissal.
        return (progressDialog != null && progressDialog.isShowing());
    }

    protected void onExtraInit() {

    }

    /**
     * Nothing is done while offline (no network). Otherwise the auth logout (68) is sent with this
     * activity's hash code as listener id, and broadcast 47 is unregistered.
     */
    protected void cancelPendingRequests() {
        if (CommonUtility.isNetworkAvailable(this)) {
            AuthManager.getInstance().logout(new AuthRequest2.Builder()
                    .setActionType(68)
                    .setListenerId(hashCode())
                    .build());
            BroadcastManager.getInstance().unsubscribe(this, 47);
        }
    }

    /**
     * Always sends the remove action to the foreground service, whether or not an overlay is
     * shown.
     */
    public void hideNavigationOverlay() {
        stopNavigationOverlay(this);
    }

    public void showNavigationOverlayIfNeeded() {
        // The overlay is skipped while HomeActivity is active, when nothing is pending, while
        // diagnostics run, or while a permission dialog is shown; in those cases the pending flag
        // stays set for a later try.
        if (HomeActivity.isActive
                || !navigationOverlayPending
                || DiagnosticsManager.getInstance().isRunning()
                || PermissionManager.isDialogShowing()) {
            return;
        }
        displayNavigationOverlay(this);
        navigationOverlayPending = false;
    }

    /**
     * Asks the foreground service to add the overlay; the current state is only logged.
     */
    private void displayNavigationOverlay(Context context){
        Logger2.logInfo(TAG,"BaseActivity displayNavigationOverlay, state : " + DriverStateMachine.getInstance().getCurrentState());
        Intent intent = new Intent(context, OlaForegroundService.class);
        intent.setAction("olacabs.oladriver.add_back_overlay");
        CommonUtility.startService(context,intent);
    }

    /**
     * Asks the foreground service to remove the overlay.
     */
    private void stopNavigationOverlay(Context context){
        Logger2.logInfo(TAG,"BaseActivity stopNavigationOverlay ,state : "+ DriverStateMachine.getInstance().getCurrentState());
        Logger2.logDebug("OverlayDebug","clearOverlay called");
        Intent i = new Intent(context,OlaForegroundService.class);
        i.setAction("olacabs.oladriver.remove_back_overlay");
        CommonUtility.startService(context,i);
    }

    @Override
    public void finish() {
        // Cleared before super.finish, so the onStop that follows shows no overlay for a screen
        // that is going away.
        navigationOverlayPending = false;
        super.finish();
    }

    /**
     * The pending billing check and the billing sync run on the background thread. The
     * result then shows either a blocker offering logout or the usual logout confirmation.
     */
    protected void startPendingBillingCheck() {
        pendingBillingTask = new AsyncTask<Void, Void, Boolean>() {

            // Called from doInBackground, so the billing check and the sync run off the main
            // thread.
            protected Boolean checkPendingBilling(Void... params) {
                Context context = getApplicationContext();
                boolean pendingBillingTx = CommonUtility.hasPendingBilling(context);
                if (pendingBillingTx) {
                    new BookingCompleteSyncHelper(OlaApplication.getInstance()).sync("base activity");
                }
                return pendingBillingTx;
            }

            // Called from onPostExecute on the main thread. The boolean is unboxed, and the
            // blocker is skipped when the activity is already finishing.
            protected void handlePendingBillingResult(Boolean isPendingBillingExists) {
                hideProgress();
                Context context = OlaApplication.getAppContext();
                if (isPendingBillingExists && !isFinishing()) {
                    CommPropertyBuilder commProperty = CommPropertyBuilder.create()
                            .priority(CommPropertyConstants.PRIORITY_PENDING_BILLING)
                            .type("blocker")
                            .pushFamily("pendingBilling")
                            .title(context.getString(R.string.update_booking_text))
                            .body(context.getString(R.string.update_booking_body))
                            .internalProperty()
                            .theme("alert")
                            .propertyId("pendingBillingLogout")
                            .primaryButtonAction(context.getString(R.string.logout_text),
                                    0,
                                    null)
                            .secondaryButtonAction(context.getString(R.string.cancel),
                                    0,
                                    null)
                            .actionClickListener(new CommPropertyActionListener() {
                                @Override
                                public void onActionClicked(int positiveAction, View view) {
                                    // Only the primary button starts a manual logout; the
                                    // secondary button closes the blocker without further action.
                                    if (positiveAction == CommPropertyConstants.ACTION_PRIMARY) {
                                        requestLogout("Logout_Button", false);
                                    }
                                }
                            });
                    CommPropertiesManager.getInstance().replaceByPushFamily(commProperty, null);
                } else {
                    showLogoutConfirm();
                }
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                return checkPendingBilling(voids);
            }

            @Override
            protected void onPostExecute(Boolean pendingBillingExists) {
                handlePendingBillingResult(pendingBillingExists);
            }

            @Override
            protected void onPreExecute() {
                // Runs on the main thread before the background work and shows a progress dialog
                // that cannot be cancelled; handlePendingBillingResult hides it.
                showProgress(OlaApplication.getAppContext().getString(R.string.please_wait), false);
            }
        };
        pendingBillingTask.execute();
    }

    public void showLogoutConfirm() {
        Context context = OlaApplication.getAppContext();
        // Unsupported devices get a confirmation blocker in the "logout" push family. Supported
        // devices skip the blocker and start the manual logout at once.
        if (!CommonUtility.isSupportedDevice()) {
            CommPropertyBuilder commProperty = CommPropertyBuilder.create()
                    .pushFamily("logout")
                    .propertyId("logoutWarning")
                    .priority(CommPropertyConstants.PRIORITY_LOGOUT)
                    .type("blocker")
                    .title(context.getString(R.string.logout_confirm_dialog_title))
                    .body(context.getString(R.string.logout_confirm_dialog_body))
                    .theme("alert")
                    .internalProperty()
                    .primaryButtonAction(context.getString(R.string.logout_text),
                            0,
                            null)
                    .secondaryButtonAction(context.getString(R.string.cancel),
                            0,
                            null)
                    .actionClickListener(new CommPropertyActionListener() {
                        @Override
                        public void onActionClicked(int actionId, View view) {
                            if(actionId == CommPropertyConstants.ACTION_PRIMARY){
                                String source = "Logout_Button";
                                requestLogout(source, false);

                            }
                        }
                    });
            CommPropertiesManager.getInstance().replaceByPushFamily(commProperty, null);
        } else {
            String source = "Logout_Button";
            requestLogout(source, false);
        }
    }

    /**
     * Creates a default check on first use, so callers never receive null unless
     * setSelfServe(null) is called afterwards.
     */
    public DiagnosticCheck getSelfServe() {
        if (selfServe == null) {
            setSelfServe(DiagnosticCheck.createDefault());
        }
        return selfServe;

    }

    public void setSelfServe(DiagnosticCheck selfServe) {
        this.selfServe = selfServe;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in a localized one before any resources are resolved, so the
        // screen inflates in the chosen language.
        super.attachBaseContext(LocaleManager.createLocalizedContext(newBase));
    }

    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the localized configuration again after a system configuration change, so the
        // change does not bring back the device language.
        Context localizedContext = LocaleManager.createLocalizedContext(this);
        getResources().updateConfiguration(localizedContext.getResources().getConfiguration(),
                getResources().getDisplayMetrics());
    }

    protected void startLocationService(Context context) {
        // Asks the foreground service to start location updates.
        Intent intent = new Intent(context, OlaForegroundService.class);
        intent.setAction("location.start");
        CommonUtility.startService(context, intent);
    }

    public void showBookingAcceptRetry(final BookingAcceptFailureData data) {
        // Retry posts the retry-accept intent through BroadcastManager, and dismiss closes the
        // prompt by its tag. The prompt cannot be cancelled and has priority 15.
        View.OnClickListener onRetryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastManager.getInstance().handleBroadcast(BaseActivity.this, new Intent("com.lorvinor.oladriver.RETRY_BOOKING_ACCEPT"));
            }
        };

        View.OnClickListener onDismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().dismissByTag("BOOKING_ACCEPT_RETRY");
            }
        };

        DialogManager.getInstance().show(MediaDialogFragment.newBuilder(this, getSupportFragmentManager())
                .setTitle(data.getTitle())
                .setMessage(data.getMessage())
                .setPriority(15)
                .setCancelable(false)
                .setPositiveButton(getRetryText(data), onRetryListener)
                .setNegativeButton(getDismissText(data), onDismissListener).setTag("BOOKING_ACCEPT_RETRY"));
    }

    public void showBookingAcceptFailure(final BookingAcceptFailureData data, final BookingAcceptCallback callback) {
        // A single-button dialog whose button dismisses it and calls onAcknowledge. It is not
        // stored in the dialog field, so hideBookingDialog does not close it.
        DialogInterface.OnClickListener onDecisionListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.onAcknowledge();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(data.getTitle())
                .setMessage(data.getMessage())
                .setCancelable(false)
                .setPositiveButton(getDismissText(data), onDecisionListener);
        builder.create().show();
    }

    public void showBookingAcceptFailureWithCancel(final BookingAcceptFailureData data, final BookingAcceptCallback callback) {
        // Positive runs onRetry and negative runs onCancel, each after the dialog is dismissed.
        // The dialog is stored, replacing any earlier reference, so that hideBookingDialog can
        // close it.
        DialogInterface.OnClickListener onRetryListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.onRetry();
            }
        };

        DialogInterface.OnClickListener onDialogListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.onCancel();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(data.getTitle())
                .setMessage(data.getMessage())
                .setCancelable(false)
                .setPositiveButton(getRetryText(data), onRetryListener)
                .setNegativeButton(getDismissText(data), onDialogListener);
        dialog = builder.create();
        dialog.show();
    }

    public void hideBookingDialog(){
        // Closes only the last retry/cancel dialog, and only while it is showing.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private String getRetryText(BookingAcceptFailureData data) {
        // When a CTA object exists, its retry text is used even if that text is null; the
        // localized retry label is used only when there is no CTA at all.
        if (data.getCta() != null) {
            return data.getCta().getRetryText();
        } else {
            return OlaApplication.getAppContext().getString(R.string.retry_cta);
        }
    }

    public String getDismissText(BookingAcceptFailureData data) {
        // Without a CTA, a retryable failure gets the back label and any other failure gets OK.
        // With a CTA, the CTA's dismiss text is used.
        if (data.getCta() != null) {
            return data.getCta().getDismissText();
        } else {
            Context context = OlaApplication.getAppContext();
            if (data.getShouldRetry()) {
                return context.getString(R.string.back_cta);
            } else {
                return context.getString(R.string.ok_cta);
            }
        }
    }

    /** The booking offer's countdown ran out: a retry prompt for accepting it goes with it. */
    public void onBookingTimerFinished() {
        // Uses the same tag that showBookingAcceptRetry set.
        DialogManager.getInstance().dismissByTag("BOOKING_ACCEPT_RETRY");
    }

    /**
     * A failed in-trip acceptance: retry accepts again (onDestroyed), cancel ends the offer
     * (onResumed), dismissing turns the offer's buttons back on (onCreated).
     */
    public void showAcceptFailureDialog(BookingAcceptFailureData data, final app.booking.BookingEventListener listener) {
        showBookingAcceptFailureWithCancel(data, new BookingAcceptCallback() {
            @Override
            public void onAcknowledge() {
                listener.onCreated();
            }

            @Override
            public void onRetry() {
                listener.onDestroyed();
            }

            @Override
            public void onCancel() {
                listener.onResumed();
            }
        });
    }

    /** The map the dashboard shows while on duty; the activity keeps it across its fragments. */
    private navigation.MapFragment mapFragment;

    /**
     * Plain accessor: this class never sets the field itself, so it is null until setMapFragment
     * is called.
     */
    public navigation.MapFragment getMapFragment() {
        return mapFragment;
    }

    public void setMapFragment(navigation.MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    /** Closes the dialogs and overlays this screen has open. */
    public void dismissPopups() {
        // Closes the stored acceptance dialog, sends the overlay-removal action, then hides the
        // progress dialog.
        hideBookingDialog();
        hideNavigationOverlay();
        hideProgress();
    }

    /** A screen of this activity came back: the status bar shows the current state again. */
    public void refreshState() {
        // Only restyles the status bar from the current self-serve status.
        applyStatusBarStyle();
    }

    /**
     * Fragments report a resume here, and the status bar style is refreshed.
     */
    public void onFragmentResumed() {
        refreshState();
    }
}
