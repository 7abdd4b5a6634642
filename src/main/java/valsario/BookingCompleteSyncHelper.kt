/*
 * Queues a background WorkManager job, which needs a network connection, to sync completed
 * bookings, and reports each attempt to listeners. sync and syncWithListener check the minimum app
 * version, hand the source to enqueueSync, then report that check's result with the source.
 * enqueueSync looks up the first stored billing request and, when its booking id is non-blank,
 * queues one job named and tagged with that id. Listeners for sync are kept in one map shared
 * across every helper instance.
 */
package valsario

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.database.DriverDatabaseHelper
import app.util.CommonUtility
import app.util.Logger2
import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v1
import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v2
import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v3
import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v4
import com.lorvinor.oladriver.pendingbookingsync.BookingCompleteSyncWorkManager

class BookingCompleteSyncHelper(private val context: Context) {

    /**
     * Returns the booking id of the first stored billing request, or an empty string when none is
     * stored or its type is none of the four request versions.
     */
    private fun getFirstPendingBookingId(): String {
        var bookingId = ""
        val updateRequests =
            DriverDatabaseHelper.getInstance(context).updateBillingRequests
        val deferredStartList = if (updateRequests.isEmpty()) 0 else updateRequests.size
        Logger2.logDebug(
            "BookingCompleteSyncHelper",
            "sendBillingCompleteRequest total booking count : $deferredStartList"
        )
        if (deferredStartList > 0) {
            val apiRequest = updateRequests[0]
            bookingId =
                when (apiRequest) {
                    is BookingCompleteRequest_v4 -> apiRequest.bookingId
                    is BookingCompleteRequest_v3 -> apiRequest.bookingId
                    is BookingCompleteRequest_v2 -> apiRequest.bookingId
                    is BookingCompleteRequest_v1 -> apiRequest.bookingId
                    else -> ""
                }
        }
        return bookingId
    }

    private fun buildInputData(source: String): Data =
        Data.Builder()
            .put("source", source)
            .build()

    /**
     * Synchronized on this helper, so two syncs through one instance do their lookup and enqueue
     * one after the other.
     */
    @Synchronized
    private fun enqueueSync(source: String, allowed: Boolean) {
        val bookingId = getFirstPendingBookingId()
        Logger2.logInfo(
            "BILL",
            "BookingCompleteSyncHelper - initSyncWorkManager - bookingID : $bookingId - source : $source"
        )

        if (allowed) {
            try {
                // An empty or blank id means nothing is pending, so no job is queued.
                if (!bookingId.isBlank() && bookingId.isNotEmpty()) {
                    val constraints =
                        Constraints
                            .Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()

                    val request =
                        OneTimeWorkRequest.Builder(
                                BookingCompleteSyncWorkManager::class.java
                            )
                            .setConstraints(constraints)
                            .setInputData(buildInputData(source))
                            .addTag(bookingId)
                            .build()
                    // The booking id names the unique work and KEEP leaves an unfinished job of
                    // that name in place, so three syncs before the job runs still queue one job.
                    WorkManager.getInstance(context)
                        .enqueueUniqueWork(
                            bookingId,
                            ExistingWorkPolicy.KEEP,
                            request
                        )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each sync from any source tells the listeners registered at that time its result, as
     * syncWithListener tells its own listener.
     */
    fun sync(source: String) {
        // This check gates enqueueSync and is also the value reported to listeners.
        val allowed = CommonUtility.isVersionAboveMinimum(context)
        enqueueSync(source, allowed)
        // A copy taken under the lock is iterated outside it, in the order keys were first added,
        // so listeners may register or unregister from their callbacks.
        val registered = synchronized(listeners) { ArrayList(listeners.values) }
        for (listener in registered) {
            listener.onSyncResult(allowed, source)
        }
    }

    /** Starts listening under key for the results of later syncs (see sync). */
    fun register(key: String, listener: BookingCompleteSyncListener) {
        synchronized(listeners) { listeners[key] = listener }
    }

    /** Stops listening under key. */
    fun unregister(key: String) {
        synchronized(listeners) { listeners.remove(key) }
    }

    companion object {
        /** The listeners by key, shared by every helper. */
        private val listeners = LinkedHashMap<String, BookingCompleteSyncListener>()
    }

    fun syncWithListener(
        source: String,
        bookingCompleteSyncListener: BookingCompleteSyncListener
    ) {
        bookingCompleteSyncListener.onSyncStarted()
        val allowed = CommonUtility.isVersionAboveMinimum(context)
        enqueueSync(source, allowed)
        // Only this listener is told; listeners registered through register are not called here.
        bookingCompleteSyncListener.onSyncResult(allowed, source)
    }
}
