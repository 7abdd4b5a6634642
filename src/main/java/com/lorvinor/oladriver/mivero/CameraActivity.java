/*
 * Hosts the selfie capture flow: it shows fragments chosen by a type code, asks for camera
 * permission (and storage on older Android), and hands a status back to the activity that started
 * it. A SelfieController drives the flow. The activity calls startCapture once with the intent's
 * payload and action, resumeCapture on every start, stopCapture on certain broadcast codes, and
 * onCameraError when a camera-error broadcast arrives. The controller calls back through the
 * SelfieNavigator methods. The camera-error receiver lives from onStart to onStop, and the
 * broadcast subscription from onCreate to onDestroy.
 */
package com.lorvinor.oladriver.mivero;

import app.config2.DriverStateMachine;
import app.chat.push.BroadcastManager;
import app.util.CommonUtility;
import app.util.FragmentTransactionUtil;
import app.util.LocaleManager;
import app.util.Logger2;
import app.util.PermissionAnalytics;
import permission.PermissionListener;
import permission.PermissionManager;
import com.lorvinor.permission.PermissionRequest;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;

public class CameraActivity extends BaseActivity implements SelfieNavigator, BaseDashboardFragment.OnBackClickListener {
    /**
     * Mutable status and message strings; successStatus and failureStatus hold the same text as
     * RESULT_SUCCESS and RESULT_FAILED.
     */
    public static String validationFailureMessage = "Validation failure";
    public static String uploadingMessage = "Uploading or completed transaction";
    public static String bookingReceivedMessage = "Booking received";
    public static String errorMessage = "Error";
    public static String failureStatus = "failure";
    public static String successStatus = "success";
    /** The "result" extra handed back to the caller: passed, failed, or ended by an error. */
    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_FAILED = "failure";
    public static final String RESULT_ERROR = "Error";
    /** The outcome passed to the web page that asked for the selfie, by the activity's result code. */
    public static final String SELFIE_AUTH_SUCCESS = "success";
    public static final String SELFIE_AUTH_FAILURE = "failure";
    private static final String logTag = Logger2.buildTag("Selfie_CameraActivity");
    /**
     * Set only through attachController; the lifecycle and broadcast callbacks below all
     * dereference it, so it must be attached before onCreate reaches startCapture.
     */
    private SelfieController controller;
    private BroadcastReceiver pendingReceiver;
    /**
     * Registered in onStart, then unregistered and nulled in onStop, so at most one instance is
     * live per start/stop cycle.
     */
    private BroadcastReceiver cameraErrorReceiver;

    /**
     * Shared by the camera and storage requests; it chains the storage request after camera and
     * reports each outcome to analytics.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onStateChanged(String permission, boolean isPermanent, boolean fromSettings) {
            Logger2.logDebug(logTag, "Permission denied - " + permission);
            // A permanent denial is reported as "permanently_denied", any other as "denied".
            PermissionAnalytics.trackPermissionResult(permission, isPermanent ? "permanently_denied" : "denied", fromSettings);
        }

        @Override
        public void onAlreadyGranted(String permission, boolean isPrimary) {
            Logger2.logDebug(logTag, "Permission already granted : " + permission);
            // Storage is requested only after camera, and only on API level 32 (S_V2) or lower.
            // The storage result comes back through this same listener, and the CAMERA check keeps
            // it from requesting again.
            if (permission.equalsIgnoreCase(Manifest.permission.CAMERA) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                PermissionManager.getInstance().request(CameraActivity.this,
                        new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionCallback, true), CommonUtility.getMapPreference());
            }
        }

        @Override
        public void onGranted(String permission, boolean permissionFromSettings) {
            PermissionAnalytics.trackPermissionResult(permission, "granted", permissionFromSettings);
            Logger2.logDebug(logTag, "Permission granted for " + permission);
            // Same chaining as onAlreadyGranted, here for a fresh grant.
            if (permission.equalsIgnoreCase(Manifest.permission.CAMERA) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                Logger2.logDebug(logTag, "Check permission from Camera Activity for Storage");
                PermissionManager.getInstance().request(CameraActivity.this,
                        new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionCallback, true), CommonUtility.getMapPreference());
            }
        }

        @Override
        public void onDataUpdated(String source, String type, boolean permissionFromSettings) {
            PermissionAnalytics.trackPermissionAction(type, source, permissionFromSettings);
        }

        @Override
        public void onPairChanged(String key, String value, boolean changed) {
            PermissionAnalytics.trackPermissionScreen(key, value, changed);
        }
    };

    private void registerCameraErrorReceiver() {
        this.cameraErrorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Any intent with the camera-error action goes to the controller; its extras are
                // ignored.
                controller.onCameraError();
            }
        };
        IntentFilter skipNameFilter = new IntentFilter("com.lorvinor.fre.CAMERA_ERROR");
        // Matches on the action string alone.
        registerReceiver(cameraErrorReceiver, skipNameFilter);
    }

    @Override
    public void showFragment(int type) {
        // The factory returns null for an unknown type; with null args the fragment gets an empty
        // Bundle.
        Fragment fragment = FragmentFactory.createFragment(type, null);
        Logger2.logDebug(logTag, "Loading fragment from Camera Activity: " + fragment);
        // The new fragment goes into R.id.selfie_fragment_container.
        FragmentTransactionUtil.replaceFragmentAfterRemoval(getSupportFragmentManager(),
                fragment, R.id.selfie_fragment_container, null);
    }

    @Override
    public void exitWithResult(String transactionStatus) {
        Logger2.logDebug(logTag, "Exiting the Camera Activity");
        // getCallingActivity is null when the activity was started without asking for a result;
        // then nothing receives a result and only finish runs.
        if (getCallingActivity() != null) {
            Intent returnInfo = new Intent();
            returnInfo.putExtra("result", transactionStatus);
            if (getIntent() != null) {
                // Echoes the launch intent's payload under "extras" and its action under "action",
                // so the caller can tell which request finished.
                returnInfo.putExtra("extras", getIntent().getStringExtra("payload"));
                returnInfo.putExtra("action", getIntent().getStringExtra("action"));
            }
            // The result code is RESULT_CANCELED whatever the status; the status itself travels in
            // the "result" extra.
            setResult(RESULT_CANCELED, returnInfo);
        }
        finish();
    }

    @Override
    public void onBackClick() {
        // Hides the web view container first, then removes the fragment in it, if there is one.
        findViewById(R.id.fragment_webview_selfie).setVisibility(View.GONE);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_webview_selfie);
        if (null != fragment){
            try {
                // commit throws IllegalStateException once the activity's state is saved; the
                // fallback still removes the fragment but accepts that the removal may be lost on
                // restore.
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }catch (Exception e){
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void requestCameraPermission() {
        Logger2.logDebug(logTag, "Check permission from Camera Activity for Camera");
        // The grant result arrives in permissionCallback, which may then go on to request storage.
        PermissionManager.getInstance().request(CameraActivity.this,
                new PermissionRequest(Manifest.permission.CAMERA, permissionCallback, true), CommonUtility.getMapPreference());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleManager.createLocalizedContext(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the state is in place before the base class's creation
        // code runs.
        setCurrentState(DriverStateMachine.getInstance().getCurrentState());
        super.onCreate(savedInstanceState);
        Logger2.logDebug(logTag, "onCreate");
        // The isTablet resource flag locks tablets to landscape and phones to portrait.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_selfie_camera);
        // Controller wiring happens here; the startCapture calls below need the controller to be
        // present by now.
        SelfieCameraPresenter.attach(this);

        if (getIntent() != null) {
            Logger2.logInfo("QMSVideo", "Starting the capture activity");
            Logger2.logInfo("QMSVideo", "Payload: " + getIntent().getStringExtra("payload"));
            Logger2.logInfo("QMSVideo", "Action: " + getIntent().getStringExtra("action"));
            // getStringExtra returns null for an absent extra, so payload or action may reach the
            // controller as null.
            controller.startCapture(getIntent().getStringExtra("payload"), getIntent().getStringExtra("action"));
        } else {
            // With no intent, capture starts with empty strings instead.
            controller.startCapture("", "");
        }
        // Subscribes to five broadcast codes; onReceive stops capture for 15, 29, 30 and 56, and
        // code 47 reaches it without effect.
        BroadcastManager.getInstance().subscribe(this, 15, 30, 29, 47, 56);

    }

    @Override
    protected void onDestroy() {
        // Undoes the subscription made in onCreate.
        BroadcastManager.getInstance().unsubscribeAll(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger2.logDebug(logTag, "onStart");
        // Runs on every start, including the first one, which follows right after startCapture in
        // onCreate.
        controller.resumeCapture();
        // A new receiver is registered on every start and removed in onStop, so error broadcasts
        // are not handled while the activity is stopped.
        registerCameraErrorReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger2.logDebug(logTag, "onStop");
        if (pendingReceiver != null) {
            unregisterReceiver(pendingReceiver);
            pendingReceiver = null;
        }
        if (cameraErrorReceiver != null) {
            // Nulling the field lets a later onStop skip this call; unregistering a receiver that
            // is not registered throws IllegalArgumentException.
            unregisterReceiver(cameraErrorReceiver);
            cameraErrorReceiver = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    public void attachController(SelfieController controller) {
        this.controller = controller;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the app's locale, so resources load localized from creation
        // on.
        super.attachBaseContext(LocaleManager.createLocalizedContext(base));
    }

    @Override
    public void onReceive(Intent intent, int action) {
        if (action == 15 || action == 56
                || action == 29 || action == 30){
            controller.stopCapture();
        }
    }
}
