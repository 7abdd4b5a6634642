package app.feed.store

import app.feed.model.FeedsInfoEntity

/**
 * Suspend-only storage for feed info entries keyed by string id; unlike CardStore it exposes no
 * LiveData.
 */
interface InfoStore {
    suspend fun insertInfo(info: FeedsInfoEntity)
    suspend fun getInfoById(id: String): FeedsInfoEntity?
    suspend fun deleteExpiredInfos(expiredIds: List<String>)
    suspend fun getAllInfos(): List<FeedsInfoEntity>
    suspend fun updateInfo(info: FeedsInfoEntity)
    suspend fun getInfoShowCount(id: String): Int?
    suspend fun deleteInfo(id: String)
    suspend fun clearInfos()
}
