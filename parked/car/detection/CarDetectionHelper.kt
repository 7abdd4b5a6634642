/*
 * Detects cars in camera frames with a TensorFlow Lite object detector and reports the results to
 * a DetectorListener. The constructor first checks whether a GPU delegate is available, then
 * initializes the vision runtime, and tells the listener about success or failure. detect() drops
 * frames until that runtime is ready, builds the detector on first use, runs it on the rotated
 * bitmap and times the work. The GPU flag set during that startup is later read by
 * setupObjectDetector() when it chooses hardware.
 */
package car.detection

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import androidx.camera.core.o1_2
import app.util.AppLog
import com.google.android.gms.tasks.Task
import com.google.android.gms.tflite.client.TfLiteInitializationOptions
import com.google.android.gms.tflite.gpu.support.TfLiteGpu
import imageops.ImageRotation
import org.tensorflow.lite.support.image.f_2
import org.tensorflow.lite.support.image.g_2
import org.tensorflow.lite.task.gms.vision.detector.Detection
import org.tensorflow.lite.task.gms.vision.detector.ObjectDetector
import vision.VisionRuntime

class CarDetectionHelper(
    private var threshold: Float = THRESHOLD_DEFAULT,
    private var numThreads: Int = THREAD_COUNT_DEFAULT,
    private var maxResults: Int = MAX_RESULT_DEFAULT,
    private var currentDelegate: Int = TFLITE_MODEL_DEFAULT,
    private var currentModel: Int = TFLITE_MODEL_DEFAULT,
    private val context: Context,
    private val listener: DetectorListener,
) {

    // Created lazily on the first detection.
    private var detector: ObjectDetector? = null
    private val tag = "CarDetectionHelper"
    private var gpuSupported = false

    init {
        // Runtime initialization is chained inside onSuccessTask, so it starts only after the GPU
        // check succeeds. A failure in either step reaches the one failure listener below.
        TfLiteGpu.isGpuDelegateAvailable(context).onSuccessTask {
            gpuSupported = it
            initTfLite(gpuSupported)
        }
            .addOnSuccessListener {
                // This fires only once the initialize task returned by initTfLite has succeeded,
                // not merely when the GPU check is done.
                setupComplete()
            }
            .addOnFailureListener {
                listener.onError("TfLiteVision failed to initialize: "
                        + it.message)
            }
    }


    /**
     * Returning the initialize Task lets the init chain wait for it before reporting setup
     * complete.
     */
    private fun initTfLite(isGPUSupported: Boolean): Task<Void> {

        val options = TfLiteInitializationOptions.builder()
        if (isGPUSupported) {
            options.setEnableGpuDelegateSupport(true)
        }
        return VisionRuntime.initialize(context, options.build())
    }

    interface DetectorListener {
        fun onError(error: String)
        fun onSetupComplete()

        /**
         * results is null when no detector could be built. Besides the timing and processed image
         * size, the caller's original frame objects are passed back unchanged.
         */
        fun onDetections(
            results: MutableList<Detection>?,
            inferenceTime: Long,
            bitmap: Bitmap,
            detectionImageWidth: Int,
            detectionImageHeight: Int,
            imageProxy: o1_2,
            image : Bitmap
         )
    }

    /**
     * Returns early, reporting nothing, while the runtime is not initialized, so frames that
     * arrive during startup are dropped.
     */
    fun detect(image: Bitmap, rotation: Int, image1: o1_2) {

        if (!VisionRuntime.isInitialized()) {
            AppLog.logDebug(
                tag,
                "detect: TfLiteVision is not initialized yet"
            )
            return
        }

        // If building fails, detector stays null and the build is retried on every later frame,
        // each time calling onError again.
        if (detector == null) {
            setupObjectDetector()
        }

        // Inference time is the difference between the system time at the start and finish of the
        // process
        val inferenceTime = SystemClock.uptimeMillis()

        // Create preprocessor for the image.
        val imageProcessor =
            f_2.b_2()
                .d(ImageRotation(-rotation / 90))
                .e()
                .b(g_2.b(image))

        // Preprocess the image and convert it into a TensorImage for detection.
        val tensorImage = imageProcessor
        // The safe call yields null results when the detector is still missing, and onDetections
        // is still called.
        val results = detector?.o(tensorImage)
        // The start time is taken before the image is processed, so this elapsed time in
        // milliseconds covers rotation and preprocessing as well as detection.
        val endTimer = SystemClock.uptimeMillis() - inferenceTime
        val outputImage = tensorImage.c()

        listener.onDetections(
            results,
            endTimer,
            outputImage,
            tensorImage.g(),
            tensorImage.j(), image1,image
        )
    }

    // Initialize the object detector using current settings.
    fun setupObjectDetector() {
        if (!VisionRuntime.isInitialized()) {
            AppLog.logDebug(
                tag,
                "setupObjectDetector: TfLiteVision is not initialized yet"
            )
            return
        }
        // Create the base options for the detector using specifies max results and score threshold
        val optionsBuilder =
            ObjectDetector.ObjectDetectorOptions.a()
                .d(threshold)
                .c(maxResults)

        // Set general detection options, including number of used threads
        val baseOptionsBuilder =
            org.tensorflow.lite.task.core.c_2.a()
                .c(numThreads)

        // Use the specified hardware for running the model. Default to CPU
        when (currentDelegate) {
            // Without GPU support the error is reported, but the detector is still built with the
            // remaining options.
            DELEGATE_GPU -> {
                if (gpuSupported) {
                    baseOptionsBuilder.d()
                } else {
                    listener.onError("GPU is not supported on this device")
                }
            }

            // Any delegate value other than DELEGATE_GPU or DELEGATE_NNAPI, including the default
            // 0, leaves the base options unchanged.
            DELEGATE_NNAPI -> {
                baseOptionsBuilder.e()
            }
        }

        optionsBuilder.b(baseOptionsBuilder.a())

        // A failure to load the model is caught here, so detector stays null and detect() keeps
        // trying again.
        try {
            detector = ObjectDetector.n(context, "car_detection.tflite", optionsBuilder.a())
        } catch (e: Exception) {
            listener.onError("Object detector failed to initialize. See error logs for details")
            AppLog.logDebug(
                tag,
                "TFLite failed to load model with error: " + e.message
            )
        }
    }

    private fun setupComplete() {
        listener.onSetupComplete()
    }

    companion object {
        /**
         * Codes compared with currentDelegate in setupObjectDetector. The value 0 matches neither
         * code.
         */
        const val DELEGATE_GPU = 1
        const val DELEGATE_NNAPI = 2
        const val THRESHOLD_DEFAULT = 0.5F
        const val THREAD_COUNT_DEFAULT = 2
        const val MAX_RESULT_DEFAULT = 3
        const val TFLITE_MODEL_DEFAULT = 0
    }
}
