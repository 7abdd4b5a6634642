/*
 * The view drives this presenter through its lifecycle. onViewCreated builds the camera source and
 * hands its preview to the view, resume and pause start and stop the camera, and destroy releases
 * it. A capture runs in order: takePicture starts the flash, the view reports the flash's end,
 * autofocus is triggered and the flash fades out. Results come back through the CaptureCallback
 * methods. The only shared state is cameraSource, which is null before onViewCreated and after
 * destroy.
 */
package com.lorvinor.oladriver.mivero.camera;

import android.content.Context;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.mivero.TransactionDetails;
import com.lorvinor.oladriver.mivero.cameraframework.LivelinessInfo;

import java.io.File;

import app.camera3.CameraSource;
import app.mivero.FrePreferences;
import app.mivero.FreUtils;
import app.selfie4.SelfieAnalytics;
import app.util.Logger2;
import camera.face.CaptureCallback;
import camera.face.FaceLabelAnalyzer;

/**
 * Builds the presenter of the selfie camera screen and hands it to the view. The presenter runs
 * the front camera (CameraSource): the preview goes into the view, a capture is taken after the
 * flash, and the picture's liveliness and the transaction state are stored before the preview
 * screen (4) is shown; a camera error shows the error screen (1).
 */
public final class CameraPresenterFactory {

    /**
     * Not instantiable; attach is the only entry point.
     */
    private CameraPresenterFactory() {
    }

    /**
     * Each call makes a new presenter, so the view calls this once, as CameraFragmentV2 does in
     * onCreate, before anything uses its presenter.
     */
    public static void attach(CameraContract.CameraView view) {
        view.setPresenter(new Presenter(view));
    }

    /**
     * One object is both the screen's presenter and the CaptureCallback passed to CameraSource
     * below.
     */
    private static final class Presenter implements CameraContract.CameraPresenter, CaptureCallback {

        private static final String TAG = Logger2.buildTag("Selfie_CameraPresenter");

        private final CameraContract.CameraView view;
        /**
         * Every method except onViewCreated checks this for null, so calls before creation or
         * after destroy skip the camera.
         */
        private CameraSource cameraSource;

        Presenter(CameraContract.CameraView view) {
            this.view = view;
        }

        @Override
        public void onViewCreated() {
            // Reset on every view creation, so a retake starts again from "init" before reaching
            // "image_clicked".
            FrePreferences.getInstance().updateTransactionState("init");
            Context context = OlaApplication.getBaseAppContext();
            cameraSource = new CameraSource(context, (WindowManager) context.getSystemService(Context.WINDOW_SERVICE), this);
            cameraSource.setCameraId(FreUtils.getFrePhotoPath());
            // Hides any flash overlay left from an earlier capture before the new preview is
            // added.
            view.clearFlash();
            view.addPreview(cameraSource.getPreview());
        }

        @Override
        public void resume() {
            if (cameraSource != null) {
                cameraSource.startCamera();
            }
        }

        @Override
        public void pause() {
            if (cameraSource != null) {
                cameraSource.stopCamera();
            }
        }

        @Override
        public void destroy() {
            if (cameraSource != null) {
                // Nulled after release, so later resume, pause or flash callbacks do nothing and a
                // second destroy is a no-op.
                cameraSource.release();
                cameraSource = null;
            }
        }

        @Override
        public void takePicture() {
            // Only the flash starts here; the camera is first touched in onFlashAnimationEnd.
            view.flashScreen();
        }

        @Override
        public void onFlashAnimationEnd() {
            if (cameraSource != null) {
                cameraSource.triggerAutoFocus();
            }
            // Requested even without a camera source, so the overlay still clears and the view can
            // re-enable its button.
            view.fadeOutFlash();
        }

        @Override
        public void onPictureTaken(File file, FaceLabelAnalyzer faceLabelAnalyzer) {
            // Stored before the details are read, so liveliness is saved even when there are no
            // transaction details.
            reportLiveliness(faceLabelAnalyzer);
            TransactionDetails details = FrePreferences.getInstance().getTransactionDetails();
            // Without details only the click time is skipped; the state update, analytics and
            // screen change still run.
            if (details != null) {
                details.setImageClickedAt(System.currentTimeMillis());
                FrePreferences.getInstance().saveTransactionDetails(details, "Image Clicked");
            }
            FrePreferences.getInstance().updateTransactionState("image_clicked");
            SelfieAnalytics.logSelfieCapture("success", String.valueOf(System.currentTimeMillis()));
            view.showFragment(4);
        }

        /**
         * Intentionally empty; stopping needs no screen change.
         */
        @Override
        public void onStopped() {
        }

        @Override
        public void onError() {
            Logger2.logVerbose(TAG, "capture failed");
            SelfieAnalytics.logSelfieCapture("failure", String.valueOf(System.currentTimeMillis()));
            view.showFragment(1);
        }

        private void reportLiveliness(FaceLabelAnalyzer analyzer) {
            // With no analyzer, setLivelinessInfo is not called at all.
            if (analyzer != null) {
                LivelinessInfo livelinessInfo = new LivelinessInfo();
                livelinessInfo.setLeftEyeBlinked(analyzer.getLeftEyeFilter().isTriggered());
                livelinessInfo.setRightEyeBlinked(analyzer.getRightEyeFilter().isTriggered());
                livelinessInfo.setHeadRotated(analyzer.isHeadTurned());
                livelinessInfo.setImageLabels(analyzer.getLabelEntities());
                // The two blink flags, the head-turn flag and the labels go in as one Gson JSON
                // string.
                FrePreferences.getInstance().setLivelinessInfo(new Gson().toJson(livelinessInfo));
            }
        }
    }
}
