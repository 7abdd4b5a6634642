package sync

/**
 * Room DAO for stored sync requests; SyncEntityDetailsDaoImpl is its generated implementation.
 */
interface SyncEntityDetailsDao {

    suspend fun insert(entity: SyncEntityDetails)

    fun deleteByKey(timestamp: Long, api: String)

    suspend fun getByApi(api: String): List<SyncEntityDetails>
}
