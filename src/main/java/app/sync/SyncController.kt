package app.sync

import android.util.Log
import androidx.core.util.Supplier
import app.ack.AckResult
import app.ack.AckUseCase
import app.di2.ConfigDetails
import app.di2.Interval
import app.mirorex.ConfigRepository
import com.lorvinor.partner.wom.core.ack.AckRequest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wom.config.toDomainConfig

/**
 * Handles initiation and scheduling of all Sync API requests in the app.
 * Responsible to retrieve all requests with the Sync API type, and sending them
 * according to the sync interval defined in the Config.
 * Currently, this controller has been implemented to handle Ack requests only.
 * @param [miroRexDao] repository to interact with config database
 * @param [entityStore] store to save and retrieve sync request items
 * @param [ackUseCase] for sending ack request to the server
 * @param [scope] coroutine scope in which sync api coroutines need to be run
 */
class SyncController(
    private val miroRexDao: ConfigRepository,
    private val entityStore: SyncEntityStore,
    private val ackUseCase: AckUseCase,
    val scope: Supplier<CoroutineScope>
) {

    /**
     * Keys are sync intervals in seconds, as strings, and values are the API names sent at that
     * interval. Only the config observer sets this; the sync loops read it with !!.
     */
    var syncMap: Map<String, Set<String>>? = null

    /**
     * Sync loops launched for the current sync map.
     */
    private val syncJobs = mutableListOf<Job>()

    /**
     * Called when the configuration from the server
     * has not been stored and retrieved from the database yet.
     */
    private fun buildDefaultConfig(): ConfigDetails =
        ConfigDetails(
            "",
            null,
            Interval(
                "120".toInt(), "120".toInt()
            ),
            hashMapOf(
                "120" to hashSetOf("validationAck")
            )
        )

    /**
     * Sends a single request and deletes it from the store once it has been sent successfully.
     */
    private suspend fun sendSpecificRequest(request: AckTracker?) {
        // Requests that are not AckRequest are skipped without being sent or deleted.
        when (request) {
            is AckRequest -> {
                val ackResult: AckResult = ackUseCase.send(request)
                Log.d(TAG, "sendSpecificRequest: result: $ackResult")
                // Only a successful send deletes the request. Failed requests stay stored and are
                // sent again on a later cycle.
                if (ackResult is AckResult.Success) {
                    val deleted = entityStore.deleteSyncRequest(
                        request.api.type,
                        request.timestamp
                    )
                    Log.d(TAG, "sendSpecificRequest: request deleted: $deleted")
                }
            }
        }
    }

    /**
     * Stores the ack request in the Sync database.
     * @param [request] the request to store
     */
    suspend fun<T : AckTracker> handleAckRequest(request: T) {
        when (request.api.type) {
            AckTracker.ValidationAckType.ACK.type -> {
                // Dispatch is on api.type, not on the class, so a different subtype with the ACK
                // type throws ClassCastException here.
                storeAckRequest(request as AckRequest)
            }
            else -> throw IllegalArgumentException("Unexpected API code!")
        }
    }

    /**
     * Uses the observer pattern to observe changes to the sync configuration and act on them.
     */
    suspend fun observeSyncConfig() {
        // A null config falls back to the default map, which sends "validationAck" every 120
        // seconds. A new loop is launched for each interval key only when the map differs from the
        // stored one, so re-emitting an equal config starts nothing.
        miroRexDao.getConfig().observeForever { config ->
            val syncMap = (config?.let { details -> details.toDomainConfig() } ?: buildDefaultConfig()).syncIntervals
            if (syncMap != null && syncMap != this.syncMap)  {
                syncJobs.forEach { it.cancel() }
                syncJobs.clear()
                this.syncMap = syncMap
                this.syncMap!!.keys.forEach { interval ->
                    scope.get()?.launch {
                        callSyncApis(interval)
                    }?.let { syncJobs.add(it) }
                }
            }
        }
    }

    /**
     * Maps an API name to the request class used to read its stored requests.
     */
    private fun resolveRequestClass(api: String): Class<out AckTracker>?{
        return when (api) {
            "validationAck" -> AckRequest::class.java
            else -> null
        }
    }


    /**
     * Fetches pending Sync API requests in the database and sends them to the server.
     * Is heavily dependent on the synchronization config set by the server and stored in the local database.
     * The function loops while its coroutine is active, and in the loop, for every cycle or Sync API request type,
     * corresponding Sync API requests are sent from the database.
     * @param interval : sync interval set by server
     */
    private suspend fun callSyncApis(interval: String) {
        withContext(Dispatchers.IO) {
            while (isActive) {
                // The map is read again on every cycle, so each pass uses the latest config. If
                // the current map lacks this interval, the pass sends nothing and the loop keeps
                // waiting.
                this@SyncController.syncMap!!.get(interval)?.forEach { api ->
                    scope.get()?.launch(Dispatchers.IO) {

                        // An API name with no known class gives a null class, and the store then
                        // returns an empty list.
                        val list = entityStore.getSyncRequests(api, resolveRequestClass(api))

                        Log.d(TAG,"initSync: Number of requests received for $api: ${list.size}")
                        if (list.isNotEmpty()){
                            Log.d(TAG, "callSyncApis: list is not empty")
                            list.forEach {
                                Log.d(TAG, "callSyncApis: Request: $it")
                                sendSpecificRequest(it)
                            }
                        }
                    }
                }
                // The interval key is in seconds, so "120" waits 120000 ms. A key that is not a
                // number throws NumberFormatException here.
                delay(TimeUnit.SECONDS.toMillis(interval.toLong()))
            }
        }
    }

    /**
     * Stores the ack request using the SyncEntityStore as a String
     * @param ackRequest
     */
    private suspend fun storeAckRequest(ackRequest: AckRequest) {
        // deleteSyncRequest later finds this row by the same timestamp and api type.
        entityStore.insertSyncRequest(
            ackRequest.timestamp,
            ackRequest.api.type,
            ackRequest,
            AckRequest::class.java
        )
    }

    companion object {

        private const val TAG = "SyncController"
    }
}
