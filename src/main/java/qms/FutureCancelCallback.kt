package qms

import com.google.common.util.concurrent.ListenableFuture

/**
 * Cancel the provided future when the continuation is cancelled.
 */
class FutureCancelCallback(private val future: ListenableFuture<*>) :
    (Throwable?) -> Unit {
    /**
     * Cancels with false, so running work is not interrupted.
     */
    override fun invoke(e: Throwable?) {
        future.cancel(false)
    }
}
