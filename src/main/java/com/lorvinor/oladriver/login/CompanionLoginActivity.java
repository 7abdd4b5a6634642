package com.lorvinor.oladriver.login;

import android.Manifest;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lorvinor.oladriver.R;
import app.util.CommonUtility;
import com.lorvinor.oladriver.utility.Logger;
import com.lorvinor.oladriver.utility.PermissionAnalytics;
import com.lorvinor.permission.PermissionRequest;
import com.lorvinor.permission.core.PermissionCallback;
import com.lorvinor.permission.core.PermissionManager;
import com.fenrofen.custom.view.StyledTextView;

/**
 * Activity to show login with companion mode. Shows a barcode scanner view and a help list displayed below.
 */
public class CompanionLoginActivity extends AppCompatActivity {
    protected Unbinder unbinder;
    String logTag = CompanionLoginActivity.class.getSimpleName();

    @BindView
    StyledTextView mActionBarTitle;

    @BindView
    View mBottomSheet;

    @BindView
    LinearLayout mBottomSheetHeader;

    private DecoratedBarcodeView barcodeView;

    private CaptureManager captureManager;

    private BottomSheetBehavior bottomSheetBehavior;


    private boolean cameraPermissionGranted;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(logTag, "onCreate");
        setContentView(R.layout.fragment_barcode_scanner);
        unbinder = ButterKnife.bind(this);
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        // Runs before the CaptureManager is created because it records cameraPermissionGranted,
        // which gates every later captureManager lifecycle call.
        setupBottomSheet();
        captureManager = new CaptureManager(this, barcodeView);
        // Reads scanner settings from the launch intent and any saved state, then decode() arms
        // the scanner.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }


    /**
     * sets up the bottom sheet, gesture listeners for it
     */

    private void setupBottomSheet() {
        // The return value is taken as the granted state. If it is false, onResume asks again and
        // the callback sets the flag once the camera is granted.
        cameraPermissionGranted = requestCameraPermission();

        bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    // Collapsed needs no work here; closeBottomSheet already restores the header.
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        break;
                    // Any drag jumps straight to expanded, so a drag can never leave the sheet
                    // half open or close it; only closeBottomSheet collapses it.
                    case BottomSheetBehavior.STATE_DRAGGING:
                        expandBottomSheet();
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        mActionBarTitle.setText(R.string.play_companion_login);
    }


    /**
     * Expands the bottom sheet to show help text
     */
    @OnClick
    public void expandList() {
        expandBottomSheet();
    }

    /**
     * Expands the bottom sheet and shows how to login
     */
    @OnClick
    public void openHelp() {
        expandBottomSheet();
    }

    /**
     * Closes the scanner screen
     */
    @OnClick
    public void closeScanner() {
        // The argument is ignored; the activity always finishes.
        finishActivity(false);
    }

    /**
     * Expand the list by touching the action bar
     */
    @OnTouch
    public boolean expandListOnTouch() {
        expandBottomSheet();
        // Returning true consumes the touch, so no click handler on the same view gets it.
        return true;
    }

    /**
     * Expand the list on touch
     */
    @OnTouch
    public boolean openHelpOnTouch() {
        expandBottomSheet();
        return true;
    }

    /**
     * Collapses the bottom sheet
     */
    @OnClick
    public void closeBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // The header is visible only while collapsed; expandBottomSheet hides it, and the two must
        // stay in step.
        mBottomSheetHeader.setVisibility(View.VISIBLE);
    }

    /**
     * Expands the bottom sheet to show list
     */
    private void expandBottomSheet() {
        mBottomSheetHeader.setVisibility(View.GONE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    protected void onResume() {
        Logger.info(logTag, "onResume");
        super.onResume();
        // The scanner resumes only with camera permission. Otherwise the permission is requested
        // again on every resume until it is granted.
        if (cameraPermissionGranted) {
            captureManager.onResume();
        } else {
            requestCameraPermission();
        }
    }

    @Override
    protected void onPause() {
        Logger.info(logTag, "onPause");
        super.onPause();
        // Pause, destroy and save-state are skipped under the same flag, so the scanner gets no
        // lifecycle calls unless permission was granted.
        if (cameraPermissionGranted) {
            captureManager.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        Logger.info(logTag, "onDestroy");
        super.onDestroy();
        if (cameraPermissionGranted) {
            captureManager.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.info(logTag, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        if (cameraPermissionGranted) {
            captureManager.onSaveInstanceState(outState);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void finishActivity(boolean finish) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only a CAMERA grant changes state. Denials and info prompts are reported to analytics only,
     * and cameraPermissionGranted stays false.
     */
    PermissionCallback permissionListener = new PermissionCallback() {
        @Override
        public void onPermissionGranted(String permission, boolean always) {
            PermissionAnalytics.trackPermissionStatus(permission, "granted", always);
            // Case-insensitive match on the permission name.
            if(permission.equalsIgnoreCase(Manifest.permission.CAMERA)){
                cameraPermissionGranted = true;
            }
        }

        @Override
        public void onPermissionPending(String permission, boolean always) {

        }

        @Override
        public void onRequestStart() {

        }

        @Override
        public void onRequestEnd() {

        }

        @Override
        public void onPermissionInfoShown(String permission, String info, boolean always) {
            PermissionAnalytics.trackPermissionInfoShown(info,permission,always);
        }

        @Override
        public void onPermissionInfoAction(String permission, String info, boolean always) {
            PermissionAnalytics.trackPermissionInfoAction(permission,info,always);
        }

        @Override
        public void onPermissionDenied(String permission, boolean isPermanent, boolean always) {
            PermissionAnalytics.trackPermissionStatus(permission,isPermanent ? "permanently_denied" : "denied",always);
        }
    };

    /**
     * Request camera permission
     */
    private boolean requestCameraPermission() {
        // Requests only CAMERA. The bypass flag from AppUtils is passed as the final argument.
        return PermissionManager.getInstance().requestPermission(this, new PermissionRequest(Manifest.permission.CAMERA, permissionListener, true), CommonUtility.shouldBypassPermissionRequest());
    }

}
