/*
 * Hosts a capture flow driven by a presenter, which picks the fragment to show, asks for
 * permissions and ends the flow through showError. showError returns a cancelled result carrying
 * the incoming payload and action. A camera permission result chains into a storage permission
 * request on older Android versions. A camera-error broadcast receiver is registered in onStart
 * and removed in onStop, and back presses are ignored.
 */
package com.lorvinor.oladriver.qms;

import app.util.CommonUtility;
import app.util.FragmentTransactionUtil;
import app.util.LocaleManager;
import app.util.Logger2;
import app.util.PermissionAnalytics;

import android.Manifest;
import android.annotation.SuppressLint;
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

import dialog.CancelSheetDialog;

import com.lorvinor.permission.PermissionRequest;

import permission.PermissionListener;
import permission.PermissionManager;

import qmsvideo.FragmentFactory;
import qms.Presenter;
import qms.VideoPresenter;
import qms.VideoView;

import app.config2.DriverStateMachine;

public class VideoActivity extends BaseActivity implements VideoView, BaseDashboardFragment.OnBackClickListener, CancelSheetDialog.OnCancelListener {
    private static final String TAG = Logger2.buildTag("QmsVideo_Activity");
    /**
     * Set through setPresenter. onCreate, onStart and the error receiver all dereference it
     * without a null check, so it must be set by the time VideoPresenter.attach returns.
     */
    private Presenter presenter;
    /**
     * Non-null only between onStart and onStop. onStop clears it so a repeated stop does not
     * unregister twice.
     */
    private BroadcastReceiver receiver;
    /**
     * Shared by the camera and the storage requests, so every grant or denial of either permission
     * comes back through these callbacks.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onGranted(String permissionName, boolean isForCompliance) {
            PermissionAnalytics.trackPermissionResult(permissionName,"granted",isForCompliance);
            Logger2.logInfo(TAG, "Permission granted for "+permissionName);
            if (permissionName.equalsIgnoreCase(Manifest.permission.CAMERA)){
                Logger2.logInfo(TAG, "Check permission from Camera Activity for Storage");
                // Storage write permission is requested only up to API 32 (S_V2). On newer
                // versions a camera grant ends the chain here.
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    PermissionManager.getInstance().request(VideoActivity.this, new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionListener, true), CommonUtility.getMapPreference());
                }
            }
        }

        @Override
        public void onStateChanged(String state, boolean isPermanentlyDenied,boolean isForCompliance) {
            Logger2.logInfo(TAG,"Permission denied - "+state);
            PermissionAnalytics.trackPermissionResult(state,isPermanentlyDenied?"permanently_denied":"denied",isForCompliance);
        }

        @Override
        public void onAlreadyGranted(String permissionName, boolean isForCompliance) {
            Logger2.logInfo(TAG, "Permission already granted : "+permissionName);
            // Same chaining as onGranted, so a camera permission that was already granted still
            // leads to the storage request on older versions.
            if (permissionName.equalsIgnoreCase(Manifest.permission.CAMERA)){
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    PermissionManager.getInstance().request(VideoActivity.this, new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionListener, true), CommonUtility.getMapPreference());
                }
            }
        }

        @Override
        public void onPairChanged(String first, String second, boolean isForCompliance) {
            PermissionAnalytics.trackPermissionScreen(first, second,isForCompliance);
        }

        @Override
        public void onDataUpdated(String permission, String state, boolean isForCompliance) {
            PermissionAnalytics.trackPermissionAction(state, permission,isForCompliance);
        }
    };

    private void registerCameraErrorReceiver() {
        // A new receiver is created on each start. Any broadcast with the camera-error action
        // reaches the presenter, whatever extras it carries.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                presenter.onCameraError();
            }
        };
        IntentFilter intentFilter = new IntentFilter("com.lorvinor.qms.CAMERA_ERROR");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void showScreen(int id) {
        // The factory builds the fragment for the id with no arguments, and it replaces whatever
        // the container currently holds.
        Fragment fragment = FragmentFactory.createFragment(id, null);
        Logger2.logInfo(TAG, "Loading fragment from Camera Activity: " + fragment);
        FragmentTransactionUtil.replaceFragmentAfterRemoval(getSupportFragmentManager(), fragment, R.id.qms_fragment_container, null);
    }

    @Override
    public void showError(String payload) {
        Logger2.logInfo(TAG, "Exiting the Camera Activity");
        // A result is set only when the activity was started for result; otherwise it just
        // finishes. "result" holds the error payload, while "extras" and "action" echo the
        // launching intent.
        if(getCallingActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("result", payload);
            if(getIntent() != null) {
                intent.putExtra("extras",getIntent().getStringExtra("payload"));
                intent.putExtra("action", getIntent().getStringExtra("action"));
            }
            setResult(RESULT_CANCELED,intent);
        }
        finish();
    }

    @Override
    public void onBackClick() {
        // Hides the overlay container before removing its fragment. If commit throws, for example
        // after state has been saved, the removal is retried with commitAllowingStateLoss so the
        // fragment is still dropped.
        findViewById(R.id.fragment_webview_selfie).setVisibility(View.GONE);
        Fragment fragment =  getSupportFragmentManager().findFragmentById(R.id.fragment_webview_selfie);
        if (fragment != null) {
            try {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            } catch (Exception e) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void requestPermissions() {
        Logger2.logInfo(TAG, "Check permission from Camera Activity for Camera");
        PermissionManager.getInstance().request(this, new PermissionRequest(Manifest.permission.CAMERA, permissionListener, true), CommonUtility.getMapPreference());

    }

    @Override
    public void onBackPressed() {
        // Prevents the user to press the back button
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app locale after a configuration change such as a rotation or a system
        // language switch.
        LocaleManager.createLocalizedContext(this);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger2.logInfo(TAG, "onCreate()");
        // Called before super.onCreate, so the state value is already set during the base class's
        // creation.
        setCurrentState(DriverStateMachine.getInstance().getCurrentState());
        super.onCreate(savedInstanceState);
        // The isTablet resource fixes the orientation: landscape on tablets, portrait otherwise.
        if (getResources().getBoolean(R.bool.isTablet))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_qms_video);
        VideoPresenter.attach(this);
        if (getIntent() != null) {
            Logger2.logInfo("QMSVideo", "Starting the capture activity");
            Logger2.logInfo("QMSVideo", "Payload: " + getIntent().getStringExtra("payload"));
            Logger2.logInfo("QMSVideo", "Action: " + getIntent().getStringExtra("action"));
            // Extras missing from the intent reach the presenter as null, whereas the else branch
            // passes empty strings.
            presenter.onPayloadReceived(getIntent().getStringExtra("payload"), getIntent().getStringExtra("action"));
        } else {
            presenter.onPayloadReceived("", "");
        }
    }

    @Override
    protected void onStart() {
        Logger2.logInfo(TAG, "onStart");
        super.onStart();
        // The presenter checks for an existing transaction on every start, including a return from
        // the background, before the error receiver is registered again.
        presenter.checkExistingTransaction();
        registerCameraErrorReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger2.logInfo(TAG, "onStop");
        if (receiver != null) {
            // Paired with registration in onStart, so each visible period has exactly one
            // registered receiver.
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onCancel(Integer useCase) {
        // Cancellation is only logged, and the flow continues.
        Logger2.logInfo(TAG, "onCancel() called with: useCase = [" + useCase + "]");

    }

    /**
     * Public and non-final, so any class can read or replace this text.
     */
    public static String validationFailureMessage = "Validation failure";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources resolve in the locale chosen by LocaleManager from
        // the moment the activity is created.
        super.attachBaseContext(LocaleManager.createLocalizedContext(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
