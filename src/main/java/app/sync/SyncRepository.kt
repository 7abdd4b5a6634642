package app.sync

import sync.SyncEntityDetails

/**
 * Repository class to store and retrieve Sync Request entities from the local database
 */
interface SyncRepository {
    /**
     * Retrieves specific requests stored in the database
     */
    suspend fun getRequests(api: String): List<SyncEntityDetails>

    /**
     * Deletes request after it has been sent via network
     */
    suspend fun deleteRequest(timeStamp: Long, api: String): Boolean

    /**
     * Stores sync request to the database
     */
    suspend fun insertRequest(requestTimestamp: Long, api: String, requestJson: String): Boolean

}
