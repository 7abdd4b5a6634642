/*
 * Runs a barcode scan screen from the journeyapps scanner library, with a help bottom sheet below
 * it. onCreate binds the views, requests camera permission, sets up the sheet, then starts
 * decoding through CaptureManager. The cameraPermissionGranted flag gates every lifecycle call
 * forwarded to the capture manager; while it is false, each resume requests the permission again.
 * Dragging the sheet, or clicking or touching the help controls, expands it and hides its header,
 * and the close control collapses it and shows the header again.
 */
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
import app.util.Logger2;
import app.util.PermissionAnalytics;
import com.lorvinor.permission.PermissionRequest;
import permission.PermissionListener;
import permission.PermissionManager;
import com.fenrofen.custom.view.StyledTextView;

/**
 * Activity to show login with companion mode. Shows a barcode scanner view and a help list displayed below.
 */
public class CompanionLoginActivity extends AppCompatActivity {
    protected Unbinder unbinder;
    String logTag = CompanionLoginActivity.class.getSimpleName();

    @BindView(R.id.actionbar_title)
    StyledTextView mActionBarTitle;

    @BindView(R.id.helpBottomSheet)
    View mBottomSheet;

    @BindView(R.id.bottom_sheet_header)
    LinearLayout mBottomSheetHeader;

    private DecoratedBarcodeView barcodeView;

    private CaptureManager captureManager;

    private BottomSheetBehavior bottomSheetBehavior;


    /**
     * This flag is seeded from the request's return value in setupBottomSheet; afterwards only the
     * listener's CAMERA callbacks set it to true.
     */
    private boolean cameraPermissionGranted;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.logInfo(logTag, "onCreate");
        setContentView(R.layout.fragment_barcode_scanner);
        // Binding must come before setupBottomSheet, which reads mBottomSheet and mActionBarTitle.
        unbinder = ButterKnife.bind(this);
        // The scanner view is looked up by id rather than bound, and it must exist before
        // CaptureManager is built on it.
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        setupBottomSheet();
        captureManager = new CaptureManager(this, barcodeView);
        // Scan options come from the launching intent, and any state saved from an earlier
        // instance is restored.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }


    /**
     * sets up the bottom sheet, gesture listeners for it
     */

    private void setupBottomSheet() {
        // The permission request goes out before the sheet is set up, and its boolean result
        // becomes the initial flag.
        cameraPermissionGranted = requestCameraPermission();

        bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only a drag acts: it jumps the sheet straight to expanded. Collapsed and every
                // other state are ignored.
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        break;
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
    @OnClick(R.id.expand_list)
    public void expandList() {
        expandBottomSheet();
    }

    /**
     * Expands the bottom sheet and shows how to login
     */
    @OnClick(R.id.tv_help)
    public void openHelp() {
        expandBottomSheet();
    }

    /**
     * Closes the scanner screen
     */
    @OnClick(R.id.ic_back)
    public void closeScanner() {
        // The argument is ignored, because finishActivity always calls finish.
        finishActivity(false);
    }

    /**
     * Expand the list by touching the action bar
     */
    @OnTouch(R.id.expand_list)
    public boolean expandListOnTouch() {
        expandBottomSheet();
        // Returning true marks the touch as consumed. The sheet expands on every touch event of
        // this view, down, move and up alike.
        return true;
    }

    /**
     * Expand the list on touch
     */
    @OnTouch(R.id.tv_help)
    public boolean openHelpOnTouch() {
        expandBottomSheet();
        return true;
    }

    /**
     * Collapses the bottom sheet
     */
    @OnClick(R.id.close_bottom_sheet)
    public void closeBottomSheet() {
        // Mirrors expandBottomSheet: collapses the sheet and shows the header again.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mBottomSheetHeader.setVisibility(View.VISIBLE);
    }

    /**
     * Expands the bottom sheet to show list
     */
    private void expandBottomSheet() {
        // The header is hidden only while the sheet is expanded.
        mBottomSheetHeader.setVisibility(View.GONE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    protected void onResume() {
        Logger2.logInfo(logTag, "onResume");
        super.onResume();
        // Without permission the camera is not resumed. The new request's result is not stored, so
        // only the listener can turn the flag true.
        if (cameraPermissionGranted) {
            captureManager.onResume();
        } else {
            requestCameraPermission();
        }
    }

    @Override
    protected void onPause() {
        Logger2.logInfo(logTag, "onPause");
        super.onPause();
        if (cameraPermissionGranted) {
            // Pause, destroy and state saving are forwarded only when permission is held, matching
            // resume.
            captureManager.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        Logger2.logInfo(logTag, "onDestroy");
        super.onDestroy();
        if (cameraPermissionGranted) {
            captureManager.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger2.logInfo(logTag, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        if (cameraPermissionGranted) {
            captureManager.onSaveInstanceState(outState);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back key.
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
     * Only a CAMERA grant, new or earlier, changes state. Denials and info prompts are reported to analytics only,
     * and cameraPermissionGranted stays false.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onGranted(String permission, boolean mandatory) {
            // A fresh grant is sent to analytics as "granted"; onAlreadyGranted only sets the
            // flag.
            PermissionAnalytics.trackPermissionResult(permission, "granted", mandatory);
            if (permission.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                cameraPermissionGranted = true;
            }
        }

        @Override
        public void onAlreadyGranted(String permission, boolean mandatory) {
            if (permission.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                cameraPermissionGranted = true;
            }
        }

        @Override
        public void onStateChanged(String permission, boolean permanent, boolean mandatory) {
            // A denial is reported as "permanently_denied" or "denied" according to permanent.
            PermissionAnalytics.trackPermissionResult(permission, permanent ? "permanently_denied" : "denied", mandatory);
        }

        @Override
        public void onDataUpdated(String action, String permission, boolean mandatory) {
            PermissionAnalytics.trackPermissionAction(permission, action, mandatory);
        }

        @Override
        public void onPairChanged(String permission, String screen, boolean mandatory) {
            PermissionAnalytics.trackPermissionScreen(permission, screen, mandatory);
        }
    };

    /**
     * Request camera permission
     */
    private boolean requestCameraPermission() {
        // Requests only CAMERA, with its texts in the driver's language.
        return PermissionManager.getInstance().request(this, new PermissionRequest(Manifest.permission.CAMERA, permissionListener, true), CommonUtility.getMapPreference());
    }

}
