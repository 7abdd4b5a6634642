/*
 * Implements SyncRepository over SyncEntityDetailsDao. Insert and delete turn SQLiteException into
 * a false result, while read errors reach the caller.
 */
package app.sync

import android.database.sqlite.SQLiteException
import sync.SyncEntityDetailsDao
import sync.SyncEntityDetails

class SyncRepositoryImpl(
    private val syncEntityDao: SyncEntityDetailsDao
): SyncRepository {
    /**
     * Returns true whenever the DAO call ends without SQLiteException, even if no row matched the
     * key.
     */
    override suspend fun deleteRequest(timeStamp: Long, api: String): Boolean {
        return try {
            syncEntityDao.deleteByKey(timeStamp, api)
            true
        } catch (e: SQLiteException) {
            false
        }
    }

    override suspend fun insertRequest(
        requestTimestamp: Long,
        api: String,
        requestJson: String
    ): Boolean {
        return try {
            // Each row holds the timestamp, the API name and the serialized JSON.
            syncEntityDao.insert(
                SyncEntityDetails(requestTimestamp, api, requestJson)
            )
            true
        } catch (e: SQLiteException) {
            false
        }
    }

    override suspend fun getRequests(api: String): List<SyncEntityDetails> {
        return syncEntityDao.getByApi(api)
    }
}
