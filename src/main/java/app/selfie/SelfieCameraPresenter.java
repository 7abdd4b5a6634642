/*
 * Drives selfie capture for a SelfieView. start() creates an orientation listener that rotates the
 * camera output. startCamera() picks a camera implementation and hands its preview to the view,
 * and release() tears both down. A taken picture stores liveliness and transaction data in
 * FrePreferences and shows result 4; an error logs analytics and shows result 1.
 */
package app.selfie;

import app.selfie4.SelfieAnalytics;
import app.mivero.FrePreferences;
import app.mivero.FreUtils;
import app.camera3.CameraSource;
import app.util.Logger2;
import app.util.SdkVersionHelper;
import torbetra.Camera2Preview;
import camera.face.CaptureCallback;
import camera.face.FaceLabelAnalyzer;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.mivero.TransactionDetails;
import com.lorvinor.oladriver.mivero.cameraframework.LivelinessInfo;

import java.io.File;

@Instrumented
public class SelfieCameraPresenter implements CaptureCallback, CameraPresenter {

    private static final String TAG = Logger2.buildTag("Selfie_CameraFPresenter");

    private SelfieView view;
    private FaceLabelAnalyzer cameraView;
    private OrientationEventListener orientationListener;

    /**
     * Private, so instances come only from attach. attachController is called here and again in
     * attach with the same instance.
     */
    private SelfieCameraPresenter(SelfieView view) {
        this.view = view;
        view.attachController(this);
    }

    /**
     * Enabling turns the listener on only if the device can detect orientation; otherwise it is
     * disabled. Nothing happens before initOrientationListener creates it.
     */
    private void toggleOrientationListener(boolean enable) {
        if (enable && orientationListener != null) {
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            } else if (orientationListener != null) {
                orientationListener.disable();
            }
        } else if (!enable && orientationListener != null) {
            orientationListener.disable();
        }
    }

    private void initOrientationListener() {
        FrePreferences.getInstance().updateTransactionState("init");
        orientationListener = new OrientationEventListener(OlaApplication.getBaseAppContext(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                int or = 0;

                // Buckets raw degrees into four rotations: 45 gives 0, 100 gives 90, 200 gives
                // 180, 300 gives 270 and 350 gives 0. The value -1, sent when orientation is
                // unknown, matches no range and keeps 0.
                if ((orientation >= 0 && orientation < 50) || (orientation >= 320 && orientation <= 360)) {
                    or = 0;
                } else if (orientation >= 50 && orientation < 130) {
                    or = 90;
                } else if (orientation >= 130 && orientation < 240) {
                    or = 180;
                } else if (orientation >= 240 && orientation < 320) {
                    or = 270;
                }
                // Rotation updates that arrive before startCamera or after clearCameraView are
                // dropped.
                if (cameraView != null)
                    cameraView.setDisplayRotation(or);
            }
        };
        toggleOrientationListener(true);
        view.resetUi();
    }

    /**
     * The analytics timestamp is read separately from the saved click time and may differ
     * slightly.
     */
    private void trackImageClicked() {
        TransactionDetails details = FrePreferences.getInstance().getTransactionDetails();
        details.setImageClickedAt(System.currentTimeMillis());
        FrePreferences.getInstance().saveTransactionDetails(details, "Image Clicked");
        FrePreferences.getInstance().updateTransactionState("image_clicked");
        SelfieAnalytics.logSelfieCapture("success",
                String.valueOf(System.currentTimeMillis()));
    }

    private void reportLiveliness(FaceLabelAnalyzer analyzer) {
        // A null analyzer records nothing. Otherwise blink, head-turn and label results are
        // serialized to JSON twice: once for the log and again for FrePreferences.
        if (analyzer != null) {
            LivelinessInfo livelinessInfo = new LivelinessInfo();
            livelinessInfo.setLeftEyeBlinked(analyzer.getLeftEyeFilter().isTriggered());
            livelinessInfo.setRightEyeBlinked(analyzer.getRightEyeFilter().isTriggered());
            livelinessInfo.setHeadRotated(analyzer.isHeadTurned());
            livelinessInfo.setImageLabels(analyzer.getLabelEntities());
            Logger2.logVerbose(TAG, GsonInstrumentation.toJson(new Gson(), livelinessInfo));
            FrePreferences.getInstance().setLivelinessInfo(GsonInstrumentation.toJson(new Gson(), livelinessInfo));
        }
    }

    @Override
    public void onPictureTaken(File file, FaceLabelAnalyzer faceLabel) {
        // Processing is shown first, and liveliness and click data are stored before the success
        // result is shown.
        view.showProcessing();
        reportLiveliness(faceLabel);
        trackImageClicked();
        view.showResult(4);
    }

    @Override
    public void onError() {
        SelfieAnalytics.logSelfieCapture("failure",
                String.valueOf(System.currentTimeMillis()));
        view.showResult(1);
    }

    @Override
    public void onStopped() {

    }

    @Override
    public void stopCamera() {
        if(null != cameraView){
            cameraView.stopCamera();
        }
    }

    @Override
    public void startCamera() {
        // Camera2Preview needs API level 21 and supported hardware; otherwise CameraSource is
        // used.
        if (SdkVersionHelper.Companion.isAtLeast(21) && Camera2Preview.isHardwareSupported(OlaApplication.getBaseAppContext())) {
            cameraView = new Camera2Preview(OlaApplication.getBaseAppContext(),
                    (WindowManager) OlaApplication.getBaseAppContext().getSystemService(Context.WINDOW_SERVICE), this);
        } else {
            cameraView = new CameraSource(OlaApplication.getBaseAppContext(),
                    (WindowManager) OlaApplication.getBaseAppContext().getSystemService(Context.WINDOW_SERVICE), this);
        }

        // The camera starts before setCameraId receives the path from FreUtils.getFrePhotoPath(),
        // and only then is its preview passed to the view.
        cameraView.startCamera();
        cameraView.setCameraId(FreUtils.getFrePhotoPath());
        view.showPreview(cameraView.getPreview());
    }

    @Override
    public void release() {
        // cameraView is used without a null check, so this must follow startCamera and precede
        // clearCameraView.
        view.resetUi();
        cameraView.release();
        toggleOrientationListener(false);
    }

    public static void attach(SelfieView view) {
        view.attachController(new SelfieCameraPresenter(view));
    }

    @Override
    public void clearCameraView() {
        // Drops the reference only; the camera is not stopped or released here.
        cameraView = null;
    }

    @Override
    public void onRetryRequested() {
        view.showRetry();
    }

    @Override
    public void start() {
        initOrientationListener();
    }

}
