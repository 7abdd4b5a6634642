/*
 * Runs a camera2 preview of the lensFacing camera inside a TextureView, feeds the preview frames
 * to label and face detection, and takes still JPEG shots. startCamera starts a handler thread,
 * then opens the camera as soon as the view's surface exists. setUpCameraOutputs picks the sizes
 * and creates the YUV and JPEG ImageReaders, and it must run before createCaptureSession, which
 * the device's onOpened callback triggers. A repeating request sends each frame to the screen and
 * to previewReader, whose listener passes the bytes to a FrameProcessor worker thread. stopCamera
 * issues one still capture to jpegReader, and release takes everything down in a fixed order.
 */
package torbetra;

import app.util.SdkVersionHelper;
import app.util.Logger2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.lorvinor.oladriver.OlaApplication;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import camera.face.CaptureCallback;
import camera.face.FaceLabelAnalyzer;
import camera.face.ImageSaveTask;
import camera.face.PreviewSizes;

/**
 * Camera preview backed by the camera2 API, shown in a TextureView.
 */
public class Camera2Preview extends FaceLabelAnalyzer {
    private static final String TAG = "b";
    private Size previewSize2;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    /**
     * Both readers are created by setUpCameraOutputs and closed and set to null in release;
     * previewReader delivers YUV frames for detection, jpegReader receives still captures.
     */
    private ImageReader jpegReader, previewReader;
    private boolean flashEnabled;
    private WindowManager windowManager;
    private AspectRatioTextureView textureView;
    private CaptureCallback pictureCallback;
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    private CaptureRequest previewRequest;
    private CaptureRequest.Builder previewRequestBuilder;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    private FrameProcessor frameProcessor;
    private Thread processingThread;
    /**
     * Static so the static hasCamera can use it without an instance; chooseCameraId, hasCamera and
     * setUpCameraOutputs all filter on this value, so they agree on which camera is used.
     */
    private static int lensFacing = CameraCharacteristics.LENS_FACING_FRONT;

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    /**
     * Installed by startCamera only when the view has no surface yet, and removed in release, so
     * openCamera runs once per start either way.
     */
    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            Logger2.logVerbose(TAG, "*** OnSurfaceAvailable");
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            Logger2.logVerbose(TAG, "*** OnSurfaceTextureSizeChanged");
            configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {

        }
    };
    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(final CameraCaptureSession session, final CaptureRequest request, final TotalCaptureResult result) {
        }

        @Override
        public void onCaptureProgressed(final CameraCaptureSession session, final CaptureRequest request, final CaptureResult partialResult) {
        }
    };
    /**
     * Callbacks arrive on backgroundHandler, the handler given to manager.openCamera.
     */
    @SuppressLint("NewApi")
    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onClosed(CameraDevice camera) {
            super.onClosed(camera);
            // The handler thread is stopped here, after the device has closed, so that release
            // does not tear it down while close callbacks may still be queued on it;
            // stopBackgroundThread skips the join when it runs on that same thread.
            stopBackgroundThread();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            Logger2.logVerbose(TAG, "*** State onDisconnected");
            if (SdkVersionHelper.isAtLeast(21)) {
                camera.close();
            }
            // Setting the field to null makes onConfigured, stopCamera and release skip the
            // device.
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            Logger2.logVerbose(TAG, "*** State onError");
            if (SdkVersionHelper.isAtLeast(21)) {
                camera.close();
            }
            cameraDevice = null;
            sendCameraError();
        }

        @Override
        public void onOpened(CameraDevice camera) {
            Logger2.logVerbose(TAG, "*** State OnOpened");
            cameraDevice = camera;
            // The session can only be built once the device exists, so preview setup starts from
            // here and not from openCamera.
            createCaptureSession();
        }

    };
    private final ImageReader.OnImageAvailableListener jpegImageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Logger2.logVerbose(TAG, "*** onImageAvailable");
            Image image = reader.acquireNextImage();
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            // The bytes are copied out before image.close(), because the image's buffer is no
            // longer valid after it is closed; closing also frees one of the reader's two image
            // slots for the next shot.
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);

            image.close();
            AsyncTaskInstrumentation.execute(new ImageSaveTask(bytes, pictureCallback, getCameraId(), Camera2Preview.this), new Void[0]);
        }
    };
    private final ImageReader.OnImageAvailableListener previewImageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = reader.acquireNextImage();
            // acquireNextImage returns null when no new image is queued.
            if (image == null) {
                return;
            }
            frameProcessor.setFrame(imageToBytes(image));
            // Each image must be closed, because the reader holds at most two; once two are held,
            // further acquires fail and the frames stop.
            image.close();
        }
    };

    /**
     * Creates a new {@link Camera2Preview}.
     */
    public Camera2Preview(Context context, WindowManager windowManager, final CaptureCallback listener) {
        this.context = context;
        this.windowManager = windowManager;
        pictureCallback = listener;
        textureView = new AspectRatioTextureView(context);
        // The worker is created here but only runs on a thread once createCaptureSession starts
        // it.
        frameProcessor = new FrameProcessor();
    }

    /**
     * Configures the necessary {@link Matrix} transformation to `textureView`. This method should be
     * called after the camera preview size is determined in setUpCameraOutputs and also the size of
     * `textureView` is fixed.
     *
     * @param viewWidth  The width of `textureView`
     * @param viewHeight The height of `textureView`
     */
    private void configureTransform(final int viewWidth, final int viewHeight) {
        // Called both from openCamera and on every surface size change; until setUpCameraOutputs
        // has found a preview size, the view keeps its current transform.
        if (textureView == null || previewSize2 == null) {
            return;
        }

        final int rotation = windowManager.getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        final RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // Width and height are swapped so the buffer rectangle is the preview turned a quarter
        // turn, matching the view's frame of reference.
        final RectF bufferRect = new RectF(0, 0, previewSize2.getHeight(), previewSize2.getWidth());
        final float centerX = viewRect.centerX();
        final float centerY = viewRect.centerY();

        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // Example: view 1920x1080 in landscape, preview 1280x720: the buffer rect is 720x1280
            // centred at (960,540), and scale = max(1080/720, 1920/1280) = 1.5, so the image fills
            // the view and the excess is cropped.
            final float scale = Math.max((float) viewHeight / previewSize2.getHeight(), (float) viewWidth / previewSize2.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            // The ROTATION constants are 0 to 3, so ROTATION_90 (1) gives 90*(1-2) = -90 degrees
            // and ROTATION_270 (3) gives +90 degrees; ROTATION_0 keeps the identity matrix.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        }
        textureView.setTransform(matrix);
    }

    @SuppressLint("NewApi")
    private byte[] imageToBytes(Image image) {
        // Copies everything left in the Y plane, then everything left in plane 2, into one array;
        // plane 1 is never read and row padding is kept. Example: a 640x480 frame without padding
        // contributes 307200 Y bytes at the start of the array.
        ByteBuffer yBuffer = image.getPlanes()[0].getBuffer();
        ByteBuffer uvBuffer = image.getPlanes()[2].getBuffer();
        int ySize = yBuffer.remaining();
        int uvSize = uvBuffer.remaining();
        byte[] nv21 = new byte[ySize + uvSize];
        yBuffer.get(nv21, 0, ySize);
        uvBuffer.get(nv21, ySize, uvSize);
        return nv21;
    }

    @SuppressLint("NewApi")
    private String chooseCameraId() {
        String cameraId = "";
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (final String cameraId2 : manager.getCameraIdList()) {
                final CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId2);
                final Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == lensFacing) {
                    return cameraId2;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
            sendCameraError();
        }
        return cameraId;
    }

    /**
     * True only when the first front-facing camera reports hardware level FULL or LEVEL_3;
     * LIMITED, LEGACY or any other level, having no front camera, and any exception or
     * AssertionError all give false.
     */
    public static boolean isHardwareSupported(Context context) {
        String cameraId = "";
        int supportedHardwareLevel = -1;
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String cameraId2 : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(cameraId2).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    cameraId = cameraId2;
                    break;
                }
            }
            if (TextUtils.isEmpty(cameraId)) return false;
            // The Integer is unboxed into an int, so a missing level throws a
            // NullPointerException, which the catch below turns into false.
            supportedHardwareLevel = manager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            Logger2.logVerbose("Camera2","Supported Hradware level "+supportedHardwareLevel);
        } catch (AssertionError | Exception e) {
            return false;
        }
        return supportedHardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3
                || supportedHardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL;
    }

    /**
     * Uses the application context instead of an instance field, so it can be called before any
     * preview exists; it returns true as soon as one camera matches lensFacing.
     */
    public static boolean hasCamera() {
        CameraManager manager = (CameraManager) OlaApplication.getBaseAppContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            for (final String cameraId2 : manager.getCameraIdList()) {
                final CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId2);
                final Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == lensFacing) {
                    return true;
                }
            }
        } catch (CameraAccessException e) {
            Logger2.logInfo(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * Opens the camera specified by {@link Camera2Preview#chooseCameraId()}.
     */
    @SuppressLint({"NewApi", "MissingPermission"})
    private void openCamera() {
        Logger2.logVerbose(TAG, "*** Open Camera");
        // Outputs and the transform are prepared before the device opens, because onOpened goes
        // straight to createCaptureSession, which needs previewSize2 and both readers.
        setUpCameraOutputs();
        configureTransform(textureView.getWidth(), textureView.getHeight());
        final CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Every exception, including one caused by an empty id from chooseCameraId, is
            // reported through sendCameraError instead of being thrown to the caller.
            manager.openCamera(chooseCameraId(), stateCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            sendCameraError();
        }catch (Exception e) {
            sendCameraError();
        }
    }

    /**
     * Applies flash mode to CaptureRequest.Builder according to current internal flash variable.
     *
     * @param requestBuilder CaptureRequest.Builder to apply flash.
     */
    private void applyFlashMode(CaptureRequest.Builder requestBuilder) {
        // When flash is off, CONTROL_AE_MODE keeps the default from the request template.
        if (flashEnabled) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
        }
    }

    /**
     * Sets up member variables related to camera.
     */
    @SuppressLint("NewApi")
    private void setUpCameraOutputs() {
        final CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Cameras are checked in the same order as chooseCameraId. The fields hold the values
            // from the first match that has a stream configuration map.
            for (final String cameraId : manager.getCameraIdList()) {
                final CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                
                final Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == lensFacing) {
                    final StreamConfigurationMap map = characteristics.get(
                            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map == null) {
                        continue;
                    }
                    // sensorOrientation is stored for the superclass before any size is picked, so
                    // it is set even if the later steps fail.
                    sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    List<Point> preferredSizeArray= new ArrayList<>();
                    for (Size option: map.getOutputSizes(SurfaceTexture.class)){
                        preferredSizeArray.add(new Point(option.getWidth(),option.getHeight()));
                    }
                    // The preview size is matched to the view's current size; when no size is
                    // returned, previewSize2 keeps its earlier value, and a null there ends in the
                    // NullPointerException branch below.
                    Point smallestSize = PreviewSizes.chooseMatchingSize(preferredSizeArray, textureView.getWidth(),textureView.getHeight());
                    if(smallestSize!=null) {
                        previewSize = new com.google.android.gms.common.images.Size(smallestSize.x, smallestSize.y);
                        previewSize2 = new Size(smallestSize.x,smallestSize.y);
                    }
                    /*
                     * Also pick a size for the still JPEG shots
                     */
                    List<Point> rPreferredSizeArray = new ArrayList<>();
                    for (Size option : map.getOutputSizes(ImageFormat.JPEG))
                        rPreferredSizeArray.add(new Point(option.getWidth(), option.getHeight()));
                    // The still size is the smallest JPEG output; if none is chosen, rSize stays
                    // null and creating the reader raises the NullPointerException that is
                    // reported as a camera error.
                    Point rSmallestedSize = PreviewSizes.chooseSmallestSize(rPreferredSizeArray);
                    Size rSize = null;
                    if(rSmallestedSize!=null)rSize= new Size(rSmallestedSize.x,rSmallestedSize.y);
                    jpegReader = ImageReader.newInstance(rSize.getWidth(), rSize.getHeight(),
                            ImageFormat.JPEG, /*maxImages*/2);
                    jpegReader.setOnImageAvailableListener(jpegImageListener,backgroundHandler);
                    // The YUV reader matches the preview size, so detection sees the same frame
                    // geometry that is shown on screen.
                    previewReader = ImageReader.newInstance(previewSize2.getWidth(),previewSize2.getHeight(), ImageFormat.YUV_420_888,2);
                    previewReader.setOnImageAvailableListener(previewImageListener, backgroundHandler);
                    // Stops at the first usable camera so the readers are created only once per
                    // call.
                    break;
                }
            }
        } catch (CameraAccessException | NullPointerException e) {
            sendCameraError();
        }
    }

    /**
     * Must run before openCamera, because backgroundHandler is passed to the device, the readers
     * and the repeating request; without it they get a null handler.
     */
    private void startBackgroundThread() {
        try {
            backgroundThread = new HandlerThread("CameraBackground");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }catch (Exception ex){
            Logger2.logInfo(TAG,ex.getMessage());
        }
    }

    private void stopBackgroundThread() {
        try {
            // quitSafely lets messages already queued run first; the join is skipped when this
            // runs on the handler thread itself (from onClosed), since a thread cannot wait for
            // itself to end.
            backgroundThread.quitSafely();
            if (Thread.currentThread() != backgroundThread) {
                backgroundThread.join();
            }
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }catch (Exception ex){
            Logger2.logInfo(TAG, ex.getMessage());
        }
    }

    @SuppressLint("NewApi")
    public void createCaptureSession() {

        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // The texture's buffer is set to the chosen preview size so the frames match the
            // transform built in configureTransform.
            texture.setDefaultBufferSize(previewSize2.getWidth(),previewSize2.getHeight());
            Surface previewSurface = new Surface(texture);

            // Set up Surface for the camera preview
            previewRequestBuilder
                    = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // The repeating preview request targets only the screen and the YUV reader; jpegReader
            // is still added to the session below, because a request may only target surfaces that
            // the session was configured with, which lets stopCamera capture without
            // reconfiguring.
            previewRequestBuilder.addTarget(previewReader.getSurface());
            previewRequestBuilder.addTarget(previewSurface);

            // Here, we create a CameraCaptureSession for camera preview.
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, previewReader.getSurface(),jpegReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {

                        @Override
                        public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                            Logger2.logVerbose(TAG, "*** Session OnConfigured");
                            // The camera is already closed
                            if (null == cameraDevice) {
                                return;
                            }

                            // When the session is ready, we start displaying the preview.
                            captureSession = cameraCaptureSession;

                            try {
                                applyFlashMode(previewRequestBuilder);
                                previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_LOCK, false);
                                previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);
                                previewRequestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON);
                                previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                // Build the previewRequest and begin.
                                previewRequest = previewRequestBuilder.build();
                                // From here on every preview frame also lands in previewReader and
                                // so in the FrameProcessor; captureCallback ignores the results.
                                captureSession.setRepeatingRequest(previewRequest,
                                        captureCallback, backgroundHandler);
                            } catch (CameraAccessException e) {
                                e.printStackTrace();
                            }catch (IllegalStateException ex){
                                Logger2.logInfo(TAG,ex.getMessage());
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                            Logger2.logVerbose(TAG, "*** Session OnConfigureFailed");
                            sendCameraError();
                        }
                    }, null
            );

            // The worker starts before the session is configured; it just waits in run until the
            // first frame arrives. Setting running back to true lets a processor stopped by an
            // earlier release run again.
            processingThread = new Thread(frameProcessor);
            frameProcessor.setRunning(true);
            processingThread.start();
        } catch (CameraAccessException e) {
            e.printStackTrace();
            sendCameraError();
        }catch (IllegalStateException ex){
            sendCameraError();
        }catch (Exception ex){
            sendCameraError();
        }
    }

    @Override
    public void startCamera() {
        // The handler thread comes first because openCamera and setUpCameraOutputs pass
        // backgroundHandler on.
        startBackgroundThread();
        if (textureView.isAvailable()) {
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void release() {
        Logger2.logVerbose(TAG, "*** closeCamera");

        // Teardown order: the detection thread is stopped and joined first, then the session, then
        // the device, then the readers. The handler thread is stopped later from
        // stateCallback.onClosed once the device reports it is closed, or here when no device is open.
        try {

            // Stopping and joining the worker first means no detection is still using frame data
            // while the session and readers are closed.
            frameProcessor.setRunning(false);

            if (processingThread != null) {
                try {
                    processingThread.join();
                } catch (InterruptedException e) {
                    Logger2.logVerbose(TAG, "Frame processing thread interrupted on release.");
                }
                processingThread = null;
            }

            if (captureSession != null) {
                captureSession.stopRepeating();
                captureSession.close();
                captureSession = null;

            }
            // With a device open, closing it leads to stateCallback.onClosed, which stops the
            // handler thread; without a device nothing would call onClosed, so the thread is
            // stopped here.
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            } else if (backgroundThread != null) {
                stopBackgroundThread();
            }
            if (jpegReader != null) {
                jpegReader.close();
                jpegReader = null;
            }
            if (previewReader != null) {
                previewReader.close();
                previewReader = null;
            }
            if (textureView != null) {
                textureView.setSurfaceTextureListener(null);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }catch (IllegalStateException ex){
            Logger2.logInfo(TAG,ex.getMessage());
        } finally {
            frameProcessor.release();
            super.release();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void stopCamera() {
        Logger2.logVerbose(TAG, "*** captureStillPicture");
        try {
            // This is the CaptureRequest.Builder that we use to take a picture.
            if (null == cameraDevice) {
                return;
            }
            // The still request targets only jpegReader, whose listener copies the bytes and hands
            // them to an ImageSaveTask.
            final CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureBuilder.addTarget(jpegReader.getSurface());
            // Use the same AE and AF modes as the preview.
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            captureBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            captureBuilder.set(CaptureRequest.JPEG_QUALITY, (byte) 90);
            captureBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON);
            captureBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);
            applyFlashMode(captureBuilder);
            // Orientation
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, getImageRotation());

            final CameraCaptureSession.CaptureCallback captureListener = new CameraCaptureSession.CaptureCallback() {

                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    Logger2.logVerbose(TAG, "*** Capture complete");
                }
            };

            // The repeating preview is stopped before the shot, and nothing in this class restarts
            // it, so the preview stays frozen after a capture.
            captureSession.stopRepeating();
            captureSession.capture(captureBuilder.build(), captureListener, backgroundHandler);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalStateException ex){
            Logger2.logInfo(TAG, ex.getMessage());
        }catch (Exception e){
            Logger2.logInfo(TAG,e.getMessage());
        }
    }

    @Override
    public View getPreview() {
        return textureView;
    }

    /**
     * A one-slot mailbox between the reader thread and a detection thread: setFrame replaces any
     * waiting frame, so the worker always takes the newest one and frames that arrive during
     * detection are dropped.
     */
    private class FrameProcessor implements Runnable {

        private final Object lock = new Object();
        private boolean running = true;
        private byte[] pendingFrame;

        public void setRunning(boolean running) {
            synchronized (lock) {
                this.running = running;
                // notifyAll wakes a worker blocked in run, so setting running to false ends the
                // loop even if no frame is waiting.
                lock.notifyAll();
            }
        }

        public void setFrame(byte[] data) {

            synchronized (lock) {
                if (pendingFrame != null) {
                    pendingFrame = null;
                }
                pendingFrame = data;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            byte[] data;

            // Ends only when running is false or the wait is interrupted; a frame still waiting at
            // stop time is discarded.
            while (true) {
                // Wait for next frame
                synchronized (lock) {
                    while (running && pendingFrame == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            Logger2.logVerbose(TAG, "Frame processing loop terminated." + e);
                            return;
                        }
                    }

                    if (!running) {
                        return;
                    }

                    // The frame is taken and the slot emptied while the lock is held, and
                    // detection runs after the lock is released, so setFrame never blocks on
                    // detection.
                    data = pendingFrame;
                    pendingFrame = null;
                }

                // Process the frame
                try {
                    detectLabelsFromBytes(data);
                    detectFacesFromBytes(data);
                } catch (Throwable t) {
                    Logger2.logVerbose(TAG, "Exception thrown from receiver." + t);
                }
            }
        }

        void release() {
            if (processingThread != null) {
            }
        }
    }
}
