/*
 * Converts sync requests to and from JSON with Moshi and hands them to SyncRepository, where each
 * stored row is identified by its timestamp and API name. Callers insert, read and delete requests
 * only through this store.
 */
package app.sync

import com.squareup.moshi.Moshi

class SyncEntityStore(
    private val moshi: Moshi,
    private val syncRepository: SyncRepository
) {

    /**
     * Gets Sync Entity
     */
    suspend fun <T : AckTracker> getSyncRequests(api: String, clazz: Class<T> ?): List<T> {
        // A null clazz gives an empty list, and any row whose JSON parses to null is dropped by
        // mapNotNull.
        return syncRepository.getRequests(api).mapNotNull { jsonRequest ->
            clazz?.let {
                moshi.adapter(clazz).fromJson(
                    jsonRequest.requestJson
                )
            }
        }
    }

    /**
     * Inserts Sync request in database
     */
    suspend fun <T : AckTracker> insertSyncRequest(
        timestamp: Long, api: String,
        request: T,
        clazz: Class<T>
    ): Boolean {
        val requestJson = moshi.adapter(clazz).toJson(request)
        return syncRepository.insertRequest(timestamp, api, requestJson)
    }

    /**
     * Delete Sync Entity.
     */
    suspend fun deleteSyncRequest(api: String, timeStamp: Long): Boolean {
        return syncRepository.deleteRequest(timeStamp, api)
    }

}
