package qms

import com.google.common.util.concurrent.ListenableFuture

/**
 * Cancel the provided future when the continuation is cancelled.
 */
class FutureCancelHandler(private val future: ListenableFuture<*>) :
    (Throwable?) -> Unit {
    /**
     * Passing false cancels without interrupting work already running.
     */
    override fun invoke(e: Throwable?) {
        future.cancel(false)
    }
}
