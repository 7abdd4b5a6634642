package selfcheck2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
internal interface SelfCheckDao {
    /**
     * REPLACE keeps one row per check, tag and state, overwriting older ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecords(selfChecks: List<SelfCheckRecord>):List<Long>

    /**
     * REPLACE keeps only the newest row per check.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLastSelfChecks(selfChecks: List<LastSelfCheck>):List<Long>

    @Query("SELECT * FROM last_self_check")
    suspend fun getLastSelfChecks():List<LastSelfCheck>

    @Query("SELECT * FROM self_check WHERE tag=:tag")
    suspend fun getRecordsByTag(tag:String):List<SelfCheckRecord>

    @Query("SELECT COUNT(*) FROM self_check where tag=:tag")
    suspend fun countByTag(tag: String):Int
}
