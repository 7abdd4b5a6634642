/*
 * Gets the camera provider, then checks two camera selectors and records each one that is present,
 * together with its filtered video qualities, in supportedCameraList. If the provider future is
 * already done it is read at once; otherwise the coroutine suspends until a listener resumes it.
 * Cancelling the coroutine cancels the future.
 */
package qms

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.work.DirectExecutor
import util.AppLog
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun CameraController.bindCameraSelectors() {
    val cameraProviderFuture =
        ProcessCameraProvider.getInstance(requireContext())
    val cameraProvider = if (cameraProviderFuture.isDone) {
        try {
            cameraProviderFuture.get()
        } catch (e: ExecutionException) {
            // Unwraps the ExecutionException so the caller sees the original failure; the wrapper
            // is thrown only when it has no cause.
            throw e.cause ?: e
        }
    } else {
        suspendCancellableCoroutine<ProcessCameraProvider> { cont ->
            cameraProviderFuture.addListener(
                CameraFutureResumer(cont, cameraProviderFuture),
                DirectExecutor.INSTANCE
            )
            // If the coroutine is cancelled while waiting, the pending provider future is
            // cancelled too.
            cont.invokeOnCancellation(FutureCancelHandler(cameraProviderFuture))
        }
    }
    cameraProvider.n()

    listOf(CameraSelector.c, CameraSelector.b).forEach { cameraSelector ->
        try {
            if (cameraProvider.hasCamera(cameraSelector)) {
                val camera: Camera = cameraProvider.bindToLifecycle(requireActivity(), cameraSelector)

                val supportedVideoQualities = QualitySelector.getSupportedQualities(camera.cameraInfo)

                // Keeps only qualities in the fixed four-value list; a camera supporting none of
                // them is still added, with an empty list.
                val validQualities = supportedVideoQualities
                    .filter { quality ->
                        listOf(Quality.d, Quality.c, Quality.b, Quality.a).contains(quality)
                    }

                supportedCameraList.add(
                    CameraController.CameraEntry(cameraSelector, validQualities)
                )
            }
        } catch (exc: Exception) {
            // A failure on one selector is logged and the loop moves on to the next selector.
            AppLog.logError(CameraController.tagProvider.tag, "Camera $cameraSelector not available", exc)
        }
    }
}
