/*
 * Calls the listener's onCompleted on the main thread every 15 seconds after start, with the task
 * reposting itself after each run.
 */
package navigation

import android.os.Handler
import android.os.Looper
import app.callback4.CompletionListener

class TbtRetryTimer(private val tbtRetryListener: CompletionListener) {

    private val retryDelayMs: Long = 15_000L
    private var handler: Handler? = null
    private val retryTask =
        object : Runnable {
            override fun run() {
                tbtRetryListener.onCompleted()
                // Reposting uses the current handler, so once stopRetry nulls it no later run is
                // queued.
                handler?.postDelayed(this, retryDelayMs)
            }
        }

    fun stopRetry() {
        handler?.let {}
        handler = null
    }

    fun pause() {

    }

    fun resume() {

    }

    fun start() {
        handler = Handler(Looper.getMainLooper())
        handler?.postDelayed(retryTask, retryDelayMs)
    }
}
