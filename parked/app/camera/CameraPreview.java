/*
 * Runs one android.hardware.Camera for a capture screen: it opens the lens stored in preferences,
 * sets sizes, focus, exposure, flash and white balance, and shows the preview in a PreviewSurface.
 * start releases any held camera, opens a new one and begins the preview, either at once or when
 * the surface callback reports the surface. A capture disables the container's controls and
 * requests autofocus. The focus callback takes the picture only while captureOnFocus is set. The
 * picture callback then sets captureOnFocus again and hands the bytes to SaveImageTask. Flash,
 * torch and lens switching share flag state with the buttons' drawables.
 */
package app.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import capture.BaseCameraController;
import capture.CameraSizes;
import capture.DrawableIds;
import capture.PreviewSettingsListener;
import capture.SaveImageTask;
import capture.ViewIds;
import callbacks.UiCallback;
import preferences.CameraPreferences;

/**
 * The camera controller and component controller that interfaces directly with the camera and controls its components
 * and switch lenses, take picture and handle errors
 */

public class CameraPreview extends BaseCameraController {

    /**
     * Id passed to Camera.open. It is derived from defaultLens: 0 when defaultLens is 1, and 1
     * when defaultLens is 0.
     */
    private int cameraId;

    /**
     * Gate for capture and switchLens. startPreview sets it true, and switchLens clears it before
     * reopening the lens.
     */
    public boolean previewRunning;

    /**
     * Set whenever the preview starts or the surface changes, and set again after each picture. It
     * is cleared once the focus callback fires takePicture, so one capture cannot take a second
     * picture before the first returns.
     */
    private boolean captureOnFocus;

    private boolean flashOn;
    private boolean torchOn;
    /**
     * While true, onFlashClicked refuses to change flash. onTorchClicked sets it while the torch
     * is on.
     */
    private boolean flashLocked;
    /**
     * Read once from the system feature list in initState. It gates the torch.
     */
    private boolean flashAvailable;

    private Camera camera;
    private WindowManager windowManager;
    private UiCallback logger;

    private boolean hasFrontLens;
    private Context context;

    public ViewGroup previewContainer;
    private PreviewSurface previewView;

    /**
     * Lens choice persisted through CameraPreferences. The constructor's 1 is replaced by the
     * stored value in initState.
     */
    private int defaultLens;

    private ImageButton flashButton;
    private ImageButton torchButton;

    private PreviewSettingsListener listener;

    /**
     * resetButtons must run after both buttons are looked up, because it sets their drawables.
     * initState then overrides the flag values assigned above with the stored lens and flash
     * availability.
     */
    public CameraPreview(Context context, WindowManager windowManager, PreviewSettingsListener listener, UiCallback logger, ViewGroup cameraContainer) {
        this.cameraId = 0;
        this.captureOnFocus = true;
        this.flashOn = false;
        this.torchOn = false;
        this.flashLocked = true;
        this.defaultLens = 1; //Default lens is back.
        this.context = context;
        this.previewRunning = true;
        this.hasFrontLens = false;
        this.windowManager = windowManager;
        this.listener = listener;
        this.logger = logger;
        this.previewContainer = cameraContainer;

        previewView = new PreviewSurface(context);
        previewView.setVisibility(View.VISIBLE);

        flashButton = (ImageButton) cameraContainer.findViewById(ViewIds.flash_button);
        torchButton = (ImageButton) cameraContainer.findViewById(ViewIds.torch_button);

        resetButtons();
        initState();
    }

    private void resetButtons() {
        torchOn = false;
        flashLocked = false;
        flashOn = false;
        torchButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.torch_off));
        flashButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.flash_off));
    }

    /**
     * With force true, the target is 0 steps. Otherwise it is 1.5 divided by the step, then
     * clamped to [min, max]. Example: step 0.5, range -12..12, force false gives round(1.5/0.5)=3.
     * Force true gives 0. When both min and max are 0, compensation is unsupported and nothing is
     * set.
     */
    private void setExposureCompensation(Camera.Parameters parameters, boolean force) {
        int minExposure = parameters.getMinExposureCompensation();
        int maxExposure = parameters.getMaxExposureCompensation();
        float exposureCompensationStep = parameters.getExposureCompensationStep();
        if (minExposure != 0 || maxExposure != 0) {
            if (exposureCompensationStep > 0) {
                int minAllowed = minExposure;
                float value = 1.5f;
                int currentExposurePref = Math.round((force ? 0.0f : value) / exposureCompensationStep);
                int roundedToAllowed = Math.max(Math.min(currentExposurePref, maxExposure), minAllowed);
                // The parameter is only written when it differs from the current value.
                if (parameters.getExposureCompensation() != roundedToAllowed) {
                    parameters.setExposureCompensation(roundedToAllowed);
                }
            }
        }
    }

    /**
     * Builds the full parameter set on one Parameters object and applies it with a single
     * setParameters call. Any exception is caught and printed, so a device that rejects a value
     * keeps its previous settings. Returns without doing anything when no camera is open.
     */
    private void configureCamera() {
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();

                // Set Orientation for the photo taken and preview.
                int cameraOrientation = getCameraOrientation();
                parameters.setRotation(cameraOrientation);

                List<Point> previewSizes = new ArrayList<>();
                for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                    previewSizes.add(new Point(size.width, size.height));
                }
                //Calculate view prefs sizes.
                Point previewSize = CameraSizes.choosePreviewSize(previewSizes, previewView.getWidth(), previewView.getHeight());

                // Set the size for the preview.
                parameters.setPreviewSize(previewSize.x, previewSize.y);
                List<Point> pictureSizes = new ArrayList<>();
                for (Camera.Size size : parameters.getSupportedPictureSizes()) {
                    pictureSizes.add(new Point(size.width, size.height));
                }

                Point imageSize = CameraSizes.choosePictureSize(pictureSizes);
                if (imageSize != null) {
                    parameters.setPictureSize(imageSize.x, imageSize.y);
                    // Stores the chosen size in the inherited pictureSize field. The picture
                    // callback later reads it through getPictureSize.
                    pictureSize = imageSize;
                }

                Rect validFocusRect = CameraSizes.getFocusRect();
                if (validFocusRect != null) {
                    // One area with weight 1 is shared by focus and metering. Each is only set
                    // when the device reports at least one area of that kind.
                    List<Camera.Area> focusAreaList = Collections.singletonList(new Camera.Area(validFocusRect, 1));
                    if (parameters.getMaxNumFocusAreas() > 0) {
                        parameters.setFocusAreas(focusAreaList);
                    }
                    if (parameters.getMaxNumMeteringAreas() > 0) {
                        parameters.setMeteringAreas(focusAreaList);
                    }
                }

                // Check for Video Stabilization support in the device.
                setVideoStabilization(parameters);

                if (parameters.isAutoExposureLockSupported()) {
                    parameters.setAutoExposureLock(false);
                }

                //Sets Exposure Compensation in the camera
                setExposureCompensation(parameters, true);

                // Setting AutoFocus as the Focus mode for the Camera settings.
                if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }

                // Use automatic flash when the lens supports it.
                if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                }

                // Check for JPEG Format.
                if (parameters.getSupportedPictureFormats() != null && parameters.getSupportedPictureFormats().contains(ImageFormat.JPEG)) {
                    parameters.setPictureFormat(ImageFormat.JPEG);
                }

                // JPEG quality on the API's 1–100 scale.
                parameters.setJpegQuality(90);

                // If white balance is available, use automatic white balance.
                if (parameters.getSupportedWhiteBalance() != null && parameters.getSupportedWhiteBalance().contains(Camera.Parameters.WHITE_BALANCE_AUTO)) {
                    if (parameters.isAutoWhiteBalanceLockSupported()) {
                        parameters.setAutoWhiteBalanceLock(false);
                    }
                    parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
                }

                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the stored lens facing to a camera id. A stored 0 opens id 1, and any other value opens
     * id 0. Flash and torch state start off.
     */
    private void initState() {
        flashAvailable = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        flashOn = false;
        torchOn = false;
        flashLocked = false;
        int defaultLensFaceFromSP = CameraPreferences.getInstance().getDefaultLensFacing(context);
        defaultLens = defaultLensFaceFromSP;
        cameraId = defaultLens == 0 ? 1 : 0;
    }

    private void setVideoStabilization(Camera.Parameters parameters) {
        if (parameters.isVideoStabilizationSupported()) {
            if (!parameters.getVideoStabilization()) {
                parameters.setVideoStabilization(true);
            }
        }
    }

    private void disableChildren(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setEnabled(false);
        }
    }

    private void enableChildren(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setEnabled(true);
        }
    }

    /**
     * Runs after every autofocus request, whether from capture or from face detection. The picture
     * is taken even when focus failed, as long as a camera is held and captureOnFocus is set.
     * Clearing captureOnFocus right after takePicture keeps a second focus result from starting
     * another shot.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                Log.e("Camera", "Auto Focus Complete");
            }
            if (CameraPreview.this.camera != null && captureOnFocus) {
                CameraPreview.this.camera.takePicture(null, null, pictureCallback);
                setCaptureOnFocus(false);
            }
        }
    };

    /**
     * Points focus and metering at the first detected face only, then notifies the listener and
     * requests autofocus. A picture follows only if captureOnFocus is currently set. An empty face
     * array returns before anything changes.
     */
    private Camera.FaceDetectionListener faceDetectionListener = new Camera.FaceDetectionListener() {
        @Override
        public synchronized void onFaceDetection(Camera.Face[] faces, Camera camera) {
            if (faces.length <= 0) {
                return;
            }
            Camera.Parameters params = camera.getParameters();
            if (params.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList();
                focusAreas.add(new Camera.Area(faces[0].rect, 1));
                params.setFocusAreas(focusAreas);
            }
            if (params.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> meteringAreas = new ArrayList();
                meteringAreas.add(new Camera.Area(faces[0].rect, 1));
                params.setMeteringAreas(meteringAreas);
            }
            camera.setParameters(params);
            if (CameraPreview.this.listener != null) {
                CameraPreview.this.listener.onFaceDetected();
            }
            triggerAutoFocus();
        }
    };

    /**
     * Returns null when the open fails. A RuntimeException from Camera.open is reported to the
     * logger with code 3. The display orientation is fixed at 90 degrees whatever the screen
     * rotation is.
     */
    private Camera openCamera() {
        Camera c = null;
        try {
            try {
                c = Camera.open(cameraId);
                c.setDisplayOrientation(90);
            } catch (RuntimeException e) {
                logger.onError(3, "CAMERA_ALREADY_ACTIVE");
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * Combines the sensor mounting angle with the screen rotation for the JPEG rotation tag. The
     * front lens subtracts the screen angle and the back lens adds it. Example: back sensor at 90
     * with ROTATION_90 gives (90+90)%360=180. Front sensor at 270 with ROTATION_90 gives
     * (270-90+360)%360=180.
     */
    private int getCameraOrientation() {

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        int rotation = windowManager.getDefaultDisplay().getRotation();
        int degrees = 0;

        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation - degrees + 360) % 360;
        } else {  // back-facing
            result = (cameraInfo.orientation + degrees) % 360;
        }
        return result;
    }

    /**
     * Sends the lens facing, the stored file path and the package name to the settings listener.
     * start calls it each time the camera is started.
     */
    public void reportCameraParams() {
        HashMap<String,String> cameraInfo = new HashMap<>();
        cameraInfo.put("default_lens_facing",String.valueOf(defaultLens));
        cameraInfo.put("default_file_path",CameraPreferences.getInstance().getDefaultFilePath(context));
        cameraInfo.put("package_accessing_camera",context.getPackageName());
        listener.onCameraParams(cameraInfo);
    }

    /**
     * Applies the flashOn value that onFlashClicked has just flipped, and swaps the flash icon to
     * match. Requires an open camera. When FLASH_MODE_ON is unsupported, only a toast is shown and
     * the unchanged parameters are written back.
     */
    public void toggleFlash() {

        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            if (flashOn) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                flashButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.flash_on));
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                flashButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.flash_off));
            }
        } else {
            Toast.makeText(context, "Flash not supported in the Lens", Toast.LENGTH_SHORT).show();
        }
        camera.setParameters(parameters);
    }

    /**
     * Configuration must come before setPreviewDisplay and startPreview. The preview size can only
     * be changed while the preview is stopped. Does nothing when no camera is held. An IOException
     * from attaching the holder is printed, and previewRunning is left unchanged.
     */
    public void startPreview() {
        try {
            if (camera != null) {
                configureCamera();
                camera.setPreviewDisplay(previewView.getHolder());
                camera.startPreview();
                previewRunning = true;
                setCaptureOnFocus(true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Covers the case where start ran before the surface existed: surfaceCreated starts the
     * preview later. surfaceDestroyed frees the camera itself, so a later start must open it
     * again.
     */
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            startPreview();
            setCaptureOnFocus(true);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (camera != null) {
                setCaptureOnFocus(false);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            setCaptureOnFocus(true);
        }
    };

    /**
     * Re-arms capture before saving, so the next capture can run while the save task is still
     * working off the UI thread.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            setCaptureOnFocus(true);
            SaveImageTask savePicTask = new SaveImageTask(bytes, getPictureSize(), context, logger);
            AsyncTaskInstrumentation.execute(savePicTask, new Void[0]);
        }
    };


    /**
     * Opens the camera and starts the preview.
     */
    @Override
    public void start() {
        // Releasing first means calling start twice does not leave an earlier camera held. The
        // controls are re-enabled here after a capture disabled them.
        release();
        enableChildren(previewContainer);
        camera = openCamera();
        previewView.getHolder().addCallback(surfaceCallback);
        // If the surface is not ready yet, the preview waits for surfaceCreated from the callback
        // registered just above.
        if (previewView.getHolder().getSurface().isValid()) {
            startPreview();
        }
        reportCameraParams();
    }

    /**
     * Release the camera
     */
    @Override
    public void release() {
        // The surface callback is removed before releasing, so a later surfaceDestroyed does not
        // stop or release this camera a second time. Nulling the field marks the camera as gone
        // for every other method.
        if (camera != null) {
            camera.cancelAutoFocus();
            camera.stopPreview();
            camera.setPreviewCallback(null);
            previewView.getHolder().removeCallback(surfaceCallback);
            camera.release();
            camera = null;
        }
    }

    @Override
    public void switchLens(int movingAverageFps) {
        //Camera Lens toggle logic.
        if (previewRunning) {
            release();
            resetButtons();
            previewRunning = false;
            hasFrontLens = hasFrontCamera();
            // Moves to id 1 only from defaultLens 1 when a front lens exists. Every other case
            // returns to id 0, with a toast when there is no front lens. The new choice is
            // persisted before start reopens the camera.
            if (defaultLens == 1 && hasFrontCamera()) {
                cameraId = 1;
                defaultLens = 0;
            } else {
                cameraId = 0;
                defaultLens = 1;
                if (!hasFrontLens) {
                    Toast.makeText(context, "No Front Lens in the device", Toast.LENGTH_SHORT).show();
                }
            }
            CameraPreferences.getInstance().setDefaultLensFacing(defaultLens, context);
            start();
        }
    }

    @Override
    public void onFlashClicked(ImageButton btnFlash) {
        // Flips flashOn first, then toggleFlash applies the new state. While the torch holds the
        // lock, only a toast is shown.
        if (!flashLocked) {
            if (!flashOn) {
                flashOn = true;
            } else {
                flashOn = false;
            }
            toggleFlash();
        } else {
            Toast.makeText(context, "Disable Torch to enable flash", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTorchClicked(ImageButton btnTorch, ImageButton btnFlash) {
        // The torch only changes on camera id 0 with a flash present. Otherwise the parameters are
        // written back unchanged. Turning the torch on locks the flash button and shows it as
        // disabled, and turning it off resets both to off.
        Camera.Parameters parameters = camera.getParameters();
        if (flashAvailable && cameraId == 0) {
            if (!torchOn) {
                torchOn = true;
                flashLocked = true;
                flashOn = true;
                btnTorch.setImageDrawable(context.getResources().getDrawable(DrawableIds.torch_on));
                btnFlash.setImageDrawable(context.getResources().getDrawable(DrawableIds.flash_disabled));
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                torchOn = false;
                flashLocked = false;
                flashOn = false;
                btnTorch.setImageDrawable(context.getResources().getDrawable(DrawableIds.torch_off));
                btnFlash.setImageDrawable(context.getResources().getDrawable(DrawableIds.flash_off));
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
        }
        camera.setParameters(parameters);
    }

    @Override
    public void capture() {
        // Ignored unless a camera is held, a previous picture has returned, and the preview is
        // running. Cancelling first discards any pending focus request, so the callback fires for
        // this request.
        if (camera != null && captureOnFocus && previewRunning) {
            try {
                // Disables every control in the container. start re-enables them, as does a failed
                // focus request.
                disableChildren(previewContainer);
                camera.cancelAutoFocus();
                camera.autoFocus(autoFocusCallback);
            } catch (Exception e) {
                e.printStackTrace();
                enableChildren(previewContainer);
            }
        }
    }

    /**
     * Starts a focus cycle without disabling controls. Whether it leads to a picture depends on
     * captureOnFocus when the callback runs.
     */
    public void triggerAutoFocus() {
        if (camera != null) {
            camera.cancelAutoFocus();
            camera.autoFocus(autoFocusCallback);
        }
    }

    /**
     * Instance method to check if there is a front-facing lens
     * @return Boolean True if there is a lens else False if there isn't.
     */
    public boolean hasFrontCamera() {
        // Checks camera ids from 0 up to the device count and stops at the first front-facing one.
        int cameraCount = getCameraCount();
        for (int i = 0; i < cameraCount; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (Camera.CameraInfo.CAMERA_FACING_FRONT == info.facing) {
                return true;
            }
        }
        return false;
    }

    private void setCaptureOnFocus(boolean captureOnFocusBool) {
        captureOnFocus = captureOnFocusBool;
    }

    @Override
    public View getPreviewView() {
        return previewView;
    }

    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }
}
