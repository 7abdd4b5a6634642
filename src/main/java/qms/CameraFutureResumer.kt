package qms

import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes the provided continuation with a result obtained from a non completed future.
 * This will resume asynchronously.
 */
class CameraFutureResumer<T : Any>(
    private val continuation: CancellableContinuation<T>,
    private val future: ListenableFuture<T>
) : Runnable {
    /**
     * Runs as the future's listener, so get() does not block. Cancellation cancels the coroutine;
     * other failures reach it with the ExecutionException unwrapped.
     */
    override fun run() {
        try {
            continuation.resume(future.get())
        } catch (t: Throwable) {
            val cause = t.cause ?: t
            if (t is CancellationException) {
                continuation.cancel(cause)
            } else {
                continuation.resumeWithException(cause)
            }
        }
    }
}
