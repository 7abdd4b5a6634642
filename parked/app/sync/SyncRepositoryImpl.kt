package app.sync

import android.database.sqlite.SQLiteException
import app.sync2.SyncEntityDao
import sync.SyncEntityDetails

class SyncRepositoryImpl(
    private val syncEntityDao: SyncEntityDao
): SyncRepository {
    override suspend fun deleteRequest(timeStamp: Long, api: String): Boolean {
        // Only SQLiteException becomes false; any other exception reaches the caller.
        return try {
            syncEntityDao.deleteSyncEntity(timeStamp, api)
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
            syncEntityDao.insertSyncEntity(
                SyncEntityDetails(requestTimestamp, api, requestJson)
            )
            true
        } catch (e: SQLiteException) {
            false
        }
    }

    /**
     * Unlike insert and delete, this catches nothing, so database errors reach the sync coroutine.
     */
    override suspend fun getRequests(api: String): List<SyncEntityDetails> {
        return syncEntityDao.getSyncEntities(api)
    }
}
