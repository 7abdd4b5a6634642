/*
 * Room entity that keeps one row per SelfCheck, keyed by the check itself, holding its latest
 * status, timestamp and state.
 */
package selfcheck2

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.selfcheck.SelfCheck

@Keep
@Entity(tableName = "LastSelfCheck")
@TypeConverters(SelfCheckConverter::class)
data class LastSelfCheck constructor(
    @PrimaryKey val selfCheck: SelfCheck,
    val status: Boolean,
    val timestamp: Long,
    val state: Int
)
