/*
 * Room access for self-check storage. Both inserts replace rows whose key already exists and
 * return the row ids. Tag queries read or delete one tag's SelfCheckRecord rows, and deleteByTag
 * returns how many rows it removed.
 */
package selfcheck2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SelfCheckDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecords(selfChecks: List<SelfCheckRecord>):List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLastSelfChecks(selfChecks: List<LastSelfCheck>):List<Long>

    @Query("SELECT * FROM LastSelfCheck")
    suspend fun getLastSelfChecks():List<LastSelfCheck>

    @Query("SELECT * FROM SelfCheckRecord WHERE tag=:tag")
    suspend fun getRecordsByTag(tag:String):List<SelfCheckRecord>

    @Query("DELETE FROM SelfCheckRecord WHERE tag=:tag")
    suspend fun deleteByTag(tag: String):Int
}
