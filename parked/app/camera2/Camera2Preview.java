/*
 * Runs a camera preview on a texture view and takes JPEG stills through the Camera2 API, with
 * front/back switching plus flash and torch toggles. onResume starts a background handler thread
 * and resets the controls. It then opens the camera at once or waits for the surface texture
 * listener. openCamera sizes the preview and the JPEG ImageReader, checks permission and opens the
 * device. stateCallback.onOpened then loads camera info and starts a repeating preview request.
 * takePicture stops the preview, and lockFocus sends one still capture to the ImageReader, whose
 * listener copies the bytes and hands them to SaveImageTask. The methods share captureSession,
 * previewRequestBuilder, the flash and torch flags, and sessionReady.
 */
package app.camera2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import camera.BaseCameraController;
import camera.CameraSizes;
import camera.DrawableIds;
import camera.PreviewSettingsListener;
import camera.SaveImageTask;
import camera.ViewIds;
import ui.UiCallback;
import prefs.CameraPreferences;

/**
 * Controller holding one open camera at a time: the device, session, preview builder and
 * ImageReader are set while open and nulled again by closeCamera.
 */
public class Camera2Preview extends BaseCameraController {

    private static final String TAG = "b";

    /**
     * Degrees from SENSOR_ORIENTATION, set in configureOutputSizes and read by getJpegOrientation.
     */
    private int sensorOrientation;

    private PreviewTextureView textureView;
    private PreviewSettingsListener listener;
    /**
     * 1 after lockFocus sends an AF start trigger, 0 after cancelFocusTrigger; focusCallback acts
     * on a locked focus only while it is 1.
     */
    private int focusState;

    private ImageReader imageReader;
    private CameraManager cameraManager;

    private Context context;
    private Size      previewSize;
    private int lensFacing = CameraCharacteristics.LENS_FACING_BACK;

    private CameraDevice          cameraDevice;
    private CameraCaptureSession captureSession;

    private CaptureRequest.Builder previewRequestBuilder;
    private CaptureRequest         previewRequest;
    CaptureRequest.Builder stillCaptureBuilder;
    private boolean flashAvailable;
    /**
     * torchMode is the torch toggle state; torchActive blocks toggleFlash while the torch is on.
     * resetControls sets both to false on every resume.
     */
    private boolean torchMode = false;
    public ViewGroup controlsView;
    private WindowManager windowManager;
    private boolean torchActive = true;
    private HandlerThread backgroundThread;
    private Handler       backgroundHandler;

    private UiCallback callback;
    private ImageButton switchButton, flashButton;

    /**
     * Guards takePicture and onSwitchCamera; onSwitchCamera clears it and the session's
     * onConfigured sets it again.
     */
    boolean sessionReady = true;
    private boolean frontCameraAvailable = false;
    private CameraCharacteristics characteristics;

    /**
     * Maps Surface rotation constants to the degrees used by getJpegOrientation.
     */
    private static final        SparseIntArray ROTATION_DEGREES = new SparseIntArray();
    // Devices whose name contains one of these entries are not treated as Camera2 capable
    static ArrayList<String> UNSUPPORTED_MANUFACTURERS = new ArrayList<String>(Arrays.asList("XIAOMI","ONE"));

    static {
        // Pairs are ROTATION_0 to 90, ROTATION_90 to 0, ROTATION_180 to 270 and ROTATION_270 to
        // 180.
        ROTATION_DEGREES.append(Surface.ROTATION_0, 90);
        ROTATION_DEGREES.append(Surface.ROTATION_90, 0);
        ROTATION_DEGREES.append(Surface.ROTATION_180, 270);
        ROTATION_DEGREES.append(Surface.ROTATION_270, 180);
    }

    /**
     * The controls group must contain both button ids, because resetControls sets icons on both
     * buttons with no null check.
     */
    public Camera2Preview(Context context, WindowManager windowManager, PreviewSettingsListener listener, final UiCallback callback, ViewGroup controls) {
        this.context = context;
        this.windowManager = windowManager;
        this.callback = callback;
        textureView = new PreviewTextureView(context);
        this.listener = listener;
        controlsView = controls;
        switchButton = controls.findViewById(ViewIds.SWITCH_BUTTON);
        flashButton = controls.findViewById(ViewIds.FLASH_BUTTON);
    }

    /**
     * Upper-cases the first letter after the start or after whitespace. Characters before that
     * letter are kept and do not use up the flag, so "1plus two" becomes "1Plus Two". Null or
     * empty input is returned unchanged.
     */
    private static String capitalizeWords(String str) {
        if (TextUtils.isEmpty(str)) return str;
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // capitalizeNext stays true through digits and punctuation until a letter is met.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }

    /**
     * Rotates and scales the preview so the sensor buffer fills the view in landscape, and turns
     * it upside down for ROTATION_180. Does nothing until configureOutputSizes has set
     * previewSize.
     */
    private void configureTransform(int width, int height) {
        if (null == textureView || null == previewSize) {
            return;
        }
        int rotation = windowManager.getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0,width,height);
        // The buffer rect swaps width and height, because the camera delivers frames in sensor
        // orientation rather than display orientation.
        RectF bufferRect = new RectF(0, 0,previewSize.getHeight(),previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // The larger ratio makes the preview cover the view. For example, a 1920x1080 view
            // with a 1440x1080 preview gives max(1.0, 1.333) = 1.333.
            float scale = Math.max(
                    (float) height / previewSize.getHeight(),
                    (float) width / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 has value 1 and ROTATION_270 has value 3, so this turns by -90 or +90
            // degrees.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        }
        textureView.setTransform(matrix);
    }

    /**
     * Affects only direct children, not nested views. A null group is ignored.
     */
    private void disableChildren(ViewGroup view) {
        if (view != null) {
            for (int i = 0; i < view.getChildCount(); i++) {
                view.getChildAt(i).setEnabled(false);
            }
        }
    }

    private void enableChildren(ViewGroup view) {
        if (view != null) {
            for (int i = 0; i < view.getChildCount(); i++) {
                view.getChildAt(i).setEnabled(true);
            }
        }
    }

    /**
     * Picks the first front-facing camera, stopping at it; otherwise it picks the last back-facing
     * camera listed. It also stores the CameraManager in the field. Returns null if camera access
     * fails.
     */
    private CameraCharacteristics selectCameraCharacteristics() {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String backLens = "", frontLens = "";
            for (String cameraId : cameraManager.getCameraIdList()) {
                CameraCharacteristics chars = cameraManager.getCameraCharacteristics(cameraId);
                Integer facing = chars.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    frontLens = cameraId;
                    break;
                }else if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    backLens = cameraId;
                }
            }
            String selected = !frontLens.isEmpty() ? frontLens : backLens;
            return cameraManager.getCameraCharacteristics(selected);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the first camera id whose LENS_FACING equals the lensFacing field. It falls back to
     * "1" when none matches or listing fails.
     */
    private String getCameraId() {
        CameraCharacteristics chars;
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        String cameraId = "";
        try {
            for (String id : manager.getCameraIdList()) {
                chars = manager.getCameraCharacteristics(id);
                Integer conditionMet = chars.get(CameraCharacteristics.LENS_FACING);
                if (conditionMet != null && conditionMet == lensFacing) {
                    cameraId = id;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        if (cameraId.isEmpty()) cameraId = String.valueOf(1);
        return cameraId;
    }

    /**
     * If the model string already begins with the manufacturer, only the model is used. For
     * example, maker "acme" and model "acme x1" give "Acme X1", while model "x1" gives "Acme x1"
     * because only the manufacturer part is capitalized there.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Lower-cases both sides and does a substring match, so any entry appearing anywhere in the
     * device name marks the device as unsupported.
     */
    public static boolean isUnsupportedDevice(){
        boolean isUnsupported = false;
        String deviceName = getDeviceName().toLowerCase();
        for (String model:UNSUPPORTED_MANUFACTURERS){
            if (deviceName.contains(model.toLowerCase())){
                isUnsupported = true;
                break;
            }
        }
        return isUnsupported;
    }

    /**
     * Chooses a camera the same way as selectCameraCharacteristics, reads its hardware level and
     * returns true only when that level passes isSupportedHardwareLevel and the device name is not
     * in UNSUPPORTED_MANUFACTURERS. Returns false on CameraAccessException.
     */
    public static boolean isCamera2Supported(Context context) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String backLens = "", frontLens = "";
            for (String cameraId : cameraManager.getCameraIdList()) {
                CameraCharacteristics chars = cameraManager.getCameraCharacteristics(cameraId);
                Integer facing = chars.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    frontLens = cameraId;
                    break;
                }else if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    backLens = cameraId;
                }
            }
            String selected = !frontLens.isEmpty() ? frontLens : backLens;
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(selected);
            int deviceLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            Log.e("Camera2", getDeviceName());
            boolean unsupported = isUnsupportedDevice();
            Log.e("Camera2", "Supported Hardware level " + deviceLevel);
            boolean levelSupported = isSupportedHardwareLevel(deviceLevel);
            return levelSupported && !unsupported;
        } catch (CameraAccessException e) {
            Log.e(e.getMessage() + " : ", e.getStackTrace().toString());
        }
        return false;
    }

    /**
     * Reads FLASH_INFO_AVAILABLE from the first camera facing lensFacing. If none matches, chars
     * still holds the last camera iterated, so that camera's flash flag is returned.
     */
    private boolean hasFlashUnit() {
        boolean flashAvailable = false;
        CameraCharacteristics chars = null;
        String cameraId = "";
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                chars = manager.getCameraCharacteristics(id);
                Integer conditionMet = chars.get(CameraCharacteristics.LENS_FACING);
                if (conditionMet != null && conditionMet == lensFacing) {
                    cameraId = id;
                    break;
                }
            }
            flashAvailable = chars.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        if (cameraId.isEmpty()) cameraId = String.valueOf(1);
        return flashAvailable;
    }

    /**
     * Uses the older android.hardware.Camera API to count cameras and reports whether any faces
     * front. The result feeds frontCameraAvailable for onSwitchCamera.
     */
    private static boolean hasFrontCamera() {
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (Camera.CameraInfo.CAMERA_FACING_FRONT == info.facing) {
                return true;
            }
        }
        return false;
    }

    /**
     * configureOutputSizes must run first, because configureTransform needs previewSize and the
     * session created in onOpened needs imageReader.
     */
    private void openCamera() {
        configureOutputSizes();
        configureTransform(textureView.getWidth(), textureView.getHeight());
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = getCameraId();
            // Without CAMERA permission the error is reported through the callback and no device
            // is opened.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                callback.reportError("camera_permission_not_granted");
                return;
            }
            // stateCallback events are delivered on the background handler started in onResume.
            manager.openCamera(cameraId, stateCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the torch and flash flags, including the inherited flashOn, and restores both button
     * icons. Called on resume and on switching lenses.
     */
    private void resetControls() {
        torchMode = false;
        torchActive = false;
        flashOn = false;
        flashButton.setImageDrawable(context.getDrawable(DrawableIds.ICON_INACTIVE));
        switchButton.setImageDrawable(context.getDrawable(DrawableIds.ICON_DEFAULT));
    }

    /**
     * For the first camera facing lensFacing, chooses the preview size that fits the view and
     * creates a JPEG ImageReader at the largest capture size. Cameras without a stream
     * configuration map are skipped.
     */
    private void configureOutputSizes() {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] cameraList = manager.getCameraIdList();
            for (String cameraId : cameraList) {
                CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(cameraId);
                Integer lens = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                if (lens != null && lens == lensFacing) {
                    StreamConfigurationMap previewSizes = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (previewSizes == null) continue;
                    // Kept for getJpegOrientation, so a later still capture uses the orientation
                    // of this same camera.
                    sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    List<Point> supportedSizes = new ArrayList<>();
                    for (Size s: previewSizes.getOutputSizes(SurfaceTexture.class)){
                        supportedSizes.add(new Point(s.getWidth(),s.getHeight()));
                    }
                    // The preview size is fitted to the view's current dimensions. If
                    // chooseOptimal returns null, the previous previewSize is kept.
                    Point point = CameraSizes.chooseOptimal(supportedSizes, textureView.getWidth(),textureView.getHeight());
                    if (point != null) {
                        previewSize = new Size(point.x,point.y);
                    }

                    List<Point> sizes = new ArrayList<>();
                    for (Size captureSize : previewSizes.getOutputSizes(ImageFormat.JPEG)) {
                        sizes.add(new Point(captureSize.getWidth(), captureSize.getHeight()));
                    }

                    Point point1 = CameraSizes.chooseLargest(sizes);
                    Size size = null;
                    if (point1 != null) {
                        size = new Size(point1.x, point1.y);
                    }
                    pictureSize = point1;
                    // Holds at most two images. If chooseLargest returned null, size is null and
                    // the NullPointerException caught below leaves imageReader as it was.
                    imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 2);
                    // A null handler delivers image callbacks on the calling thread's looper.
                    imageReader.setOnImageAvailableListener(imageAvailableListener, null);
                    break;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs in onOpened before the preview session is built. It rereads the lens from preferences
     * and caches flash availability, the open camera's characteristics and front-camera presence,
     * which takePicture and onSwitchCamera use.
     */
    private void loadCameraInfo(){
        flashOn = false;
        torchMode = false;
        torchActive = false;
        lensFacing = CameraPreferences.getInstance().getLensFacing(context);
        flashAvailable = hasFlashUnit();
        try {
            // characteristics is left null on failure; takePicture then treats auto-exposure modes
            // as unknown.
            characteristics = ((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).getCameraCharacteristics(getCameraId());
        } catch (CameraAccessException e) {
            e.printStackTrace();
            characteristics = null;
        }
        frontCameraAvailable = hasFrontCamera();
    }

    /**
     * Registered by onResume only when the texture is not yet available, so the camera opens once
     * the surface exists.
     */
    private final TextureView.SurfaceTextureListener surfaceTextureListener =
            new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    openCamera();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                    configureTransform(width, height);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    // Returning true tells the TextureView to release the SurfaceTexture itself
                    // after the camera is closed.
                    closeCamera();
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            };

    /**
     * Quits any earlier thread first so that only one camera handler thread is live. The new
     * handler receives openCamera's device callbacks.
     */
    private void startBackgroundThread() {
        try {
            if (backgroundThread != null) backgroundThread.quitSafely();
            backgroundThread = new HandlerThread("CameraBackground");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * join blocks until the looper has finished its queued work. A thread that is already null
     * raises an exception that the generic catch swallows.
     */
    private void stopBackgroundThread() {
        try {
            backgroundThread.quitSafely();
            backgroundThread.join();
            backgroundHandler.removeCallbacksAndMessages(null);
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once per JPEG. The single plane is copied out before image.close, since the buffer is
     * no longer valid afterwards. The background thread stops after each capture, and saving runs
     * asynchronously with the inherited capture config.
     */
    private final ImageReader.OnImageAvailableListener imageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            final Image image = reader.acquireNextImage();
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            image.close();
            stopBackgroundThread();
            AsyncTaskInstrumentation.execute(new SaveImageTask(bytes, getCaptureConfig(), context, callback), new Void[0]);
        }
    };

    /**
     * Only logs autofocus mode from preview results; it does not change camera state.
     */
    private CameraCaptureSession.CaptureCallback previewCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        private void logAutoFocus(CaptureResult result) {
            Integer afMode = result.get(CaptureResult.CONTROL_AF_MODE);

            if (afMode == null) {
                Log.e(TAG, " : Still Picture");
            } else if (afMode == CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE || afMode == CaptureRequest.CONTROL_AF_MODE_EDOF) {
                Log.e(TAG, " : Focus Locked down");
            }
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            Log.e("Camera", " : Capture in progress");
            logAutoFocus(partialResult);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            logAutoFocus(result);
        }
    };

    /**
     * Adds an AF start trigger to the given builder and submits it as a single capture. When
     * called from takePicture, the builder targets the ImageReader, so this capture is the one
     * that produces the JPEG.
     */
    public void lockFocus(CaptureRequest.Builder builder) {
        focusState = 1;
        try {
            if (captureSession != null) {
                builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
                captureSession.capture(builder.build(), focusCallback, null);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Watches results of the trigger captures, and of any later capture sent with this callback,
     * for a locked focus.
     */
    private CameraCaptureSession.CaptureCallback focusCallback = new CameraCaptureSession.CaptureCallback() {

        public void handleFocusResult(CaptureResult result) {
            // Acts only while focusState is 1. cancelFocusTrigger resets it to 0, so the cancel
            // capture's own result does not start another cancel.
            if (focusState == 1 && result.get(CaptureResult.CONTROL_AF_STATE) == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED) {
                if (previewRequestBuilder != null){
                    cancelFocusTrigger(previewRequestBuilder);
                    Log.e(TAG, " : focus unlocked");
                }
            }
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            handleFocusResult(result);
        }

        @Override
        public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
            super.onCaptureStarted(session, request, timestamp, frameNumber);
        }
    };

    /**
     * Sends an AF cancel trigger through the preview builder and clears focusState first so
     * focusCallback ignores what follows.
     */
    private void cancelFocusTrigger(CaptureRequest.Builder builder) {
        focusState = 0;
        try {
            if (captureSession != null) {
                builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
                captureSession.capture(builder.build(), focusCallback, null);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the current lens, default file path and package name to the listener as string
     * pairs.
     */
    public void saveCameraSettings(){
        HashMap<String,String> settings = new HashMap<>();
        settings.put("default_lens_facing",String.valueOf(lensFacing));
        settings.put("default_file_path", CameraPreferences.getInstance().getDefaultFilePath(context));
        settings.put("package_accessing_camera", context.getPackageName());
        listener.updateSettings(settings);
    }

    /**
     * Needs the texture surface, previewSize, cameraDevice and imageReader. Any exception,
     * including a null previewSize or texture, is caught and logged.
     */
    public void createPreviewSession() {
        Log.e(TAG, " : Preview Started");
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface previewSurface = new Surface(texture);
            if (cameraDevice == null) return;
            if (null == cameraDevice || null == imageReader) {
                return;
            }
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(previewSurface);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_LOCK, false);
            previewRequestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CameraCharacteristics.CONTROL_VIDEO_STABILIZATION_MODE_ON);
            // Both surfaces are configured now because a capture request may only target surfaces
            // that belong to its session, and takePicture later targets the ImageReader.
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    if (cameraDevice == null) return;
                    captureSession = session;
                    try {
                        // Continuous-picture autofocus is set on the shared builder, so later
                        // torch toggles rebuild requests with it too.
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        if (captureSession != null) {
                            previewRequest = previewRequestBuilder.build();
                            captureSession.setRepeatingRequest(previewRequest, previewCaptureCallback, null);
                        }
                        // Releases the guard that onSwitchCamera cleared, allowing captures and
                        // switches again.
                        synchronized (this){
                            sessionReady = true;
                        }
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the shared preview builder and reissues it as the repeating request so the setting
     * holds on every preview frame. Nothing happens without a session.
     */
    public void disableTorch() {
        try {
            if (captureSession != null) {
                previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
                previewRequest = previewRequestBuilder.build();
                captureSession.setRepeatingRequest(previewRequest, previewCaptureCallback, null);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public void enableTorch() {
        try {
            if (captureSession != null) {
                previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
                previewRequest = previewRequestBuilder.build();
                captureSession.setRepeatingRequest(previewRequest, previewCaptureCallback, null);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * onOpened loads camera info before building the session so characteristics and flash
     * availability match the newly opened device.
     */
    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            loadCameraInfo();
            createPreviewSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            closeCamera();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            closeCamera();
            // Reports status code 3 with an already-active message for any device error.
            callback.reportStatus(3, "CAMERA_ALREADY_ACTIVE");
            cameraDevice = null;
        }

        @Override
        public void onClosed(CameraDevice camera) {
            super.onClosed(camera);
        }
    };

    /**
     * Order matters: the background thread must exist before openCamera passes its handler. The
     * lens preference is reread so that a switch made by onSwitchCamera takes effect.
     */
    @Override
    public void onResume() {
        startBackgroundThread();
        resetControls();
        enableChildren(controlsView);
        lensFacing = CameraPreferences.getInstance().getLensFacing(context);
        saveCameraSettings();
        if (textureView.isAvailable()) {
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    /**
     * Turns flash and auto-exposure off on the builder, which affects only requests built later.
     * It then stops and closes the session, device and reader, and detaches the texture listener
     * so a late texture callback cannot reopen the camera.
     */
    @Override
    public void closeCamera() {
        try {
            if (previewRequestBuilder != null) {
                previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
            }
            if (null != captureSession) {
                captureSession.stopRepeating();
                captureSession.close();
                captureSession = null;
            }
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }

            if (null != imageReader) {
                imageReader.close();
                imageReader = null;
            }
            if (null !=textureView)
                textureView.setSurfaceTextureListener(null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The new direction comes from the current field, not the argument: back switches to front
     * when a front camera was detected; every other case goes back. The choice is saved to
     * preferences, and onResume reopens the camera with it.
     */
    @Override
    public void onSwitchCamera(final int lensFacing) {
        // A second switch is ignored until the new session's onConfigured sets sessionReady again.
        if (sessionReady) {
            sessionReady = false;
            closeCamera();
            resetControls();
            if (this.lensFacing == CameraCharacteristics.LENS_FACING_BACK && frontCameraAvailable) {
                this.lensFacing = CameraCharacteristics.LENS_FACING_FRONT;
            } else {
                this.lensFacing = CameraCharacteristics.LENS_FACING_BACK;
                if (!frontCameraAvailable)
                    Toast.makeText(context, "No Front Lens in the device", Toast.LENGTH_SHORT).show();
            }
            CameraPreferences.getInstance().setLensFacing(this.lensFacing, context);
            onResume();
        }
    }

    /**
     * Flips flashOn only when the lens has a flash and the torch is off. takePicture reads flashOn
     * to pick the flash settings.
     */
    @Override
    public void toggleFlash(ImageButton flashButton) {
        if (flashAvailable) {
            if (!torchActive) {
                if (!flashOn) {
                    flashOn = true;
                    flashButton.setImageDrawable(context.getDrawable(DrawableIds.ICON_FLASH_ACTIVE));
                } else {
                    flashOn = false;
                    flashButton.setImageDrawable(context.getDrawable(DrawableIds.ICON_DEFAULT));
                }
            } else {
                Toast.makeText(context, "Disable Torch to enable flash", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Flash not supported in the Lens", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turning the torch on also sets flashOn, so a picture taken with the torch on uses the flash
     * branch in takePicture. Without a flash unit nothing changes.
     */
    @Override
    public void toggleTorch(ImageButton flashButton, ImageButton torchButton) {
        if (flashAvailable) {
            if (!torchMode) {
                torchMode = true;
                torchActive = true;
                flashOn = true;
                flashButton.setImageDrawable(context.getDrawable(DrawableIds.ICON_TORCH_ON));
                torchButton.setImageDrawable(context.getDrawable(DrawableIds.ICON_TORCH_ACTIVE));
                enableTorch();
            } else {
                torchMode = false;
                torchActive = false;
                flashOn = false;
                flashButton.setImageDrawable(context.getDrawable(DrawableIds.ICON_INACTIVE));
                torchButton.setImageDrawable(context.getDrawable(DrawableIds.ICON_DEFAULT));
                disableTorch();
            }
        }
    }

    /**
     * Controls stay disabled until the next onResume re-enables them.
     */
    @Override
    public void takePicture() {
        if (!sessionReady) return;
        disableChildren(controlsView);
        try {
            if (cameraDevice == null) return;
            int[] supportedAutoExposureModes = null;
            if (characteristics != null){
                supportedAutoExposureModes = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
            }
            stillCaptureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            stillCaptureBuilder.addTarget(imageReader.getSurface());
            stillCaptureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            stillCaptureBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            stillCaptureBuilder.set(CaptureRequest.JPEG_QUALITY, (byte) 90);
            stillCaptureBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CameraCharacteristics.CONTROL_VIDEO_STABILIZATION_MODE_ON);
            // Without enough auto-exposure modes only the flash mode is set
            if (supportedAutoExposureModes == null || supportedAutoExposureModes.length < 3 || (supportedAutoExposureModes.length == 1 && supportedAutoExposureModes[0] == CameraCharacteristics.CONTROL_AE_MODE_OFF)) {
                if (flashOn) {
                    if (characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE))
                        stillCaptureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                    else
                        stillCaptureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                }else {
                    stillCaptureBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
                }
            }else {
                if (flashOn) {
                    if (characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)){
                        stillCaptureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                        stillCaptureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_SINGLE);
                    }
                    else{
                        stillCaptureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                        stillCaptureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                    }
                }
                else
                    stillCaptureBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
            }
            // The display rotation is read at capture time, so the JPEG matches how the device is
            // held when the shutter is pressed.
            int rotation = windowManager.getDefaultDisplay().getRotation();
            stillCaptureBuilder.set(CaptureRequest.JPEG_ORIENTATION, getJpegOrientation(rotation));
            // The preview repeating request is stopped before lockFocus submits the single still
            // capture.
            if (captureSession != null) {
                captureSession.stopRepeating();
            }
            lockFocus(stillCaptureBuilder);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    // Combines display rotation and sensor orientation into the JPEG orientation
    private int getJpegOrientation(int rotation) {
        // For example, ROTATION_0 with sensor 90 gives (90 + 90 + 270) % 360 = 90, and ROTATION_90
        // with sensor 90 gives (0 + 90 + 270) % 360 = 0.
        return (ROTATION_DEGREES.get(rotation) + sensorOrientation + 270) % 360;
    }

    /**
     * Accepts FULL, LEVEL_3 and LEGACY; every other level, such as LIMITED, returns false.
     */
    public static boolean isSupportedHardwareLevel(int deviceLevel) {
        switch (deviceLevel) {
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL:
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3:
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY:
                return true;
            default:
                return false;
        }
    }

    /**
     * The host adds this view to its layout; the camera opens only once its surface texture
     * exists.
     */
    @Override
    public View getPreviewView() {
        return textureView;
    }
}
