/*
 * Holds app-wide execution: a cached thread pool, created only on first use of executor, and a
 * main-thread Handler.
 */
package app.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AppExecutors {

    private val executorLazy = lazy {
        Executors.newCachedThreadPool()
    }

    val executor: ExecutorService by executorLazy

    val mainHandler = Handler(Looper.getMainLooper())

}
