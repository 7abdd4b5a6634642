/*
 * Drives the selfie camera screen for a SelfieNavigator view. startCapture validates the incoming
 * payload, clears cached upload data, then either asks for camera permission or chooses a
 * fragment. resumeCapture exits if the cached transaction is already uploading. Camera errors and
 * bookings end the flow: they log analytics and ask the view to show a fragment or to exit with a
 * message. Transaction state lives in FrePreferences, which SelfiePayloadValidator also reads and
 * writes, and startCapture clears part of that cache only after validation. Instances are made
 * only through attach, which hands the presenter to its view.
 */
package com.lorvinor.oladriver.mivero;

import android.Manifest;
import android.text.TextUtils;

import app.selfie4.SelfieAnalytics;
import app.mivero.FrePreferences;
import app.mivero.FreUtils;
import app.util.Logger2;
import android.os.Build;

import com.lorvinor.oladriver.OlaApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter acting as Interactor and handles the requests by the CameraActivity
 */
public class SelfieCameraPresenter implements SelfieController {

    private static final String logTag = Logger2.buildTag("Selfie_CameraPresenter");

    private SelfieNavigator view;

    /**
     * Runtime permissions checked before capture; getMissingPermissions reports each one that is
     * not granted.
     */
    private String[] permissions = new String[] {
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private SelfieCameraPresenter(SelfieNavigator view) {
        this.view = view;
    }

    @Override
    public void onCameraError() {
        Logger2.logVerbose(logTag, "*** Camera Error received ***");
        SelfieAnalytics.logSelfieCameraError();
        view.showFragment(1);
    }

    /**
     * Returns null rather than an empty list when every permission is granted, because the list is
     * created only when the first missing permission is found.
     */
    private List<String> getMissingPermissions() {

        List<String> missingPermission = null;
        for (String p : permissions) {
            if (!FreUtils.hasPermission(OlaApplication.getBaseAppContext(), p)) {
                if (null == missingPermission) {
                    missingPermission = new ArrayList<>();
                }
                missingPermission.add(p);
            }
        }
        return missingPermission;
    }

    private boolean needsPermissionRequest() {
        // Below API 23, permissions are granted at install time, so no runtime check is made and
        // the method returns false.
        if (Build.VERSION.SDK_INT >= 23/*Marshmallow*/) {
            List<String> permissionsToCheck = getMissingPermissions();
            return permissionsToCheck != null && !permissionsToCheck.isEmpty();
        }
        return false;
    }

    private void resetTransactionCache() {
        FrePreferences.getInstance().clearUploadTransactionId();
        FrePreferences.getInstance().clearUserPreference();
    }

    @Override
    public void startCapture(String payload, String action) {
        if (new SelfiePayloadValidator(payload, action).validate()) {
            // Runs only after validate succeeded, so a rejected payload leaves the upload id and
            // user preference untouched; by this point validate may already have saved a new
            // transaction.
            resetTransactionCache();
            if (needsPermissionRequest()) {
                view.showFragment(0);
                view.requestCameraPermission();
            } else {
                // With all permissions granted, the tutorial flag picks the screen: fragment 2 if
                // the tutorial was shown before, otherwise fragment 0.
                if (FrePreferences.getInstance().isTutorialShown()) {
                    view.showFragment(2);
                } else {
                    view.showFragment(0);
                }
            }
        } else {
            Logger2.logVerbose(logTag, "Validation failed");
            SelfieAnalytics.logSelfieExit("validator", "validation fail");
            view.exitWithResult(CameraActivity.validationFailureMessage);
        }
    }

    @Override
    public void resumeCapture() {
        Logger2.logVerbose(logTag, "checking Existing transaction on Start");
        TransactionDetails details = FrePreferences.getInstance().getTransactionDetails();
        if (null != details && !TextUtils.isEmpty(details.getTransactionState())) {
            Logger2.logVerbose(logTag, "***** " + details.getTransactionId() + "**** Transaction State " + details.getTransactionState());
            // The switch matches only the exact string uploading; any other state falls through to
            // the permission check.
            switch (details.getTransactionState()) {
                case "uploading":
                    SelfieAnalytics.logSelfieLaunch("failure", "uploading or completed transaction", "validator");
                    SelfieAnalytics.logSelfieExit("validator", "uploading or completed transaction");
                    Logger2.logVerbose(logTag, "Exit - Existing transaction status : " + details.getTransactionState());
                    view.exitWithResult(CameraActivity.uploadingMessage);
                    return;
            }
        }
        // Unlike startCapture, no fragment is shown here; only the permission prompt is raised
        // when something is missing.
        if (needsPermissionRequest()) {
            view.requestCameraPermission();
        }
    }

    @Override
    public void stopCapture() {
        Logger2.logVerbose(logTag, "*** Booking received ***");
        SelfieAnalytics.logSelfieExit("validator", "booking");
        view.exitWithResult(CameraActivity.bookingReceivedMessage);
    }

    public static void attach(SelfieNavigator view) {
        view.attachController(new SelfieCameraPresenter(view));
    }
}
