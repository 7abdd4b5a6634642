/*
 * Drives a legacy android.hardware.Camera for the face and label analyzer it extends: it opens the
 * camera, configures it once the preview surface exists, and streams NV21 preview frames to a
 * background worker. Four preallocated byte arrays circulate between the camera and the worker,
 * and frameBuffers maps each array to its ByteBuffer wrapper so a returned frame can be analyzed
 * and then handed back. startCamera must come first; startPreview then runs either directly or
 * from surfaceCreated. stopCamera and the face listener lead, through autofocus, to takePicture
 * and an ImageSaveTask, and release stops the worker before the camera is closed.
 */
package app.camera3;

import app.util.Logger2;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.common.images.Size;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import camera.face.CaptureCallback;
import camera.face.FaceLabelAnalyzer;
import camera.face.ImageSaveTask;
import camera.face.PreviewSizes;

public class CameraSource extends FaceLabelAnalyzer {
    private static final String TAG = "a";
    private Camera camera;
    private CaptureCallback listener;
    private PreviewSurface preview;
    private WindowManager windowManager;
    private FrameProcessor frameProcessor;
    private Thread processingThread;
    private boolean surfaceReady;
    /**
     * Camera index passed to both Camera.open and Camera.getCameraInfo, so the orientation that is
     * read belongs to the camera that was opened.
     */
    private int cameraId2 = 1;
    /**
     * Keyed by array identity, because the camera hands back the same byte[] instances it was
     * given and each must map to the wrapper made in createBuffer; release clears it.
     */
    private final Map<byte[], ByteBuffer> frameBuffers = new IdentityHashMap<>();

    /**
     * Single-slot handoff between the camera callback thread and the processing thread: at most
     * one frame waits in pendingBuffer. A newer frame displaces an unprocessed one, so analysis
     * always works on the latest frame while the older buffer goes straight back to the camera.
     */
    private class FrameProcessor implements Runnable {
        private final Object lock = new Object();
        private boolean running = true;
        private ByteBuffer pendingBuffer;

        /**
         * Wakes the worker so it rechecks running; with false, run() returns at its next check
         * even if a frame is pending.
         */
        public void setRunning(boolean active) {
            synchronized (lock) {
                running = active;
                lock.notifyAll();
            }
        }

        public void queueFrame(byte[] frameData, Camera camera) {
            synchronized (lock) {
                // Hand the previously pending buffer back to the camera before replacing it.
                if (pendingBuffer != null) {
                    camera.addCallbackBuffer(pendingBuffer.array());
                    pendingBuffer = null;
                }
                // An array that createBuffer did not create is dropped here and is not returned to
                // the camera.
                if (!frameBuffers.containsKey(frameData)) {
                    Logger2.logVerbose(TAG, "Skipping frame. Could not find ByteBuffer " + "associated with the image data from the camera.");
                    return;
                }
                pendingBuffer = frameBuffers.get(frameData);
                // Wakes run(), which may be waiting on lock for a frame.
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            ByteBuffer frameBuffer;
            while (true) {
                synchronized (lock) {
                    // The loop guards against spurious wakeups and waits until a frame arrives or
                    // the worker is stopped.
                    while (running && pendingBuffer == null) {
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
                    // Takes the buffer and clears the slot while still holding the lock, so
                    // queueFrame cannot also hand this same buffer back to the camera.
                    frameBuffer = pendingBuffer;
                    pendingBuffer = null;
                }

                // Analysis runs outside the lock so the camera thread can queue the next frame
                // meanwhile; any Throwable is logged so one bad frame does not end the loop.
                try {
                    detectLabelsFromBuffer(frameBuffer);
                    detectFacesFromBuffer(frameBuffer);
                } catch (Throwable t) {
                    Logger2.logVerbose(TAG, "Exception thrown from receiver." + t);
                } finally {
                    // The buffer goes back to the camera on success and on failure, which keeps
                    // the pool of four arrays circulating; once release has nulled camera it is no
                    // longer returned.
                    if (camera != null)
                        if (frameBuffer != null)
                            camera.addCallbackBuffer(frameBuffer.array());
                }
            }
        }

        void release() {
            Thread thread = processingThread;
        }
    }

    /**
     * Only builds the preview view and the worker; no camera is opened until startCamera.
     */
    public CameraSource(Context context, WindowManager windowManager, CaptureCallback callback) {
        this.context = context;
        this.listener = callback;
        this.windowManager = windowManager;
        preview = new PreviewSurface(this.context);
        frameProcessor = new FrameProcessor();
    }

    /**
     * Opens cameraId2 with the display rotated 90 degrees; on failure it reports through
     * sendCameraError and returns null, and later methods check camera for null before using it.
     */
    private Camera openCamera() {
        Camera cameraInstance = null;
        try {
            cameraInstance = Camera.open(cameraId2);
            cameraInstance.setDisplayOrientation(90);
        } catch (Exception ex) {
            sendCameraError();
        }
        return cameraInstance;
    }

    /**
     * Scans every camera index for one facing front; any exception during the query yields false.
     */
    public static boolean hasFrontCamera() {
        try {
            int numberOfCameras = getCameraCount();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (Camera.CameraInfo.CAMERA_FACING_FRONT == info.facing) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure while querying cameras is treated as no front camera.
        }
        return false;
    }

    /**
     * Collects all settings in one Parameters object and applies them with a single setParameters
     * call at the end; any failure skips that call and reports sendCameraError. It must run before
     * createBuffer, because it sets previewSize.
     */
    private void configureParameters() {
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();

                List<Point> sizes = new ArrayList<>();
                for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                    sizes.add(new Point(size.width, size.height));
                }
                // Matches the supported sizes against the preview view's current width and height,
                // which are zero before the view is laid out.
                Point size = PreviewSizes.chooseMatchingSize(sizes, preview.getWidth(), preview.getHeight());
                Logger2.logVerbose(TAG, "*** preview size : " + size.x + "x" + size.y);

                // Stored in the inherited previewSize, from which createBuffer sizes every frame
                // array.
                previewSize = new Size(size.x, size.y);
                parameters.setPreviewSize(size.x, size.y);
                // NV21 has to agree with the format createBuffer uses to compute buffer length.
                parameters.setPreviewFormat(ImageFormat.NV21);

                List<Point> sizes2 = new ArrayList<>();
                for (Camera.Size size2 : parameters.getSupportedPictureSizes()) {
                    sizes2.add(new Point(size2.width, size2.height));
                }
                // Picks the smallest supported picture size; on null the camera's default picture
                // size stays in place.
                Point picsize = PreviewSizes.chooseSmallestSize(sizes2);
                if (picsize != null) {
                    Logger2.logVerbose(TAG, "Picture Size Selected " + picsize.x + " x " + picsize.y);
                    parameters.setPictureSize(picsize.x, picsize.y);
                }

                enableVideoStabilization(parameters);

                // Each mode is set only when the device lists it, because Camera.setParameters
                // throws on unsupported values.
                if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                }
                if (parameters.getSupportedPictureFormats() != null && parameters.getSupportedPictureFormats().contains(ImageFormat.JPEG)) {
                    parameters.setPictureFormat(ImageFormat.JPEG);
                }
                parameters.setJpegQuality(90);

                if (parameters.getSupportedWhiteBalance() != null
                        && parameters.getSupportedWhiteBalance().contains(Camera.Parameters.WHITE_BALANCE_AUTO)) {
                    // Clears the white balance lock where the device supports one, so AUTO can
                    // keep adjusting.
                    if (parameters.isAutoWhiteBalanceLockSupported()) {
                        parameters.setAutoWhiteBalanceLock(false);
                    }
                    parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
                }
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            sendCameraError();
        }
    }

    /**
     * Stores the sensor mounting angle of cameraId2 in the inherited sensorOrientation; stopCamera
     * reads it just before calling getImageRotation.
     */
    private void readCameraOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId2, info);
        sensorOrientation = info.orientation;
    }

    /**
     * Only edits the passed parameters; the change takes effect when configureParameters calls
     * setParameters.
     */
    private void enableVideoStabilization(Camera.Parameters parameters) {
        try {
            if (parameters.isVideoStabilizationSupported()) {
                if (parameters.getVideoStabilization())
                    Logger2.logVerbose(TAG, "Video stabilization already enabled");
                else {
                    Logger2.logVerbose(TAG, "Enabling video stabilization...");
                    parameters.setVideoStabilization(true);
                }
            } else {
                Logger2.logVerbose(TAG, "This device does not support video stabilization");
            }
        } catch (Exception ex) {
            sendCameraError();
        }
    }

    /**
     * Cancels any focus in progress, then refocuses; autoFocusCallback takes a picture when
     * focusing finishes, so each call ends in a capture.
     */
    public void triggerAutoFocus() {
        try {
            if (camera != null) {
                camera.cancelAutoFocus();
                camera.autoFocus(autoFocusCallback);
            }
        } catch (Exception ex) {
            sendCameraError();
        }
    }

    /**
     * Needs the surface for setPreviewDisplay and calls configureParameters first so previewSize
     * is set. Four callback buffers let the camera keep filling frames while the worker holds one.
     */
    public void startPreview() {
        try {
            if (camera != null) {
                configureParameters();
                camera.setPreviewDisplay(preview.getHolder());
                camera.setPreviewCallbackWithBuffer(previewCallback);
                camera.addCallbackBuffer(createBuffer(previewSize));
                camera.addCallbackBuffer(createBuffer(previewSize));
                camera.addCallbackBuffer(createBuffer(previewSize));
                camera.addCallbackBuffer(createBuffer(previewSize));
                camera.startPreview();
                // A new Thread is built on each call because a finished Thread cannot be started
                // again.
                processingThread = new Thread(frameProcessor);
                // Setting running before start lets a worker stopped by an earlier release run
                // again.
                frameProcessor.setRunning(true);
                processingThread.start();
            }
        } catch (IOException e) {
            sendCameraError();
        } catch (Exception e) {
            sendCameraError();
        }
    }

    /**
     * Registers surfaceCallback so startPreview runs when the surface is created; if the surface
     * was already reported ready, preview starts at once.
     */
    @Override
    public void startCamera() {
        Logger2.logVerbose(TAG, "***Init camera");
        camera = openCamera();
        preview.getHolder().addCallback(surfaceCallback);
        if (surfaceReady)
            startPreview();
    }

    @Override
    public void release() {
        try {
            frameProcessor.setRunning(false);
            if (processingThread != null) {
                try {
                    processingThread.join();
                } catch (InterruptedException e) {
                    Logger2.logVerbose(TAG, "Frame processing thread interrupted on release.");
                }
                processingThread = null;
            }
            if (camera != null) {
                camera.cancelAutoFocus();
                camera.stopPreview();
                camera.setPreviewCallback(null);
                preview.getHolder().removeCallback(surfaceCallback);
                camera.release();
                camera = null;
            }
            // After this, arrays still held by the camera can no longer be matched; the next
            // startPreview creates new ones.
            frameBuffers.clear();
        } catch (Exception ex) {
            sendCameraError();
        } finally {
            frameProcessor.release();
            // super.release runs even when camera teardown throws.
            super.release();
        }
    }

    /**
     * Keeps the camera open: sets the JPEG rotation from the sensor orientation, then autofocuses,
     * and the focus callback takes the picture.
     */
    @Override
    public void stopCamera() {
        try {
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                readCameraOrientation();
                params.setRotation(getImageRotation());
                camera.setParameters(params);
                camera.cancelAutoFocus();
                camera.autoFocus(autoFocusCallback);
            }
        } catch (Exception ex) {
            sendCameraError();
        }
    }

    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Length is width × height × 12 / 8 for NV21 plus one byte; for 640×480 that is 460800 + 1 =
     * 460801. The long cast keeps the product from overflowing int, and the wrapper is registered
     * so queueFrame can find it.
     */
    private byte[] createBuffer(Size size) {
        int bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
        byte[] buffer = new byte[(int) Math.ceil((long) size.getHeight() * size.getWidth() * bitsPerPixel / 8.0) + 1];
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        // Confirms that array() on the wrapper yields this exact array, which is what the worker
        // hands back to the camera.
        if (!byteBuffer.hasArray() || (byteBuffer.array() != buffer)) {
            throw new IllegalStateException("Failed to create valid buffer for camera source.");
        }
        frameBuffers.put(buffer, byteBuffer);
        return buffer;
    }

    @Override
    public View getPreview() {
        return preview;
    }

    /**
     * Runs after every autoFocus call whether or not focusing succeeded; the picture is taken
     * either way if the camera is still open.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            try {
                if (success)
                    Logger2.logVerbose(TAG, "Auto focus done");
                if (CameraSource.this.camera != null)
                    CameraSource.this.camera.takePicture(null, null, pictureCallback);
            } catch (Exception e) {
                sendCameraError();
            }
        }
    };

    /**
     * For a non-empty result, aims focus and metering at the first face with weight 1 where the
     * device supports such areas, then notifies listener.onStopped and starts autofocus, which
     * ends in a capture. An empty array does nothing.
     */
    private Camera.FaceDetectionListener faceDetectionListener = new Camera.FaceDetectionListener() {
        @Override
        public synchronized void onFaceDetection(final Camera.Face[] faces, Camera camera) {
            Logger2.logVerbose(TAG, "### face found "+faces.length);
            if (faces.length > 0) {
                Camera.Parameters params = camera.getParameters();
                if (params.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> focusList = new ArrayList<Camera.Area>();
                    focusList.add(new Camera.Area(faces[0].rect, 1));
                    params.setFocusAreas(focusList);
                }
                if (params.getMaxNumMeteringAreas() > 0) {
                    List<Camera.Area> meterList = new ArrayList<Camera.Area>();
                    meterList.add(new Camera.Area(faces[0].rect, 1));
                    params.setMeteringAreas(meterList);
                }
                camera.setParameters(params);

                if (listener != null)
                    listener.onStopped();

                triggerAutoFocus();
            }
        }
    };

    /**
     * Saves the JPEG bytes off the callback thread through ImageSaveTask, run via
     * AsyncTaskInstrumentation.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            AsyncTaskInstrumentation.execute(new ImageSaveTask(data, listener, getCameraId(), CameraSource.this));
        }
    };

    /**
     * Runs on the camera callback thread and only hands the frame off, so analysis never blocks
     * the camera.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            frameProcessor.queueFrame(data, camera);
        }
    };
    /**
     * surfaceCreated marks the surface ready and starts preview; startCamera checks the same flag
     * for a surface created before it ran.
     */
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceReady = true;
            startPreview();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            preview.getHolder().getSurface();
        }
    };
}
